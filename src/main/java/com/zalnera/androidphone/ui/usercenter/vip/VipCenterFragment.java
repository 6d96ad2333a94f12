/*
 * Fragment form of the member center. Inside the rootView supplied by BaseUserCenterFragment it
 * sets up the title, the rule button, a VipBuyController and a template module list, and it
 * listens for order-ID broadcasts. The host Activity captured in onAttach is used for the dialog,
 * the controller and receiver registration, so onAttach must come before initViews. initViews
 * registers the receiver and onDestroy unregisters it. onPause and onResume stop and start the
 * slide view, and onResume also refreshes the price template, the adapter and the controller.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.template.container.TemplateContainerImpl;
import com.zalnera.androidphone.layout.template.container.TemplateListener;
import com.zalnera.androidphone.ui.recommend.HomeSlideView;
import com.zalnera.androidphone.ui.usercenter.BaseUserCenterFragment;
import com.zalnera.androidphone.ui.usercenter.view.PriceSelectListener;
import com.zalnera.androidphone.ui.usercenter.view.VipPriceTemplate;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;

/**
 * 会员中心
 * 
 */
public class VipCenterFragment extends BaseUserCenterFragment {

	/**
	 * UI控件
	 */
	ViewGroup contentLayout;

	HomeSlideView slideView;
	View progressLayout;

	VipPriceTemplate priceTemplate;
	private VipProvisionDialog ruleDialog;

	VipBuyController payLayout;
	TemplateContainerImpl templateContainer;

	/**
	 * Host set in onAttach; the code below uses it for contexts and receiver calls instead of
	 * getActivity.
	 */
	Activity activity;

	/**
	 * When this is non-empty, loadModules adds a list built from it; when it is empty, loadModules
	 * calls attach with the listener.
	 */
	ArrayList<Module> modules = new ArrayList<Module>();

	private TextView titleText;

	/**
	 * Ignores a null intent or one without the order extra; it needs payLayout, which initViews
	 * creates.
	 */
	void handleOrderIntent(Intent intent) {
		if (null != intent && intent.hasExtra("extra_order_id")) {
			String orderId = intent.getStringExtra("extra_order_id");
			// 手动设置订单ID
			payLayout.setOrderId(orderId);
		}
	}

	/**
	 * Builds the dialog once from the asset text; if the asset can't be read it returns, and the
	 * next click tries again.
	 */
	final void showRuleDialog() {
		if (ruleDialog == null) {
			Bundle args = new Bundle();
			byte[] contentBytes = AppUtils.readAssetBytes(activity,
					"vip_license.txt");
			if (null == contentBytes) {
				return;
			}
			String content = new String(contentBytes);
			args.putInt("EXTRA_TITLE_RES",
					R.string.vip_service_rule);
			args.putStringArray("EXTRA_TITLE_ARRAY",
					new String[] { activity.getString(R.string.vip_rule_title) });
			args.putStringArray("EXTRA_CONTENT_ARRAY",
					new String[] { content });
			ruleDialog = new VipProvisionDialog(activity, args);
		}

		// Closes the pay-way layout so it is never open together with the rule dialog.
		if (payLayout.isPayWayVisible()) {
			payLayout.hidePayWayLayout();
		}

		if (!ruleDialog.isShowing()) {
			ruleDialog.show();
		}
	}

	private BroadcastReceiver orderReceiver = new VipCenterOrderReceiver(this);

	private TemplateListener templateListener = new VipCenterContainerListener(
			this);

	private void loadModules() {
		templateContainer = new VipCenterTemplateContainer(this,
				getActivity(), "pptv://page/usercenter/vip", 43);

		if (!modules.isEmpty()) {
			// Added straight into contentLayout, with the list's refresh settings left as the
			// container creates them.
			View v = templateContainer.createListView(modules);
			contentLayout.addView(v);
			templateContainer.setListener(templateListener);
		} else {
			templateContainer.attach(templateListener);
		}
	}

	PriceSelectListener userViewListener = new VipCenterPriceListener(this);

	@Override
	public void initViews() {
		if (getArguments() != null) {
			// The back button shows only when the arguments carry back = true.
			if (getArguments().getBoolean("back")) {
				rootView.findViewById(R.id.title_bar_back).setVisibility(
						View.VISIBLE);
			}
		}
		titleText = ((TextView) rootView.findViewById(R.id.vip_center_title));
		contentLayout = (ViewGroup) rootView
				.findViewById(R.id.layout_content);
		progressLayout = rootView.findViewById(R.id.progress_layout);
		rootView.findViewById(R.id.vip_center_rule).setOnClickListener(
				new VipCenterClickListener(this));

		// 初始化支付模块
		payLayout = new VipBuyController(activity,
				(RelativeLayout) rootView.findViewById(R.id.vip_center_main_layout));
		payLayout.setPayStateListener(new VipCenterPayStateListener(this));

		 loadModules();
		 // Registered on the host activity, which is why onDestroy unregisters it through the same
		 // activity.
		 activity.registerReceiver(orderReceiver, new IntentFilter("com.zalnera.androidphone.action.order.ORDER_ID_ACTION"));
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_vip_center;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Same reset condition as in VipActivity, but the fragment never finishes its host here.
		if (requestCode == 513 || requestCode == 512
				|| payLayout.getPayWay() != VipPayWayLayout.PayWay.WXPAY) {
			// 重置支付状态
			payLayout.setFirstIn(true);
			payLayout.setDialogShown(false);
			payLayout.unregisterLoginListener();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		payLayout.onDestroy();
		activity.unregisterReceiver(orderReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
		// slideView is null unless assigned elsewhere, so both pause and resume check it first.
		if (slideView != null)
			slideView.onScrollStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Skips every refresh when the host activity is closing.
		if (!activity.isFinishing()) {
			if (slideView != null)
				slideView.onScrollStart();
			if (priceTemplate != null)
				priceTemplate.refresh();
			if (templateContainer != null)
			    templateContainer.refreshAdapter();
			payLayout.onResume();
		}
	}
}
