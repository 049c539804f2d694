/*
 * Tests the personal page and its two lists, collections and history. Their data is saved through
 * the VideoItemCollectionDao and VideoItemHistoryDao singletons before the list activity is built.
 * Rows are inflated straight from the grid's adapter, so a row's delete button can be clicked
 * without any layout. Each delete waits for a confirm dialog, and the dao is then checked to show
 * that the row left storage as well as the list.
 */
package com.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.android.AppTestBase;
import com.android.app163.R;
import com.android.dao.VideoItemCollectionDao;
import com.android.dao.VideoItemHistoryDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MyPagesTest extends AppTestBase {

	/**
	 * Builds a fresh row view for the position and reads its txt label. The row is never attached
	 * to the grid.
	 */
	static String title(GridView grid, int position) {
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.txt)).getText().toString();
	}

	/**
	 * Clicking del on a fresh row view only asks for confirmation. Nothing is removed until the
	 * dialog's confirm is clicked, as cancelKeepsTheRow shows.
	 */
	static void delete(GridView grid, int position) {
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.del).performClick();
	}

	@Test
	public void myPageOpensCollectionsAndHistory() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((GridView) main.findViewById(R.id.GridView)).performItemClick(null, 7, 7);
		MyActivity my = (MyActivity) next(main);
		assertEquals("我的", my.titleBar.titleText.getText().toString());
		my.findViewById(R.id.my_collection).performClick();
		CollectionVideosActivity collections = (CollectionVideosActivity) next(my);
		// Both lists start empty because nothing was saved in this test.
		assertEquals(0, collections.gridView.getAdapter().getCount());
		my.findViewById(R.id.my_history).performClick();
		HistoryVideosActivity history = (HistoryVideosActivity) next(my);
		assertEquals(0, history.gridView.getAdapter().getCount());
		my.titleBar.leftImg.performClick();
		assertTrue(my.isFinishing());
	}

	@Test
	public void historyListDeletesAfterConfirmAndReplays() throws Exception {
		VideoItemHistoryDao dao = VideoItemHistoryDao.getInstance(RuntimeEnvironment.getApplication());
		dao.saveVideoItem(item("101-1", "电影 第1集"));
		Thread.sleep(5); // newest first: the second item needs a later millisecond
		dao.saveVideoItem(item("102-2", "电视剧 第2集"));
		HistoryVideosActivity a = Robolectric.buildActivity(HistoryVideosActivity.class).setup().get();
		assertEquals("电视剧 第2集", title(a.gridView, 0));
		delete(a.gridView, 0);
		click(dialog("是否删除该条播放记录"), R.id.confirm);
		// Deleting row 0, the newest, leaves only 101-1. Clicking that row then opens
		// VideoViewActivity with its itemid.
		assertEquals(1, a.gridView.getAdapter().getCount());
		assertEquals(1, dao.getHistoryItems().size());
		a.gridView.performItemClick(null, 0, 0);
		Intent play = shadowOf(a).getNextStartedActivity();
		assertEquals("101-1", play.getStringExtra("itemid"));
		assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
	}

	@Test
	public void collectionListUncollectsAfterConfirm() throws Exception {
		VideoItemCollectionDao dao = VideoItemCollectionDao.getInstance(RuntimeEnvironment.getApplication());
		dao.conectionItem(item("101-1", "电影 第1集"));
		Thread.sleep(5); // newest first: the second item needs a later millisecond
		dao.conectionItem(item("104-2", "动漫 第2集"));
		CollectionVideosActivity a = Robolectric.buildActivity(CollectionVideosActivity.class).setup().get();
		assertEquals("动漫 第2集", title(a.gridView, 0));
		// Row 1 is the older item, 101-1, so after confirm 104-2 is the only entry left in the
		// dao.
		delete(a.gridView, 1);
		click(dialog("是否取消收藏该视频"), R.id.confirm);
		assertEquals(1, a.gridView.getAdapter().getCount());
		assertEquals("104-2", dao.getConectionItems().get(0).getItemid());
		a.gridView.performItemClick(null, 0, 0);
		assertEquals("104-2", shadowOf(a).getNextStartedActivity().getStringExtra("itemid"));
	}

	@Test
	public void cancelKeepsTheRow() {
		// One saved item is enough here: cancel must leave both the list and the dao at one row.
		VideoItemHistoryDao.getInstance(RuntimeEnvironment.getApplication()).saveVideoItem(item("101-1", "电影 第1集"));
		HistoryVideosActivity a = Robolectric.buildActivity(HistoryVideosActivity.class).setup().get();
		delete(a.gridView, 0);
		click(dialog("是否删除该条播放记录"), R.id.cancel);
		assertEquals(1, a.gridView.getAdapter().getCount());
		assertEquals(1, VideoItemHistoryDao.getInstance(a).getHistoryItems().size());
	}
}
