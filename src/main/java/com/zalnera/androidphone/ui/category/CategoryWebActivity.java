/*
 * Shows a web page for a ChannelType passed in the "_type" extra, inside a CommonWebView. onCreate
 * reads the intent flags, sets up the title bar, the back or close button and the share view,
 * registers a connectivity receiver, and then loads either inline HTML or a URL. While the page
 * runs, it can call btnControl to add or remove a share button and custom buttons in
 * customButtonLayout, and each result goes back through the StatusListener. The pause, resume,
 * back and activity-result events are passed on to the web view, and onDestroy unregisters the
 * receiver that onCreate registered.
 */
package com.zalnera.androidphone.ui.category;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.StaticConfigUtil;
import com.zalnera.android.util.ThreeDESUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.ui.singtoknown.PickViewActivity;
import com.zalnera.androidphone.web.CommonWebView;
import com.zalnera.androidphone.web.WebContext;
import com.zalnera.androidphone.web.WebTitleListener;
import com.zalnera.androidphone.web.component.CustomSizeBtnComponent.IButtonCustom;
import com.zalnera.androidphone.web.component.CustomSizeBtnComponent.StatusListener;

import org.json.JSONObject;

public class CategoryWebActivity extends PickViewActivity implements IButtonCustom {

    /**
     * Assigned in onCreate only after channelType is known; the lifecycle and button methods below
     * dereference it without a null check.
     */
    CommonWebView webView;
    private ChannelType channelType;
    private View closeButton;
    private View topBackView;
    /**
     * Set from the "virtual" extra; when true, back closes the activity at once instead of first
     * stepping through web history.
     */
    private boolean virtualMode = false;
    LinearLayout customButtonLayout = null;
    private boolean singToFame = false;
    private boolean started = false;
    /**
     * Read from "extra_title_show_html_title" in onCreate, defaulting to true.
     */
    boolean showHtmlTitle = true;
    /**
     * True between onResume and onPause.
     */
    boolean resumed;
    View shareView;

    /**
     * These helpers are built with this activity when the object is constructed, before onCreate
     * runs.
     */
    private final WebTitleListener titleListener = new WebTitleBinder(this);
    private final BroadcastReceiver connectivityReceiver = new WebNetworkReceiver(this);
    com.zalnera.androidphone.web.WebClient webClient = new WebOverlayBinder(this);

    /**
     * 是否需要native播放webview中的视频
     */
    private void initNativePlayer() {
        // Runs only when there is a non-empty page address and the app config turns the native
        // player on.
        if (!TextUtils.isEmpty(channelType.recTypeInfo) && ConfigUtil.useNativePlayer(getApplicationContext())) {
            String playerDomains = StaticConfigUtil.getWebPlayerDomains(
                    getApplicationContext());
            // getHost can return null, for example for relative or malformed addresses; then no
            // domain can match and nothing is changed.
            String host = Uri.parse(channelType.recTypeInfo).getHost();
            boolean apply = false;
            if (!TextUtils.isEmpty(playerDomains)) {
                // Matching is exact string equality against comma-separated entries with no
                // trimming or subdomain rule, e.g. host "b.com" matches list "a.com,b.com" but
                // "m.b.com" does not.
                String[] domains = playerDomains.split(",");
                if (host != null) {
                    for (String domain : domains) {
                        if (host.equals(domain)) {
                            apply = true;
                            break;
                        }
                    }
                }
            }
            if (apply) {
                String hook = StaticConfigUtil.getWebPlayerJS(
                        getApplicationContext());
                // If decoding or queueing the script fails, the error is only logged, and the
                // three settings below are still applied.
                try {
                    hook = ThreeDESUtil.Decode(hook, 2);
                    webView.getJsInjector().enqueueJs(hook);
                } catch (Exception e) {
                    LogUtils.error(e.toString());
                }
                // Once the host matched, the web view switches to a software layer, cache-first
                // loading and native playback.
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                webView.getWebviewSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                webView.setNativePlayerEnabled(true);
            }
        }
    }

