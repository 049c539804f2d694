/*
 * Draws an MRadioButton with a left icon onto a Canvas that records drawBitmap calls instead of
 * painting. It checks that the icon is scaled to 30 dp and drawn 30 dp from the left, that the
 * button is 50 dp tall, and that the text is padded 60 dp, all converted with the display density.
 */
package com.android.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MRadioButtonTest extends AppTestBase {

	@Test
	public void leftIconIsScaledAndTextPaddedPastIt() {
		float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
		MRadioButton button = new MRadioButton(RuntimeEnvironment.getApplication(),
				Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888), MRadioButton.TYPEOFLEFT);
		button.measure(0, 0);
		button.layout(0, 0, 300, button.getMeasuredHeight());
		final float[] at = new float[2];
		// The Canvas subclass keeps the left position and width of the last bitmap drawn. The
		// 100-pixel-wide input must come out 30 dp wide.
		button.draw(new Canvas(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				at[0] = left;
				at[1] = bitmap.getWidth();
			}
		});
		// At density 1.5, the expected values are 75, 45, 45 and 90 pixels.
		assertEquals(Math.round(50 * density), button.getHeight());
		assertEquals(Math.round(30 * density), at[0], 0);
		assertEquals(Math.round(30 * density), at[1], 0);
		assertEquals(Math.round(60 * density), button.getPaddingLeft());
	}
}
