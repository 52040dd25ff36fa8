/*
 * Shows JifenMessage rows in a ListView, each with a name, text, the integral value and an
 * enterprise image. Rows are recycled through a holder kept as the view's tag. When wangFlag is
 * true the image comes from AsyncImageLoader; otherwise it is read from an SD card file named by
 * the enterprise id and decoded into a Drawable. A placeholder is shown when there is no URL or
 * nothing could be loaded.
 */
package com.veltezo.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.R;
import com.veltezo.model.JifenMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class MyJiFenAdapter extends BaseAdapter {

	ImageView mImageView;
	TextView mTextView;
	TextView mMessage;
	TextView jifen;
	Context mContext;
	ArrayList<JifenMessage> mData;
	/**
	 * Boxed flag: true selects the network loader, while false or null selects the local file.
	 */
	Boolean wangFlag;
	
	private AsyncImageLoader asyncImageLoader;
	private ListView mListView;
	String imageUrl;

	public MyJiFenAdapter(Context con,ArrayList<JifenMessage> list,ListView listView,Boolean wangFlag) 
	{
		mContext = con;
		mData = list;
		this.wangFlag = wangFlag;
		asyncImageLoader = new AsyncImageLoader();
		mListView = listView;
	}
	
	/**
	 * Stores adder in imageUrl and leaves wangFlag null, so getView reads images from local files
	 * for this adapter.
	 */
	public MyJiFenAdapter(Context con,ArrayList<JifenMessage> list,ListView listView,String adder) 
	{
		mContext = con;
		mData = list;
		imageUrl = adder;
		
		asyncImageLoader = new AsyncImageLoader();
		mListView = listView;
	}


	@Override
	public int getCount() {

		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder3 mHolder3 = null;
		if(convertView==null)
		{
			// Inflating with a null parent drops the root's layout attributes, so ListView gives
			// the row default layout params.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.my_jifen_item, null);
			mHolder3 = new ViewHolder3();
			mHolder3.mImageView = (ImageView) convertView.findViewById(R.id.imageView1);
			mHolder3.mTextView = (TextView) convertView.findViewById(R.id.textView);
			mHolder3.mMessage = (TextView) convertView.findViewById(R.id.massage);
			mHolder3.jifen = (TextView) convertView.findViewById(R.id.jifen);
			convertView.setTag(mHolder3);
		}else
		{
			// There is only one layout here, so every recycled row carries a ViewHolder3 tag.
			mHolder3 = (ViewHolder3)convertView.getTag();
			
		}
		// A recycled row is filled again with this position's item.
		String imageUrl = mData.get(position).getEnterprisePic();
		System.out.println("getView>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> url="+imageUrl);
		mHolder3.mTextView.setText(String.valueOf(mData.get(position).getEnterpriseName()));
		// Prefixes the stored integral string with its label and shows it as stored, without
		// number formatting.
		mHolder3.jifen.setText("积分:"+mData.get(position).getIntegral());
		mHolder3.mMessage.setText(String.valueOf(mData.get(position).getEnterpriseText()));
		if (imageUrl != null && !imageUrl.equals("")) {
			mHolder3.mImageView.setTag(imageUrl);
			
			// Boolean.TRUE.equals avoids unboxing a null wangFlag, so null is treated like false.
			if(Boolean.TRUE.equals(wangFlag))
			{
				// The enterprise id is passed as the loader's third argument, where MyAdapter
				// passes null.
				Drawable cacheImage = asyncImageLoader.loadDrawable(imageUrl,new AsyncImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable,String imageUrl) {
						ImageView imageViewByTag = (ImageView) mListView.findViewWithTag(imageUrl);
						if (imageViewByTag != null) {
							imageViewByTag.setImageDrawable(imageDrawable);
						}
					}
				}, mData.get(position).getEnterpriseId());
				if (cacheImage == null) {
					mHolder3.mImageView.setImageResource(R.drawable.image_failed);
				} else {
					mHolder3.mImageView.setImageDrawable(cacheImage);
				}
			}else{
				// The local path is built from the enterprise id, not the URL. The URL only has to
				// be non-empty to reach this branch.
				Drawable cacheImageBenDi = readDrawableByte(mData.get(position).getEnterpriseId());
				if (cacheImageBenDi != null) {
					mHolder3.mImageView.setImageDrawable(cacheImageBenDi);
				} else {
					mHolder3.mImageView.setImageResource(R.drawable.image_failed);
				}
				
			}
			
		} else {
			mHolder3.mImageView.setImageResource(R.drawable.image_failed);
		}
		return convertView;
	}
	static class ViewHolder3 {
		ImageView mImageView;
		TextView mTextView;
		TextView mMessage;
		TextView jifen;
	}
	/**
	 * 获取本地图片创建Drawable
	 */
	private Drawable readDrawableByte(String s) 
	{
		Drawable drawable = null;
		FileInputStream fi = null;
		try {
			// Fixed path with the id as file name; for example id 42 reads
			// /sdcard/newyipai/enterpriseId/42. A missing file skips the block and returns null.
			String path = "/sdcard/newyipai/enterpriseId/"+s;
			File file = new File(path);
			// 打开file
			if (file.exists()) {
				// 判断文件大小是否大于2的31次方减1，如果大于，不能处理得到
				long fsize = file.length();
				if (fsize <= Integer.MAX_VALUE) {
					// For a 3000-byte file the loop may read 2048 then 952 bytes, reaching offset
					// 3000 and stopping. It repeats because read can return fewer bytes than
					// requested.
					fi = new FileInputStream(file);
					// 创建大小为fsize的byte[]
					byte[] buffer = new byte[(int) fsize];
					// 定义偏移量
					int offset = 0;
					// 定义每次读取的大小
					int nubytes = 0;
					// 往buffer中读取fsize个字节
					while (offset < buffer.length
							&& (nubytes = fi.read(buffer, offset,
									buffer.length - offset)) >= 0) {
						// 偏移量改变
						offset += nubytes;
					}
					// 读取完成后，判断offset是否等于buffer的length
					if (offset != buffer.length) {
						// Reached only if end of file came early, for example when the file shrank
						// after its length was taken. The exception is caught below and null is
						// returned.
						throw new IOException("Could not completely read file "
								+ file.getName());
					}
					// 关闭输入流
					fi.close();

					// Returns right after decoding. The catch paths, an oversized file and a
					// missing file fall through to return null.
					drawable = byteToDrawable(buffer);
					return drawable;
				} else {
					System.out.println("file too big...");
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return drawable;
	}
	/**
	 * bitmap转成drawable
	 */
	public synchronized Drawable byteToDrawable(byte[] img) {
		Drawable drawable = null;
		if (img != null) {
			// decodeByteArray returns null when the bytes are not a supported image format.
			Bitmap bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
			drawable = new BitmapDrawable(bitmap);
		} else {
			drawable = null;
		}
		return drawable;
	}
}
