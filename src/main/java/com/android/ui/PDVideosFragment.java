/*
 * Fragment form of the paged channel grid, with the same page and videos state machine: header
 * refresh resets to page 0, footer load advances, success replaces or appends, and failure rolls
 * back. Its parameters arrive through the arguments bundle. Layout, view ids and drawables are
 * looked up by name at runtime rather than through generated constants. The inflated view is
 * cached across onCreateView calls, so a fragment that is shown again keeps its grid, listeners
 * and loaded items. onResume and onPause record analytics page start and end, keyed by pdid.
 */
package com.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.adapter.MBaseAdapter;
import com.android.adapter.VideoAdapter;
import com.android.base.BaseActivity;
import com.android.bean.VideoItem;
import com.android.control.MobileApi;
import com.android.utils.AbViewUtil;
import com.android.utils.RUtil;
import com.android.view.AbPullToRefreshView;
import com.google.gson.Gson;
import com.isuper.icache.control.DataRequestCallBack;
import com.isuper.icache.control.NetCachePolicy;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PDVideosFragment extends Fragment implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener{

	GridView grid;
	AbPullToRefreshView pullview;
	MBaseAdapter adapter;
	private int pagesize = 16;
	private int page;
	ArrayList<VideoItem> videos = new ArrayList<VideoItem>();
	BaseActivity activity;
	HttpUtils http;
	private View view;
	
	//PDVideosFragment参数
	private String pdid;
	private String sid;

	 /**
	  * The framework needs a no-argument constructor to re-create a fragment; pdid and sid are
	  * then restored from the saved arguments.
	  */
	 public PDVideosFragment() {
	 }

	 /**
	  * Stores the values in the arguments bundle as well as in fields, because onCreateView reads
	  * them from the arguments, which survive re-creation.
	  */
	 public PDVideosFragment(String pdid, String sid) {
		 this.pdid = pdid;
		 this.sid = sid;
		 Bundle args = new Bundle();
		 args.putString("pdid", pdid);
		 args.putString("sid", sid);
		 setArguments(args);
	 }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Builds the view only once; later calls reuse the cached view and its data.
		if(view==null){
			
			pdid = getArguments().getString("pdid");
			sid = getArguments().getString("sid");
			activity = (BaseActivity)getActivity();
			// Inflated with a null parent so the caller attaches it to the container; the layout
			// id is looked up by name.
			view = LayoutInflater.from(getActivity()).inflate(activity.getResources().getIdentifier("fragment_pdvideos", "layout", activity.getPackageName()), null);
			ViewUtils.inject(this,view);
			
			// The views are looked up through RUtil by name, with no @ViewInject fields.
			grid = (GridView) view.findViewById(RUtil.getRId(activity, "gridview"));
			pullview = (AbPullToRefreshView) view.findViewById(RUtil.getRId(activity, "pullview"));
			
			http = new HttpUtils();
			
			pullview.setOnHeaderRefreshListener(PDVideosFragment.this);
			pullview.setOnFooterLoadListener(PDVideosFragment.this);
			
	    	pullview.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(RUtil.getRDrawable(activity, "progress_circular")));
	    	pullview.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(RUtil.getRDrawable(activity, "progress_circular")));

	    	// Grid setup matches PDVideosAvtivity: scaled column width, centered items and 5px
	    	// horizontal spacing.
	    	grid.setColumnWidth(AbViewUtil.scale(activity, 200.0F));
	    	grid.setGravity(Gravity.CENTER);
	    	grid.setHorizontalSpacing(5);
	    	
	        adapter = new VideoAdapter(activity, videos);
	        grid.setAdapter(adapter);
	        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(activity,VideoViewActivity.class);
					intent.putExtra("itemid", videos.get(position).getItemid());
					// Passes the item id and the whole item as JSON, as the activity version does.
					intent.putExtra("jsonkey", new Gson().toJson(PDVideosFragment.this.videos.get(position)));
					PDVideosFragment.this.startActivity(intent);
				}
			});
	        
		} else {
			// A view can have only one parent, so the cached view is detached from its old
			// container before it is returned for reattachment.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		return view;
	}
	
	public void onFooterLoad(AbPullToRefreshView view) {
		// Advance before the request; onFailure rolls back if it fails.
		page++;
		getData(NetCachePolicy.POLICY_ON_NET_ERROR);
	}

	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Resetting to page 0 makes onSuccess replace the list instead of appending.
		page = 0;
		getData(NetCachePolicy.POLICY_ON_NET_ERROR);
	}
	
	@Override
	public void onResume() {
		System.out.println("fragment on resume");
		super.onResume();
		// Only the first visit with an empty list triggers a load, using POLICY_CACHE_AND_REFRESH.
		if(videos==null || videos.size()==0){
			getData(NetCachePolicy.POLICY_CACHE_AND_REFRESH);
		}
		// The page name includes pdid, so each channel is counted separately; onPause closes the
		// same name.
		MobclickAgent.onPageStart("PDVideoFragment：" + pdid); //统计页面
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PDVideoFragment：" + pdid);
	}
	
	/**
	 * The callbacks read page when the response arrives, and that value picks between replace and
	 * append.
	 */
	private void getData(NetCachePolicy policy){
		MobileApi.getInstance().getVideoItemsByPD(activity, policy, new DataRequestCallBack<List<VideoItem>>(activity) {
			@Override
			public void onSuccess(boolean fromCache, List<VideoItem> data) {
				activity.showTitleProgress(false);
				pullview.onHeaderRefreshFinish();
				if (data!=null) {
					// A reply shorter than 16 items marks the end, so load-more is turned off.
					if(data.size()<pagesize){
						pullview.setLoadMoreEnable(false);
					}
					else {
						pullview.setLoadMoreEnable(true);
					}
					if(page == 0){
						// Page 0 replaces the list object, so clicks and the adapter use the
						// returned list.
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
					// Undo the increment from onFooterLoad, so the next footer pull asks for the
					// same page again.
					page--;
					pullview.onFooterLoadFinish();
				}
			}
		},pdid, sid, page, pagesize);
	}
	
	

}
