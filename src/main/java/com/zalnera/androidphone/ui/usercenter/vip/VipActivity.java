/*
 * Shows the member center as a centered panel whose size comes from the screen width. The panel
 * stacks a user-info view over a template-driven module list and hands purchasing to a
 * VipBuyController. onCreate stores the launch extras fromvid and aid in VipTrackingPrefs, then
 * builds views, binds listeners, loads modules and registers an order-ID broadcast receiver.
 * onDestroy clears those prefs and unregisters the receiver, so the two must stay paired. Order
 * IDs that arrive by a new intent reach the controller through handleOrderIntent, and a back press
 * closes open overlays before it leaves the screen.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.layout.template.container.TemplateContainerImpl;
import com.zalnera.androidphone.layout.template.container.TemplateListener;
import com.zalnera.androidphone.ui.usercenter.view.PriceSelectListener;
import com.zalnera.androidphone.ui.usercenter.view.VipPriceTemplate;
import com.zalnera.androidphone.ui.usercenter.view.VipUserView;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;

/**
 * 会员中心
 * 
 */
public class VipActivity extends BaseActivity implements View.OnClickListener {

    /**
     * UI控件
     */
    View progressLayout;
    /**
     * Vertical container that holds userView and, when modules are preset, the list view that
     * loadModules adds below it.
     */
    LinearLayout userLayout;

    private VipUserView userView;

    /**
     * Stays null unless assigned elsewhere; onResume refreshes it only when it is non-null.
     */
    VipPriceTemplate priceTemplate;
    private VipProvisionDialog ruleDialog;

    /**
     * Created in initViews and used by onActivityResult, onBackPressed, onResume and onDestroy, so
     * initViews must run in onCreate before any of those can fire.
     */
    VipBuyController payLayout;
    TemplateContainerImpl templateContainer;

    /**
     * Defaults to 0 when the launch bundle has no fromvid.
     */
    private long vid = 0;
    /**
     * Read from the extras before initViews because it is passed to VipUserView there; it becomes
     * null if the bundle has no aid key.
     */
    String aid = "";


    /**
     * When this is non-empty, loadModules builds the list from it directly; when it is empty,
     * loadModules calls attach with the listener instead.
     */
    ArrayList<Module> modules = new ArrayList<Module>();

