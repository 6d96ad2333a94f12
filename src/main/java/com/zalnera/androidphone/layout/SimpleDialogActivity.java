/*
 * Shows a dialog-style activity whose title, HTML body, confirm label and cancel visibility all
 * come from intent extras under the keys declared here. onCreate sets window flags, inflates the
 * layout, hides the parts the caller leaves out, and wires both buttons to listener classes that
 * receive this activity. When outside touches are enabled, a touch outside the window finishes the
 * activity in onTouchEvent.
 */
package com.zalnera.androidphone.layout;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;

/**
 * 简单的提示对话框
 * 
 */
public class SimpleDialogActivity extends BaseActivity {
	
	/**
	 * TMSSimpleDialog reads the same keys from its Bundle, so renaming one changes what both
	 * screens accept.
	 */
	public static final String DATA_TITLE = "title";
	public static final String DATA_CONTENT = "content";
	public static final String CANCEL_ENABLED = "cancel";
	public static final String TOUCH_OUT_SIDE = "extra_touch_out_side";
    public static final String CONFIRM_TEXT = "extra_confirm_text";
	
	private TextView titleView;
	private TextView contentView;
	private TextView confirmView;
	private View cancelView;
	private View titleLayout;
	private View dividerLine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		// This defaults to true when the extra is absent. FLAG_NOT_TOUCH_MODAL passes outside
		// touches to the windows behind, and FLAG_WATCH_OUTSIDE_TOUCH also sends this window an
		// ACTION_OUTSIDE event, which onTouchEvent uses to close.
		boolean touchEventEnabled = intent.getBooleanExtra(TOUCH_OUT_SIDE, true);
		if (touchEventEnabled) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		}
		
		setContentView(R.layout.simple_dialog_activity);
		
		titleLayout = findViewById(R.id.simple_dialog_title_layout);
		titleView = (TextView) findViewById(R.id.simple_dialog_title);
		confirmView = (TextView) findViewById(R.id.simple_dialog_confirm);
		cancelView = findViewById(R.id.simple_dialog_cancel);
		contentView = (TextView) findViewById(R.id.simple_dialog_content);
		dividerLine = findViewById(R.id.simple_dialog_divide_line);
		
		Bundle data = intent.getExtras();
		String title = data.getString(DATA_TITLE);
		// A missing title hides the whole title row, not just the text view.
		if (title != null) {
			titleLayout.setVisibility(View.VISIBLE);
			titleView.setText(title);
		} else {
			titleLayout.setVisibility(View.GONE);
		}
		
		String content = data.getString(DATA_CONTENT);
		if (content != null) {
			// The content is parsed as HTML, so tags such as <b> render as styling and literal
			// angle brackets must be escaped by the caller.
			contentView.setText(Html.fromHtml(content));
		}
		
		// Cancel is shown unless the caller passes false. Hiding it also hides the divider, so the
		// confirm button does not sit next to a stray line.
		boolean showCancel = data.getBoolean(CANCEL_ENABLED, true);
		if (!showCancel) {
			cancelView.setVisibility(View.GONE);
			dividerLine.setVisibility(View.GONE);
		}

	    String confirmText = data.getString(CONFIRM_TEXT);
	    // A null or empty label keeps the confirm text defined in the layout.
	    if (!TextUtils.isEmpty(confirmText)) {
	        confirmView.setText(confirmText);
	    }
		
		confirmView.setOnClickListener(new ConfirmClickListener(this));
		cancelView.setOnClickListener(new CancelClickListener(this));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean hasEvent = false;
		
		int wht = event.getAction();
		// ACTION_OUTSIDE arrives only when the watch-outside flag was set in onCreate, so with the
		// touch extra set to false this branch is never taken.
		if (MotionEvent.ACTION_OUTSIDE == wht) {
			finish();
			hasEvent = true;
		} else {
			
			hasEvent = super.onTouchEvent(event);
			
		}
		
		return hasEvent;
		
	}

}
