/*
 * Fetches the dynamic-loading configuration over HTTP and keeps a copy only when it is usable. The
 * query describes the device, OS, app version, channel and package. A usable reply carries
 * resultcode 1 and a configvalue string that parses to JSON with a dependencies object. In that
 * case the whole reply is saved to the private file configcenter.txt and the listener gets
 * onSuccess with an empty path; every other outcome, thrown exceptions included, ends in onFailure
 * with an empty message and code -1.
 */
package com.zalnera.dynamic;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.io.FileOutputStream;
import java.net.URLEncoder;

import org.json.JSONObject;

class ConfigFetcher implements Runnable
{
    final DynamicLoadManager manager;
    /**
     * May be null; each callback below is guarded, so the fetch still runs without one.
     */
    final LoadListener       listener;

    ConfigFetcher (DynamicLoadManager manager, LoadListener listener)
    {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run ()
    {
        try {
            Bundle mBundle = new Bundle ();

            mBundle.putString ("configType", URLEncoder.encode ("dynamic"));
            // The three build fields are joined with pipes before encoding, so each separator
            // reaches the query as %7C.
            mBundle.putString ("devicetype", URLEncoder.encode (Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.DEVICE));
            mBundle.putString ("osv", URLEncoder.encode (Build.VERSION.RELEASE));
            mBundle.putString ("sv", URLEncoder.encode (DataService.getLocalVersionName (this.manager.context)));
            mBundle.putString ("platform", URLEncoder.encode ("android_pad"));
            mBundle.putString ("ver", URLEncoder.encode ("1"));
            mBundle.putString ("channel", URLEncoder.encode (DataService.getReleaseChannel ()));
            mBundle.putString ("appplt", URLEncoder.encode ("apd"));
            mBundle.putString ("appver", URLEncoder.encode (DataService.getLocalVersionName (this.manager.context)));
            mBundle.putString ("appid", URLEncoder.encode (this.manager.context.getPackageName ()));
            String data_url = "https://cldctrl.mobile.videoapp.example/generalConfig";
            String result = HttpUtils.httpGet (data_url, HttpUtils.generateQuery (mBundle, false), 1000 * 10, false).getData ();

            // TextUtils.isEmpty covers both a null and an empty body, so neither reaches the JSON
            // parser.
            if (TextUtils.isEmpty (result)) {
                if (listener != null) {
                    listener.onFailure ("", -1);
                }
            }
            else {
                JSONObject dataJson;
                dataJson = new JSONObject (result);
                // optInt yields 0 when resultcode is missing or not numeric, so a reply without
                // that field fails here just like an explicit 0.
                if (dataJson != null && (dataJson.optInt ("resultcode") == 0)) {
                    if (listener != null) {
                        listener.onFailure ("", -1);
                    }
                }
                else {
                    // Any code other than 0 or 1, for example 2, falls through to the failure at
                    // the end of this branch.
                    if (dataJson != null && (dataJson.optInt ("resultcode") == 1) && !TextUtils.isEmpty (dataJson.optString ("configvalue"))) {
                        String dynamicJson = dataJson.optString ("configvalue");
                        JSONObject dynamic_dataJson = new JSONObject (dynamicJson);
                        // getJSONObject throws when dependencies is present but not an object;
                        // that exception lands in the catch below and is reported as a failure.
                        if (dynamic_dataJson != null && dynamic_dataJson.has ("dependencies") && dynamic_dataJson.getJSONObject ("dependencies") != null) {
                            // Mode 0 is private mode, so an earlier configcenter.txt is replaced,
                            // and the whole reply including resultcode is stored, not only the
                            // configvalue string.
                            FileOutputStream fos = this.manager.context.openFileOutput ("configcenter.txt", 0);
                            try {
                                fos.write (result.getBytes ());
                            }
                            finally {
                                fos.close ();
                            }
                            if (listener != null) {
                                listener.onSuccess ("");
                            }
                        }
                        else {
                            if (listener != null) {
                                listener.onFailure ("", -1);
                            }
                        }
                    }
                    else {
                        if (listener != null) {
                            listener.onFailure ("", -1);
                        }
                    }
                }

            }

        }
        catch (Exception e) {
            LogUtils.error (e + "");
            if (listener != null) {
                listener.onFailure ("", -1);
            }
        }

    }
}
