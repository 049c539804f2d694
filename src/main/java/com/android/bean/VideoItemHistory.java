package com.android.bean;

/**
 * 观看过的视频, wtime为观看时间
 */
public class VideoItemHistory extends VideoItem {
	private long wtime;

	public long getWtime() {
		return wtime;
	}

	public void setWtime(long wtime) {
		this.wtime = wtime;
	}
}
