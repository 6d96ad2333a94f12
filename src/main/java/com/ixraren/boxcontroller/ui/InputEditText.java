package com.ixraren.boxcontroller.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * The remote's text box. While the soft keyboard is up the back key would only close the
 * keyboard; here it goes to the activity first, which closes the input panel and forwards back to
 * the box.
 */
public class InputEditText extends EditText {
	public InputEditText(Context context) {
		super(context);
	}

	public InputEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InputEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
				&& getContext() instanceof Activity) {
			return ((Activity) getContext()).onKeyDown(keyCode, event);
		}
		return super.onKeyPreIme(keyCode, event);
	}
}
