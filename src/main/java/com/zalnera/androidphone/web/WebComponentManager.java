/*
 * Process-wide registry that builds the native components a web page can use and routes page
 * requests to them. At first use it loads a fixed list of component classes by reflection, keeps
 * each under its declared name, and flattens all their methods into one table keyed by
 * script-facing name, which JsBridge reads. injectJsInterfaces exposes the bridge and two helper
 * objects to a page; dispatchUrl answers the script library's load signal and hands navigation
 * URLs to a component whose name, used as a regular expression, matches the whole URL.
 */
package com.zalnera.androidphone.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.web.component.BaseWebComponent;
import com.zalnera.androidphone.web.component.JsExternal;
import com.zalnera.androidphone.web.component.PlayVideoObj;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class WebComponentManager {

    /**
     * Created lazily by getInstance under a class lock.
     */
    private static WebComponentManager instance = null;

    /**
     * Component name to instance; the names act as URL patterns in dispatchUrl.
     */
    private Map<String, BaseWebComponent> components = new HashMap<String, BaseWebComponent>();
    /**
     * Script-facing method name to its component and method; package-visible so JsBridge can look
     * calls up.
     */
    Map<String, ComponentMethod> componentMethods = new HashMap<String, ComponentMethod>();

    /**
     * Classes are tried in this order, and a later component's method overwrites an earlier one
     * registered under the same name.
     */
    private String[] componentClassNames = {"com.zalnera.androidphone.web.component.MultiMediaComponent",
            "com.zalnera.androidphone.web.component.CommunicationComponent",
            "com.zalnera.androidphone.web.component.LocalInfoComponent",
            "com.zalnera.androidphone.web.component.PassportComponent",
            "com.zalnera.androidphone.web.component.ShareComponent",
            "com.zalnera.androidphone.web.component.CommonUtilComponent",
            "com.zalnera.androidphone.web.component.OpenMsgBoard",
            "com.zalnera.androidphone.web.component.UploadPicComponent",
            "com.zalnera.androidphone.web.component.CustomSizeBtnComponent",
            "com.zalnera.androidphone.web.component.PayComponent",
            "com.zalnera.androidphone.web.component.DownloadComponent",
            "com.zalnera.androidphone.web.component.alarm.AlarmComponent",
            "com.zalnera.androidphone.web.component.ShortcutComponent"};

    public static WebComponentManager getInstance() {
        if (instance == null) {
            synchronized (WebComponentManager.class) {
                if (instance == null)
                    instance = new WebComponentManager();
            }
        }
        return instance;
    }

    private WebComponentManager() {
        for (String className : componentClassNames) {
            try {
                Class<?> baseCls = BaseWebComponent.class;
                Class<?> itemCls = Class.forName(className);
                // Only classes whose direct superclass is BaseWebComponent are built; deeper
                // subclasses are skipped.
                if (baseCls.equals(itemCls.getSuperclass())) {
                    // Needs an accessible no-argument constructor; any failure to load or build a
                    // class is logged and that class is left out.
                    BaseWebComponent component = (BaseWebComponent) itemCls.newInstance();
                    ComponentInfo componentInfo = component.getComponentInfo();
                    if (componentInfo == null)
                        continue;

                    // A component with an empty name is never matched against URLs, but its
                    // methods are still registered below.
                    if (!TextUtils.isEmpty(componentInfo.getName()))
                        components.put(componentInfo.getName(), component);

                    for (Map.Entry<String, Method> item : componentInfo.getMethods().entrySet()) {
                        if (!TextUtils.isEmpty(item.getKey()) && item.getValue() != null) {
                            ComponentMethod componentMethod = new ComponentMethod();
                            componentMethod.component = component;
                            componentMethod.method = item.getValue();
                            componentMethods.put(item.getKey(), componentMethod);
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.error("weblog: init commponent " + className + " fails, msg: " + e.getMessage());
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    public void injectJsInterfaces(Activity activity, WebView webView, WebContext context) {
        if (webView != null) {
            // Page scripts reach these three objects under the names ppexternal, player_obj and
            // external.
            webView.addJavascriptInterface(new JsBridge(this, activity, context, webView), "ppexternal");
            webView.addJavascriptInterface(new PlayVideoObj(activity), "player_obj");
            webView.addJavascriptInterface(new JsExternal(activity, webView), "external");
        }
    }

    public boolean dispatchUrl(WebView webView, WebContext webContext, String url, WebCallback callback) {

        // A URL whose host is jssdk_onJsSdkLoaded is the library's load signal in URL form; the
        // reply is the same init call JsBridge.onJsSdkLoaded makes, with the method names as a
        // JSON array, e.g. ppsdk._init(1, 'aph', '["share"]').
        if ("jssdk_onJsSdkLoaded".equals(Uri.parse(url).getHost())) {
            LogUtils.info("weblog: js sdk loaded, call by url mode");
            webView.loadUrl("javascript:ppsdk._init(1, 'aph', '" + new JSONArray(componentMethods.keySet()).toString() + "');");
            return true;
        }

        for (Map.Entry<String, BaseWebComponent> item : components.entrySet()) {
            // String.matches needs the pattern to match the entire URL; HashMap order is
            // unspecified, so when several patterns match, which component wins is not fixed.
            if (url != null && url.matches(item.getKey())) {
                LogUtils.info("weblog: url be handle by native: " + url);
                // A matched URL still counts as handled when the activity is finishing, so nothing
                // loads.
                if (((Activity) webContext.context).isFinishing()) {
                    return true;
                }
                item.getValue().handleUrl(webContext, url, callback);
                return true;
            }
        }

        // No component matched, so the caller lets WebView load the URL.
        return false;
    }
}
