/*
 * Feeds a ListView with ShouYeMessage rows using two row layouts: one with an image when the item
 * has a picture URL, and one with text only. When the given list is empty, rows are loaded from
 * ShouYeDBHelper for ColumnId, and getCount repeats that load while the list stays empty. getView
 * reuses recycled rows through per-layout holder objects kept as view tags and shows a fixed
 * message for empty title or text. Images come from AsyncImageLoader, and one that arrives later
 * is set on whichever list view currently carries its URL as tag.
 */
package com.veltezo.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.R;
import com.veltezo.model.ShouYeMessage;
import com.veltezo.ui.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面适配器
 */
public class MyAdapter extends BaseAdapter {

	ImageView mImageView;
	TextView mTextView;
	TextView mMessage;
	Context mContext;
	
	String flag = null;
	String pathId = null;
	private LayoutInflater mInflater;
	private AsyncImageLoader asyncImageLoader;
	private ListView mListView;
	String imageUrl;
	
	private String ColumnId;
	private ShouYeDBHelper shouYeDBHelper;
	
	ArrayList<ShouYeMessage> shouye;
	
	public MyAdapter(Context con,ArrayList<ShouYeMessage> list,ListView listView,String ColumnId) 
	{
		mContext = con;
		this.ColumnId = ColumnId;
		// An empty list is replaced by database rows queried with ColumnId as both arguments. A
		// non-empty list is kept as the same object.
		if(list.size()==0)
		{
			shouYeDBHelper = new ShouYeDBHelper(mContext);
			shouye = shouYeDBHelper.getQueryAccountListLike(ColumnId,ColumnId);
		}else{
			shouye = list;
		}
		mInflater = LayoutInflater.from(con);
		asyncImageLoader = new AsyncImageLoader();
		mListView = listView;
	}
	final int VIEW_TYPE = 2;
	final int TYPE_1 = 0,TYPE_2 =1;
	  
	 /**
	  * Keeps the given strings in fileNames along with imageUrl, flag and pathId, and prepares the
	  * inflater and image loader as the other constructor does.
	  */
	 public MyAdapter(Context con,List<String> list,XListView listView,String imageUrl,String flag,String pathId) 
	 {
			mContext = con;
			this.fileNames = list;
			this.imageUrl = imageUrl;
			this.flag = flag;
			this.pathId = pathId;
			mInflater = LayoutInflater.from(con);
			asyncImageLoader = new AsyncImageLoader();
			mListView = listView;
	 }	
	List<String> fileNames = new ArrayList<String>();
	
	public int getItemViewType(int position){
        // A non-empty picture URL selects TYPE_1, the image row. A null or "" URL selects TYPE_2,
        // the text row.
        String imageUrl = shouye.get(position).getTablePic();
        if (imageUrl!=null&&!imageUrl.equals(""))
            return TYPE_1;
        else
            return TYPE_2;
    }
    /**
     * Returning 2 makes ListView keep a separate recycle pool per type. That is why getView can
     * cast the tag of convertView to the holder class of the current type.
     */
    public int getViewTypeCount(){
        return VIEW_TYPE;
    }
	
	@Override
	public int getCount() {
		// Queries the database again on every call while the list is empty.
		if(shouye.size() == 0)
		{
			shouYeDBHelper = new ShouYeDBHelper(mContext);
			shouye = shouYeDBHelper.getQueryAccountListLike(ColumnId,ColumnId);
		}
		return shouye.size();
	}

