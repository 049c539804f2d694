package com.android.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.utils.ViewUtil;

public class BaseActivity extends FragmentActivity {

	public TitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTask.getActivityTask().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		ActivityTask.getActivityTask().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 内容上方加标题栏
	 */
	public void setContentViewWithTitleBar(int layoutResID) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		titleBar = new TitleBar(this);
		root.addView(titleBar, LinearLayout.LayoutParams.MATCH_PARENT, ViewUtil.dip2px(this, 48));
		root.addView(getLayoutInflater().inflate(layoutResID, root, false),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	public void showTitleProgress(boolean show) {
		if (titleBar != null) {
			titleBar.progress.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 标题栏: 左侧按钮, 标题, 右侧进度
	 */
	public static class TitleBar extends LinearLayout {
		public ImageView leftImg;
		public TextView titleText;
		public ProgressBar progress;

		public TitleBar(Context context) {
			super(context);
			setGravity(Gravity.CENTER_VERTICAL);
			int size = ViewUtil.dip2px(context, 48);
			leftImg = new ImageView(context);
			leftImg.setScaleType(ImageView.ScaleType.CENTER);
			addView(leftImg, size, size);
			titleText = new TextView(context);
			titleText.setTextColor(0xffffffff);
			titleText.setTextSize(18);
			addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			progress = new ProgressBar(context);
			progress.setVisibility(View.GONE);
			addView(progress, size, size);
		}

		public void setTitleText(String text) {
			titleText.setText(text);
		}
	}
}
