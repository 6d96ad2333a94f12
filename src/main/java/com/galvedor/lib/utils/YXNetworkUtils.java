/*
 * Sends a JSON body by POST and returns the response text, and checks whether the device has a
 * connected network. postYXGatherInfo copies the fields of an YXAppInfo into a JSON object on a
 * new thread, posts it through doPost to the address from YXUrlUtils, and reports the server's
 * "result" field to a receiver. doPost first opens a connection that trusts one certificate loaded
 * from the app's assets. It falls back to a plain connection only when the URL's scheme is not
 * https. Failures inside doPost are logged and turned into an empty or partial string rather than
 * thrown.
 */
package com.galvedor.lib.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.galvedor.lib.GalveDorGatherInfoReceiver;
import com.galvedor.lib.bean.YXAppInfo;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class YXNetworkUtils {
    private static final String TAG = "GalveDor:[YXNetworkUtils]";
    /**
     * func: http post, tries https first and falls back to http
     */
    static String doPost(final Context context, final String url, final String param) {
        // check url
        if (TextUtils.isEmpty(url)) {
            YXLogUtils.w(TAG, "func#doPost: url is empty");
            // An empty URL returns "" without touching the network, the same value a failed
            // request yields.
            return "";
        }
        // check param
        if (TextUtils.isEmpty(param)) {
            YXLogUtils.w(TAG, "func#doPost: param is empty");
            return "";
        }
        // print log
        YXLogUtils.i(TAG, "func#doPost: url = " + url+", param = "+param);
        BufferedReader reader = null;
        PrintWriter writer = null;
        HttpURLConnection connection = null;
        // Collects the response lines with no separators, since readLine strips line endings; for
        // example a body "a\nb" is returned as "ab".
        StringBuilder buffer = new StringBuilder();
        try {
            URL urlConn = new URL(url);
            String content;
            try {
                YXLogUtils.i(TAG, "func#doPost:  try https connection ");
                // For an http URL, openConnection gives a plain HttpURLConnection, so the cast in
                // getHttpsURLConnection throws ClassCastException and control moves to the catch
                // below; this is what routes plain URLs to the fallback.
                HttpsURLConnection conn = getHttpsURLConnection(urlConn, getSslContext(context));
                // Stored before any writing so the catch block and the finally block can
                // disconnect it even if writing or reading fails.
                connection = conn;
                // Empty params were rejected above, so this skips writing only for an
                // all-whitespace param; a param of "  " sends no body.
                if(param != null && !param.trim().equals("")){
                    writer = new PrintWriter(conn.getOutputStream());
                    writer.print(param);
                    writer.flush();
                }
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                while ((content = reader.readLine()) != null) {
                    buffer.append(content);
                }
            } catch (Exception e) {
                // Discards anything read during the failed attempt so the fallback response is not
                // appended to partial data.
                buffer.setLength(0);
                if (writer != null) {
                    writer.close();
                    writer = null;
                }
                // Each resource is closed and nulled here so the finally block does not close it
                // again and the fallback can reuse the variables.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                    }
                    reader = null;
                }
                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }
                // An https URL never falls back to plain http; its failure goes to the outer
                // catch, which logs it and returns an empty string.
                if ("https".equalsIgnoreCase(urlConn.getProtocol())) {
                    throw e;
                }
                try {
                    YXLogUtils.i(TAG, "func#doPost:  try https connection catch exception = "+e);
                    YXLogUtils.i(TAG, "func#doPost:  try http connection ");
                    // Plain connection with the same headers and timeouts, but without the custom
                    // socket factory.
                    HttpURLConnection conn = getHttpURLConnection(urlConn);
                    connection = conn;
                    if(param != null && !param.trim().equals("")){
                        writer = new PrintWriter(conn.getOutputStream());
                        writer.print(param);
                        writer.flush();
                    }
                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    while ((content = reader.readLine()) != null) {
                        buffer.append(content);
                    }
                } catch (Exception httpException) {
                    YXLogUtils.i(TAG, "func#doPost:  try http connection catch exception = " + httpException);
                    // Rethrown so the outer catch logs it; the buffer may already hold lines read
                    // before the failure, and those are returned.
                    throw httpException;
                }
            }
        } catch (Exception e) {
            // Every failure ends here; the method then returns whatever the buffer holds, often an
            // empty string.
            YXLogUtils.e(TAG, "func#doPost catch exception = " + e.toString());
        } finally {
            // Releases whatever the successful attempt or the fallback left open.
            try {
                if (writer != null) {
                    writer.close();
                }
                if (reader != null) {
                    reader.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e) {
                YXLogUtils.e(TAG, "func#doPost: close fos failure " + e);
            }
        }
        YXLogUtils.i(TAG, "func#doPost: result.toString() = " + buffer.toString());
        // An early failure returns ""; postYXGatherInfo then fails to parse it as JSON and reports
        // the failure through its catch.
        return buffer.toString();
    }

    /**
     * Builds an unsent POST connection for a JSON body; chunk length 0 selects the default chunk
     * size, and both timeouts are 5000 ms, so a stalled connect or a stalled read fails after 5
     * seconds.
     */
    private static HttpURLConnection getHttpURLConnection(URL urlConn) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) urlConn.openConnection();
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setChunkedStreamingMode(0);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("connection", "Keep-Alive");
        conn.setRequestProperty("Accept", "*/*");
        conn.setRequestProperty("Accept-Charset", "utf-8");
        conn.setRequestProperty("Content-Type",
                "application/json");
        conn.setUseCaches(false);
        conn.setReadTimeout(5000);
        conn.setConnectTimeout(5000);
        return conn;
    }

    /**
     * Same setup as getHttpURLConnection plus a socket factory from the given SSL context; the
     * cast throws ClassCastException when the URL is not https.
     */
    private static HttpsURLConnection getHttpsURLConnection(URL urlConn, SSLContext sslContext) throws IOException {
        HttpsURLConnection conn = (HttpsURLConnection) urlConn.openConnection();
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setSSLSocketFactory(sslContext.getSocketFactory());// 加载证书
        conn.setChunkedStreamingMode(0);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("connection", "Keep-Alive");
        conn.setRequestProperty("Accept", "*/*");
        conn.setRequestProperty("Accept-Charset", "utf-8");
        conn.setRequestProperty("Content-Type",
                "application/json");
        conn.setUseCaches(false);
        conn.setReadTimeout(5000);
        conn.setConnectTimeout(5000);
        return conn;
    }

    /**
     * Builds a TLS context whose trust store holds only the one X.509 certificate read from the
     * app's assets, so server chains must verify against it; returns null when any step throws.
     */
    private static SSLContext getSslContext(Context context) throws NoSuchAlgorithmException, KeyStoreException, NoSuchProviderException, IOException,
            CertificateException, KeyManagementException {
        SSLContext sslContext = null;
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Requests a PKCS12 store from the "BC" provider specifically; if that provider is
            // absent, the exception is caught below.
            KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
            // Loading with a null stream and null password creates an empty store before the
            // single certificate entry is added.
            keyStore.load((InputStream) null, (char[]) null);
            AssetManager aManager = context.getAssets();
            InputStream bis = aManager.open("suningcom.crt");
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            keyStore.setCertificateEntry("trust", cf.generateCertificate(bis));
            bis.close();
            // The trust managers come from this one-entry store and take the place of the platform
            // defaults for connections built from this context.
            tmf.init(keyStore);
            TrustManager[] tm = tmf.getTrustManagers();
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tm, new SecureRandom());
        } catch (Exception e) {
            YXLogUtils.e(TAG, "func#getSslContext catch exception = " + e);
            return null;
        }
        return sslContext;
    }

    /**
     * func: check isNetworkAvailable
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            YXLogUtils.w(TAG, "func#isNetworkAvailable: context is null");
            return false;
        }
        // Returns true only when an active network exists, reports isConnected, and is in state
        // CONNECTED; every other path, including a missing ConnectivityManager, returns false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                YXLogUtils.w(TAG, "func#isNetworkAvailable: network is invalid");
                return false;
            }
            if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
            YXLogUtils.w(TAG, "func#isNetworkAvailable: network information state: " + networkInfo.getState());
        }
        YXLogUtils.w(TAG, "func#isNetworkAvailable: connectivityManager is null");
        return false;
    }



    /**
     * func: post gather information of device to server
     *
     * @param context             current app content
     * @param appInfo             gather information
     * @param gatherInfoReceiver callback for gather of device
     */
    public static void postYXGatherInfo(final Context context,final YXAppInfo appInfo,
                                        final GalveDorGatherInfoReceiver gatherInfoReceiver) {
        // Without a receiver there is nowhere to report the outcome, so nothing is sent.
        if (gatherInfoReceiver == null) {
            YXLogUtils.w(TAG, "func#postYXGatherInfo: gatherInfoReceiver is null");
            return;
        }
        if (appInfo == null) {
            YXLogUtils.w(TAG, "func#postYXGatherInfo: appInfo is null");
            gatherInfoReceiver.onGatherInfoFailure("invalid YXAppInfo");
            return;
        }
        YXLogUtils.i(TAG, "func#postYXGatherInfo: appInfo = " + appInfo);
        // Each call starts its own thread, so the receiver is called on that thread rather than on
        // the caller's.
        new Thread() {
            @Override
            public void run() {
                JSONObject jsonData = new JSONObject();
                try {
                    jsonData.put("deviceType", appInfo.deviceType);
                    jsonData.put("deviceImei", appInfo.deviceImei);
                    jsonData.put("deviceMac", appInfo.deviceMac);
                    jsonData.put("deviceToken", appInfo.deviceToken);
                    jsonData.put("appCode", appInfo.appCode);
                    jsonData.put("appVersion", appInfo.appVersion);
                    jsonData.put("deviceVersion", appInfo.deviceVersion);
                    jsonData.put("deviceBrands", appInfo.deviceBrands);
                    jsonData.put("deviceModel", appInfo.deviceModel);
                    jsonData.put("custNum", appInfo.custNum);
                    jsonData.put("userStatus", appInfo.userStatus);
                    jsonData.put("deviceSwitch", appInfo.deviceSwitch);
                    jsonData.put("longitude", appInfo.longitude);
                    jsonData.put("latitude", appInfo.latitude);
                    jsonData.put("youMengToken", appInfo.youMengToken);
                    jsonData.put("oldDeviceImei", appInfo.oldDeviceImei);
                    jsonData.put("curDeviceImei", appInfo.curDeviceImei);

                    String url = YXUrlUtils.getYXGatherUrl();
                    YXLogUtils.i(TAG, "func#postYXGatherInfo: url = " + url);
                    // doPost returns "" on failure, which makes the JSONObject constructor below
                    // throw, so network errors reach the receiver through the catch.
                    String result = YXNetworkUtils.doPost(context, url, jsonData.toString());
                    YXLogUtils.i(TAG, "func#postYXGatherInfo: jsonData = " + jsonData.toString());

                    YXLogUtils.i(TAG, "func#postYXGatherInfo: response = " + result);
                    JSONObject json = new JSONObject(result);
                    // optString yields "" when "result" is missing, so such a reply is reported as
                    // a failure with an empty message.
                    String major = json.optString("result");
                    if ("success".equals(major)) {
                        YXLogUtils.d(TAG, "func#postYXGatherInfo: gather info success. result = " + major);
                        gatherInfoReceiver.onGatherInfoSuccess(major);
                    } else {
                        YXLogUtils.d(TAG, "func#postYXGatherInfo: gather info failed. result = " + major);
                        gatherInfoReceiver.onGatherInfoFailure(major);
                    }
                } catch (Exception e) {
                    // Any exception in the thread, from building the JSON to parsing the reply,
                    // lands here and is reported with its message.
                    gatherInfoReceiver.onGatherInfoFailure("onGatherInfoFailure. JSONException : " + e.getMessage());
                    YXLogUtils.e(TAG, "func#postYXGatherInfo: " + e.toString());
                }
            }
        }.start();
    }

}
