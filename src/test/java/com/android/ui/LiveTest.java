/*
 * Opens the live channel from the fourth home tile and checks LiveFragment's behaviour. The
 * fragment marks the playing item in its list, seeks to that item's start offset once the pay
 * dialog is confirmed, and moves to the next item on each completion, wrapping after the fourth.
 * marked() links the fragment's list rows to the asserts by finding which row carries the now_bg
 * background.
 */
package com.android.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;

import com.android.AppTestBase;
import com.android.app163.R;
import com.android.bean.VideoItem;
import com.android.utils.PropertiesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

public class LiveTest extends AppTestBase {

	/**
	 * Scans only the attached child rows, so a marked row scrolled out of view is not found. Child
	 * i maps to adapter position getFirstVisiblePosition() + i. If several rows carry now_bg, the
	 * last one wins; null means no row is marked.
	 */
	static String marked(LiveFragment f) {
		String id = null;
		for (int i = 0; i < f.list.getChildCount(); i++) {
			View row = f.list.getChildAt(i);
			if (row.getBackground() != null && shadowOf(row.getBackground()).getCreatedFromResId() == R.drawable.now_bg) {
				id = ((VideoItem) f.list.getItemAtPosition(f.list.getFirstVisiblePosition() + i)).getItemid();
			}
		}
		return id;
	}

	@Test
	public void liveListMarksCurrentAndMovesOnCompletion() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((GridView) main.findViewById(R.id.GridView)).performItemClick(null, 3, 3);
		LiveActivity a = (LiveActivity) next(main);
		assertEquals("直播", a.titleBar.titleText.getText().toString());
		LiveFragment f = (LiveFragment) a.getSupportFragmentManager().findFragmentById(R.id.main_layout);
		// Waits until the fragment has a current video, an adapter and a marked row before any
		// assert reads them.
		await(() -> f.cvideo != null && f.adapter != null && marked(f) != null);
		assertEquals(4, f.list.getCount());
		assertEquals("午间新闻", ((VideoItem) f.list.getItemAtPosition(0)).getTitle());
		assertEquals(f.cvideo.getItemid(), marked(f));
		ShadowVideoView video = shadowOf(f.video);
		assertEquals("http://tdwap.tudou.com/wlappserv/f/api/video/play?itemid=" + f.cvideo.getItemid(), video.getVideoURIString());

		// ts is in seconds: with ts 12, the video must sit at 12000 ms after the pay dialog is
		// confirmed.
		int ts = f.cvideo.getTs();
		video.getOnPreparedListener().onPrepared(null);
		click(dialog(PropertiesUtil.getInstance().paydialogcontent), R.id.confirm);
		assertEquals(ts * 1000, f.video.getCurrentPosition());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

		// index is the playing item's place in videos. With index 2, the four completions expect
		// items 3, 0, 1 and 2, ending back on the first one, each with ts reset to 0.
		int index = f.videos.indexOf(f.list.getItemAtPosition(f.adapter.getCurrentItemIndex()));
		for (int n = 1; n <= 4; n++) {
			video.getOnCompletionListener().onCompletion(null);
			settle();
			String next = f.videos.get((index + n) % 4).getItemid();
			assertEquals(next, marked(f));
			assertEquals("http://tdwap.tudou.com/wlappserv/f/api/video/play?itemid=" + next, video.getVideoURIString());
			assertEquals(0, f.cvideo.getTs());
		}
		// Setting item 1 and then item 2 checks that getCurrentItemIndex follows the latest id
		// set, not the first.
		f.adapter.setCurretItemId(f.videos.get(1).getItemid());
		settle();
		f.adapter.setCurretItemId(f.videos.get(2).getItemid());
		assertEquals(2, f.adapter.getCurrentItemIndex());
	}
}
