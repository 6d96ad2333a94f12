/*
 * Inflates the emotion panel into a container. The panel holds a ViewPager fed with the
 * repository's items through EmotionAdapter and a SwitchPoint row of page dots, which
 * PageChangeListener keeps in step with the pager. Two small helpers show and hide the soft
 * keyboard for an EditText and do nothing when either argument is null.
 */
package com.zalnera.androidphone.emotion.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.emotion.EmotionRepository;
import com.zalnera.androidphone.emotion.adapter.EmotionAdapter;
import com.zalnera.androidphone.emotion.listener.EmotionClickListener;
import com.zalnera.androidphone.emotion.model.EmotionItem;
import com.zalnera.androidphone.layout.SwitchPoint;

import java.util.List;

public class EmotionPanelHelper {

	public static void addEmotionPanel(Context appContext, RelativeLayout containerWaiting, int setHeight,
									   int setWidth, EmotionClickListener listener) {
		LayoutInflater inflater = LayoutInflater.from(appContext);
		View view = inflater.inflate(R.layout.emotion_layout, null);
		ViewPager emoPager = (ViewPager) view.findViewById(R.id.viewpager);
		// The cast assumes the pager's parent in emotion_layout is a RelativeLayout.
		RelativeLayout.LayoutParams emoPagerParams = (RelativeLayout.LayoutParams) emoPager	.getLayoutParams();
		// A height of 0 falls back to 400 pixels, and the adapter also receives that substituted
		// value.
		if (setHeight == 0) {
			setHeight = 400;
		}
		emoPagerParams.height = setHeight;
		
		SwitchPoint emoSwitchPoint = (SwitchPoint) view.findViewById(R.id.points);
		List<EmotionItem> data = EmotionRepository.loadEmotions(appContext);
		emoPager.setAdapter(new EmotionAdapter(data, appContext, setHeight, setWidth, listener));
		containerWaiting.addView(view);
		// 设置ViewPager页码的总数以及默认选中第一页
		int pageCount = 0;
		if (data != null && data.size() > 0) {
			// Divides by 14 and rounds up: 28 items give 2 pages and 30 give 3.
			pageCount = data.size() / 14 + (data.size() % 14 == 0 ? 0 : 1);
		}
		// 默认选中第一页
		emoSwitchPoint.setPointCountWithStyle(pageCount, 0);
		emoSwitchPoint.setSelectedSwitchBtn(0);
		emoPager.setCurrentItem(0);
		emoPager.setOnPageChangeListener(new PageChangeListener(emoSwitchPoint));
	}

	public static void showKeyboard(InputMethodManager inputMethodManager, EditText editText) {
		if (inputMethodManager != null && editText != null)
			inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideKeyboard(InputMethodManager inputMethodManager, EditText editText) {
		// Hiding also requires the manager to report itself active.
		if (inputMethodManager != null && editText != null && inputMethodManager.isActive())
			inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

}
