/*
 * Writes the account's cookies into the app's cookie store for one URL, scoped to a fixed domain
 * and the root path. With removeAll it sets five fixed cookie names to empty values. Otherwise
 * syncCookies reads the saved cookie string through loadCookieString, has CookieUtils split it
 * into name/value pairs, and sets each pair again with the domain and path attributes added.
 */
package com.zalnera.android.data.account;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.network.CookieUtils;
import com.zalnera.android.util.LogUtils;

import java.util.HashMap;

public class AccountCookieManager {

    	private final String domain = "videosite.example";

    /**
     * Appended after the domain attribute, so a cleared cookie reads "PPKey=;
     * Domain=videosite.example ;Path=/".
     */
    private final String pathSuffix = " ;Path=/";

	private Context context;

	public AccountCookieManager(Context context){
		this.context = context;
	}

    /**
     * Gives convertCookieMap null instead of an empty string, and also null when reading the
     * preference throws, so a missing cookie string and a failed read look the same to
     * syncCookies.
     */
    private String loadCookieString() {
        String  cookieInfo = null;
        try {
        	cookieInfo = AccountPreferences.getCookieInfo(context);
            if (TextUtils.isEmpty(cookieInfo)) {
                cookieInfo = null;
            }
        } catch (Exception e) {
            LogUtils.error("AccountCookieUtils jsonToCookieStr error");
        }

        return cookieInfo;
    }

	/**
	 * An empty or null url does nothing. Clearing does not remove the cookies; it writes each of
	 * the five names again with an empty value under the same domain and path.
	 */
	public void syncCookies(String url, boolean removeAll) {
		if (TextUtils.isEmpty(url)) {
			return;
		}

		if (removeAll) {
			CookieUtils.setCookie(context, url, "PPKey=" + "; Domain=" + domain
					+ pathSuffix);
			CookieUtils.setCookie(context, url, "PPName=" + "; Domain=" + domain
					+ pathSuffix);
			CookieUtils.setCookie(context, url, "UDI=" + "; Domain=" + domain
					+ pathSuffix);
			CookieUtils.setCookie(context, url, "ppToken=" + "; Domain=" + domain
					+ pathSuffix);
			CookieUtils.setCookie(context, url, "BlogBind=" + "; Domain=" + domain
					+ pathSuffix);
		} else {
            // Pairs with an empty key or value are skipped. For example, key UDI with value abc is
            // written as "UDI=abc; Domain=videosite.example ;Path=/".
            HashMap<String,String> cookieMap = (HashMap<String, String>) CookieUtils.convertCookieMap(loadCookieString());
            if(cookieMap != null && cookieMap.keySet() != null){
                for(String key : cookieMap.keySet()){
                    if(TextUtils.isEmpty(key)){
                        continue;
                    }
                    String value = cookieMap.get(key);
                    if(! TextUtils.isEmpty(value)){
                        key = key + "=";
                        value  = value + "; Domain=" + domain + pathSuffix;
                        CookieUtils.setCookie(context, url,key + value );
                    }

                }
            }
        }
	}
}
