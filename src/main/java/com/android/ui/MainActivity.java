/*
 * Builds the home screen: it starts an update check, fills a grid with at most eight video
 * categories taken from the shared configuration singleton, and routes taps to a screen chosen by
 * each category's type. When the configuration's showmyfragment flag is set, the last slot goes to
 * a built-in entry of type -5, which the click handler maps to MyActivity. Type 1 opens the
 * channel list, type 2 the live screen, and any other type does nothing. After setup it may show a
 * welcome dialog whose confirm button starts the SMS payment, and Back asks for confirmation
 * before exiting the whole app.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.android.adapter.MainMenuAdapter;
import com.android.app163.R;
import com.android.base.ActivityTask;
import com.android.base.BaseActivity;
import com.android.bean.VideoType;
import com.android.pay.SMSPay;
import com.android.update.AutoUpdate;
import com.android.utils.PropertiesUtil;
import com.android.utils.StrUtil;
import com.android.view.Dialog;

import java.util.ArrayList;
import java.util.Collections;

public class MainActivity extends BaseActivity{
	
	GridView gridView;
	RelativeLayout main_layout;
	
	ArrayList<VideoType> types;
	VideoType videoType;
	
	/**
	 * Id given to the built-in entry; the click handler switches on the entry's type, not on this
	 * id.
	 */
	public static final int MEID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main_activity_3);
		
		
		//自动升级
		AutoUpdate update = new AutoUpdate(this);
		update.signAndUpdate();
		
		
		//主页面视频分类数据处理
		ArrayList<VideoType> temptypes = PropertiesUtil.getInstance().types;
		// Sorts the configuration's own list in place by VideoType's natural order, because
		// temptypes is the same list object.
		Collections.sort(temptypes);
		types = new ArrayList<VideoType>();
		int maxsize;
		if(PropertiesUtil.getInstance().showmyfragment){
			// Seven leaves room for the appended entry, so the grid never holds more than eight:
			// 10 configured types give 7 + 1, and 3 give 3 + 1.
			maxsize = Math.min(7, temptypes.size());
			for (int i = 0; i < maxsize; i++) {
				types.add(temptypes.get(i));
			}
			VideoType me = new VideoType();
			me.setId(MEID);
			me.setName("我  的");
			// Its sort value equals its index, so it sorts after the copied entries.
			me.setSort(maxsize);
			me.setType(-5);//因为下面的switch中，-5为标记，具体见下面
			types.add(me);
		}else{
			maxsize = Math.min(8, temptypes.size());
			for (int i = 0; i < maxsize; i++) {
				types.add(temptypes.get(i));
			}
		}
		
		//界面属性设置
		main_layout = (RelativeLayout) findViewById(R.id.main_layout);
		gridView = (GridView) findViewById(R.id.GridView);
		main_layout.setBackgroundColor(PropertiesUtil.getInstance().themeColor);
		
		MainMenuAdapter adapter = new MainMenuAdapter(MainActivity.this,types);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes types, the same list the adapter was built from.
				VideoType type = types.get(position);
				Intent intent = new Intent();
				switch (type.getType()) {
				case -5:
					//我的栏目
					intent.setClass(MainActivity.this,MyActivity.class);
					break;
					
				case 1:
					//子栏目
					intent.setClass(MainActivity.this, PDVideosAvtivity.class);
					// The numeric id is sent as a String extra.
					intent.putExtra("pdid", ""+type.getId());
					intent.putExtra("sid", type.getSid());
					intent.putExtra("pdname", type.getName());
					break;
					
				case 2:
					//直播栏目
					intent.setClass(MainActivity.this, LiveActivity.class);
					intent.putExtra("name", type.getName());
					break;

				// Unknown types return before startActivity, so the tap is ignored.
				default:
					return;
				}
				
				startActivity(intent);
			}

		});
		
		//首页对话框处理
		if(PropertiesUtil.getInstance().showwelcomedialog
				&&SMSPay.getInstance(this).needPay()
				&& !StrUtil.isEmpty(PropertiesUtil.getInstance().welcomedialogcontent)){
			// Shown only when the flag is on, payment is still needed and the text is non-empty;
			// cancel just closes the dialog.
			Dialog.showSelectDialog(MainActivity.this, "内容简介", PropertiesUtil.getInstance().welcomedialogcontent, new Dialog.DialogClickListener() {
				public void cancel() {} 
				public void confirm() {
					SMSPay.getInstance(MainActivity.this).pay();
				}
			});
		}

	}


	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so Back only exits when the dialog is confirmed.
		Dialog.showSelectDialog(MainActivity.this, "确定退出应用吗", new Dialog.DialogClickListener() {
			public void cancel() {}
			public void confirm() {
				ActivityTask.getActivityTask().AppExit(getApplicationContext());
			}
		});
	}



}
