/*
 * Builds player toasts through ChannelDetailToastUtil and shows them right away, long by default.
 */
package com.zalnera.androidphone.ui.videoplayer.logic;

import android.content.Context;
import android.widget.Toast;

import com.zalnera.android.util.ChannelDetailToastUtil;

public class ToastHelper {

	/**
	 * 构建播放器的自定义Toast
	 * @param text
	 * @param context
	 * @return
	 */
	public static Toast makeToast(CharSequence text,Context context){
 
        return makeToastWithLength(text, context, false);
	}

	public static Toast makeToastWithLength(CharSequence text, Context context,
			boolean shortTime) {
		// Long unless shortTime is true.
		int length = Toast.LENGTH_LONG;
		if (shortTime)
			length = Toast.LENGTH_SHORT;
		// text must not be null, because toString is called on it.
		Toast toast = ChannelDetailToastUtil.createToast(context, text.toString(), length,
				true);
		 // The toast is already showing when it is returned; callers can keep it to cancel it.
		 toast.show();
		return toast;
	}
}
