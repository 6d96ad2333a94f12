/*
 * Pairs a component with one reflected method that takes a parameter string, a context and a
 * callback, and calls it for the bridge.
 */
package com.zalnera.androidphone.web;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.web.component.BaseWebComponent;

import java.lang.reflect.Method;

class ComponentMethod {

    public BaseWebComponent component;
    public Method method;

    public boolean invoke(String param, WebContext context, WebCallback callback) {
        if (component != null && method != null) {
            try {
                method.invoke(component, param, context, callback);
                return true;
            } catch (Exception e) {
                LogUtils.error("weblog: excute native function fails, msg: " + e.getMessage());
            }
        }
        // Reached when a field is null or the call throws: the callback gets error 100 and false
        // is returned.
        callback.onError(100, "调用本地方法报错");
        return false;
    }
}
