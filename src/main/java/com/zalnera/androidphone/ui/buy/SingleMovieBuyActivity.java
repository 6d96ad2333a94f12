/*
 * Runs a screen for buying one video or live program. onCreate builds the views and binds clicks,
 * then reads the item and its price model from the intent, finishing when either is missing, and
 * registers two broadcast receivers that onDestroy unregisters. The confirm button asks for login
 * first and then starts an Alipay payment, while startPayment runs an order query whose result
 * reaches handleOrderResult through the order listener. The outcome is shown as a dialog activity,
 * and onActivityResult decides whether the screen closes.
 */
package com.zalnera.androidphone.ui.buy;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.buy.OrderInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.dip.DipChannelDetailModel;
import com.zalnera.android.data.model.dip.DipChannelDetailModelV2;
import com.zalnera.android.data.model.dip.DipLiveDetailModelV2;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.layout.SimpleDialogActivity;
import com.zalnera.androidphone.utils.OrderInfoCallback;
import com.zalnera.androidphone.utils.PayOrderUtil;

/**
 * 单点购买窗口界面
 * 
 */
public class SingleMovieBuyActivity extends BaseActivity implements View.OnClickListener {
	private View loadingView = null;
	View alipayButton = null;
	private View unionPayButton = null;

	private TextView titleText = null;
	private TextView priceText = null;
	private TextView amountText = null;

	/**
	 * Cleared after an Alipay request from the confirm button and set back to true in
	 * onActivityResult; onResume runs an order query only while this is false and the union-pay
	 * button is selected.
	 */
	private boolean readyToPay = true;

	/**
	 * Starts empty and is passed as the order id in startPayment.
	 */
	String orderId = "";
	/**
	 * Keeps a second result dialog from launching while one is open; cleared when a dialog
	 * returns.
	 */
	private boolean dialogShowing = false;

	/**
	 * Only one set is filled: a live purchase uses liveVideo and livePriceInfo, and any other
	 * purchase uses video plus either channelDetail on the old API or channelPriceInfo.
	 */
	private Video video = null;
	private LiveList.LiveVideo liveVideo = null;
	private DipChannelDetailModelV2.DipPriceInfo channelPriceInfo = null;
	private DipChannelDetailModel channelDetail = null;
	private DipLiveDetailModelV2.DipPriceInfo livePriceInfo = null;

	private OrderInfoCallback payCallback = new SingleMovieOrderListener(this);

	private BroadcastReceiver orderIdReceiver = new OrderIdReceiver(this);

	private BroadcastReceiver alipayResultReceiver = new AlipayResultReceiver(this);

	private void initViews() {
		loadingView = findViewById(R.id.pb);
		// Hidden at first; startPayment shows it and handleOrderResult hides it again.
		loadingView.setVisibility(View.GONE);

		titleText = (TextView) findViewById(R.id.info_title_tv);
		priceText = (TextView) findViewById(R.id.info_price_tv);

		alipayButton = findViewById(R.id.vip_buy_pay_way_alipay);
		// Alipay starts selected, and the phone-bill, union-pay and WeChat choices are hidden.
		alipayButton.setSelected(true);

		unionPayButton = findViewById(R.id.vip_buy_pay_way_uppay);
		View telBillButton = findViewById(R.id.vip_buy_pay_way_phone);
		telBillButton.setVisibility(View.GONE);
		unionPayButton.setVisibility(View.GONE);

		View weixinPayButton = findViewById(R.id.vip_buy_pay_way_wexin);
		weixinPayButton.setVisibility(View.GONE);

		amountText = (TextView) findViewById(R.id.vip_buy_pay_amount_tv);
	}

	void handleOrderResult(OrderInfo info) {
		loadingView.setVisibility(View.GONE);
		// The loading view is hidden first, so it clears even when no dialog is shown because the
		// activity is closing.
		if (isFinishing()) {
			return;
		}
		// Status 1 counts as success; a null info or any other status opens the retry dialog under
		// request code 513.
		if (info != null && info.getStatus() == 1) {
			showSuccessDialog(info.getValidTime());
		} else {
			Intent intent = new Intent(SingleMovieBuyActivity.this, SimpleDialogActivity.class);
			intent.putExtra("extra_touch_out_side", false);
			intent.putExtra("extra_confirm_text", getString(R.string.vip_buy_re_buy));
			intent.putExtra("content", getString(R.string.single_movie_buy_failed_msg, titleText.getText().toString()));
			if (!dialogShowing) {
				startActivityForResult(intent, 513);
				dialogShowing = true;
			}
		}
	}

