/*
 * Bottom sheet for choosing a payment method over a dim mask. setPayWays builds one toggle row per
 * known pay-way id and preselects the first. showWithAmount fills in the total and slides the
 * panel up. The sure button hides the layout and passes the selected PayWay to the
 * PaySureListener. selectedToggle keeps only one row checked, and tapping the mask acts like the
 * close button.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnera.android.data.model.VipPriceResult;
import com.zalnera.androidpad.R;

public class VipPayWayLayout extends FrameLayout {

	/**
	 * The inflated sheet placed at the bottom of this layout; both animations move it rather than
	 * this view.
	 */
	private View panel = null;
	View closeView = null;
	private TextView totalText = null;
	private LinearLayout payWayContainer = null;
	PaySureListener sureListener = null;
	/**
	 * The currently checked toggle; its tag holds the pay-way id that the sure button reads.
	 */
	ToggleButton selectedToggle = null;

	public VipPayWayLayout(Context context) {
		this(context, null);
	}

	public VipPayWayLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VipPayWayLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	/**
	 * Returns null for ids that are not in PayWay, so setPayWays skips them. The toggle is tagged
	 * with the id, which the sure button turns back into a PayWay.
	 */
	private View createPayWayItem(String id, ViewGroup parent) {
		PayWay payWay = PayWay.getPayWayById(id);
		if (payWay == null) {
			return null;
		}
		View itemRoot = LayoutInflater.from(getContext()).inflate(R.layout.vip_pay_way_item, parent, false);
		ToggleButton toggle = (ToggleButton) itemRoot.findViewById(R.id.vip_pay_way_item_tb);
		toggle.setTag(id);
		TextView text = (TextView) itemRoot.findViewById(R.id.vip_pay_way_item_tv);
		text.setText(payWay.getText());
		return itemRoot;
	}

	private void initViews() {
		// Inflated without attaching, so it can be added below with bottom-gravity params.
		panel = LayoutInflater.from(getContext()).inflate(R.layout.vip_pay_way_layout, this, false);
		View sureBtn = panel.findViewById(R.id.vip_pay_sure_bt);
		sureBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The layout hides before the checks, so a confirm without a listener or selection
				// still closes it, with no slide animation.
				setVisibility(View.GONE);
				if (sureListener == null) {
					return;
				}
				if (selectedToggle == null) {
					return;
				}
				// A null tag becomes "null", which matches no PayWay, so onPaySure would receive
				// null.
				String payWayId = "" + selectedToggle.getTag();
				sureListener.onPaySure(PayWay.getPayWayById(payWayId));
			}
		});
		totalText = (TextView) panel.findViewById(R.id.vip_total_tv);
		closeView = panel.findViewById(R.id.vip_pay_way_close);
		closeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hidePanel();
			}
		});
		payWayContainer = (LinearLayout) panel.findViewById(R.id.vip_pay_way);
		LayoutParams panelParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		panelParams.gravity = Gravity.BOTTOM;
		addView(panel, panelParams);
		// 0xA0000000 is black at alpha 160 of 255, which forms the dim mask behind the panel.
		setBackgroundColor(0xA0000000);
		// swallows clicks on the panel so they don't reach the mask below
		OnClickListener placeHolder = new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		};
		// Taps on the mask outside the panel reuse the close button's slide-down.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeView.performClick();
			}
		});
		panel.setOnClickListener(placeHolder);
	}

	/**
	 * Clicks land on a row and the toggle is found inside it. The previous toggle is unchecked
	 * before this one is checked, so one choice holds at a time.
	 */
	private OnClickListener itemClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view == null) {
				return;
			}
			ToggleButton toggle = (ToggleButton) view.findViewById(R.id.vip_pay_way_item_tb);
			if (toggle == null) {
				return;
			}
			if (selectedToggle != null) {
				selectedToggle.setChecked(false);
			}
			selectedToggle = toggle;
			selectedToggle.setChecked(true);
		}
	};

	public void hidePanel() {
		// Moves the panel from its place down by one full panel height over 300 ms; the whole
		// layout hides only when the animation ends.
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		anim.setDuration(300);
		anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				VipPayWayLayout.this.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		panel.startAnimation(anim);
	}

	public void showWithAmount(float amount) {
		// The amount is formatted by VipPriceResult.formatPrice and colored through Html font
		// markup.
		totalText.setText(Html.fromHtml("需支付：￥  <font color='#FFFAA519'>" + VipPriceResult.formatPrice(amount) + "</font>"));
		setVisibility(View.VISIBLE);
		// Starts the panel one height below its place and slides it up over 300 ms.
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		anim.setDuration(300);
		panel.startAnimation(anim);
	}

	public void setPayWays(String[] ids) {
		// A null ids array keeps the current rows; an empty array clears them below.
		if (payWayContainer == null || ids == null) {
			return;
		}
		// Rows are rebuilt on each call. If no row is built, selectedToggle keeps its earlier
		// value.
		payWayContainer.removeAllViews();
		for (String id : ids) {
			if (TextUtils.isEmpty(id)) {
				continue;
			}
			// Empty ids and ids unknown to PayWay produce no row.
			View item = createPayWayItem(id, payWayContainer);
			if (item == null) {
				continue;
			}
			// The row tag repeats the id that createPayWayItem gave the toggle.
			item.setTag(id);
			item.setOnClickListener(itemClickListener);
			payWayContainer.addView(item);
		}
		if (payWayContainer.getChildCount() > 0) {
			View firstItem = payWayContainer.getChildAt(0);
			// performClick runs itemClickListener, so the first valid pay way starts checked. For
			// example, ids {"", "wxpay", "x"} give one row, WXPAY, and it is selected.
			firstItem.performClick();
		}
	}

	public void setSureToPayListener(PaySureListener sureListener) {
		this.sureListener = sureListener;
	}

	/**
	 * Known pay ways, each with the id used in setPayWays and the label shown in its row.
	 */
	public enum PayWay {

		ALIPAY("alipay", "支付宝支付"), UPPAY("uppay", "银联支付"), WXPAY("wxpay", "微信支付"), SNPAY("snpay", "易付宝支付"), CMBPAY("cmbpay",
				"一网通银行卡支付"),

		PHONEPAY("phonepay", "手机支付");

		private String id = "";
		private String text = "";

		PayWay(String id, String text) {
			this.id = id;
			this.text = text;
		}

		/**
		 * Linear search by id. It returns null when nothing matches, including a null id, since
		 * equals(null) is false.
		 */
		public static PayWay getPayWayById(String id) {
			PayWay[] ways = PayWay.values();
			for (PayWay way : ways) {
				if (way.getId().equals(id)) {
					return way;
				}
			}
			return null;
		}

		public String getId() {
			return id;
		}

		public String getText() {
			return text;
		}
	}

}
