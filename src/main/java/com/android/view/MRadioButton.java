/*
 * Radio button that draws an optional bitmap itself, either to the left of its text or centred
 * above text that is pushed to the bottom. The three-argument constructor stores the image and
 * layout type before init, which fixes the height and scales the image to a square. onDraw then
 * paints the image and adjusts padding or gravity before the normal button drawing.
 */
package com.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

import com.android.utils.AbImageUtil;
import com.android.utils.ViewUtil;

public class MRadioButton extends RadioButton {

	public Context context;
	public Bitmap image;
	public int image_X, image_Y;

	public int type ;

	public final static int TYPEOFLEFT = 1;
	public final static int TYPEOFBOTTOM = 2;

	public MRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MRadioButton(Context context) {
		super(context);
		init(context);
	}

	public MRadioButton(Context context, Bitmap image, int type) {
		super(context);
		this.image = image;
		this.type = type;
		init(context);
	}
	

	public void init(Context context) {
		this.context = context;
		int height_im = ViewUtil.dip2px(context, 50);
		int width_im = ViewUtil.dip2px(context, 30);
		setHeight(height_im);
		this.image_X = width_im;
		this.image_Y = width_im;
		// Only the three-argument constructor sets image before init runs, so the other
		// constructors never scale an image here.
		if (image != null) {
			image = AbImageUtil.scaleImg(image, image_X, image_Y);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (image != null) {
			Paint pt = new Paint();
			pt.setARGB(255, 66, 66, 66);
			pt.setAntiAlias(true);
			switch (type) {
			case TYPEOFLEFT:
				int leftx = ViewUtil.dip2px(context, 30);
				int topy = (this.getHeight() - image.getHeight()) / 2;
				canvas.drawBitmap(image, leftx, topy, pt);
				// Left padding starts the text just past the image so the two do not overlap.
				setPadding(leftx + image.getWidth(), 0, 0, 0);
				break;
			case TYPEOFBOTTOM:
				int leftx1 = (this.getWidth() - image.getWidth()) / 2;
				int topy1 = ViewUtil.dip2px(context, 5);
				canvas.drawBitmap(image, leftx1, topy1, pt);
				setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				break;
			default:
				break;
			}
		}
		super.onDraw(canvas);
	}
}
