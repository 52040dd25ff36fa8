/*
 * Builds a fixed list of five rows. Each row is a map from the keys "imageView", "uname" and
 * "address" to a drawable resource id and two strings, so a list adapter can bind the values by
 * key name.
 */
package com.veltezo.model;

import com.veltezo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageDao {

	public List<Map<String, Object>> getData() {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		// Only the first row uses R.drawable.a; the other four rows all use R.drawable.bcd.
		map.put("imageView", R.drawable.a);
		map.put("uname", "张三");
		map.put("address", "北京");
		data.add(map);
		// Each row needs a fresh HashMap, because reusing one instance would make every list entry
		// share it and show the last values put.
		map = new HashMap<String, Object>();
		map.put("imageView", R.drawable.bcd);
		map.put("uname", "里斯");
		map.put("address", "水电费的撒旦");
		data.add(map);
		map = new HashMap<String, Object>();
		map.put("imageView", R.drawable.bcd);
		map.put("uname", "阿士大夫撒");
		map.put("address", " 萨达");
		data.add(map);
		map = new HashMap<String, Object>();
		map.put("imageView", R.drawable.bcd);
		map.put("uname", "高规格");
		map.put("address", "阿斯顿发撒旦法斯蒂芬三大法师打发圣达菲");
		data.add(map);
		map = new HashMap<String, Object>();
		map.put("imageView", R.drawable.bcd);
		map.put("uname", "撒旦飞洒地方圣达菲");
		map.put("address", " 撒旦法撒旦法斯蒂芬");
		data.add(map);
		return data;
	}
}
