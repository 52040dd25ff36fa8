/*
 * Serializable record for one home-page table entry, holding update time, column id, item count,
 * table id, title, text, picture, link, comments url and time as Strings. toString flattens part
 * of the entry into one "/#/"-separated line.
 */
package com.veltezo.model;

import java.io.Serializable;

public class ShouYeMessage implements Serializable{
	

	
	/**
	 * A fixed serialVersionUID keeps earlier serialized objects readable after compatible class
	 * changes. Changing it makes old streams fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	
	private String posterLastTime; //表格最新更新时间
	private String ColumnId;       // 主栏目    	
	private String TotalItem;      // 总共条数    
	private String tableId;        // 表格编号    	
	/**
	 * tableTitle and tableText start with non-null display strings, so an object made with the
	 * no-arg constructor shows that text rather than null.
	 */
	private String tableTitle="暂无无数据";    // 表头  
	private String tableText="暂无数据";      // 表格文字 
	private String tablePic;        //表格显示图 
	private String tableUrl;        //表格跳转url
	private String CommentsUrl;     //二级表格地址
	private String time;

	public ShouYeMessage(){
		
	}
	
	
	/**
	 * Overwrites both defaults with whatever is passed in, so a null tableTitle or tableText
	 * stores null instead of keeping the default strings.
	 */
	public ShouYeMessage(String posterLastTime, String columnId,
			String totalItem, String tableId, String tableTitle,
			String tableText, String tablePic, String tableUrl,
			String commentsUrl,String time) {
		super();
		this.posterLastTime = posterLastTime;
		ColumnId = columnId;
		TotalItem = totalItem;
		this.tableId = tableId;
		this.tableTitle = tableTitle;
		this.tableText = tableText;
		this.tablePic = tablePic;
		this.tableUrl = tableUrl;
		CommentsUrl = commentsUrl;
		this.time = time;
	}

	
	public String getPosterLastTime() {
		return posterLastTime;
	}
	public void setPosterLastTime(String posterLastTime) {
		this.posterLastTime = posterLastTime;
	}
	public String getColumnId() {
		return ColumnId;
	}
	public void setColumnId(String columnId) {
		ColumnId = columnId;
	}
	public String getTotalItem() {
		return TotalItem;
	}
	public void setTotalItem(String totalItem) {
		TotalItem = totalItem;
	}
	public String getTableId() {
		return tableId;
	}
	public void setTableId(String tableId) {
		this.tableId = tableId;
	}
	public String getTableTitle() {
		return tableTitle;
	}
	public void setTableTitle(String tableTitle) {
		this.tableTitle = tableTitle;
	}
	public String getTableText() {
		return tableText;
	}
	public void setTableText(String tableText) {
		this.tableText = tableText;
	}
	public String getTablePic() {
		return tablePic;
	}
	public void setTablePic(String tablePic) {
		this.tablePic = tablePic;
	}
	public String getTableUrl() {
		return tableUrl;
	}
	public void setTableUrl(String tableUrl) {
		this.tableUrl = tableUrl;
	}
	public String getCommentsUrl() {
		return CommentsUrl;
	}
	public void setCommentsUrl(String commentsUrl) {
		CommentsUrl = commentsUrl;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	@Override
	public String toString() {
		// Joins six fields in the order id, title, text, pic, url, comments url, leaving out
		// posterLastTime, ColumnId, TotalItem and time. A null field prints as "null", so the
		// result looks like "7/#/t/#/x/#/null/#/u/#/c".
		return tableId+"/#/"+tableTitle+"/#/"+tableText+"/#/"+tablePic+"/#/"+tableUrl+"/#/"+CommentsUrl;
	}
	

}
