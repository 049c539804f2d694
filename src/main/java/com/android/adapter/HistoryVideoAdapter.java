package com.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.BaseActivity;
import com.android.bean.VideoItem;
import com.android.listener.DelListener;
import com.android.utils.RUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * History list; a tap on a row's delete button goes to DelListener with that row's position.
 */
public class HistoryVideoAdapter extends MBaseAdapter {

	DelListener delListener;
	DisplayImageOptions options;

	/**
	 * 历史视频列表adapter
	 * 
	 * @param context
	 */
	public HistoryVideoAdapter(BaseActivity context,ArrayList data) {
		this.context = context;
		this.datas = data;
		// One placeholder covers loading, failure and an empty URL; images are cached in memory
		// and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(RUtil.getRDrawable(context,"mr_pic"))
				.showImageOnFail(RUtil.getRDrawable(context,"mr_pic"))
				.showImageForEmptyUri(RUtil.getRDrawable(context,"mr_pic"))
				.cacheInMemory().cacheOnDisc().build();
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {

		ViewHoder hoder;
		// Only a fresh row is inflated; recycled rows reuse the views kept in their tag.
		if (v == null) {
			v = LayoutInflater.from(context).inflate(RUtil.getRLayout(context,"item_video_history"), null);
			ImageView img = (ImageView) v.findViewById(RUtil.getRId(context,"img"));
			TextView txt = (TextView) v.findViewById(RUtil.getRId(context,"txt"));
			TextView length = (TextView) v.findViewById(RUtil.getRId(context,"length"));
			ImageView del = (ImageView) v.findViewById(RUtil.getRId(context,"del"));
			

			hoder = new ViewHoder();
			hoder.img = img;
			hoder.txt = txt;
			hoder.length = length;
			hoder.del = del;
			v.setTag(hoder);
		} else {
			hoder = (ViewHoder) v.getTag();
		}
		VideoItem videoItem = (VideoItem) datas.get(position);
		ImageLoader.getInstance().displayImage(videoItem.getPicurl(),
				hoder.img, options);
		hoder.txt.setText(videoItem.getTitle());
		hoder.length.setText(videoItem.getTotaltime());
		// Set on every bind so a recycled row reports its current position, not the one it was
		// built for.
		hoder.del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a listener, delete taps are ignored.
				if(delListener != null){
					delListener.onDel(v, position);
				}
			}
		});
		return v;
	}
	
	public void setOnDelListener(DelListener listener) {
		this.delListener = listener;
	}

	public class ViewHoder {
		ImageView img;
		TextView txt;
		TextView length;
		ImageView del;
	}
}