    /**
     * Builds a button from JSON. With no "id", the id becomes "jssdk-custom-bt-" plus the first
     * unused number from the child count up, e.g. "jssdk-custom-bt-2" with two children. A button with the same tag is
     * replaced at its old index. When no button matches, i ends equal to count, so the new one is
     * appended.
     */
    private void createCustomButton(String jsonConf, StatusListener listener) {
        try {
            JSONObject params = new JSONObject(jsonConf);
            String id = params.optString("id");
            if (TextUtils.isEmpty(id)) {
                int n = customButtonLayout.getChildCount();
                while (customButtonLayout.findViewWithTag("jssdk-custom-bt-" + n) != null) {
                    n++;
                }
                id = "jssdk-custom-bt-" + n;
            }
            // getJSONObject throws when "pattern" is missing; the catch below turns that into
            // onFailed.
            JSONObject pattern = params.getJSONObject("pattern");
            int count = customButtonLayout.getChildCount();
            int i = 0;
            View oldBt = null;
            for (; i < count; i++) {
                View bt = customButtonLayout.getChildAt(i);
                if (bt != null && id.equals(bt.getTag())) {
                    oldBt = bt;
                    break;
                }
            }
            // The old button is removed before the new one is inserted at index i, so a
            // replacement takes the same slot.
            if (null != oldBt && i < count) {
                //存在，去掉
                customButtonLayout.removeView(oldBt);
            }
            WebCustomButton btnCustom = WebCustomButton.create(this, pattern);
            // A null button is thrown as an exception so that it reaches the same onFailed path as
            // a JSON error.
            if (btnCustom == null) {
                throw new NullPointerException("创建按钮为空");
            }
            btnCustom.setTag(id);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // marginRight is given in dp and converted to pixels; it defaults to 0.
            lp.rightMargin = DisplayUtil.dip2px(CategoryWebActivity.this, pattern.optInt("marginRight", 0));
            customButtonLayout.addView(btnCustom, i, lp);
            // Success is reported once the view is in the layout; a click handler is attached only
            // when "clickFunc" is non-empty.
            if (listener != null) {
                listener.onSuccess();
            }
            String clickFunc = params.optString("clickFunc", "");
            if (!TextUtils.isEmpty(clickFunc)) {
                btnCustom.setOnClickListener(new WebJsClickListener(CategoryWebActivity.this, clickFunc));
            }
        } catch (Exception e) {
            LogUtils.error("alice js create bt => "+e, e);
            if (listener != null) {
                listener.onFailed();
            }
        }
    }

    private void initShareView() {
        shareView = findViewById(R.id.category_web_share);
        webView.setShareView(shareView);
    }

