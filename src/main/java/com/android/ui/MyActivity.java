/*
 * Hosts the "mine" screen: a title bar themed from the shared configuration, with a back arrow
 * that finishes the activity, and a MeFragment placed into the layout's main_layout container.
 */
package com.android.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.android.app163.R;
import com.android.base.BaseActivity;
import com.android.utils.PropertiesUtil;

public class MyActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithTitleBar(R.layout.activity_my);
		
		//界面属性处理
		titleBar.setTitleText("我的");
		titleBar.setBackgroundColor(PropertiesUtil.getInstance().themeColor);
		titleBar.leftImg.setImageResource(R.drawable.back);
		titleBar.leftImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
        FragmentManager fm = getSupportFragmentManager();  
        Fragment my = new MeFragment();  
        FragmentTransaction ft = fm.beginTransaction();  
        // replace clears any fragment already in the container; commit is asynchronous, so the
        // fragment attaches after onCreate returns.
        ft.replace(R.id.main_layout, my);
        ft.commit();  
        
	}



}
