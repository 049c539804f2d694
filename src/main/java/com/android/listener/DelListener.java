package com.android.listener;

import android.view.View;

/**
 * 列表行的删除按钮
 */
public interface DelListener {
	void onDel(View v, int position);
}
