package com.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.widget.TextView;

import com.android.app163.R;
import com.android.base.Constants;
import com.android.bean.VideoItem;
import com.android.dao.VideoItemCollectionDao;
import com.android.dao.VideoItemHistoryDao;
import com.android.pay.SMSPay;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.AppServer;

/** Starts the stand-in server and clears the app's singletons that outlive one test's app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@BeforeClass
	public static void server() throws Exception {
		AppServer.start();
	}

	@Before
	public void reset() throws Exception {
		clear(VideoItemCollectionDao.class, "dao");
		clear(VideoItemHistoryDao.class, "dao");
		clear(SMSPay.class, "instance");
		Constants.ci = null;
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	private static void clear(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, null);
	}

	/** Runs the main looper until done holds, while the background requests finish. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (done.getAsBoolean()) {
				break;
			}
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/** A video as the lists hand it on; the fake clock moves on a second first. */
	public static VideoItem item(String itemid, String title) {
		SystemClock.sleep(1000);
		VideoItem item = new VideoItem();
		item.setItemid(itemid);
		item.setTitle(title);
		item.setTotaltime("21:07");
		return item;
	}

	/** Gives the background requests time to answer. */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(10);
		}
	}

	/** The showing dialog with that message, or null. */
	public static Dialog dialog(String message) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			TextView point = (TextView) d.findViewById(R.id.point);
			if (d.isShowing() && point != null && message.equals(point.getText().toString())) {
				return d;
			}
		}
		return null;
	}

	public static void click(Dialog dialog, int button) {
		dialog.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Builds the activity that from started last. */
	public static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(c, intent).setup().get();
	}
}
