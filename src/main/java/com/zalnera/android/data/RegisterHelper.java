package com.zalnera.android.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.model.AuthCodeImage;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.StatusInfo;
import com.zalnera.android.data.user.AccountRequest;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.UnicomHttpUtil;
import com.zalnera.android.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * Registration through the passport: a check-code image (a guid, then its picture), and the
 * registration by user name, by mail or by phone. A reply {"errorCode", "message"} becomes a
 * StatusInfo (code 0 is success); no reply gives null.
 */
public class RegisterHelper {

    static final String GUID_URL = "https://api.passport.media.example/v3/checkcode/guid.do";
    static final String IMAGE_URL = "https://api.passport.media.example/v3/checkcode/image.do?guid=";
    static final String USERNAME_URL = "https://api.passport.media.example/v3/register/username.do";
    static final String MAIL_URL = "https://api.passport.media.example/v3/register/email.do";
    static final String PHONE_URL = "https://api.passport.media.example/v3/register/phone.do";

    private static RegisterHelper instance;

    private final Context context;
    /** The guid of the last check-code image, sent with the code the user read from it. */
    private String guid;

    private RegisterHelper(Context context) {
        this.context = context;
    }

    public static synchronized RegisterHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RegisterHelper(context.getApplicationContext());
        }
        return instance;
    }

    private Bundle baseParams() {
        AccountRequest request = new AccountRequest(context);
        Bundle b = new Bundle();
        b.putString("from", request.from);
        b.putString("version", request.version);
        b.putString("format", "json");
        return b;
    }

    /** A new check-code image and its guid (the image's code), or null when either fails. */
    public AuthCodeImage getAuthCodeImg() {
        try {
            BaseLocalModel reply = HttpUtils.httpGets(GUID_URL, baseParams());
            if (reply == null || TextUtils.isEmpty(reply.getData())) {
                return null;
            }
            JSONObject json = new JSONObject(reply.getData());
            String id = json.optString("result");
            if (!"0".equals(json.optString("errorCode")) || TextUtils.isEmpty(id)) {
                return null;
            }
            Bitmap bitmap = loadImage(IMAGE_URL + id);
            if (bitmap == null) {
                return null;
            }
            guid = id;
            AuthCodeImage image = new AuthCodeImage();
            image.setBitmap(bitmap);
            image.setCode(id);
            return image;
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            return null;
        }
    }

    private Bitmap loadImage(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) UnicomHttpUtil.getConntion(url, context);
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            byte[] bytes = out.toByteArray();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } finally {
            conn.disconnect();
        }
    }

    /** Registers a user name; captcha is the code of the last check-code image, or null. */
    public StatusInfo register(String account, String pwd, String captcha) {
        Bundle b = baseParams();
        b.putString("username", account);
        b.putString("password", pwd);
        if (!TextUtils.isEmpty(captcha)) {
            b.putString("checkcode", captcha);
            b.putString("guid", guid);
        }
        return send(USERNAME_URL, b);
    }

    /**
     * Registers a mail address or a phone number (all digits): params are the account, the
     * password and, where the user was sent one, the code.
     */
    public StatusInfo newRegister(String[] params) {
        if (params == null || params.length < 2) {
            return null;
        }
        boolean phone = TextUtils.isDigitsOnly(params[0]);
        Bundle b = baseParams();
        b.putString(phone ? "phone" : "email", params[0]);
        b.putString("password", params[1]);
        if (params.length > 2 && !TextUtils.isEmpty(params[2])) {
            b.putString("code", params[2]);
        }
        return send(phone ? PHONE_URL : MAIL_URL, b);
    }

    private StatusInfo send(String url, Bundle params) {
        try {
            BaseLocalModel reply = HttpUtils.httpPost(url, params);
            if (reply == null || TextUtils.isEmpty(reply.getData())) {
                return null;
            }
            JSONObject json = new JSONObject(reply.getData());
            StatusInfo status = new StatusInfo();
            status.setCode(json.optInt("errorCode", -1));
            status.setMessage(json.optString("message"));
            return status;
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            return null;
        }
    }
}
