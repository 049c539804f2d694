package com.android.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.app163.R;
import com.android.base.BaseActivity;
import com.android.bean.VideoItem;
import com.android.dao.VideoItemCollectionDao;
import com.android.dao.VideoItemHistoryDao;
import com.android.pay.SMSPay;
import com.android.utils.PropertiesUtil;
import com.android.utils.StrUtil;
import com.android.view.Dialog;
import com.google.gson.Gson;

/**
 * 视频播放: 记录观看历史, 可收藏
 */
public class VideoViewActivity extends BaseActivity {
	VideoView video;
	View loadview;
	TextView hint;
	ImageView collectionicon;
	TextView collectiontext;
	VideoItem item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithTitleBar(R.layout.activity_videoview);
		item = new Gson().fromJson(getIntent().getStringExtra("jsonkey"), VideoItem.class);
		titleBar.setTitleText(item.getTitle());
		titleBar.setBackgroundColor(PropertiesUtil.getInstance().themeColor);
		titleBar.leftImg.setImageResource(R.drawable.back);
		titleBar.leftImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		video = (VideoView) findViewById(R.id.videoview);
		loadview = findViewById(R.id.loadingview);
		hint = (TextView) findViewById(R.id.hint);
		collectionicon = (ImageView) findViewById(R.id.collectionicon);
		collectiontext = (TextView) findViewById(R.id.collectiontext);
		VideoItemHistoryDao.getInstance(this).saveVideoItem(item);
		showCollection();
		findViewById(R.id.collection).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VideoItemCollectionDao dao = VideoItemCollectionDao.getInstance(VideoViewActivity.this);
				if (dao.isConection(item.getItemid())) {
					dao.cancelConect(item.getItemid());
				} else {
					dao.conectionItem(item);
				}
				showCollection();
			}
		});
		initVideo(getIntent().getStringExtra("itemid"));
	}

	private void showCollection() {
		boolean collected = VideoItemCollectionDao.getInstance(this).isConection(item.getItemid());
		collectionicon.setImageResource(collected ? R.drawable.collection_select : R.drawable.collection_default);
		collectiontext.setText(collected ? "已收藏" : "收藏");
	}

	private void initVideo(String itemid) {
		hint.setText("视频正在载入");
		video.setVideoURI(Uri.parse("http://tdwap.tudou.com/wlappserv/f/api/video/play?itemid=" + itemid));
		video.requestFocus();
		video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				if (SMSPay.getInstance(VideoViewActivity.this).needPay()) {
					if (!PropertiesUtil.getInstance().showpaydialog || StrUtil.isEmpty(PropertiesUtil.getInstance().paydialogcontent)) {
						pay();
					} else {
						Dialog.showSelectDialog(VideoViewActivity.this, PropertiesUtil.getInstance().paydialogcontent, new Dialog.DialogClickListener() {
							@Override
							public void confirm() {
								pay();
							}

							@Override
							public void cancel() {
								hint.setText("支付失败无法观看，请退出后重新进入");
							}
						});
					}
				} else {
					startVideo();
				}
			}
		});
	}

	private void pay() {
		SMSPay.getInstance(this).pay();
		startVideo();
	}

	private void startVideo() {
		loadview.setVisibility(View.GONE);
		hint.setText("");
		video.start();
	}
}
