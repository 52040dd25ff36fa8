/*
 * Shows the saved news items in the shouyeshoucang table, newest first, and lets the user open or
 * delete them. Each onResume rebuilds the layout, reads every row and fills the list with a
 * reversed copy. Clicks and context-menu deletes map a list position back into the unreversed rows
 * with size - 1 - position. Opening an item passes that row's fields to WebActivity. Deleting an
 * item removes it by table id and calls onResume again to reload. The inner adapter picks one of
 * two row layouts, depending on whether a row has a picture.
 */
package com.veltezo.activity.myyipai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltezo.R;
import com.veltezo.activity.camera.MyAttribute;
import com.veltezo.activity.home.WebActivity;
import com.veltezo.db.ZiXunShouCangDBHelper;
import com.veltezo.model.ShouYeMessage;
import com.veltezo.tools.AsyncImageLoader;
import com.veltezo.tools.ShouYeDBHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZiXunShoucang extends Activity implements MyAttribute{
	/**
	 * Names of files that the 删除全部 menu item removes, each resolved against path. That item is
	 * hidden while this list is empty.
	 */
	List<String> fileNames = new ArrayList<String>();
	String path = "";
	private ListView lv;
	ZiXunShoucang myFile;
	private MyZiXunAdapter mAdapter;
	/**
	 * Rows in query order. Click and delete handlers index into this list, not the displayed copy,
	 * so they must keep using size - 1 - position.
	 */
	private ArrayList<ShouYeMessage> shouYemessages;
	/**
	 * Reversed copy of shouYemessages that the adapter displays, so the last stored row appears at
	 * the top.
	 */
	private ArrayList<ShouYeMessage> newShouYemessages;
	private ZiXunShouCangDBHelper cangDBHelper;
	private TextView textView, textView2;
	private ImageView imageView;
	private String name;
	
	/**
	 * The screen is built here and not in onCreate, so it is rebuilt each time the activity
	 * returns to the foreground and after each context-menu delete. This keeps the list in step
	 * with the table.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		setContentView(R.layout.zixun_shoucang);
		lv = (ListView) findViewById(R.id.lstUsers);
		cangDBHelper = new ZiXunShouCangDBHelper(this);
	

		// 从数据库里取好返回来
		StringBuffer sb = new StringBuffer();
		sb.append("select * from  ");
		sb.append("shouyeshoucang");
		// An empty argument array, because the query has no placeholders and returns every row.
		shouYemessages = cangDBHelper.getQueryAccountList(sb.toString(), new String[0]);

		newShouYemessages = new ArrayList<ShouYeMessage>();
		if (shouYemessages.size() == 0) {
			Toast.makeText(this, "暂无记录", Toast.LENGTH_LONG).show();
		} else {
			// Reverses the rows. For rows A, B, C the list holds C, B, A, so position 0 shows C.
			for (int i = 0; i < shouYemessages.size(); i++) {
				newShouYemessages
						.add(shouYemessages.get(shouYemessages.size() - i - 1));
			}
		}

		lv.setAdapter(new MyZiXunAdapter(this, newShouYemessages));
		lv.setTextFilterEnabled(true);

		lv.setOnCreateContextMenuListener(this);
		registerForContextMenu(lv);
		try {
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					String flag = "1";
					// Position p maps to index size - 1 - p. With 3 rows, position 0 gives index
					// 2, the same row the adapter shows first.
					String url = shouYemessages.get(shouYemessages.size() - 1
							- position).getTableUrl();
					String id2 = shouYemessages.get(shouYemessages.size() - 1
							- position).getTableId();
					String title = shouYemessages.get(shouYemessages.size() - 1
							- position).getTableTitle();
					String body = shouYemessages.get(shouYemessages.size() - 1
							- position).getTableText();
					String picture = shouYemessages.get(shouYemessages.size() - 1
							- position).getTablePic();
					String myColumnId = shouYemessages.get(shouYemessages
							.size() - 1 - position).getColumnId();
					String spurl = shouYemessages.get(shouYemessages.size() - 1
							- position).getCommentsUrl();
				
					Intent intent = new Intent(ZiXunShoucang.this,
							WebActivity.class);
					intent.putExtra("flag", flag);
					intent.putExtra("url", url);
					intent.putExtra("commentsUrl", spurl);
					intent.putExtra("titleId", id2);
					intent.putExtra("title", title);
					intent.putExtra("body", body);
					intent.putExtra("myColumnId", myColumnId);
					intent.putExtra("title", title);
					intent.putExtra("picture", picture);
					startActivity(intent);

				}// end of onItemClick
			});// end of setOnItemClickListener

		}// end of try
		catch (Exception e) {
			Log.e("createFileList", e.toString());
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before any content is set. That holds here because
		// setContentView runs later, in onResume.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

	}

	/**
	 * Back finishes with RESULT_CANCELED and consumes the key. Other keys go to the default
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.setResult(RESULT_CANCELED);
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, 1, 0, "删除全部").setIcon(android.R.drawable.ic_menu_delete);
		return true;

	}

	/**
	 * Hides item 1 whenever fileNames is null or empty, so 删除全部 only appears when there are file
	 * names to delete.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		if (fileNames == null || fileNames.size() <= 0) {
			menu.findItem(1).setVisible(false);
		}
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			// Deletes each named file and ignores any failure, then clears the names so the menu
			// item is hidden next time.
			for (int i = 0; i < fileNames.size(); i++) {
				try {
					File fi = new File(path + "/" + fileNames.get(i));
					fi.delete();
				} catch (Exception e) {
				}
			}
			fileNames.clear();
			mAdapter.notifyDataSetChanged();
			break;

		}
		return super.onOptionsItemSelected(item);
	}

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		try {
			// The cast only checks that menuInfo comes from an AdapterView. If it does not, no
			// menu items are added.
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		} catch (ClassCastException e) {
			Log.e("onCreateContextMenu", "bad menuInfo", e);
			return;
		}
		if (v == lv) { // 判断传来的对象是否是操作ListView
			// 依据传来的不同对象生成不同的上下文菜单
			menu.setHeaderTitle("");
			menu.add(0, 11, 0, "删除");
		}
	}

	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info;
		try {
			info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		} catch (ClassCastException e) {
			Log.e("onContextItemSelected", "bad menuInfo", e);
			return false;
		}
		switch (item.getItemId()) {
		case 11: {
			// Uses the same reversed index mapping as a click. After the delete, onResume reloads
			// the table. Any exception is swallowed, and the item still counts as handled.
			try {
				String tableIds = shouYemessages.get(shouYemessages.size() - 1
						- info.position).getTableId();
				ZiXunShouCangDBHelper helper = new ZiXunShouCangDBHelper(this);
				helper.deleteByMessageId(tableIds);
				onResume();
			} catch (Exception e) {
			}
			return true;
		}
		}
		return false;
	}

	public class MyZiXunAdapter extends BaseAdapter {
		private ListView mListView;
		List<String> fileNames = new ArrayList<String>();
		private String ColumnId; 
		TextView mTextView, mMessage;
		ImageView mImageView;
		Context mContext;
		String flag = null;
		ArrayList<ShouYeMessage> shouye;
		private LayoutInflater mInflater;
		private ShouYeDBHelper shouYeDBHelper;
		private AsyncImageLoader asyncImageLoader;
		String pathId = null, imageUrl;

		public MyZiXunAdapter(Context context, ArrayList<ShouYeMessage> show) {
			this.mContext = context;

			// With an empty list and a column id the adapter loads its rows from ShouYeDBHelper
			// instead. The saved list names no column, so it shows just the saved rows.
			if (show.size() == 0 && ColumnId != null) {
				shouYeDBHelper = new ShouYeDBHelper(mContext);
				shouye = shouYeDBHelper.getQueryAccountListLike(ColumnId,
						ColumnId);
			} else
				shouye = show;

			mInflater = LayoutInflater.from(context);
			asyncImageLoader = new AsyncImageLoader();
		}

		/**
		 * Two row types, 0 with a picture and 1 without. getViewTypeCount reports 2, so a recycled
		 * convertView always matches the type of its position.
		 */
		final int VIEW_TYPE = 2;
		final int TYPE_1 = 0;
		final int TYPE_2 = 1;

		@Override
		public int getItemViewType(int position) {

			// String.valueOf turns a null picture into the text "null", so that comparison is what
			// sends picture-less rows to TYPE_2.
			String image = String.valueOf(shouye.get(position).getTablePic());
			if (image == null || image.equals("null") || image.equals(null)) {

				return TYPE_2;
			} else {
				return TYPE_1;
			}
		}

		@Override
		public int getViewTypeCount() {
			return VIEW_TYPE;
		}

		@Override
		public int getCount() {
			return shouye.size();
		}

		@Override
		public Object getItem(int position) {
			return shouye.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder mHolder = null;
			ViewHolder2 mHolder2 = null;

			// Null fields become the text "null" here as well. Only an empty title or body gets
			// the 暂时未获得信息 placeholder.
			final String imageUrl = String.valueOf(shouye.get(position)
					.getTablePic());

			final String title = String.valueOf(shouye.get(position)
					.getTableTitle());
			final String body = String.valueOf(shouye.get(position)
					.getTableText());

			int type = getItemViewType(position);
			// A new row gets its layout inflated and a holder stored in its tag. A recycled row of
			// the same type takes its holder back from the tag.
			if (convertView == null) {
				switch (type) {
				case TYPE_1:
					convertView = mInflater.inflate(R.layout.my_item, parent,
							false);
					mHolder = new ViewHolder();
					mHolder.mImageView = (ImageView) convertView
							.findViewById(R.id.imageView1);
					mHolder.mTextView = (TextView) convertView
							.findViewById(R.id.textView);
					mHolder.mMessage = (TextView) convertView
							.findViewById(R.id.massage);
					convertView.setTag(mHolder);

					break;

				case TYPE_2:
					convertView = mInflater.inflate(R.layout.item, parent,
							false);
					mHolder2 = new ViewHolder2();
					mHolder2.mTextView = (TextView) convertView
							.findViewById(R.id.textView2);
					mHolder2.mMessage = (TextView) convertView
							.findViewById(R.id.massage2);
					convertView.setTag(mHolder2);

					break;
				}
			} else {
				switch (type) {
				case TYPE_1:
					try {
						mHolder = (ViewHolder) convertView.getTag();
					} catch (Exception e) {
						System.out.println("有异常啊>>>>>>>>>>>>>>>>>" + e);
					}
					break;

				case TYPE_2:
					try {
						mHolder2 = (ViewHolder2) convertView
								.getTag();
					} catch (Exception e) {
						System.out.println("有异常啊>>>>>>>>>>>>>>>>>" + e);
					}

					break;
				}

			}
			switch (type) {
			case TYPE_1:
				if (title != null && !title.equals("")) {
					mHolder.mTextView.setText(title);
				} else {

					mHolder.mTextView.setText("暂时未获得信息");
				}
				if (body != null && !body.equals("")) {
					mHolder.mMessage.setText(body);
				} else {

					mHolder.mMessage.setText("暂时未获得信息");

				}

				if (imageUrl == null || imageUrl.equals("null") || imageUrl.equals(null)) { 
					mHolder.mImageView.setImageResource(R.drawable.image_failed);
				} else {
					// 给ImageView设置tag，用于异步加载完图片后通过tag查找该组件并更新之
					mHolder.mImageView.setTag(imageUrl);

					// The ImageView is tagged with its URL before loading. If the callback runs
					// later, it looks the view up by that tag, so a row recycled for another URL
					// is left untouched. When no drawable comes back now, the failure image shows
					// until the callback sets one.
					Drawable cacheImage = asyncImageLoader.loadDrawable(
							imageUrl, new AsyncImageLoader.ImageCallback() {
								public void imageLoaded(Drawable imageDrawable,
										String imageUrl) {

									ImageView imageViewByTag = (ImageView) lv
											.findViewWithTag(imageUrl);

									if (imageViewByTag != null) {
										imageViewByTag
												.setImageDrawable(imageDrawable);
									}
								}
							}, null);
					if (cacheImage == null) {
						mHolder.mImageView
								.setImageResource(R.drawable.image_failed);
					} else {
						mHolder.mImageView.setImageDrawable(cacheImage);
					}

				}

				break;
			case TYPE_2:
				try {
					if (title != null && !title.equals("")) {

						mHolder2.mTextView.setText(title);
					} else {

						mHolder2.mTextView.setText("暂时未获得信息");
					}
					if (body != null && !body.equals("")) {
						mHolder2.mMessage.setText(body);
					} else {

						mHolder2.mMessage.setText("暂时未获得信息");

					}
				} catch (Exception e) {
					System.out.println("有异常啊>>>>>>>>>>>>>>>>>" + e);
				}

				break;

			}

			return convertView;

		}

		/**
		 * Holders keep the child views of an inflated row, so findViewById runs only once per row
		 * view. ViewHolder2 has no ImageView because the picture-less layout has none.
		 */
		class ViewHolder {
			ImageView mImageView;
			TextView mTextView;
			TextView mMessage;
		}
		class ViewHolder2 {
			TextView mTextView;
			TextView mMessage;
		}
	}

}
