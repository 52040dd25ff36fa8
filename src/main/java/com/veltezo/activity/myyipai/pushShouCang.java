/*
 * Shows the stored push messages as a list, newest first, and lets the user open one in
 * WebActivity or delete one or all of them. onResume reloads every row from PushInfoDBHelper into
 * fileNames as each message's toString text, then sets the layout and adapter and wires the click
 * and context-menu handlers. fileNames is the state shared by the adapter, the click handler and
 * both delete paths. Each entry is split on "/#/": index 0 is the id used for deletion, 1 the
 * title, 2 the message and 3 the URL. Deletes remove the row from the database and the entry from
 * fileNames, then notify the adapter so the list redraws without a reload.
 */
package com.veltezo.activity.myyipai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltezo.R;
import com.veltezo.activity.home.WebActivity;
import com.veltezo.db.PushInfoDBHelper;
import com.veltezo.model.PushMessage;
import com.veltezo.tools.AsyncImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class pushShouCang extends Activity {
	String path;
	pushShouCang myFile;
	/**
	 * One entry per stored message in query order, so a list position is also an index here, which
	 * the click and context handlers rely on.
	 */
	List<String> fileNames = new ArrayList<String>();
	private ListView lv;
	private MyZiXunAdapter mAdapter;
	private String name;
	private TextView textView;
	private TextView textView2;
	private ImageView imageView;
	private ArrayList<PushMessage> pushMessages;

	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, and the content is only set
		// later in onResume.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		path = "";
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 在进行读取数据操作
		try {
			// Clearing first keeps each resume from appending the same rows again.
			fileNames.clear();
			PushInfoDBHelper pushInfoDBHelper = new PushInfoDBHelper(this);
			StringBuffer sb = new StringBuffer();
			// push_time is a text column, so the newest-first order follows string comparison.
			sb.append(
					("select * from  " + PushInfoDBHelper.TABLE_NAME)
							+ " order by " + PushInfoDBHelper.PUSH_TIME + " desc");
			// The SQL has no placeholders, hence the empty argument array; the helper opens and
			// closes its own database for this call.
			ArrayList<PushMessage> pushMessages = pushInfoDBHelper
					.getQueryAccountList(sb.toString(), new String[0]);	
			if (pushMessages !=null && pushMessages.size() > 0) {				
				for (PushMessage pushMessage:pushMessages) {
					fileNames.add(pushMessage.toString());
				}
			} else {
				// The list is still built below when this shows, so the screen appears empty
				// rather than missing.
				Toast.makeText(this, "暂无记录", Toast.LENGTH_LONG).show();
			}
			// The adapter reads fileNames directly, so fileNames is filled before the list first
			// draws.
			mAdapter = new MyZiXunAdapter(this);
			// 显示文件
			setContentView(R.layout.zixun_shoucang);
			lv = (ListView) findViewById(R.id.lstUsers);
			lv.setAdapter(mAdapter);
			lv.setTextFilterEnabled(true);
			// 设置右键菜单
			lv.setOnCreateContextMenuListener(this);
			registerForContextMenu(lv);
			myFile = this;
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					try {
						String fileName = fileNames.get(position);
						if (fileName != null) {
							String[] msss = fileName.split("/#/");
							String flag = "1";
							// The text "null" at index 3 becomes a real null; for example
							// "7/#/t/#/m/#/null" gives url null. An entry with fewer than four
							// parts throws, and the exception is only logged.
							String url = msss[3].equals("null") ? null : msss[3];
							Intent intent = new Intent(pushShouCang.this,
									WebActivity.class);
							intent.putExtra("flag", flag);
							intent.putExtra("url", url);
							startActivity(intent);
						}						
					} catch (Exception e) {
						Log.e("clickItem", e.toString());
					}
				}
			});
		} catch (Exception e) {
			Log.e("createFileList", e.toString());
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The id Menu.FIRST + 0 is the one onPrepareOptionsMenu and onOptionsItemSelected match
		// on.
		menu.add(Menu.NONE, Menu.FIRST + 0, Menu.NONE, "删除全部").setIcon(
				android.R.drawable.ic_menu_delete);
		return true;
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Hides delete-all while there are no rows, and shows it again once there are.
		if (this.fileNames == null || this.fileNames.size() <= 0) {
			menu.findItem(Menu.FIRST + 0).setVisible(false);
		} else {
			menu.findItem(Menu.FIRST + 0).setVisible(true);
		}
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == (Menu.FIRST + 0)) {
			File fi;
			// Each entry's index-0 id is deleted with a new helper per row; a failure on one entry
			// is swallowed and the loop goes on.
			for (int i = 0; i < fileNames.size(); i++) {
				try {
					// The stored row goes too, or the message comes back on the next resume.
					new PushInfoDBHelper(this).deletePushMessage(fileNames.get(i).split("/#/")[0]);
					fi = new File(this.path + "/" + fileNames.get(i));
					fi.delete();
				} catch (Exception e) {
				}
			}
			// The in-memory list is cleared whichever deletes failed, and the adapter is told, so
			// the list empties at once.
			fileNames.clear();
			mAdapter.notifyDataSetChanged();
		}
		return super.onOptionsItemSelected(item);
	}

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		AdapterView.AdapterContextMenuInfo info = null;
		try {
			// If the menu info is not an adapter one, no items are added.
			info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		} catch (ClassCastException e) {
			Log.e("onCreateContextMenu", "bad menuInfo", e);
			return;
		}

		// Only the list gets the delete item, and its id 11 is what onContextItemSelected matches.
		if (v == lv) {
			menu.setHeaderTitle("");
			menu.add(Menu.NONE, 11, Menu.NONE, "删除");
		}
	}

	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = null;
		try {
			info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		} catch (ClassCastException e) {
			Log.e("onContextItemSelected", "bad menuInfo", e);
			return false;
		}
		// 删除
		switch (item.getItemId()) {
		case 11:
			try {
				PushInfoDBHelper pushInfoDBHelper = new PushInfoDBHelper(this);
				// The database row is deleted by the entry's id before the entry is removed, while
				// info.position still points at it.
				pushInfoDBHelper.deletePushMessage(fileNames.get(info.position).split("/#/")[0]);
				fileNames.remove(info.position);
				mAdapter.notifyDataSetChanged();
			} catch (Exception e) {
			}
			// The item counts as handled even if the delete threw.
			return true;
		}
		return false;
	}

	public class MyZiXunAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private AsyncImageLoader asyncImageLoader;

		public MyZiXunAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			asyncImageLoader = new AsyncImageLoader();
		}

		@Override
		public int getCount() {
			// The count comes straight from fileNames, so notifyDataSetChanged after changing it
			// is enough to redraw.
			return fileNames.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A missing list or an out-of-range position gives a blank row built the same way,
			// without reading fileNames.
			if (fileNames == null || position >= fileNames.size()) {
				ViewHolder holder = null;
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = mInflater.inflate(R.layout.item, null);
					holder.title = (TextView) convertView.findViewById(R.id.textView2);
					holder.info = (TextView) convertView.findViewById(R.id.massage2);
					// The holder is stored in the tag so that recycled rows skip the view lookups.
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				convertView.setBackgroundResource(R.drawable.userinfo_title_bg);
				holder.title.setText("");
				holder.info.setText("");
				return convertView;
			} else {
				ViewHolder holder = null;
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = mInflater.inflate(R.layout.item, null);
					holder.title = (TextView) convertView.findViewById(R.id.textView2);
					holder.info = (TextView) convertView.findViewById(R.id.massage2);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				try {
					String fileName = fileNames.get(position);
					String push_title = ""; // 标题
					String push_message = "";// 信息
					if (fileName != null) {
						// Index 1 is the title and 2 the message; a shorter entry throws, and a
						// recycled row then keeps its earlier text.
						String[] mss = fileName.split("/#/");
						push_title = mss[1];
						push_message = mss[2];
					}
					
					// An empty title shows a fixed placeholder instead, and the same happens for
					// the message below.
					if (push_title != null && !push_title.equals("")) {
						holder.title.setText(push_title);
					} else {
						holder.title.setText("企业错误");	
					}
					
					if (push_message!= null && !push_message.equals("")) {
						holder.info.setText(push_message);
					} else {
						holder.info.setText("信息有误");	
					}
							
				} catch (Exception e) {
					e.printStackTrace();
				}
				System.out.println("PaiMaJilu>>>>>>>>>>>>>>>>>>>>"
						+ "(String) fileNames.get(position)"
						+ fileNames.get(position));
				return convertView;
			}
		}

	}

	/**
	 * The adapter sets only title and info.
	 */
	public final class ViewHolder {
		public TextView title;
		public TextView info;
		public Button viewBtn;

		public ImageView imgtitle;
		public ImageView img;
	}

}
