/*
 * Keeps a quality toggle button and a panel of four radio options in step with a QualityInfo,
 * where levels 1 to 4 stand for super, high, medium and low. setInfo only stores the info. update
 * applies it: it relabels the button through setQuality, shows or hides options through
 * updateOptions, and then asks the host side panel to hide. createView builds the panel and must
 * run before the radio buttons can be touched; showing and hiding are left to the host.
 */
package com.zalnera.androidpad.ui.videoplayer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.ChannelVideoView;

public class QualitySwitchView implements PopupWindow.OnDismissListener {
	
	QualityInfo info;
	private PlayerSidePanel host;
	RadioButton radioOption1;
	RadioButton radioOption2;
	RadioButton radioOption3;
	RadioButton radioOption4;
	private ToggleButton toggleButton;
	private ViewGroup panel;
	
	private Context context;

	
	private View.OnClickListener optionClickListener = new QualityOptionClickListener(this);

	public QualitySwitchView(Context context, ToggleButton button, PlayerSidePanel host) {
		this.context = context;
		this.toggleButton = button;
		this.host = host;
	}

	private View.OnTouchListener touchListener;

	private View.OnClickListener toggleClickListener = new QualityToggleClickListener(this);

	@Override
	public void onDismiss() {
		
	}

	/**
	 * Does nothing for a null info. The toggle button is hidden only when none of the four levels
	 * is supported, so one supported level keeps it visible.
	 */
	private void updateOptions(final QualityInfo info) {
		if (null == info)
			return;
		
		boolean hasSuper = ChannelVideoView.supportsQuality(info.getAvailableQualities(), 1);
		boolean hasHigh = ChannelVideoView.supportsQuality(info.getAvailableQualities(), 2);
		boolean hasMedium = ChannelVideoView.supportsQuality(info.getAvailableQualities(), 3);
		boolean hasLow = ChannelVideoView.supportsQuality(info.getAvailableQualities(), 4);

		if (!hasSuper && !hasHigh && !hasMedium && !hasLow) {
			toggleButton.setVisibility(View.GONE);
		} else {
			toggleButton.setVisibility(View.VISIBLE);
		}
		
		// Before createView has run, the radio buttons are still null, so only the button
		// visibility is updated; a call right after construction stops here.
		if (null == panel)
			return;
		
		// Each option is shown when its level is supported and checked only when it equals the
		// current level, so a current level of 2 checks just the second option.
		final int quality = info.getCurrentQuality();
		radioOption1.setVisibility(hasSuper ? View.VISIBLE : View.GONE);
		radioOption1.setChecked(quality == 1);
		radioOption2.setVisibility(hasHigh ? View.VISIBLE : View.GONE);
		radioOption2.setChecked(quality == 2);
		radioOption3.setVisibility(hasMedium ? View.VISIBLE : View.GONE);
		radioOption3.setChecked(quality == 3);
		radioOption4.setVisibility(hasLow ? View.VISIBLE : View.GONE);
		radioOption4.setChecked(quality == 4);
		radioOption1.setOnTouchListener(touchListener);
		radioOption2.setOnTouchListener(touchListener);
		radioOption3.setOnTouchListener(touchListener);
		radioOption4.setOnTouchListener(touchListener);
	}

	/**
	 * Passes the toggle button's parent, not the button itself, to the host as the anchor.
	 */
	final void showAtAnchor() {
		ViewGroup qua = (ViewGroup) toggleButton.getParent();
		host.show(qua);
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Sets the on, off and plain text to the same label, so the button reads the same in both
	 * toggle states, and puts the level's icon above the text. Values other than 1 to 4 leave the
	 * button unchanged.
	 */
	public void setQuality(int value) {
		ToggleButton text = toggleButton;
		switch (value) {
		case 1:
			text.setTextOn(getContext().getString(R.string.media_quality_super_cn));
			text.setTextOff(getContext().getString(R.string.media_quality_super_cn));
			text.setText(R.string.media_quality_super_cn);
			text.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_quality_super, 0, 0);
			text.setEnabled(true);
			break;
		case 2:
			text.setTextOn(getContext().getString(R.string.media_quality_high_cn));
			text.setTextOff(getContext().getString(R.string.media_quality_high_cn));
			text.setText(R.string.media_quality_high_cn);
			text.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_quality_high, 0, 0);
			text.setEnabled(true);

			break;
		case 3:
			text.setTextOn(getContext().getString(R.string.media_quality_medium_cn));
			text.setTextOff(getContext().getString(R.string.media_quality_medium_cn));
			text.setText(R.string.media_quality_medium_cn);
			text.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_quality_medium, 0, 0);
			text.setEnabled(true);
			break;
		case 4:
			text.setTextOn(getContext().getString(R.string.media_quality_low_cn));
			text.setTextOff(getContext().getString(R.string.media_quality_low_cn));
			text.setText(R.string.media_quality_low_cn);
			text.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_quality_low, 0, 0);
			text.setEnabled(true);
			break;
		}
	}

	public void setInfo(QualityInfo info) {
		this.info = info;
	}

	public ViewGroup getPanel() {
		return panel;
	}

	/**
	 * Inflates a new panel on each call and binds the four options to the shared click listener;
	 * the returned panel is the one updateOptions later fills.
	 */
	public ViewGroup createView() {
		panel = (ViewGroup) View.inflate(getContext(), R.layout.layout_player_quality,
				null);
		radioOption1 = (RadioButton) panel.findViewById(R.id.quality_option1);
		radioOption2 = (RadioButton) panel.findViewById(R.id.quality_option2);
		radioOption3 = (RadioButton) panel.findViewById(R.id.quality_option3);
		radioOption4 = (RadioButton) panel.findViewById(R.id.quality_option4);
		radioOption1.setOnClickListener(optionClickListener);
		radioOption2.setOnClickListener(optionClickListener);
		radioOption3.setOnClickListener(optionClickListener);
		radioOption4.setOnClickListener(optionClickListener);
		panel.setOnTouchListener(touchListener);
		return panel;
	}

	/**
	 * The label and options are refreshed only when info is set, but the host is hidden in every
	 * case.
	 */
	public void update() {
		if (null != info) {
			setQuality(info.getCurrentQuality());
			updateOptions(info);
		}
		hide();
	}

	public boolean isShowing() {
		return host.isShowing();
	}

	public void hide() {
		host.hide();
	}
}
