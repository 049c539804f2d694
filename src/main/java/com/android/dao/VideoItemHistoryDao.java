package com.android.dao;

import android.content.Context;

import com.android.bean.VideoItem;
import com.android.bean.VideoItemHistory;
import com.isuper.icache.db.DbUtils;
import com.isuper.icache.db.exception.DbException;
import com.isuper.icache.db.sqlite.Selector;

import java.util.ArrayList;
import java.util.List;

/**
 * 观看历史 操作
 */
public class VideoItemHistoryDao {
	DbUtils db = null;
	private static VideoItemHistoryDao dao;

	private VideoItemHistoryDao(Context context) {
		db = DbUtils.create(context);
	}

	public static VideoItemHistoryDao getInstance(Context context) {
		if (dao == null)
			dao = new VideoItemHistoryDao(context);
		return dao;
	}

	/**
	 * 记录观看, 同一视频只保留一条
	 */
	public void saveVideoItem(VideoItem item) {
		VideoItemHistory history = new VideoItemHistory();
		history.setItemid(item.getItemid());
		history.setPicurl(item.getPicurl());
		history.setTitle(item.getTitle());
		history.setTotaltime(item.getTotaltime());
		history.setWtime(System.currentTimeMillis());
		try {
			db.saveOrUpdate(history);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void delVideoItem(VideoItemHistory item) {
		try {
			db.delete(item);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取观看历史, 最近的在前
	 */
	public List<VideoItemHistory> getHistoryItems() {
		List<VideoItemHistory> list;
		try {
			list = db.findAll(Selector.from(VideoItemHistory.class).orderBy("wtime", true));
		} catch (DbException e) {
			e.printStackTrace();
			list = new ArrayList<VideoItemHistory>();
		}
		return list;
	}
}
