package com.android.bean;

/**
 * 收藏的视频, ctime为收藏时间
 */
public class VideoItemCollection extends VideoItem {
	private long ctime;

	public long getCtime() {
		return ctime;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}
}
