/*
 * Starts VideoViewActivity with the itemid and jsonkey extras that the lists send, then checks the
 * history record, the collect toggle and the pay dialog before playback. History and collection
 * state live in the dao singletons, so the asserts read them back through getInstance.
 */
package com.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.VideoView;

import com.android.AppTestBase;
import com.android.app163.R;
import com.android.bean.VideoItemHistory;
import com.android.dao.VideoItemCollectionDao;
import com.android.dao.VideoItemHistoryDao;
import com.android.utils.PropertiesUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

import java.util.List;

public class VideoViewTest extends AppTestBase {

	/**
	 * jsonkey carries the whole item as Gson JSON built by item(), and itemid is also sent on its
	 * own.
	 */
	static VideoViewActivity play(String itemid, String title) {
		Intent intent = new Intent().putExtra("itemid", itemid).putExtra("jsonkey", new Gson().toJson(item(itemid, title)));
		return Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
	}

	static ShadowVideoView video(VideoViewActivity a) {
		return shadowOf((VideoView) a.findViewById(R.id.videoview));
	}

	@Test
	public void playRecordsHistoryAndTogglesCollect() throws Exception {
		play("101-1", "电影 第1集");
		play("102-2", "电视剧 第2集");
		VideoViewActivity a = play("101-1", "电影 第1集");
		assertEquals("http://tdwap.tudou.com/wlappserv/f/api/video/play?itemid=101-1", video(a).getVideoURIString());
		assertEquals("电影 第1集", a.titleBar.titleText.getText().toString());
		List<VideoItemHistory> history = VideoItemHistoryDao.getInstance(a).getHistoryItems();
		// Three plays of two items give two history rows with 101-1 first. Replaying an item
		// therefore adds no row, and the latest play comes first.
		assertEquals(2, history.size());
		assertEquals("101-1", history.get(0).getItemid());

		// The toggle starts uncollected. Each click on collection flips the label, the icon and
		// the dao's isConection together.
		assertEquals("收藏", a.collectiontext.getText().toString());
		assertEquals(R.drawable.collection_default, shadowOf(a.collectionicon.getDrawable()).getCreatedFromResId());
		a.findViewById(R.id.collection).performClick();
		assertEquals("已收藏", a.collectiontext.getText().toString());
		assertEquals(R.drawable.collection_select, shadowOf(a.collectionicon.getDrawable()).getCreatedFromResId());
		assertTrue(VideoItemCollectionDao.getInstance(a).isConection("101-1"));
		a.findViewById(R.id.collection).performClick();
		assertFalse(VideoItemCollectionDao.getInstance(a).isConection("101-1"));

		// The pay dialog appears only after the prepared callback. Confirming it sends the SMS and
		// starts the video.
		video(a).getOnPreparedListener().onPrepared(null);
		click(dialog(PropertiesUtil.getInstance().paydialogcontent), R.id.confirm);
		assertEquals("10661234", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals(ShadowVideoView.START, video(a).getCurrentVideoState());
	}

	@Test
	public void payDialogCancelDoesNotPlay() {
		VideoViewActivity a = play("103-1", "综艺 第1集");
		video(a).getOnPreparedListener().onPrepared(null);
		// Cancel shows the failure hint, leaves the video unstarted and sends no SMS.
		click(dialog(PropertiesUtil.getInstance().paydialogcontent), R.id.cancel);
		assertEquals("支付失败无法观看，请退出后重新进入", a.hint.getText().toString());
		assertTrue(video(a).getCurrentVideoState() != ShadowVideoView.START);
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
	}
}
