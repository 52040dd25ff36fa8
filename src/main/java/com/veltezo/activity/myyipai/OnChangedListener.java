/*
 * Callback that passes a string key and a boolean checked state.
 */
package com.veltezo.activity.myyipai;

public interface OnChangedListener {
	void OnChanged(String key, boolean checked);
}
