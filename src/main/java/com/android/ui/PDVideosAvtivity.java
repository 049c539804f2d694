/*
 * Shows one channel's videos as a paged grid with pull-to-refresh, using the pdid, sid and pdname
 * extras that MainActivity sets. The pull callbacks and the request callback share page and
 * videos. A header refresh resets page to 0, a footer load increments it, and getData requests
 * that page. A success on page 0 replaces the list, later pages append to it, and a short page
 * turns load-more off. A failed footer load rolls page back. Tapping an item passes it to
 * VideoViewActivity both by id and as JSON.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.adapter.MBaseAdapter;
import com.android.adapter.VideoAdapter;
import com.android.app163.R;
import com.android.base.BaseActivity;
import com.android.bean.VideoItem;
import com.android.control.MobileApi;
import com.android.utils.AbViewUtil;
import com.android.utils.PropertiesUtil;
import com.android.view.AbPullToRefreshView;
import com.google.gson.Gson;
import com.isuper.icache.control.DataRequestCallBack;
import com.isuper.icache.control.NetCachePolicy;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class PDVideosAvtivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener{

	
	@ViewInject(R.id.gridview)
	GridView grid;
	@ViewInject(R.id.pullview)
	AbPullToRefreshView pullview;
	MBaseAdapter adapter;
	
	/**
	 * A reply with fewer than 16 items is taken to be the last page.
	 */
	private int pagesize = 16;
	private int page;
	
	ArrayList<VideoItem> videos = new ArrayList<VideoItem>();
	BaseActivity activity;
	HttpUtils http;
	
	//PDVideosAvtivity参数
	private String pdid;
	private String sid;
	private String pdname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithTitleBar(R.layout.fragment_pdvideos);
		// Must run after the content view is set, because it fills the @ViewInject fields grid and
		// pullview used below.
		ViewUtils.inject(this);

		//获取参数
		pdid = getIntent().getStringExtra("pdid");
		sid = getIntent().getStringExtra("sid");
		pdname = getIntent().getStringExtra("pdname");
		
		//界面属性处理
		titleBar.setTitleText(pdname);
		titleBar.setBackgroundColor(PropertiesUtil.getInstance().themeColor);
		titleBar.leftImg.setImageResource(R.drawable.back);
		titleBar.leftImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		activity = this;
		http = new HttpUtils();
		pullview.setOnHeaderRefreshListener(PDVideosAvtivity.this);
		pullview.setOnFooterLoadListener(PDVideosAvtivity.this);
		
    	pullview.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
    	pullview.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

    	grid.setColumnWidth(AbViewUtil.scale(activity, 200.0F));
    	grid.setGravity(Gravity.CENTER);
    	grid.setHorizontalSpacing(5);
    	
        // The adapter starts on the initially empty list; onSuccess later hands it the replaced or
        // grown list through refresh.
        adapter = new VideoAdapter(activity, videos);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(activity,VideoViewActivity.class);
				intent.putExtra("itemid", videos.get(position).getItemid());
				// Besides the item id, the whole item is serialized with Gson under "jsonkey".
				intent.putExtra("jsonkey", new Gson().toJson(PDVideosAvtivity.this.videos.get(position)));
				PDVideosAvtivity.this.startActivity(intent);
			}
		});
	}

	
	public void onFooterLoad(AbPullToRefreshView view) {
		// page is advanced before the request so getData asks for the next page; onFailure undoes
		// the increment.
		page++;
		getData(NetCachePolicy.POLICY_ON_NET_ERROR);
	}

	public void onHeaderRefresh(AbPullToRefreshView view) {
		page = 0;
		getData(NetCachePolicy.POLICY_ON_NET_ERROR);
	}
	

	@Override
	public void onResume() {
		System.out.println("fragment on resume");
		super.onResume();
		// Loads only while the list is empty, so returning from the player does not refetch; this
		// first load uses POLICY_CACHE_AND_REFRESH, while pull actions use POLICY_ON_NET_ERROR.
		if(videos==null || videos.size()==0){
			getData(NetCachePolicy.POLICY_CACHE_AND_REFRESH);
		}
	}
	
	
	/**
	 * page is sent with the request, but the callbacks read page again when they run, and that
	 * later value decides whether to replace or append.
	 */
	private void getData(NetCachePolicy policy){
		MobileApi.getInstance().getVideoItemsByPD(activity, policy, new DataRequestCallBack<List<VideoItem>>(activity) {
			@Override
			public void onSuccess(boolean fromCache, List<VideoItem> data) {
				activity.showTitleProgress(false);
				pullview.onHeaderRefreshFinish();
				if (data!=null) {
					// With pagesize 16, a 16-item reply keeps load-more on and a 9-item reply
					// turns it off.
					if(data.size()<pagesize){
						pullview.setLoadMoreEnable(false);
					}
					else {
						pullview.setLoadMoreEnable(true);
					}
					if(page == 0){
						// The first page replaces the list object itself, so later appends, item
						// clicks and the adapter all use the returned list.
						videos = (ArrayList<VideoItem>) data;
						pullview.onHeaderRefreshFinish();
					}else{
						videos.addAll(data);
						pullview.onFooterLoadFinish();
					}
					adapter.refresh(videos);
				}
			}

			@Override
			public void onStart() {
				activity.showTitleProgress(true);
			}

			@Override
			public void onFailure(String message) {
				activity.showTitleProgress(false);
				activity.showToast("网络请求失败");
				if(page == 0){
					pullview.onHeaderRefreshFinish();
				}else{
					// Rolling back makes the next footer load retry the same page: if page 2
					// fails, page goes back to 1 and the next pull asks for 2 again.
					page--;
					pullview.onFooterLoadFinish();
				}
			}
		},pdid, sid, page, pagesize);
	}


}
