/*
 * Feeds a list view from a list of string-keyed maps. Each row reuses the recycled view or
 * inflates the vlist layout, then takes its text from the uname and address entries and an image
 * resource id from the imageView entry.
 */
package com.veltezo.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltezo.R;

import java.util.List;
import java.util.Map;

public class MyListViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<Map<String, Object>> listMaps;

	public MyListViewAdapter(Context context, List<Map<String, Object>> list) {
		this.context = context;
		this.listMaps = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {// 返回数据的条目数
		return listMaps.size();
	}

	@Override
	public Object getItem(int position) {// 返回数据的内容
		return listMaps.get(position);
	}

	@Override
	public long getItemId(int position) {// 返回每一个条目的id
		// The row position doubles as its id, so an item's id changes whenever the list is
		// reordered.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			view = inflater.inflate(R.layout.vlist, null);
		} else {
			view = convertView;
		}
		TextView uname = (TextView) view.findViewById(R.id.uname);
		TextView address = (TextView) view.findViewById(R.id.address);
		ImageView img = (ImageView) view.findViewById(R.id.imageview);
		// Each map needs non-null uname, address and imageView entries, because toString is called
		// on them directly.
		uname.setText(listMaps.get(position).get("uname").toString());
		address.setText(listMaps.get(position).get("address").toString());
		// The imageView value must print as a decimal integer, such as a stored Integer resource
		// id; any other text makes parseInt throw NumberFormatException.
		img.setImageResource(Integer.parseInt(listMaps.get(position).get("imageView").toString()));
		return view;
	}

}
