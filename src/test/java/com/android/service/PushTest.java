package com.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.android.AppTestBase;
import com.android.receive.BootReceive;
import com.android.ui.VideoViewActivity;
import com.android.utils.SharedUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class PushTest extends AppTestBase {
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** Picks the time zone in which it is now hh:mm. */
	static void localTime(int hour, int minute) {
		long utc = Instant.now().getEpochSecond() / 60 % (24 * 60);
		long offset = ((hour * 60 + minute - utc) % (24 * 60) + 24 * 60 + 12 * 60) % (24 * 60) - 12 * 60;
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+",
				Math.abs(offset) / 60, Math.abs(offset) % 60)));
	}

	static List<Notification> notifications() {
		Application app = RuntimeEnvironment.getApplication();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void bootStartsServiceWhichNotifiesOnceInTheWindow() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		new BootReceive().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(NotificationService.class.getName(), start.getComponent().getClassName());
		NotificationService service = Robolectric.buildService(NotificationService.class, start).create().startCommand(0, 1).get();
		java.util.Timer timer = service.timer;
		service.onStartCommand(start, 0, 2);
		assertSame(timer, service.timer);

		localTime(12, 40);
		service.PerPush();
		await(() -> notifications().size() == 1);
		Notification n = notifications().get(0);
		assertEquals("最新视频火热来袭！", n.tickerText.toString());
		assertEquals("热门推荐", shadowOf(n).getContentTitle().toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(VideoViewActivity.class.getName(), open.getComponent().getClassName());
		assertTrue(open.getStringExtra("jsonkey").contains(shadowOf(n).getContentText().toString()));
		assertTrue(List.of("102-1", "101-1").contains(open.getStringExtra("itemid")));
	}

	@Test
	public void oncePerMonthAndOnlyInTheWindow() throws Exception {
		NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
		localTime(14, 0);
		service.PerPush();
		settle();
		localTime(12, 25);
		service.PerPush();
		settle();
		assertEquals(0, notifications().size());

		localTime(12, 50);
		service.PerPush();
		await(() -> notifications().size() == 1);
		Calendar now = Calendar.getInstance();
		int day = now.get(Calendar.DAY_OF_MONTH), key = 1;
		while (day > key + NotificationService.AVAILABLE_DAY) {
			key += 5;
		}
		assertEquals(now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH),
				SharedUtil.getInt(service, NotificationService.PUSHKEYPERFIX + key));
		((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		service.PerPush();
		settle();
		assertEquals(0, notifications().size());
	}
}
