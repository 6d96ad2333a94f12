/*
 * A purchase panel for paid content on the detail page. bindLiveDetail and bindVodDetail store a
 * DipCallback, then either fall back to showLoadError or switch sections on and off by visibility:
 * single item, whole series, VIP, sports VIP, sports tickets, VIP tickets, login and external
 * link. Each choice follows the price info and the user's login and VIP state, and every click
 * listener is given this view. buySingleMovie, buyLiveMovie and openVipCenter open the buy or VIP
 * screen when the user is logged in, and call PPTVAuth.login otherwise.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.ServerClock;
import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.dip.DipChannelDetailModelV2;
import com.zalnera.android.data.model.dip.DipLiveDetailModelV2;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.buy.SingleMovieBuyActivity;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsTicketHelper;
import com.zalnera.androidphone.ui.usercenter.vip.VipActivity;

public class ChannelDetailDipView extends RelativeLayout {

	private TextView priceVideo;
	private TextView buyVideo;
	private TextView buyVip;
	private View allDramaLayout;
	private TextView allDrama;
	private TextView buyAllDrama;
	private View singleDramaLayout;
	private View vipLayout;
	private LinearLayout buyLayout;
	private View payXyButton;
	private View loginButton;
	private TextView title;
	DipCallback listener;
	LinearLayout vipTicketLayout;
	private View sportsTicketLayout;

	public ChannelDetailDipView(Context context) {
		super(context);
		initViews();
	}

	public ChannelDetailDipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	SportsTicketHelper sportsLiveDetail;

	/**
	 * A count of 0 or less hides the ticket row. A count of 1 uses the singular string, and
	 * anything higher formats the count as text; for example, 3 becomes use_sports_more_tickets
	 * with "3".
	 */
	final void updateSportsTicket(int count) {
		if (count > 0) {
			sportsTicketLayout.setVisibility(VISIBLE);
			String ticketTamp;
			if (count == 1) {
				ticketTamp = getContext().getString(R.string.use_sports_tickets);
			} else {
				ticketTamp = getContext().getString(R.string.use_sports_more_tickets, "" + count);
			}
			TextView ticketInfo = (TextView) sportsTicketLayout.findViewById(R.id.price_sports_ticket);
			ticketInfo.setText(ticketTamp);
		} else {
			sportsTicketLayout.setVisibility(GONE);
		}
	}

	/**
	 * The buy listener is attached only when count is positive. With zero tickets the row is
	 * hidden and any listener set earlier stays on the button.
	 */
	private void bindSportsTicket(int count, DipChannelDetailModelV2.DipPriceInfo info) {
		updateSportsTicket(count);
		if (count > 0) {
			sportsTicketLayout.findViewById(R.id.buy_sports_ticket).setOnClickListener(new DipChannelPriceClickListener(this, info, count));
		}
	}

	/**
	 * The live counterpart, which wires DipPriceClickListener2 with the live price info.
	 */
	private void bindLiveSportsTicket(int count, DipLiveDetailModelV2.DipPriceInfo info) {
		updateSportsTicket(count);
		if (count > 0) {
			sportsTicketLayout.findViewById(R.id.buy_sports_ticket).setOnClickListener(new DipPriceClickListener2(this, info, count));
		}
	}

	/**
	 * Live binding passes the section id with channel 0, and VOD binding passes section 0 with the
	 * channel id.
	 */
	private void showSportsVip(long sectionId, long channelId) {
		findViewById(R.id.sports_vip_layout).setVisibility(VISIBLE);
		findViewById(R.id.buy_sports_vip).setOnClickListener(new SportLiveJumpClickListener(this, sectionId, channelId));
	}

	private void hideSportsVip() {
		findViewById(R.id.sports_vip_layout).setVisibility(GONE);
	}

	private void initViews() {
		inflate(getContext(), R.layout.channel_detail_dip_layout, this);

		ImageView close = (ImageView) findViewById(R.id.back);
		close.setOnClickListener(new DipCloseClickListener(this));
		// Both the back arrow and a tap anywhere on the panel run the close listener. disableClick
		// switches off the panel tap by making it unclickable.
		setOnClickListener(new DipCloseClickListener(this));

		priceVideo = (TextView) this.findViewById(R.id.price_video);
		buyVideo = (TextView) this.findViewById(R.id.buy_video);
		buyVip = (TextView) this.findViewById(R.id.buy_vip);
		loginButton = findViewById(R.id.login_btn);

		allDramaLayout = this.findViewById(R.id.all_drama_layout);
		allDrama = (TextView) this.findViewById(R.id.all_drama);
		buyAllDrama = (TextView) this.findViewById(R.id.buy_all_drama);

		singleDramaLayout = this.findViewById(R.id.single_drama_layout);

		vipLayout = this.findViewById(R.id.vip_layout);
		buyLayout = (LinearLayout) this.findViewById(R.id.buy_layout);
		// The width is changed on the existing params object. This runs during construction,
		// before the first layout pass, so the new width is used at the first measure.
		ViewGroup.LayoutParams params = buyLayout.getLayoutParams();
		params.width = getBuyLayoutWidth();

		title = (TextView) this.findViewById(R.id.title);
		vipTicketLayout = (LinearLayout) findViewById(R.id.vip_ticket_layout);
		sportsTicketLayout = findViewById(R.id.sports_ticket_layout);
	}

	/**
	 * Uses 6/7 of the shorter screen side, so the width is the same in portrait and landscape.
	 * Example: a 1080x1920 display gives 1080 * 6 / 7 = 925.
	 */
	private int getBuyLayoutWidth() {
		int width = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;
		width = width > height ? height : width;
		return width * 6 / 7;
	}

	public void disableClick() {
		setClickable(false);
	}

	public void openVipCenter(long vid) {
		// When logged in, opens VipActivity with the video id under "fromvid" and "aid" set to
		// "neirong". Otherwise calls PPTVAuth.login with 10015 and no bundles.
		if (AccountPreferences.getLogin(getContext())) {
			Intent intent = new Intent(getContext(), VipActivity.class);
			Bundle extras = new Bundle();
			extras.putLong("fromvid", vid);
			extras.putString("aid", "neirong");
			intent.putExtras(extras);
			getContext().startActivity(intent);
		} else {
			PPTVAuth.login(getContext(), 10015, new Bundle[0]);
		}
	}

	public void bindLiveDetail(final LiveVideo video, DipLiveDetailModelV2.DipPriceInfo info, DipCallback listener) {
		this.listener = listener;
		// The listener is stored before this check, so the retry action in showLoadError can reach
		// it even when data is missing.
		if (video == null || info == null) {
			loginButton.setVisibility(View.GONE);
			showLoadError(listener);
			return;
		}
		// The external link button is looked up on the first bind that reaches this point and
		// reused afterwards.
		if (payXyButton == null) {
			payXyButton = findViewById(R.id.pay_xy_btn);
		}
		// The login button appears only for a logged-out user whose content VIP users may watch.
		if (!AccountPreferences.getLogin(getContext()) && info.isVIPWatchable()) {
			loginButton.setVisibility(View.VISIBLE);
			loginButton.setOnClickListener(new DipLoginClickListener(this));
		} else {
			loginButton.setVisibility(View.GONE);
		}

		this.findViewById(R.id.error_layout).setVisibility(View.INVISIBLE);

		// Compares the end of the purchase window with server time in seconds. Once that time has
		// passed, only the over-time notice is shown, and the title, prices and listeners are left
		// as they were.
		if (info.getEndBuyTime() < ServerClock.getTimeSeconds()) {
			findViewById(R.id.over_buy_time).setVisibility(View.VISIBLE);
			buyLayout.setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.over_buy_time).setVisibility(View.INVISIBLE);
			buyLayout.setVisibility(View.VISIBLE);
			// The VIP ticket row is always hidden for live content.
			vipTicketLayout.setVisibility(GONE);
			bindLiveSportsTicket(info.containeSportsTickets(), info);
			title.setText(video.getTitle());

			// The price is turned into text by concatenation, so 6.0 becomes "6.0" in
			// buy_single_drama.
			double secHourVodPrice = info.getFirstVodPrice();
			if (secHourVodPrice > 0) {
				singleDramaLayout.setVisibility(View.VISIBLE);
				priceVideo.setText(R.string.buy_live);
				buyVideo.setText(getContext().getString(R.string.buy_single_drama, "" + secHourVodPrice));
			} else {
				singleDramaLayout.setVisibility(View.GONE);
			}
			// The VIP upsell needs three things: a non-VIP user, VIP-watchable content and a
			// positive single price.
			if (!AccountManager.isVip(getContext()) && info.isVIPWatchable()) {
				if (secHourVodPrice > 0) {
					vipLayout.setVisibility(View.VISIBLE);
				} else {
					vipLayout.setVisibility(View.GONE);
				}
			} else {
				vipLayout.setVisibility(View.GONE);
			}
			if (info.isSportsVipWatchable()) {
				showSportsVip(info.getSectionID(), 0L);
			} else {
				hideSportsVip();
			}

			// The external link button shows only when the out-link is non-empty.
			if (TextUtils.isEmpty(video.getOutLink())) {
				payXyButton.setVisibility(View.GONE);
			} else {
				payXyButton.setVisibility(View.VISIBLE);
				payXyButton.setOnClickListener(new VideoDetailClickListener(this, video));
			}
			buyVideo.setOnClickListener(new DipPriceClickListener(this, info, video));
			buyVip.setOnClickListener(new DipSectionClickListener(this, info));
		}

	}

	public void bindVodDetail(Video video, DipChannelDetailModelV2.DipPriceInfo info, DipChannelDetailModelV2.DipPriceInfo seriesInfo, String sectionName,
			DipCallback listener) {
		this.listener = listener;

		// A missing video or missing info, or any error code other than 0 or 104, leads to the
		// error layout. Code 104 leads to the VIP-only layout, and 0 to the full purchase options.
		if (video == null || info == null || (info.getErrorCode() != 0 && info.getErrorCode() != 104)) {
			showLoadError(listener);
			return;
		}

		// For code 104, the buy, error and over-time views are hidden. The VIP-only button plays
		// through VideoPlayClickListener.
		if (info.getErrorCode() == 104) {
			this.findViewById(R.id.over_buy_time).setVisibility(View.INVISIBLE);
			buyLayout.setVisibility(View.INVISIBLE);
			this.findViewById(R.id.error_layout).setVisibility(View.INVISIBLE);

			View buyVipView = findViewById(R.id.buy_viplayout);
			buyVipView.setVisibility(View.VISIBLE);
			buyVipView.findViewById(R.id.buy_vip_only).setOnClickListener(new VideoPlayClickListener(this, video));
		} else {
			bindSportsTicket(info.containeSportsTickets(), info);
			// Logged out: the ticket row is hidden, and the login button depends on VIP
			// watchability. Logged in: the ticket row needs both AccountPreferences.isVip and
			// enabled tickets, and the login button is hidden.
			if (!AccountPreferences.getLogin(getContext())) {
				vipTicketLayout.setVisibility(GONE);
				if (info.isVIPWatchable()) {
					loginButton.setVisibility(View.VISIBLE);
					loginButton.setOnClickListener(new LoginClickListener(this));
				} else {
					loginButton.setVisibility(View.GONE);
				}
			} else {
				vipTicketLayout.setVisibility(AccountPreferences.isVip(getContext()) && info.isTicketEnable() ? VISIBLE : GONE);
				loginButton.setVisibility(View.GONE);
			}

			this.findViewById(R.id.error_layout).setVisibility(View.INVISIBLE);

			buyLayout.setVisibility(View.VISIBLE);
			this.findViewById(R.id.buy_viplayout).setVisibility(View.GONE);

			// Null titles become "" so the formatted labels never receive null from these two
			// fields.
			String seriesTitle = (seriesInfo != null && seriesInfo.getTitle() != null) ? seriesInfo.getTitle() : "";
			String title = (info.getTitle() != null) ? info.getTitle() : "";
			double secPrice = info.getFirstVodPrice();
			double seriesPrice = 0;

			if (seriesInfo != null) {
				seriesPrice = seriesInfo.getFirstVodPrice();
			}

			// The series row shows only for a positive series price. Its label uses sectionName
			// unless that is exactly ""; a null sectionName does not count as empty and is passed
			// through unchanged.
			if (seriesPrice > 0) {
				allDramaLayout.setVisibility(View.VISIBLE);
				allDrama.setText(getContext().getString(R.string.buy_all_drama, "".equals(sectionName) ? seriesTitle : sectionName));
				buyAllDrama.setText(getContext().getString(R.string.buy_drama, "" + seriesPrice));
			} else {
				allDramaLayout.setVisibility(View.GONE);
			}

			// The single row uses buy_single1 when a series row is also present and buy_single2
			// when it is not.
			if (secPrice > 0) {
				singleDramaLayout.setVisibility(View.VISIBLE);
				if (seriesPrice > 0) {
					priceVideo.setText(getContext().getString(R.string.buy_single1, "".equals(sectionName) ? title : sectionName));
				} else {
					priceVideo.setText(getContext().getString(R.string.buy_single2, "".equals(sectionName) ? title : sectionName));
				}
				buyVideo.setText(getContext().getString(R.string.buy_single_drama, "" + secPrice));
			} else {
				singleDramaLayout.setVisibility(View.GONE);
			}

			// This check uses AccountManager.isVip, while the ticket row above used
			// AccountPreferences.isVip. For VIP users the upsell row is hidden, and the ticket
			// button is wired only when tickets are enabled.
			if (!AccountManager.isVip(getContext())) {
				if (info.isVIPWatchable()) {
					vipLayout.setVisibility(View.VISIBLE);
				} else {
					vipLayout.setVisibility(View.GONE);
				}
			} else {
				vipLayout.setVisibility(View.GONE);
				if (info.isTicketEnable()) {
					vipTicketLayout.findViewById(R.id.buy_vip_ticket).setOnClickListener(new TicketQueryClickListener(this, video));
				}
			}

			buyVideo.setOnClickListener(new DipBuyClickListener(this, sectionName, title, info));
			if (info.isSportsVipWatchable()) {
				showSportsVip(0L, info.getChannelID());
			} else {
				hideSportsVip();
			}

			buyVip.setOnClickListener(new VideoPlayClickListener(this, video));
			// seriesInfo may be null here, and it is passed to the listener as it is.
			buyAllDrama.setOnClickListener(new DipBuyWithTitleClickListener(this, seriesInfo, sectionName, seriesTitle));
		}

	}

	public void buySingleMovie(DipChannelDetailModelV2.DipPriceInfo model, Video movie, boolean isVod) {
		// When logged in, opens SingleMovieBuyActivity with extra_is_live_movie false and the
		// model and movie as serializable extras. Otherwise calls login with
		// Activity.RESULT_CANCELED, which is 0.
		if (AccountPreferences.getLogin(getContext())) {
			Intent i = new Intent(getContext(), SingleMovieBuyActivity.class);
			Bundle extras = new Bundle();
			extras.putBoolean("extra_is_live_movie", false);
			extras.putSerializable("extra_model", model);
			extras.putSerializable("extra_movie", movie);
			i.putExtras(extras);
			getContext().startActivity(i);
		} else {
			PPTVAuth.login(getContext(), Activity.RESULT_CANCELED, new Bundle[0]);
		}
	}

	public void buyLiveMovie(DipLiveDetailModelV2.DipPriceInfo model, LiveVideo movie) {
		// The purchase window is checked before login, so an expired sale shows only a toast, even
		// to a logged-out user.
		if (model.getEndBuyTime() < ServerClock.getTimeSeconds()) {
			ToastUtils.showToast(getContext(), R.string.dip_over_buy_time, Toast.LENGTH_SHORT);
		} else if (AccountPreferences.getLogin(getContext())) {
			Intent i = new Intent(getContext(), SingleMovieBuyActivity.class);
			Bundle extras = new Bundle();
			extras.putBoolean("extra_is_live_movie", true);
			extras.putSerializable("extra_model", model);
			extras.putSerializable("extra_movie", movie);
			i.putExtras(extras);
			getContext().startActivity(i);
		} else {
			PPTVAuth.login(getContext(), Activity.RESULT_CANCELED, new Bundle[0]);
		}
	}

	/**
	 * Hides the over-time notice, the buy layout and the VIP-only layout, then shows the error
	 * layout. Its retry text is handed the given listener through DipDialogClickListener.
	 */
	public void showLoadError(DipCallback listener) {
		this.findViewById(R.id.over_buy_time).setVisibility(View.INVISIBLE);
		buyLayout.setVisibility(View.INVISIBLE);
		this.findViewById(R.id.error_layout).setVisibility(View.VISIBLE);
		this.findViewById(R.id.buy_viplayout).setVisibility(View.GONE);
		TextView tryAgain = (TextView) findViewById(R.id.try_again_text);
		tryAgain.setOnClickListener(new DipDialogClickListener(this, listener));
	}

	public void setTitle(String titleStr) {
		// title stays null only if the inflated layout has no title view.
		if (title != null) {
			this.title.setText(titleStr);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Returning true on ACTION_DOWN claims the gesture, so its later events come to this panel
		// rather than to views underneath. Every other action is left to the default
		// RelativeLayout handling.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			break;
		default:
			return super.onTouchEvent(event);
		}

		return true;
	}

}
