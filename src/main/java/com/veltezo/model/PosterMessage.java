/*
 * Mutable holder for one poster entry: picture id, image, text, order, target url, column id and
 * comments url, all kept as Strings.
 */
package com.veltezo.model;

public class PosterMessage {
	
	private String bigPictureId;		//bigPictureId
	private String posterPic;		//bigPicture  	
	private String posterText;		//bigText  	
	/**
	 * posterOrder is text, so ordering by it needs parsing first; compared as Strings,
	 * "10".compareTo("9") is negative, which puts 10 before 9.
	 */
	private String posterOrder;		//order  	
	private String posterUrl;		//posterUrl    
	private String ColumnId;            //拍码id
	private String CommentsUrl;		//拍码站点
	
	
	public PosterMessage() {
		
	}
	/**
	 * Sets six of the seven fields; ColumnId is not a parameter, so it stays null until
	 * setColumnId is called.
	 */
	public PosterMessage(String bigPictureId, String posterPic,
			String posterText, String posterOrder, String posterUrl,String commentsUrl) {
		super();
		this.bigPictureId = bigPictureId;
		this.posterPic = posterPic;
		this.posterText = posterText;
		this.posterOrder = posterOrder;
		this.posterUrl = posterUrl;
		this.CommentsUrl=commentsUrl;
	}
	
	

	/**
	 * ColumnId and CommentsUrl start with a capital letter, unlike the other fields, so their
	 * setters can assign them without this; the lowercase parameters do not shadow them.
	 */
	public String getColumnId() {
		return ColumnId;
	}
	public void setColumnId(String columnId) {
		ColumnId = columnId;
	}
	public String getCommentsUrl() {
		return CommentsUrl;
	}
	public void setCommentsUrl(String commentsUrl) {
		CommentsUrl = commentsUrl;
	}
	public String getBigPictureId() {
		return bigPictureId;
	}
	public void setBigPictureId(String bigPictureId) {
		this.bigPictureId = bigPictureId;
	}
	public String getPosterPic() {
		return posterPic;
	}
	public void setPosterPic(String posterPic) {
		this.posterPic = posterPic;
	}
	public String getPosterText() {
		return posterText;
	}
	public void setPosterText(String posterText) {
		this.posterText = posterText;
	}
	public String getPosterOrder() {
		return posterOrder;
	}
	public void setPosterOrder(String posterOrder) {
		this.posterOrder = posterOrder;
	}
	public String getPosterUrl() {
		return posterUrl;
	}
	public void setPosterUrl(String posterUrl) {
		this.posterUrl = posterUrl;
	}
	
	
	

}
