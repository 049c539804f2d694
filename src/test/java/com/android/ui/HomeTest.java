/*
 * Drives MainActivity under Robolectric to check the home grid: the order of its tiles, its
 * background colour, what a tile click starts, the welcome payment dialog as seen through the
 * shadow SMS manager, and the exit prompt. Several tests first change the shared PropertiesUtil
 * instance. Those changes always come before buildActivity().setup(), so the new activity is
 * created with them.
 */
package com.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.telephony.SmsManager;
import android.widget.GridView;

import com.android.AppTestBase;
import com.android.app163.R;
import com.android.bean.VideoType;
import com.android.pay.SMSPay;
import com.android.utils.PropertiesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.List;

public class HomeTest extends AppTestBase {

	/**
	 * Reads tile names from the grid's adapter rather than from drawn rows, so it sees every item
	 * even if some rows are not laid out. The cast assumes every item is a VideoType.
	 */
	static List<String> tiles(MainActivity main) {
		GridView grid = (GridView) main.findViewById(R.id.GridView);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(((VideoType) grid.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	@Test
	public void homeShowsSortedTilesOnThemeColour() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Eight tiles, with the personal page last. The next test shows that this eighth slot goes
		// to another category once showmyfragment is false.
		assertEquals(List.of("电视剧", "电影", "动漫", "直播", "综艺", "搞笑", "音乐", "我  的"), tiles(main));
		assertEquals(PropertiesUtil.getInstance().themeColor,
				((ColorDrawable) main.findViewById(R.id.main_layout).getBackground()).getColor());
	}

	@Test
	public void withoutMyPageEightCategories() {
		PropertiesUtil.getInstance().showmyfragment = false;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(List.of("电视剧", "电影", "动漫", "直播", "综艺", "搞笑", "音乐", "纪录片"), tiles(main));
	}

	@Test
	public void tileOfAnotherTypeOpensNothing() {
		// Setting every type to 3 makes the first tile one that starts no activity, so
		// getNextStartedActivity stays null.
		for (VideoType t : PropertiesUtil.getInstance().types) {
			t.setType(3);
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((GridView) main.findViewById(R.id.GridView)).performItemClick(null, 0, 0);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void welcomeDialogPaysAndPaymentIsKept() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The shadow is fetched before the click, so this same ShadowSmsManager reports the
		// message that the confirm sends.
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		click(dialog(PropertiesUtil.getInstance().welcomedialogcontent), R.id.confirm);
		assertEquals("10661234", sms.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("KT163", sms.getLastSentTextMessageParams().getText());

		// Firing the sent intent with a failure code must leave needPay true. Only RESULT_OK
		// afterwards records the payment, and a second MainActivity built after that shows no
		// welcome dialog.
		sms.getLastSentTextMessageParams().getSentIntent().send(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		settle();
		assertTrue(SMSPay.getInstance(main).needPay());
		sms.getLastSentTextMessageParams().getSentIntent().send(Activity.RESULT_OK);
		await(() -> !SMSPay.getInstance(main).needPay());
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(dialog(PropertiesUtil.getInstance().welcomedialogcontent));
	}

	@Test
	public void welcomeDialogCancelSendsNothing() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// Cancel on the welcome dialog must send no SMS at all, so the shadow has no last message.
		click(dialog(PropertiesUtil.getInstance().welcomedialogcontent), R.id.cancel);
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
	}

	@Test
	public void backAsksThenExitClosesEveryScreen() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.GridView);
		// Position 7 is the personal-page tile (the eighth in the first test). Its activity is
		// kept so the test can check that it also finishes when the app exits.
		grid.performItemClick(null, 7, 7);
		Activity my = next(main);
		main.onBackPressed();
		// Cancel on the exit prompt keeps MainActivity alive. Confirm on a second prompt finishes
		// both MainActivity and the activity it opened.
		click(dialog("确定退出应用吗"), R.id.cancel);
		assertFalse(main.isFinishing());
		main.onBackPressed();
		click(dialog("确定退出应用吗"), R.id.confirm);
		assertTrue(main.isFinishing());
		assertTrue(my.isFinishing());
	}
}
