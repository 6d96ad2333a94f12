/*
 * Covers the video player with a mask offering pay, VIP purchase, sports tickets, a countdown and
 * a loading animation. The host switches each part on or off through the show and hide methods,
 * and button taps go to small listener classes that read this view's context and controller. The
 * controller is looked up from a ComponentHost context only once the view is attached.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.dip.DipLiveDetailModelV2.DipPriceInfo;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.gif.SmartImageView;
import com.zalnera.androidphone.ui.abstract_detail.ComponentHost;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsDetailActivityCallback;

public class LiveVideoMaskView extends RelativeLayout {

	Context context;
	
	private ImageView backgroundImage;
	private TextView titleView;
	private CountdownTimerView countdownTimer;
	private Button payButton;
	private Button buyVipButton;
	private Button sportsTicketsButton;
	private SmartImageView loadingImage;
	private View contentView;
	private View loadingView;
	private View payXyButton;


	/**
	 * Null until onAttachedToWindow finds one, and stays null if the context is not a
	 * ComponentHost, so readers must check it.
	 */
	SportsDetailActivityCallback controller;
	
	public LiveVideoMaskView(Context context) {
		this(context, null);
	}
	
	public LiveVideoMaskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		initViews();
	}
	
	private void initViews() {
		inflate(context, R.layout.live_videomask, this);
		backgroundImage = (ImageView) this.findViewById(R.id.background);
		View backView = this.findViewById(R.id.player_back);
		titleView = (TextView) this.findViewById(R.id.title);	
		countdownTimer = (CountdownTimerView) this.findViewById(R.id.timer);
		payButton = (Button) this.findViewById(R.id.pay_btn);
		buyVipButton = (Button) this.findViewById(R.id.buy_vip);
		sportsTicketsButton = (Button) this.findViewById(R.id.use_sports_tickets);
		loadingView = this.findViewById(R.id.loading);
		loadingImage = (SmartImageView) this.findViewById(R.id.loading_img);
		contentView = this.findViewById(R.id.content);
		payXyButton = this.findViewById(R.id.pay_xy_btn);
		backView.setOnClickListener(new MaskBackClickListener(this));
		payButton.setOnClickListener(new MaskPayClickListener(this));
		payXyButton.setOnClickListener(new MaskCloseClickListener(this));
		
		// A clickable mask consumes touches, so taps do not pass through to the player underneath.
		this.setClickable(true);
	}
	
	/**
	 * Draws the drawable into the background ImageView instead of the view's own background, and
	 * does not call the superclass.
	 */
	@Override
	public void setBackground(Drawable drawable) {
		backgroundImage.setImageDrawable(drawable);
	}
	
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}
	
	public void hidePayButton() {
		payButton.setVisibility(GONE);
	}
	
	public void showBuyVipButton(long payTime) {
		buyVipButton.setVisibility(VISIBLE);
		// A new listener is set on each call, so the latest payTime is the one used.
		buyVipButton.setOnClickListener(new MaskLoginClickListener(this, payTime));
	}
	
	/**
	 * The listener is set before start, and the timer is started either way; showCountdown only
	 * controls whether it is visible.
	 */
	public void startCountdown(long secondsRemained, boolean showCountdown, ActionCallback onFinished) {
		countdownTimer.setCountdown(secondsRemained);
		countdownTimer.setOnFinishedListener(onFinished);
		countdownTimer.start();
		countdownTimer.setVisibility(showCountdown ? VISIBLE : GONE);
	}
	
	public void showSportsTickets(DipPriceInfo ticketInfo) {
		// A null ticketInfo leaves the button's visibility and listener as they were.
		if (ticketInfo != null) {
			sportsTicketsButton.setVisibility(VISIBLE);
			sportsTicketsButton.setOnClickListener(new TicketBuyClickListener(this, ticketInfo));
		}
	}
	
	public void showPayButton(String text) {
		// Re-enables the button in case disablePayButton was called earlier.
		payButton.setEnabled(true);
		payButton.setText(text);
		payButton.setVisibility(VISIBLE);
	}
	
	public void showLoading(boolean show) {
		contentView.setVisibility(show ? GONE : VISIBLE);
		loadingView.setVisibility(show ? VISIBLE : GONE);
		// The gif is set only when showing; hiding leaves it as it was.
		if (show) {
			loadingImage.setGifImage(R.raw.loading_gif_black);
		}
	}
	
	public void showPayXyButton() {
		payXyButton.setVisibility(VISIBLE);
	}
	public void hidePayXyButton() {
		payXyButton.setVisibility(GONE);
	}
	
	public void hideBuyVipButton() {
		buyVipButton.setVisibility(GONE);
	}
	
	public void hideSportsTickets() {
		sportsTicketsButton.setVisibility(GONE);
	}
	
	public void disablePayButton() {
		payButton.setEnabled(false);
	}
	
	public void stopCountdown() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
	}
	
	/**
	 * Leaves the VIP, ticket and payXy buttons as they are and does not cancel the countdown;
	 * stopCountdown does that.
	 */
	public void hideAll() {
		countdownTimer.setVisibility(GONE);
		payButton.setVisibility(GONE);
		showLoading(false);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (context instanceof ComponentHost) {
			controller = ((ComponentHost) context).getComponent(SportsDetailActivityCallback.class);
		}
	}
	
}
