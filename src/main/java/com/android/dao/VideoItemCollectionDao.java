/*
 * Keeps a local table of favourite videos, keyed by item id, behind one shared DbUtils handle.
 * conectionItem copies a VideoItem's fields into a timestamped row, isConection checks for a row
 * by id, cancelConect deletes by id, and getConectionItems lists the rows. Database errors are
 * printed and not rethrown.
 */
package com.android.dao;

import android.content.Context;

import com.android.bean.VideoItem;
import com.android.bean.VideoItemCollection;
import com.isuper.icache.db.DbUtils;
import com.isuper.icache.db.exception.DbException;
import com.isuper.icache.db.sqlite.Selector;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频收藏 操作
 */
public class VideoItemCollectionDao {
	DbUtils db = null;
	private static VideoItemCollectionDao dao;

	private VideoItemCollectionDao(Context context) {
		db = DbUtils.create(context);
	}

	public static VideoItemCollectionDao getInstance(Context context) {
		// Only the first call's context creates the database handle; later contexts are ignored.
		if (dao == null)
			dao = new VideoItemCollectionDao(context);
		return dao;
	}

	/**
	 * 检查是否收藏过
	 */
	public boolean isConection(String itemid) {
		boolean flag = false;
		VideoItemCollection item = null;
		try {
			// This lookup treats the item id as the table's primary key.
			item = db.findById(VideoItemCollection.class, itemid);
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (item != null) {
			flag = true;
		}
		return flag;
	}

	public void delVideoItem(VideoItemCollection item) {
		try {
			db.delete(item);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 收藏
	 */
	public void conectionItem(VideoItem item) {
		VideoItemCollection collection = new VideoItemCollection();
		collection.setItemid(item.getItemid());
		collection.setPicurl(item.getPicurl());
		collection.setTitle(item.getTitle());
		collection.setTotaltime(item.getTotaltime());
		// The row's ctime is the time it was collected and sets its place in the list.
		collection.setCtime(System.currentTimeMillis());
		try {
			// Saving again under an id that is already stored updates that row, refreshing its
			// ctime.
			db.saveOrUpdate(collection);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取消收藏
	 */
	public void cancelConect(String itemid) {
		if (isConection(itemid)) {
			try {
				db.deleteById(VideoItemCollection.class, itemid);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取收藏
	 */
	public List<VideoItemCollection> getConectionItems() {
		List<VideoItemCollection> list;
		try {
			// The true flag sorts by ctime descending, so the newest favourites come first.
			list = db.findAll(Selector.from(VideoItemCollection.class)
					.orderBy("ctime", true));
		} catch (DbException e) {
			e.printStackTrace();
			// On failure callers get an empty list instead of an exception.
			list = new ArrayList<VideoItemCollection>();
		}
		return list;
	}
}