	@Override
	public Object getItem(int arg0) {
		return shouye.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, since items carry no stable id here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder mHolder = null;
		ViewHolder2 mHolder2 = null;
		
		String imageUrl = shouye.get(position).getTablePic();
		String tableTitle = String.valueOf(shouye.get(position).getTableTitle());
		String tableMessage =String.valueOf(shouye.get(position).getTableText());
		
		int type = getItemViewType(position);
		
		if(convertView==null)
		{
			switch (type) {
			case TYPE_1:
				// Passing parent with false lets the layout's own size attributes apply while
				// ListView attaches the row itself.
				convertView = mInflater.inflate(R.layout.my_item, parent,false);
				mHolder = new ViewHolder();
				
				mHolder.mImageView = (ImageView) convertView.findViewById(R.id.imageView1);
				mHolder.mTextView = (TextView) convertView.findViewById(R.id.textView);
				mHolder.mMessage = (TextView) convertView.findViewById(R.id.massage);
				// The holder stored as tag lets a recycled row skip the findViewById lookups.
				convertView.setTag(mHolder);
				break;
			case TYPE_2:
				convertView = mInflater.inflate(R.layout.item, parent,false); 
				mHolder2 = new ViewHolder2();
				
				mHolder2.mTextView = (TextView) convertView.findViewById(R.id.textView2);
				mHolder2.mMessage = (TextView) convertView.findViewById(R.id.massage2);
				convertView.setTag(mHolder2);
				break;

			default:
				break;
			}
		}else{
			switch (type) {
			case TYPE_1:
				try {
					mHolder = (ViewHolder)convertView.getTag();
				} catch (Exception e) {
					System.out.println("有异常啊>>>>>>>>>>>>>>>>>"+e);
				}
				break;
			case TYPE_2:
				try {
					mHolder2 = (ViewHolder2)convertView.getTag();
				} catch (Exception e) {
					System.out.println("有异常啊>>>>>>>>>>>>>>>>>"+e);
				}
				break;

			default:
				break;
			}
		}
		switch (type) {
		case TYPE_1:
			
			
			// An empty title or text shows a fixed placeholder message instead of a blank line.
			if (tableTitle != null && !tableTitle.equals("") ) {
				mHolder.mTextView.setText(tableTitle);
			} else {
				mHolder.mTextView.setText("暂时未获得信息");
			}
			
			if (tableMessage != null && !tableMessage.equals("")) {
				mHolder.mMessage.setText(tableMessage);
			} else {
				mHolder.mMessage.setText("暂时未获得信息");
				
			}
			
			if (imageUrl != null && !imageUrl.equals("")) {
				// The URL tag is how the callback finds this ImageView later. If the row is
				// recycled for another item, its tag changes and the late image is not applied
				// there.
				mHolder.mImageView.setTag(imageUrl);
				Drawable cacheImage = asyncImageLoader.loadDrawable(imageUrl,new AsyncImageLoader.ImageCallback() {
							/**
							 * 有图异步加载时
							 */
							@Override
							public void imageLoaded(Drawable imageDrawable,String imageUrl) {
								// findViewWithTag compares tags with equals among the list's
								// current child views and returns null once no row carries this
								// URL.
								ImageView imageViewByTag = (ImageView) mListView.findViewWithTag(imageUrl);
								if (imageViewByTag != null) {
									imageViewByTag.setImageDrawable(imageDrawable);
								}
							}
						}, null);
				// A drawable returned at once is shown directly. Null shows the failure image
				// until a callback replaces it.
				if (cacheImage == null) {
					mHolder.mImageView.setImageResource(R.drawable.image_failed);
				} else {
					mHolder.mImageView.setImageDrawable(cacheImage);
				}
			} else {
				mHolder.mImageView.setImageResource(R.drawable.image_failed);
			}
			
			break;
		case TYPE_2:
			try {
				if (tableTitle != null && !tableTitle.equals("") ) {
					mHolder2.mTextView.setText(tableTitle);
				} else {
					mHolder2.mTextView.setText("暂时未获得信息");
				}
				
				
				if (tableMessage != null && !tableMessage.equals("")) {
					mHolder2.mMessage.setText(tableMessage);
				} else {
					mHolder2.mMessage.setText("暂时未获得信息");
				}
			} catch (Exception e) {
				System.out.println("有异常啊>>>>>>>>>>>>>>>>>"+e);
			}
			
			break;

		default:
			break;
		}
		
		return convertView;
	}

	/**
	 * Holds the three views of the image layout so recycled rows are refilled without new lookups.
	 */
	static class ViewHolder {
		ImageView mImageView;
		TextView mTextView;
		TextView mMessage;
	}
	
	/**
	 * Holder for the text-only layout, which has no image view.
	 */
	static class ViewHolder2 {
		TextView mTextView;
		TextView mMessage;
	}
}
