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
 
        // text must be non-null, since toString is called on it.
        Toast toast = makeToastWithLength(text, context, false);
		return toast;
	}

	public static Toast makeToastWithLength(CharSequence text, Context context,
			boolean longTime) {
		int length = 1;
		if (longTime)
			length = 0;
		// The toast is already shown when returned, so callers must not call show again.
		Toast toast = ChannelDetailToastUtil.createToast(context, text.toString(), length,
				true);
		 toast.show();
		return toast;
	}
}
