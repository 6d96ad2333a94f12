/*
 * Base for components that web pages reach in two ways: through handleUrl for URLs matching
 * getUrlPattern, and through named JavaScript API methods found by reflection. getComponentInfo
 * packs the pattern and the method map into a ComponentInfo.
 */
package com.zalnera.androidphone.web.component;

import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.web.ComponentInfo;
import com.zalnera.androidphone.web.JsApiMethod;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebContext;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseWebComponent {
    public abstract String getUrlPattern();

    public abstract boolean handleUrl(WebContext sContext, String str, WebCallback webCallback);

    public ComponentInfo getComponentInfo() {
        ComponentInfo componentInfo = new ComponentInfo();
        componentInfo.setName(getUrlPattern());
        componentInfo.setMethods(getInjectMethods());
        return componentInfo;
    }

    /**
     * Keeps only public methods annotated with JsApiMethod that have a non-empty name and exactly
     * the parameters String, WebContext, WebCallback in that order; for example, copyToClipboard
     * maps under "copy". getMethods includes inherited public methods, and a repeated name keeps
     * whichever method comes last in its unordered result. Any reflection failure is logged, and
     * the methods collected so far are returned.
     */
    protected Map<String, Method> getInjectMethods() {
        Map<String, Method> map = new HashMap();
        try {
            for (Method method : getClass().getMethods()) {
                JsApiMethod jsApiMethod = method.getAnnotation(JsApiMethod.class);
                if (jsApiMethod != null) {
                    String name = jsApiMethod.name();
                    Class[] clsArr = method.getParameterTypes();
                    if (!(TextUtils.isEmpty(name) || clsArr.length != 3 || !String.class.equals(clsArr[0]) || !WebContext.class.equals(clsArr[1]) || !WebCallback.class.equals(clsArr[2]))) {
                        map.put(name, method);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error("weblog: get inject method fails, msg: " + e.getMessage());
        }
        return map;
    }
}