	private void showSuccessDialog(String validTime) {
		String formattedExpireTime = validTime;
		// Turns a full timestamp into a day-only dotted date; an empty or null value is passed
		// through unchanged.
		if (!TextUtils.isEmpty(validTime)) {
			formattedExpireTime = DateUtils.stringToString(validTime, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
		}
		Intent intent = new Intent(this, SimpleDialogActivity.class);
		intent.putExtra("cancel", false);
		intent.putExtra("extra_touch_out_side", false);
		intent.putExtra("content", getString(R.string.single_movie_buy_success_msg, formattedExpireTime));
		if (!dialogShowing) {
			startActivityForResult(intent, 512);
			dialogShowing = true;
		}
	}

	private void bindListeners() {
		alipayButton.setOnClickListener(this);
		unionPayButton.setOnClickListener(this);
		findViewById(R.id.vip_buy_sure_to_buy).setOnClickListener(this);

		loadingView.setOnTouchListener(new LoadingTouchListener(this));
	}

	@SuppressLint("SetTextI18n")
    private void parseIntentExtras() {
		// Both the model and the movie extra are required, whatever kind of purchase it is.
		if (getIntent() == null || !getIntent().hasExtra("extra_model") || !getIntent().hasExtra("extra_movie")) {
			finish();
			return;
		}
		boolean oldVersionApi = getIntent().getBooleanExtra("extra_version_old", false);
		boolean isLive = getIntent().getBooleanExtra("extra_is_live_movie", false);
		if (isLive) {
			video = null;
			channelPriceInfo = null;
			liveVideo = (LiveList.LiveVideo) getIntent().getSerializableExtra("extra_movie");
			livePriceInfo = (DipLiveDetailModelV2.DipPriceInfo) getIntent().getSerializableExtra("extra_model");
			if (liveVideo == null || livePriceInfo == null) {
				finish();
				return;
			}
			titleText.setText(livePriceInfo.getTitle());
		} else {
			video = (Video) getIntent().getSerializableExtra("extra_movie");
			if (oldVersionApi) {
				channelDetail = (DipChannelDetailModel) getIntent().getSerializableExtra("extra_model");
			} else {
				channelPriceInfo = (DipChannelDetailModelV2.DipPriceInfo) getIntent().getSerializableExtra("extra_model");
			}
			liveVideo = null;
			// A non-live purchase needs the video plus either the v2 price info or an old detail
			// model that has a channel.
			if (video == null || (channelPriceInfo == null && (channelDetail == null || channelDetail.getChannel() == null))) {
				finish();
				return;
			}
			titleText.setText(video.getTitle());
		}
		// Live uses the first VOD price, the old API uses the channel's promote price, and
		// otherwise the v2 first VOD price is used; a price of 5.0 appears as "5.0" in both text
		// views.
		double chargePnum = isLive ? livePriceInfo.getFirstVodPrice() : (oldVersionApi ? channelDetail.getChannel()
				.getPromotePrice() : channelPriceInfo.getFirstVodPrice());
		// The price is wrapped in an orange font tag and put into the formatted amount string,
		// which Html.fromHtml renders.
		amountText.setText(Html.fromHtml(getString(R.string.vip_buy_pay_amount, "<font color='#FFA500'>" + chargePnum
                + "</font>")));
		priceText.setText(chargePnum + "");
	}

	final void startPayment() {
		loadingView.setVisibility(View.VISIBLE);
		PayOrderUtil.queryOrder(this, orderId, PayOrderUtil.BuyType.SINGLE_MOVIE, payCallback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning dialog resets both flags, so the user can pay again and a new dialog can
		// open.
		readyToPay = true;
		dialogShowing = false;
		// Confirming the success dialog (512) or cancelling the failure dialog (513) closes the
		// screen; confirming the failure dialog, whose confirm text is the re-buy string, keeps it
		// open for another try.
		if (requestCode == 512 && resultCode == RESULT_OK) {
			finish();
		}
		if (requestCode == 513 && resultCode == RESULT_CANCELED) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vip_buy_pay_way_alipay:
			alipayButton.setSelected(true);
			unionPayButton.setSelected(false);
			break;
		case R.id.vip_buy_pay_way_uppay:
			alipayButton.setSelected(false);
			unionPayButton.setSelected(true);
			break;
		case R.id.vip_buy_sure_to_buy:
			// A user who is not logged in is sent to login, and LoginResultListener clicks this
			// button again when login succeeds.
			if (!AccountPreferences.getLogin(this)) {
				PPTVAuth.login(this, new LoginResultListener(this), new Bundle[0]);
				return;
			}
			if (alipayButton.isSelected()) {
				// Live is paid only when just liveVideo is set, and a channel only when just video
				// is set.
				if (video == null && liveVideo != null) {
					new PayOrderUtil(this, PayOrderUtil.BuyType.SINGLE_MOVIE).payLive(livePriceInfo,
							PayOrderUtil.PayType.ALIPAY);
				} else if (video != null && liveVideo == null) {
					new PayOrderUtil(this, PayOrderUtil.BuyType.SINGLE_MOVIE).payChannel(channelPriceInfo,
							PayOrderUtil.PayType.ALIPAY);
				}
				readyToPay = false;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_movie_buy);
		initViews();
		bindListeners();
		parseIntentExtras();

		// These are registered even when parseIntentExtras has called finish, so the unregister
		// calls in onDestroy have a receiver to remove.
		IntentFilter orderIdFilter = new IntentFilter(
				"com.zalnera.androidphone.action.order.ORDER_ID_ACTION");
		registerReceiver(orderIdReceiver, orderIdFilter);
		IntentFilter alipayResultFilter = new IntentFilter(
				"com.zalnera.androidphone.action.order.ALIPAY_RESULT_ACTION");
		registerReceiver(alipayResultReceiver, alipayResultFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		payCallback = null;
		unregisterReceiver(orderIdReceiver);
		unregisterReceiver(alipayResultReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!readyToPay && unionPayButton.isSelected()) {
			startPayment();
		}
	}
}
