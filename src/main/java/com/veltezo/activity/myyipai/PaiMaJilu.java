/*
 * Shows a list of stored scan records, loaded in onResume from the paimaresoult table through
 * ResultDBHelper when the intent's pathFlag is "4", or from the paimashoucang table through
 * ShoucangDBHelper when it is "3". The rows are reversed into newmessages so the last stored row
 * comes first, and MyAdapter picks each row's title, text and icon from its type. Tapping a row
 * splits its text on "/#/" and opens MyCardActivity or ResultActivity with a resultFrom code
 * matching pathFlag. Long-press deletion maps the list position back into resoults, deletes, then
 * calls onResume again to reload the whole view.
 */
package com.veltezo.activity.myyipai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sigmatrix.model.MyCard;
import com.veltezo.R;
import com.veltezo.activity.camera.MyAttribute;
import com.veltezo.activity.camera.MyCardActivity;
import com.veltezo.activity.camera.ResultActivity;
import com.veltezo.db.BaseDBHelper;
import com.veltezo.db.ResultDBHelper;
import com.veltezo.db.ShoucangDBHelper;
import com.veltezo.model.Resoult;
import com.veltezo.tools.FileDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PaiMaJilu extends Activity implements MyAttribute {
	private BaseDBHelper baseDBHelper;
	/**
	 * Set to this activity in onResume so the anonymous click listener can pass it as the Context
	 * when naming the target activity class.
	 */
	PaiMaJilu myFile;
	/**
	 * Query rows in reverse order; list positions given to the click listener and to the adapter
	 * index this list.
	 */
	ArrayList<Resoult> newmessages;
	/**
	 * Rows exactly as the last query returned them; context-menu deletion indexes this list after
	 * converting the reversed list position back.
	 */
	ArrayList<Resoult> resoults;
	private String[] appNames = { "名片", "其它" };
	/**
	 * Set on each row click: 0 or 1 when the row type contains apps[0] or apps[1], 2 otherwise.
	 */
	int app = 0;
	/**
	 * Directory that delete-all joins with each fileNames entry to build the file to remove.
	 */
	String path = "";
	String myPath = "";
	String pathFlag = "";// 判断从历史记录过来还是从收藏夹过来
	Resoult resoult;
	/**
	 * Names of files under path that delete-all removes; while it is empty the delete-all menu
	 * item is hidden.
	 */
	List<String> fileNames = new ArrayList<String>();
	MyAdapter adapter = null;
	ArrayAdapter<String> aa = null;
	ListView listView = null;
	MyCard card = null;
	FileDao dao = null;

	/**
	 * Runs on every return to this screen and rebuilds everything: the query, the reversed list, a
	 * new adapter, a fresh content view and its listeners, so calling it again, as deletion does,
	 * fully refreshes the display.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// pathFlag:当前使用标志 3：收藏夹 4：结果查询
		if (!(this.getIntent().getStringExtra("pathFlag")==null)) {
			if (!(this.getIntent().getStringExtra("pathFlag").equals(""))) {
				pathFlag = this.getIntent().getStringExtra("pathFlag");
				// 查询扫描过的结果后显示
				if (pathFlag.equals("4")) {
					myPath = "results";
					ResultDBHelper resultDBHelper = new ResultDBHelper(
							PaiMaJilu.this);
					StringBuffer sqlStr = new StringBuffer();
					sqlStr.append("select * from  paimaresoult");
					resoults = resultDBHelper.getQueryAccountList(
							sqlStr.toString(),
							new String[] {});
				}

				// 查询收藏夹记录
				if (pathFlag.equals("3")) {
					myPath = "shoucang";
					ShoucangDBHelper shoucangDBHelper = new ShoucangDBHelper(
							PaiMaJilu.this);
					StringBuffer sqlStr = new StringBuffer();
					sqlStr.append("select * from  paimashoucang");
					resoults = shoucangDBHelper.getQueryAccountList(
							sqlStr.toString(),
							new String[] {});
				}
			}
		}

		// 把集合颠倒
		newmessages = new ArrayList<Resoult>();
		// An empty result only shows a toast; the empty newmessages list still goes to a new
		// adapter below, so the list shows no rows.
		if (resoults.size() == 0) {
			Toast toast = Toast.makeText(PaiMaJilu.this, "暂无记录", Toast.LENGTH_LONG);
			toast.show();
		} else {
			// Copies from the end: with three rows A, B, C, i = 0 takes index 2, giving C, B, A.
			for (int i = 0; i < resoults.size(); i++) {
				newmessages.add(resoults.get(resoults.size() - i - 1));
			}
		}

		adapter = new MyAdapter(this, newmessages);
		// The layout is set again on each resume, so listView always refers to the newest inflated
		// list and gets the new adapter and listeners.
		setContentView(R.layout.history);
		listView = (ListView) findViewById(R.id.myHistoryView);
		listView.setAdapter(adapter);
		listView.setTextFilterEnabled(true);

		// 为对象添加上下文菜单
		listView.setOnCreateContextMenuListener(this);
		// Registration makes a long press call onCreateContextMenu with this listView as the view,
		// which the view == listView check there relies on.
		PaiMaJilu.this.registerForContextMenu(PaiMaJilu.this.listView);
		myFile = this;
		// 设置被选中的事件
		 listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 // arg2 is the tapped position and indexes newmessages, the same reversed list the
			 // adapter draws.
			 public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				resoult = new Resoult();
				try {
					// Stored text is fields joined by "/#/"; an exception from too few fields or a
					// bad number is caught below and only logged, so the tap opens nothing.
					String[] content = newmessages.get(arg2).getResoult()
							.split("/#/");
					// 判断当前类型
					String type = newmessages.get(arg2).getType();
					// Uses indexOf, so a type only needs to contain the apps entry; app 2 matches
					// no switch case and opens nothing.
					if (type.indexOf(apps[0]) != -1) {
						app = 0;
					} else if (type.indexOf(apps[1]) != -1) {
						app = 1;
					} else {
						app = 2;
					}

					// 根据不同类型跳转到不同的界面
					switch (app) {
					case 0:
						card = new MyCard();

						// Fields 0 to 12 fill the card in order, each turning the literal text
						// "null" back into a Java null.
						card.name = (content[0].equals("null")) ? null
								: content[0];
						card.til = (content[1].equals("null")) ? null
								: content[1];
						card.div = (content[2].equals("null")) ? null
								: content[2];
						card.cor = (content[3].equals("null")) ? null
								: content[3];
						card.adr = (content[4].equals("null")) ? null
								: content[4];
						card.zip = (content[5].equals("null")) ? null
								: content[5];
						card.fix = (content[6].equals("null")) ? null
								: content[6];
						card.tel = (content[7].equals("null")) ? null
								: content[7];
						card.phs = (content[8].equals("null")) ? null
								: content[8];
						card.mobiles = (content[9].equals("null")) ? null
								: content[9];
						card.fax = (content[10].equals("null")) ? null
								: content[10];
						card.email = (content[11].equals("null")) ? null
								: content[11];
						card.uri = (content[12].equals("null")) ? null
								: content[12];
						// Field 13 must parse as an integer; a NumberFormatException ends the tap
						// in the catch block before any screen opens.
						card.from = Integer.parseInt(content[13]);

						// 进行传值，并传值给名片显示界面
						Bundle b = new Bundle();
						b.putSerializable("result", card);
						// resultFrom tells the opened screen the source: 1 for pathFlag "3", 2 for
						// "4"; with any other pathFlag the key is left out.
						if (pathFlag.equals("3")) {
							b.putInt("resultFrom", 1);
						}
						if (pathFlag.equals("4")) {
							b.putInt("resultFrom", 2);

						}
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setClassName(myFile,
								MyCardActivity.class.getName());
						intent.putExtras(b);
						startActivity(intent);
						break;

					case 1:
						// 进行传值，并赋值给显示结果的页面
						Bundle b1 = new Bundle();
						// Unlike the card branch, this passes the whole stored text unsplit.
						b1.putString("result", newmessages.get(arg2).getResoult());
						// 判断是否从收藏夹过来还是从记录来
						if (pathFlag.equals("3")) {
							b1.putInt("resultFrom", 1);
						}
						if (pathFlag.equals("4")) {
							b1.putInt("resultFrom", 2);

						}
						Intent intent1 = new Intent(Intent.ACTION_VIEW);
						intent1.setClassName(myFile,
								ResultActivity.class.getName());
						intent1.putExtras(b1);
						startActivity(intent1);
						break;
					}

				} catch (Exception e) {
					Log.e("clickItem", e.toString());
				}
			}
		 });
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;
		// The back key always ends this screen with RESULT_CANCELED; every other key goes to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_CANCELED);
			finish();
			processed = true;
		} else {
			processed = super.onKeyDown(keyCode, event);
		}
		return processed;
	}

	// 添加删除全部选项菜单
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item id 1 is the one onPrepareOptionsMenu hides and onOptionsItemSelected handles.
		menu.add(0, 1, 0, "删除全部").setIcon(android.R.drawable.ic_menu_delete);
		return true;
	}

	// 显示选项菜单前的准备
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// 如果当前没有文件，则取消显示删除全部选项
		// Hides delete-all whenever fileNames is null or empty.
		if (fileNames == null || fileNames.size() <= 0) {
			menu.findItem(1).setVisible(false);
		}
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:// 删除全部
			// Each file is deleted on its own and failures are ignored, so one failed delete does
			// not stop the rest; the name list is cleared afterward either way.
			for (int i = 0; i < fileNames.size(); i++) {
				try {
					File fi = new File(path + "/" + fileNames.get(i));
					fi.delete();
				} catch (Exception e) {
				}
			}
			fileNames.clear();
			adapter.notifyDataSetChanged();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);

		AdapterView.AdapterContextMenuInfo info;
		try {
			// The cast fails only when the menu info is not adapter info; in that case no item is
			// added.
			info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		} catch (ClassCastException e) {
			Log.e("onCreateContextMenu", "bad menuInfo", e);
			return;
		}

		if (view == listView) {
			menu.setHeaderTitle("");
			// Item id 11 is matched in onContextItemSelected.
			menu.add(0, 11, 0, "删除");
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info;

		try {
			info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		} catch (ClassCastException e) {
			Log.e("onContextItemSelected", "bad menuInfo", e);
			return false;
		}

		switch (item.getItemId()) {
		case 11:// 删除
			try {
				String id = null;
				if ("3".equals(pathFlag)) {
					// The list is reversed, so position p maps back to index size - 1 - p; with 5
					// rows, position 0 is index 4. pathFlag "3" deletes through ShoucangDBHelper,
					// every other value through ResultDBHelper.
					id = resoults.get(resoults.size()-1 - info.position).getId();
					ShoucangDBHelper shoucangDBHelper = new ShoucangDBHelper(
							PaiMaJilu.this);
					shoucangDBHelper.deletePushMessage(id);
				} else {
					id = resoults.get(resoults.size()-1 - info.position).getId();
					ResultDBHelper resultDBHelper = new ResultDBHelper(
							PaiMaJilu.this);
					resultDBHelper.deletePushMessage(id);
				}
				// Re-querying through onResume rebuilds the list so the removed row disappears;
				// any failure is swallowed and the item is still reported as handled.
				onResume();
			} catch (Exception e) {
			}
			return true;
		}
		return false;
	}

	/***
	 * ListView中item中的组件
	 * 
	 */
	public final class ViewHolder {
		public Button viewBtn;
		public TextView title;
		public TextView info;

		/**
		 * 每行的图片
		 */
		public ImageView img;

		/** 小类型图片，不同档案不用的图片 */
		public ImageView imgtitle;

	}

	/**
	 * 文件列表显示的adapter
	 */
	public class MyAdapter extends BaseAdapter {
		/** 填充器 */
		private LayoutInflater mInflater;

		/** 数据集合 */
		private ArrayList<Resoult> resoults = new ArrayList<Resoult>();
		private Resoult resoult = new Resoult();

		/**
		 * 带参构造函数
		 * @param context 上下文
		 */
		public MyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * 带参构造函数
		 * @param context 上下文
		 * @param arr 数据集合
		 */
		public MyAdapter(Context context, ArrayList arr) {
			// Keeps the passed list itself rather than a copy of its contents; the loop only
			// prints each row's stored text.
			resoults = arr;
			for(Resoult resoult:resoults){
				String resoult2 = resoult.getResoult();
				System.out.println(resoult2);
			}
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * 获取数据项of个数
		 */
		public int getCount() {
			return resoults.size();
		}

		/**
		 * 获取数据项of项目
		 */
		public Object getItem(int arg0) {
			// Returns null for every position; the click and delete handlers read rows from
			// newmessages and resoults by position instead.
			return null;
		}

		/**
		 * 获取数据项of项目的ID
		 */
		public long getItemId(int arg0) {
			return 0;
		}

		/**
		 * 获取View
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			/**
			 * 原则上convertView为null的时候需要进行一次初始化 ViewHolder代表每一项item的UI组件
			 */
			if (resoults != null && position < resoults.size()) {
				// 检查是否为第一次加载
				ViewHolder holder = null;
				// A recycled row already carries its ViewHolder in its tag, so the findViewById
				// lookups run only when a row is first inflated.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = mInflater.inflate(R.layout.product, null);
					holder.imgtitle = (ImageView) convertView
							.findViewById(R.id.pro_img);
					holder.title = (TextView) convertView
							.findViewById(R.id.pro_title);
					holder.info = (TextView) convertView
							.findViewById(R.id.pro_info);
					convertView.setTag(holder);
				}else {
					holder = (ViewHolder) convertView.getTag();
				}

				String type = resoults.get(position).getType();
				String jieguo = resoults.get(position).getResoult();
				System.out.println("PaiMaJilu>>>>>>>>>>>>>>>>>>>>(String) fileNames.get(position)TYPE");
				// CARD rows use field 0 as the title and take the phone text from fields 7 and 9,
				// the same "/#/" layout the click handler reads.
				if (type.equals("CARD")) {
					// 因为名片信息里之间用"/#/"连接所以再次分割，得到名片有用的信息
					String[] content = jieguo.split("/#/");
					String phone = content[7].equals("null") ? null : content[7];
					String mobilePhone = content[9].equals("null") ? null
							: content[9];
					String newName = content[0].equals("null") ? null
							: content[0];

					holder.imgtitle.setBackgroundResource(R.drawable.business_card_icon);
					holder.title.setText(newName);
					// When field 7 is null the row shows field 9 instead, and when both are null
					// it shows only the label; otherwise field 7 is shown.
					if (phone == null && !"null".equals(phone)
							&& !"".equals(phone)) {
						if (mobilePhone == null && !"null".equals(mobilePhone)
								&& !"".equals(mobilePhone)) {
							holder.info.setText("电话:");
						} else {
							holder.info.setText("电话:" + mobilePhone);
						}
					} else {
						holder.info.setText("电话:" + phone);
					}

				} else if (type.equals("TEXT")) {
					// 防伪码内容截取前20位（防伪码：http://acode.cn/q?k=数字字母的组合）
					if (jieguo.indexOf("http://acode.cn/q?k=") != -1) {
						// Only the first 20 characters of such text are shown.
						String resoultstring = jieguo.substring(0, 20);
						holder.title.setText("防伪查询");
						holder.info.setText(resoultstring);
						holder.imgtitle.setBackgroundResource(R.drawable.no_ture_icon);
					} else if (jieguo.indexOf("http") != -1) { // 判断网址
						holder.title.setText("网址");
						holder.info.setText(jieguo);
						holder.imgtitle.setBackgroundResource(R.drawable.web_icon);
					} else { // 显示文本信息
						holder.title.setText("文本信息");
						holder.info.setText(jieguo);
						holder.imgtitle.setBackgroundResource(R.drawable.web_icon);
					}
				}

			} else {
				// 检查是否为第一次加载
				ViewHolder holder = null;
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = mInflater.inflate(R.layout.product, null);
					holder.imgtitle = (ImageView) convertView
							.findViewById(R.id.pro_img);
					holder.title = (TextView) convertView
							.findViewById(R.id.pro_title);
					holder.info = (TextView) convertView
							.findViewById(R.id.pro_info);
					convertView.setTag(holder);
				}else {
					holder = (ViewHolder) convertView.getTag();
				}
				// Positions past the end of the list get a blank row with the title background
				// instead of data.
				convertView.setBackgroundResource(R.drawable.userinfo_title_bg);
				holder.title.setText("");
				holder.info.setText("");
			}

			return convertView;
		}

	}
}