    /**
     * Paired with unregisterConnectivityReceiver in onDestroy; a failed registration is only
     * logged.
     */
    private void registerConnectivityReceiver() {
        // register connectivity receiver
        try {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, filter);
        } catch (Exception e) {
            LogUtils.error("error:" + e);
        }
    }

    private void unregisterConnectivityReceiver() {
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // which happens when onCreate returned early; the catch absorbs it.
            if (connectivityReceiver != null) {
                unregisterReceiver(connectivityReceiver);
            }
        } catch (Exception e) {
            LogUtils.error("unregister error");
        }
    }

    /**
     * groupId 1 handles the share button (operation 0 shows it, 1 hides it), and groupId 100
     * handles custom buttons (0 creates, 1 deletes by id). Any other pair falls through to
     * onFailed. With a null listener there is no way to report, so the call is only logged.
     */
    @Override
    public void btnControl(int operation, int groupId, String jsonConf,
            StatusListener listener) {
        if (listener == null) {
            LogUtils.error("btnControl StatusListener error");
            return;
        }
        //建立、删除分享按钮
        if (groupId == 1) {
            switch (operation) {
            case 0: {
                //建立分享按钮
                webView.shareStatusListener = listener;
                if (TextUtils.isEmpty(jsonConf)) {
                    LogUtils.error("establishBtn jsonParam error");
                    listener.onFailed();
                    return;
                }
                webView.setShareEnabled(true);
                ShareParam shareParam = new ShareParam(jsonConf);
                webView.setShareParam(shareParam);
                // Adding a view that already has a parent throws, so the share view is inserted at
                // index 0 only the first time.
                if (shareView.getParent() == null) {
                    customButtonLayout.addView(shareView, 0);
                }
                shareView.setVisibility(View.VISIBLE);
                listener.onSuccess();
                return;
            }
            case 1: {
                // 清除分享按钮
                webView.shareStatusListener = listener;
                shareView.setVisibility(View.GONE);
                listener.onSuccess();
                webView.setShareEnabled(false);
                return;
            }
            }
        } else if (groupId == 100) {
            //动态按钮
            switch (operation) {
            case 0: {
                // 动态按钮创建
                createCustomButton(jsonConf, listener);
                return;
            }
            case 1: {
                // Deleting fails only on bad JSON or a missing id; an id with no matching button
                // still reports success.
                try {
                    JSONObject obj = new JSONObject(jsonConf);
                    String id = obj.optString("id");
                    if (TextUtils.isEmpty(id)) {
                        listener.onFailed();
                        return;
                    }
                    View bt = customButtonLayout.findViewWithTag(id);
                    if (null != bt) {
                        customButtonLayout.removeView(bt);
                    }
                    listener.onSuccess();
                } catch (Exception e) {
                    LogUtils.error("alice js delete bt => "+e, e);
                    listener.onFailed();
                }
                return;
            }
            }
        }
        // Reached only for an unknown groupId or operation.
        listener.onFailed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is given to the web view after the base class has handled it.
        webView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (virtualMode) {
            finish();
        } else {
            // handleBack returns false when the web view did not use the back press, and the
            // default behaviour then applies.
            if(!webView.handleBack()){
                super.onBackPressed();
            }
        }
    }

    /**
     * Called when the activity is first created.
     **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a ChannelType there is nothing to load, so the activity closes; the early return
        // leaves webView and the receiver unset.
        channelType = (ChannelType) getIntent().getSerializableExtra("_type");
        if (channelType == null) {
            finish();
            return;
        }
        virtualMode = getIntent().getBooleanExtra("virtual", false);
        showHtmlTitle = getIntent().getBooleanExtra("extra_title_show_html_title", true);
        setContentView(R.layout.category_web);

        // "manual" hides the title bar and is also passed to the web view; "extra_title_bar_show"
        // below can override the visibility.
        boolean manual = getIntent().getBooleanExtra("manual", false);
        View titleLayout = findViewById(R.id.title_bar);
        if (manual) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }
        customButtonLayout = (LinearLayout) findViewById(R.id.category_web_custom_bt_layout);
        ((TextView) findViewById(R.id.title)).setText(channelType.getName());
        webView = (CommonWebView) findViewById(R.id.webView);
        WebContext context = new WebContext();
        context.context = this;
        context.title = channelType.getName();
        context.url = channelType.recTypeInfo;
        webView.setNativeContext(context);
        webView.setManualShow(manual);
        webView.setWebViewReceivedTitleListener(titleListener);

        closeButton = findViewById(R.id.category_web_close);
        singToFame = getIntent().getBooleanExtra("singtofame", false);
        // In sing-to-fame mode, the top back view gets the go-back drawable and the tool bar is
        // turned off; the close button gets a listener only outside this mode.
        if (singToFame) {
            webView.singToFameMode = true;
            topBackView = findViewById(R.id.category_web_topback);
            topBackView.setBackgroundResource(R.drawable.webview_go_back);
            webView.setToolBarShow(singToFame ? false : true);
            topBackView.setOnClickListener(new WebBackClickListener(this));
        } else {
            closeButton.setOnClickListener(new WebCloseClickListener(this));
        }
        // An explicit title-bar extra wins over the visibility chosen from "manual".
        if (getIntent().hasExtra("extra_title_bar_show")) {
            titleLayout
                    .setVisibility(getIntent().getBooleanExtra("extra_title_bar_show", true) ? View.VISIBLE
                            : View.GONE);
        }
        // An explicit tool-bar extra overrides the earlier setting, including the one turned off
        // in sing-to-fame mode.
        if (getIntent().hasExtra("extra_tool_bar_show")) {
            webView.setToolBarShow(getIntent().getBooleanExtra("extra_tool_bar_show", true));
        }
        // The share view is handed to the web view before the page loads, so btnControl can use it
        // as soon as scripts run.
        initShareView();
        registerConnectivityReceiver();
        // When recType is "html", recTypeInfo holds the markup itself; otherwise it is treated as
        // an address and loaded with webClient.
        if (channelType.recType != null && channelType.recType.equals("html")) {
            webView.loadHtml(channelType.recTypeInfo, "text/html", "utf-8");
        } else {
            webView.loadPage(channelType.recTypeInfo, webClient);
        }
        // The native-player setup runs after loading has started and only when the extra asks for
        // it.
        if (getIntent().getBooleanExtra("extra_native_player", false)) {
            initNativePlayer();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterConnectivityReceiver();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes later getIntent calls see the new extras; the page is not
        // reloaded here.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // resumed is cleared before the web view is paused, and set again in onResume before it
        // resumes.
        webView.onActivityPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        webView.onActivityResume();
    }
}
