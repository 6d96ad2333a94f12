/*
 * A dialog-styled activity set up entirely from intent extras: title, HTML content, whether the
 * cancel button shows, confirm text, and whether an outside touch closes it. Its buttons get
 * listeners built on this activity. deleteAndResume removes the file named in the extras and asks
 * the DownloadManager to resume the task with the given id.
 */
package com.zalnera.androidphone.layout;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;

import java.io.File;

public class DownloadDialogActivity extends BaseActivity {
	private View titleLayout;
	private TextView titleView;
	private TextView contentView;
	private TextView confirmButton;
	private View cancelButton;
	private View divider;

	final void deleteAndResume(){
		String filePath = getIntent().getStringExtra("file");
		int mid = getIntent().getIntExtra("mid", 0);
		// The intent must carry a file path, because a null path makes the File constructor throw.
		File file = new File(filePath );
		if(file.exists()){
			file.delete();
		}
		DownloadManager.getInstance(DownloadDialogActivity.this).resumeTask(mid);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 是否支持点击对话框外部关闭
		boolean outsideTouchCancel = getIntent().getBooleanExtra("extra_touch_out_side", true);
		if (outsideTouchCancel) {
			// Not-touch-modal lets outside touches reach what lies behind. Watch-outside-touch
			// still delivers them here as ACTION_OUTSIDE, which onTouchEvent turns into finish.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
					WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, 
					WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		}
		setContentView(R.layout.simple_dialog_activity);
		titleLayout = findViewById(R.id.simple_dialog_title_layout);
		titleView = (TextView) findViewById(R.id.simple_dialog_title);
		confirmButton = (TextView) findViewById(R.id.simple_dialog_confirm);
		cancelButton = findViewById(R.id.simple_dialog_cancel);
		contentView = (TextView) findViewById(R.id.simple_dialog_content);
		divider = findViewById(R.id.simple_dialog_divide_line);

		// Assumes the intent has extras, since getExtras returns null when there are none.
		Bundle data = getIntent().getExtras();
		String text = data.getString("title");
		if (null != text) {
			titleLayout.setVisibility(View.VISIBLE);
			titleView.setText(text);
		} else {
			titleLayout.setVisibility(View.GONE);
		}

		text = data.getString("content");
		if (null != text) {
			contentView.setText(Html.fromHtml(text));
		}
		// Defaults to showing cancel; false hides both the cancel button and its divider.
		boolean needCancel = data.getBoolean("cancel", true);
		if (needCancel == false) {
			cancelButton.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}

		// 扩展参数
		text = data.getString("extra_confirm_text");
		// If this extra is empty or missing, the layout's own confirm text is kept.
		if (!TextUtils.isEmpty(text)) {
			confirmButton.setText(text);
		}

		confirmButton.setOnClickListener(new DownloadDialogConfirmListener(this));

		cancelButton.setOnClickListener(new DownloadDialogCancelListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
			finish();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
