package com.android.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MBaseAdapter extends BaseAdapter {

	protected Context context;
	protected List datas;

	public void refresh(List datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
