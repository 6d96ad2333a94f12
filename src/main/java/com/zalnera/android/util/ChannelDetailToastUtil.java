package com.zalnera.android.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/** The app's own toast: white text on a dark rounded box, at the screen's centre or bottom. */
public class ChannelDetailToastUtil {

	private Toast toast;

	/** Makes this holder's toast, to show later with {@link #show()}. */
	public void createCustomToast(Context context, String text, int duration, boolean center) {
		toast = context == null || text == null ? null : createToast(context, text, duration, center);
	}

	public void show() {
		if (toast != null) toast.show();
	}

	/** Makes the toast without showing it. */
	public static Toast createToast(Context context, String text, int duration, boolean center) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		TextView view = new TextView(app);
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setTextSize(14);
		int pad = DisplayUtil.dip2px(app, 10);
		view.setPadding(pad * 2, pad, pad * 2, pad);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xCC000000);
		bg.setCornerRadius(DisplayUtil.dip2px(app, 6));
		view.setBackground(bg);
		Toast toast = new Toast(app);
		toast.setView(view);
		toast.setDuration(duration);
		if (center) {
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		return toast;
	}

	public static void showCustomToast(Context context, String text, int duration, boolean center) {
		if (context == null || text == null) return;
		createToast(context, text, duration, center).show();
	}

	/** Shows the toast with its top left corner at the given point of the screen. */
	public static void showTicketToast(Context context, String text, int duration, int x, int y) {
		if (context == null || text == null) return;
		Toast toast = createToast(context, text, duration, false);
		toast.setGravity(Gravity.TOP | Gravity.LEFT, x, y);
		toast.show();
	}
}
