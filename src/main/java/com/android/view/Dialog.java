package com.android.view;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.app163.R;

/**
 * 确定/取消对话框
 */
public class Dialog {

	public interface DialogClickListener {
		void confirm();

		void cancel();
	}

	public static void showSelectDialog(Context context, String content, DialogClickListener listener) {
		showSelectDialog(context, null, content, listener);
	}

	public static void showSelectDialog(Context context, String title, String content,
			final DialogClickListener listener) {
		final android.app.Dialog dialog = new android.app.Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog);
		TextView titleView = (TextView) dialog.findViewById(R.id.title);
		if (title == null) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
		}
		((TextView) dialog.findViewById(R.id.point)).setText(content);
		dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.confirm();
			}
		});
		dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.cancel();
			}
		});
		dialog.show();
	}
}
