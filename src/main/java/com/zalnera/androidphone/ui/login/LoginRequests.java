package com.zalnera.androidphone.ui.login;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.user.ApiResponse;
import com.zalnera.android.data.user.ModifyProfileRequest;
import com.zalnera.android.data.user.ProfileChanges;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.mivaro.fpinterface.DeviceFp$ENV;
import com.mivaro.fpinterface.SimpleDeviceFpInter;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.Charset;

/**
 * The signed-in user's passport calls: profile changes (nickname, gender, place, birthday), the
 * avatar upload, and the device fingerprint token the login and register requests send. Each call
 * blocks on the network and answers null when no reply came.
 */
public class LoginRequests {

    static final String AVATAR_UPLOAD_URL = "https://passport.service.example/v3/update/facepic.do";

    private LoginRequests() {
    }

    /** A profile change for the stored user, with only the given fields set. */
    private static ProfileChanges profileChange(Context context) {
        ProfileChanges request = new ProfileChanges(context);
        request.username = AccountPreferences.getUsername(context);
        request.token = AccountPreferences.getLoginToken(context);
        return request;
    }

    /** Saves the nickname. */
    public static ApiResponse requestByName(Context context, String nickname) {
        ProfileChanges request = profileChange(context);
        request.nickname = nickname;
        return new ModifyProfileRequest(request).execute();
    }

    /** Saves the gender, given by its number. */
    public static ApiResponse requestById(Context context, int gender) {
        ProfileChanges request = profileChange(context);
        request.gender = String.valueOf(gender);
        return new ModifyProfileRequest(request).execute();
    }

    /** Saves the place: province and city. */
    public static ApiResponse requestByPair(Context context, String province, String city) {
        ProfileChanges request = profileChange(context);
        request.province = province;
        request.city = city;
        return new ModifyProfileRequest(request).execute();
    }

    /** Saves the birthday. */
    public static ApiResponse requestByKey(Context context, String birthday) {
        ProfileChanges request = profileChange(context);
        request.birthday = birthday;
        return new ModifyProfileRequest(request).execute();
    }

    /**
     * Uploads the picture as the stored user's avatar (a multipart post). The reply's errorCode
     * and code are "0" when it was taken; null when the file is missing or no reply came.
     */
    public static ApiResponse uploadFile(Context context, File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            Charset utf8 = Charset.forName("UTF-8");
            MultipartEntity entity = new MultipartEntity();
            entity.addPart("username", new StringBody("" + AccountPreferences.getUsername(context), utf8));
            entity.addPart("token", new StringBody("" + AccountPreferences.getLoginToken(context), utf8));
            entity.addPart("format", new StringBody("json", utf8));
            entity.addPart("facepic", new FileBody(file, "image/jpeg"));
            BaseLocalModel reply = HttpUtils.httpPost(AVATAR_UPLOAD_URL, entity, 30000, null, false, null, null, false);
            if (reply == null || TextUtils.isEmpty(reply.getData())) {
                return null;
            }
            JSONObject json = new JSONObject(reply.getData());
            ApiResponse response = new ApiResponse();
            response.errorCode = json.optString("errorCode", null);
            response.message = json.optString("message", "");
            response.code = json.optString("code", response.errorCode);
            if (response.errorCode == null) {
                response.errorCode = response.code;
            }
            return response;
        } catch (Exception e) {
            LogUtils.error("avatar upload failed: " + e, e);
            return null;
        }
    }

    /**
     * Asks the fingerprint service for this device's token; DfpTokenCallback stores it, and the
     * login, register and risk requests send it.
     */
    public static void initDeviceFp(Context context) {
        SimpleDeviceFpInter.getInstance(0, "").init(context, new DeviceFpInitCallback(context),
                context.getPackageName(), DeviceFp$ENV.PRD, null);
    }
}
