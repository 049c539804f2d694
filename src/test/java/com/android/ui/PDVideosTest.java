/*
 * Exercises the paged column list shown by PDVideosAvtivity and PDVideosFragment against
 * AppServer. It covers the first page of 16, a footer load of the next page, a header refresh back
 * to page one, and what the lists keep or show when the server is stopped. Gestures go through
 * real MotionEvents on AbPullToRefreshView. A footer pull only loads once the grid shows its last
 * item, so scrollToEnd must run before drag.
 */
package com.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.android.AppTestBase;
import com.android.app163.R;
import com.android.base.BaseActivity;
import com.android.bean.VideoItem;
import com.android.view.AbPullToRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.AppServer;

public class PDVideosTest extends AppTestBase {

	/**
	 * pdid, sid and pdname are the extras the activity is given. Column 104 with sid 14 is the one
	 * the tests expect to end at 35 items.
	 */
	static PDVideosAvtivity open(String pdid, String sid, String name) {
		Intent intent = new Intent().putExtra("pdid", pdid).putExtra("sid", sid).putExtra("pdname", name);
		return Robolectric.buildActivity(PDVideosAvtivity.class, intent).setup().get();
	}

	static String title(List<VideoItem> videos, int i) {
		return videos.get(i).getTitle();
	}

	/** A drag on the pull view from its middle by dy pixels. */
	static void drag(AbPullToRefreshView view, float dy) {
		// Starts from the view's centre and moves in two steps, to dy/2 and then dy, before
		// lifting. With dy -200 on a 400-pixel-high view, that is y 200, 100 and then 0. A
		// negative dy pulls the footer, a positive one the header.
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	static void scrollToEnd(PDVideosAvtivity a) throws Exception {
		// setSelection alone does not lay the grid out, so await polls until the last item is
		// really visible, which a footer pull needs.
		a.grid.setSelection(a.videos.size() - 1);
		await(() -> a.grid.getLastVisiblePosition() == a.videos.size() - 1);
	}

	@Test
	public void tileOpensFirstPageThenLoadMore() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((GridView) main.findViewById(R.id.GridView)).performItemClick(null, 0, 0);
		PDVideosAvtivity a = (PDVideosAvtivity) next(main);
		assertEquals("电视剧", a.titleBar.titleText.getText().toString());
		await(() -> a.videos.size() == 16);
		assertEquals("电视剧 第1集", title(a.videos, 0));
		assertEquals("21:07", a.videos.get(0).getTotaltime());
		scrollToEnd(a);
		drag(a.pullview, -200);
		await(() -> a.videos.size() == 32);
		assertEquals("电视剧 第17集", title(a.videos, 16));
		assertEquals(32, a.grid.getAdapter().getCount());

		a.grid.performItemClick(null, 3, 3);
		Intent play = shadowOf(a).getNextStartedActivity();
		assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("102-4", play.getStringExtra("itemid"));
		assertTrue(play.getStringExtra("jsonkey").contains("电视剧 第4集"));
		a.titleBar.leftImg.performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void pullGestures() throws Exception {
		PDVideosAvtivity a = open("104", "14", "动漫");
		await(() -> a.videos.size() == 16);
		// A footer pull while the grid still shows the top loads nothing, so the list stays at 16.
		drag(a.pullview, -200);
		settle();
		assertEquals(16, a.videos.size());
		scrollToEnd(a);
		drag(a.pullview, -200);
		await(() -> a.videos.size() == 32);
		scrollToEnd(a);
		drag(a.pullview, -200);
		// The third page brings only 3 items (35 in all), and a fourth pull adds none, so the
		// column's end has been reached.
		await(() -> a.videos.size() == 35);
		scrollToEnd(a);
		drag(a.pullview, -200);
		settle();
		assertEquals(35, a.videos.size());
		a.grid.setSelection(0);
		await(() -> a.grid.getFirstVisiblePosition() == 0);
		// A header pull from the top reloads page one, replacing the 35 items with 16.
		drag(a.pullview, 200);
		await(() -> a.videos.size() == 16);
	}

	@Test
	public void cachePolicies() throws Exception {
		PDVideosAvtivity a = open("101", "11", "电影");
		await(() -> a.videos.size() == 16);
		// With the server stopped, a header refresh ends with no toast and keeps the list, while a
		// footer load shows the failure toast. A new activity for the same column still shows page
		// one, so that page comes from a cache.
		AppServer.stop();
		try {
			a.onHeaderRefresh(a.pullview);
			await(() -> a.titleBar.progress.getVisibility() == View.GONE);
			assertNull(ShadowToast.getTextOfLatestToast());
			assertEquals(16, a.videos.size());
			a.onFooterLoad(a.pullview);
			await(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(16, a.videos.size());
			PDVideosAvtivity again = open("101", "11", "电影");
			assertEquals("电影 第1集", title(again.videos, 0));
			AppServer.start();
			a.onFooterLoad(a.pullview);
			await(() -> a.videos.size() == 32);
			assertEquals("电影 第17集", title(a.videos, 16));
		} finally {
			AppServer.start();
		}
	}

	@Test
	public void fragmentShowsTheColumnInAnyBaseActivity() throws Exception {
		ActivityController<BaseActivity> c = Robolectric.buildActivity(BaseActivity.class).setup();
		c.get().setContentView(R.layout.activity_my);
		// The fragment runs inside a bare BaseActivity with the activity_my layout, whose
		// main_layout serves as the container.
		PDVideosFragment f = new PDVideosFragment("110", "20");
		c.get().getSupportFragmentManager().beginTransaction().replace(R.id.main_layout, f).commit();
		await(() -> f.videos.size() == 16);
		assertEquals("新闻 第16集", title(f.videos, 15));
		AppServer.stop();
		f.onFooterLoad(f.pullview);
		await(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
		AppServer.start();
		f.onFooterLoad(f.pullview);
		// Column 110 has 30 items, so the second page brings 14.
		await(() -> f.videos.size() == 30);
		assertEquals("新闻 第17集", title(f.videos, 16));

		// After recreate, the fragment manager restores the fragment, which loads page one again
		// rather than keeping the 30 items it held.
		c.recreate();
		PDVideosFragment again = (PDVideosFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.main_layout);
		await(() -> again.videos.size() == 16);
		assertEquals("新闻 第1集", title(again.videos, 0));
	}
}