    private void initViews() {
        // 设置Dialog宽高比为1.33
        View vipCenterLayout = findViewById(R.id.vip_center_layout);
        // Example: on a 1080 px wide screen the panel is 648 px wide and 648 / 1.33 = 487 px high,
        // after int truncation.
        int layoutWidth = (int) (DisplayUtil.screenWidthPx(VipActivity.this) * 0.6f);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(layoutWidth, (int) (layoutWidth / 1.33f));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        vipCenterLayout.setLayoutParams(lp);
        // Stretches the window to full screen so that CENTER_IN_PARENT centers the panel on the
        // whole display.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        progressLayout = findViewById(R.id.progress_layout);

        ((TextView) findViewById(R.id.vip_center_title)).setText(getString(R.string.vip_dialog_title));
        findViewById(R.id.vip_center_back).setVisibility(View.VISIBLE);

        // 初始化支付模块
        payLayout = new VipBuyController(this, (RelativeLayout) findViewById(R.id.vip_center_main_layout));

        // 个人信息模块
        userView = new VipUserView(this, aid);

        ViewGroup contentLayout = (ViewGroup) findViewById(R.id.layout_content);
        userLayout = new LinearLayout(this);
        userLayout.setOrientation(LinearLayout.VERTICAL);
        userLayout.addView(userView);
        contentLayout.addView(userLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 处理Intent中的OrderId
     * 
     * @param intent
     */
    final void handleOrderIntent(Intent intent) {

        // Ignores a null intent or one without the order extra; payLayout already exists here
        // because onCreate built it.
        if (null != intent && intent.hasExtra("extra_order_id")) {

            String orderId = intent.getStringExtra("extra_order_id");

            // 手动设置订单ID
            payLayout.setOrderId(orderId);
        }
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        findViewById(R.id.vip_center_back).setOnClickListener(this);
        findViewById(R.id.vip_center_rule).setOnClickListener(this);
        payLayout.setPayStateListener(new VipActivityLoadingListener(this));
    }

    /**
     * Builds the dialog once from the asset text. If the asset can't be read it returns without
     * showing anything, and because ruleDialog stays null the next click tries again.
     */
    private void showRuleDialog() {
        if (ruleDialog == null) {
            Bundle args = new Bundle();
            byte[] contentBytes = AppUtils.readAssetBytes(VipActivity.this, "vip_license.txt");

            if (null == contentBytes) {
                return;
            }

            String content = new String(contentBytes);

            args.putInt("EXTRA_TITLE_RES", R.string.vip_service_rule);
            args.putStringArray("EXTRA_TITLE_ARRAY", new String[] { getString(R.string.vip_rule_title) });
            args.putStringArray("EXTRA_CONTENT_ARRAY", new String[] { content });
            ruleDialog = new VipProvisionDialog(VipActivity.this, args);
        }

        // Closes the pay-way layout first so it is never open at the same time as the rule dialog.
        if (payLayout.isPayWayVisible()) {
            payLayout.hidePayWayLayout();
        }

        if (!ruleDialog.isShowing()) {
            ruleDialog.show();
        }
    }

    /**
     * Registered for the order-ID action at the end of onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver orderReceiver = new OrderIdReceiver(this);

    private TemplateListener templateListener = new VipActivityListener(this);

    private void loadModules() {
        templateContainer = new VipActivityTemplateContainer(this, this, "pptv://page/api/popup/myvip", 43);

        if (!modules.isEmpty()) {
            PullToRefreshListView listView = (PullToRefreshListView) templateContainer.createListView(modules);
            // Pull-to-refresh and load-more are both switched off, so the list only shows the
            // given modules.
            listView.setPullRefreshEnable(false);
            listView.setPullLoadEnable(false);
            userLayout.addView(listView);
            templateContainer.setListener(templateListener);
        } else {
            templateContainer.attach(templateListener);
        }
    }
    
    PriceSelectListener userViewListener = new VipActivityPriceListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Resets the controller's pay state for request codes 513 and 512, and for any code
        // whenever the pay way is not WXPAY. A WXPAY result under any other code keeps the state
        // as it is.
        if (requestCode == 513 || requestCode == 512
                || payLayout.getPayWay() != VipPayWayLayout.PayWay.WXPAY) {
            // 重置支付状态
            payLayout.setFirstIn(true);
            payLayout.setDialogShown(false);
            payLayout.unregisterLoginListener();

            // 请求码512且返回成功时关闭此Activity
            if (requestCode == 512 && resultCode == RESULT_OK) {
                // Only a 512 result with RESULT_OK closes the member center.
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 对话框显示时不处理返回
        if (payLayout.isDialogShown()) {
            return;
        }
        // Back works in order: it closes the rule dialog first, then the pay-way layout, and only
        // then leaves.
        if (ruleDialog != null && ruleDialog.isShowing()) {
            ruleDialog.dismiss();
        } else if (payLayout.isPayWayVisible()) {
            payLayout.hidePayWayLayout();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.vip_center_rule:
            showRuleDialog();
            break;
        case R.id.vip_center_back:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_vip_center);

        Bundle bundle = getIntent().getExtras();

        if(bundle != null){
        	vid = bundle.getLong("fromvid", 0);
        	aid = bundle.getString("aid");
        	
        	LogUtils.error("vid: " + vid + ",aid:" + aid);
        	
        	VipTrackingPrefs.getInstance().setFromVid(this, vid);
        	VipTrackingPrefs.getInstance().setAid(this, aid);
        }
        
        
        initViews();

        // 初始化监听器
        bindListeners();
        loadModules();
        // Registered after initViews, so payLayout already exists when an order broadcast calls
        // handleOrderIntent.
        registerReceiver(orderReceiver, new IntentFilter("com.zalnera.androidphone.action.order.ORDER_ID_ACTION"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        payLayout.onDestroy();
        unregisterReceiver(orderReceiver);
        
        VipTrackingPrefs.getInstance().clearFromVid(this);
        VipTrackingPrefs.getInstance().clearAid(this);
        
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 处理OrderId
        handleOrderIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the refresh work when the activity is already closing.
        if (!isFinishing()) {
            payLayout.onResume();

            userView.updateUserInfo();
            if (priceTemplate != null){
            	priceTemplate.refresh();
            }

        }
    }
}
