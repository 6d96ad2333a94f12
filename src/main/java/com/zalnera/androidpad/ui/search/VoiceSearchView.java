/*
 * Works as a voice search button. Each finger press records a statistics event and shows a
 * RecognizerDialog. The dialog is built once, on first use, with the application key from
 * resources, the "vsearch" engine and a RecognizerListener created with this view.
 */
package com.zalnera.androidpad.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.iflytek.ui.RecognizerDialog;
import com.zalnera.android.data.statistics.StatisticsAgent;
import com.zalnera.androidpad.R;

/**
 * 语音搜索项目view
 * 
 */
public class VoiceSearchView extends ImageView {

	private RecognizerDialog dialog;
	VoiceSearchListener listener;

	public VoiceSearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VoiceSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VoiceSearchView(Context context) {
		super(context);
	}

	/**
	 * 初始化 sdk
	 */
	private void initDialog() {
		// Guards against building a second dialog if this is called again.
		if (dialog == null) {
			dialog = new RecognizerDialog(getContext(), "appid="
					+ getContext().getString(R.string.voice_key));
			dialog.setEngine("vsearch", null, null);
			dialog.setListener(new RecognizerListener(this));
		}

	}

	public void setListener(VoiceSearchListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			StatisticsAgent.onEvent(getContext(), "search_voice_click");
			// Only the first press builds the dialog; later presses show the same instance.
			if (dialog == null) {
				initDialog();
			}
			dialog.show();

		}
		// The event still reaches ImageView's own handling, so normal click and pressed-state
		// behaviour continues.
		return super.onTouchEvent(event);
	}

}
