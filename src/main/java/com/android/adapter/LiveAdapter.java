package com.android.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.base.BaseActivity;
import com.android.bean.VideoItem;
import com.android.listener.DelListener;
import com.android.utils.RUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class LiveAdapter extends MBaseAdapter {

	public String curretItemId;
	DelListener delListener;
	DisplayImageOptions options;
	public int currentItemIndex;
	
	/**
	 * 直播列表adapter
	 * 
	 * @param context
	 */
	public LiveAdapter(BaseActivity context,ArrayList  data) {
		this.context = context;
		this.datas = data;
	}
	
	public void setCurretItemId(String curretItemId){
		// A null or unchanged id is ignored, so refresh runs only on a real change.
		if(curretItemId!=null&&!curretItemId.equals(this.curretItemId)){
			this.curretItemId=curretItemId;
			currentItemIndex=0;
			refresh(datas);
		}
	}
	
	public int getCurrentItemIndex(){
		// 0 also means "not yet known", so a current item at index 0 is searched for again on each
		// call; if nothing matches, 0 is returned.
		if(currentItemIndex!=0){
			return currentItemIndex;
		}
		for(int i=0;i<datas.size();i++){
			VideoItem v=(VideoItem) datas.get(i);
			if(v.getItemid().equals(curretItemId)){
				currentItemIndex=i;
				return currentItemIndex;
			}
		}
		return currentItemIndex;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {

		ViewHoder hoder;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(RUtil.getRLayout(context,"item_live_list"), null);
			TextView txt = (TextView) v.findViewById(RUtil.getRId(context,"txt"));
			hoder = new ViewHoder();
			hoder.txt = txt;
			v.setTag(hoder);
		} else {
			hoder = (ViewHoder) v.getTag();
		}
		VideoItem videoItem = (VideoItem) datas.get(position);
		// Both branches set the background because a recycled row may still carry the highlight.
		if (videoItem.getItemid().equals(curretItemId)) {
			v.setBackgroundResource(RUtil.getRDrawable(context, "now_bg"));
			// Binding also records the index of the highlighted row.
			currentItemIndex = position;
		} else {
			v.setBackgroundDrawable(null);
			v.setBackgroundColor(Color.rgb(243, 247, 250));
		}
		hoder.txt.setText(videoItem.getTitle());
		return v;
	}

	public class ViewHoder {
		TextView txt;
	}
}
