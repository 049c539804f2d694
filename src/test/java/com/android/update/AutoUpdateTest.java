/*
 * Checks the sign-in request MainActivity sends at start, whose URL is logged under the tag
 * singurl, and the update dialog that follows it. The phone's IMSI decides the op parameter. The
 * ci value from the answer is kept through SharedUtil and sent on the next sign-in. The installed
 * versionCode decides whether cancelling the update closes the app. Downloads go to AppServer,
 * which two tests stop to force a failure.
 */
package com.android.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.android.AppTestBase;
import com.android.app163.R;
import com.android.base.Constants;
import com.android.ui.MainActivity;
import com.android.utils.InfoUtil;
import com.android.utils.SharedUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import stubserver.AppServer;

public class AutoUpdateTest extends AppTestBase {
	static final String ASK = "发现新版本，是否立即更新";

	/**
	 * Sets a fixed IMEI and the given IMSI on the shadow TelephonyManager. This must run before
	 * MainActivity is built for the sign-in URL to carry them.
	 */
	private static void phone(String imsi) {
		Application app = RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860000000000001");
		shadowOf(tm).setSubscriberId(imsi);
	}

	/**
	 * Returns the newest singurl log entry. It throws if nothing was logged under that tag.
	 */
	private static String lastSignUrl() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("singurl");
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void signInKeepsCiAndUpdateDownloadsAndChecks() throws Exception {
		phone("460011234567890");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		await(() -> dialog(ASK) != null);
		// The first URL carries the IMEI and IMSI set by phone() and has no ci, since none is
		// stored yet.
		assertEquals("http://203.0.113.10:8082/wlappserv/f/api/signin?pf=1&appId=163&imei=860000000000001"
				+ "&imsi=460011234567890&ch=2222&ver=3&op=cnc", lastSignUrl());
		String ci = SharedUtil.getString(main, AutoUpdate.KEY_CI);
		assertNotNull(ci);
		assertEquals("更新提示", ((android.widget.TextView) dialog(ASK).findViewById(R.id.title)).getText().toString());

		click(dialog(ASK), R.id.confirm);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("软件更新中", shadowOf(progress).getTitle().toString());
		await(() -> !progress.isShowing());
		// After the download, the apk file is gone but its folder exists, and no activity is
		// started.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "com.android.app163/app/update.apk").exists());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "com.android.app163/app").isDirectory());
		assertNull(shadowOf(main).getNextStartedActivity());

		// Clearing Constants.ci makes the next sign-in take ci from SharedUtil, and the URL then
		// carries it just before op.
		Constants.ci = null;
		Robolectric.buildActivity(MainActivity.class).setup();
		await(() -> dialog(ASK) != null);
		assertTrue(lastSignUrl().endsWith("&ver=3&ci=" + ci + "&op=cnc"));
		assertEquals(ci, SharedUtil.getString(main, AutoUpdate.KEY_CI));
	}

	@Test
	public void operatorFromImsi() {
		Context app = RuntimeEnvironment.getApplication();
		// Each pair is an IMSI and the value getProviders must return for it. An unlisted prefix
		// or a null IMSI gives 0.
		String[][] cases = { { "460001", "1" }, { "460071", "1" }, { "460031", "2" }, { "460111", "2" },
				{ "460061", "3" }, { "460091", "3" }, { "310260", "0" }, { null, "0" } };
		for (String[] c : cases) {
			phone(c[0]);
			assertEquals(c[0], Integer.parseInt(c[1]), InfoUtil.getProviders(app));
		}
		Robolectric.buildActivity(MainActivity.class).setup();
		// The last phone() call set a null IMSI, so the first sign-in URL has no op parameter.
		assertFalse(ShadowLog.getLogsForTag("singurl").get(0).msg.contains("&op="));
	}

	@Test
	public void mustUpdateCancelExitsUpdateCancelStays() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		await(() -> dialog(ASK) != null);
		// With the current versionCode, cancel only closes the dialog.
		click(dialog(ASK), R.id.cancel);
		assertFalse(main.isFinishing());

		Application app = RuntimeEnvironment.getApplication();
		// Lowering versionCode to 1 makes the update required. Cancel then finishes this new
		// activity and also the earlier one.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1;
		MainActivity old = Robolectric.buildActivity(MainActivity.class).setup().get();
		await(() -> dialog(ASK) != null);
		click(dialog(ASK), R.id.cancel);
		assertTrue(old.isFinishing());
		assertTrue(main.isFinishing());
	}

	@Test
	public void mustUpdateDownloadFailureClosesProgressAndExits() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		await(() -> dialog(ASK) != null);
		// Stopping the server after the dialog shows makes the download fail: the progress dialog
		// closes, a toast reports the failure, and the required update finishes the activity.
		AppServer.stop();
		try {
			click(dialog(ASK), R.id.confirm);
			ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
			await(() -> !progress.isShowing());
			assertEquals("更新下载失败", ShadowToast.getTextOfLatestToast());
			assertTrue(main.isFinishing());
		} finally {
			AppServer.start();
		}
	}
}
