/*
 * Static wrappers for the minor-mode password and mode endpoints. Each call puts only its
 * non-empty arguments into a Bundle and sends it through HttpUtils. It then parses the data string
 * of the returned BaseLocalModel with Gson into a password or state model. Nothing is cached:
 * every call makes a fresh request and creates a fresh Gson.
 */
package com.zalnera.android.data.teens;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;

public class TeensApi {

    /**
     * 添加密码接口
     */
    public static TeensPasswordModel addPassword(String userName, String token, String mobile, String password, String appid,String appplt,String appver){
        // Null or empty arguments are left out of the request entirely, so the server receives
        // only the keys that were actually given.
        Bundle parameters = new Bundle();
        if (!TextUtils.isEmpty(userName)) parameters.putString("username", userName);
        if (!TextUtils.isEmpty(token)) parameters.putString("token", token);
        if (!TextUtils.isEmpty(mobile)) parameters.putString("mobile", mobile);
        if (!TextUtils.isEmpty(password)) parameters.putString("password", password);
        if (!TextUtils.isEmpty(appid)) parameters.putString("appid", appid);
        if (!TextUtils.isEmpty(appplt)) parameters.putString("appplt", appplt);
        if (!TextUtils.isEmpty(appver)) parameters.putString("appver", appver);

        // Only the data field of the response is mapped by Gson to TeensPasswordModel, not the
        // whole response body.
        BaseLocalModel baseLocalModel = HttpUtils.httpPost("https://api.example/minor/password/add.htm", parameters);

        Gson gson = new Gson();
        // If the data string is null or empty, Gson returns null, and the caller receives that
        // null as the result.
        return  gson.fromJson(baseLocalModel.getData(), TeensPasswordModel.class);
    }

    /**
     * 修改密码接口
     */
    public static TeensPasswordModel modifyPassword(String userName, String token, String oldPassword, String newPassword, String appid,String appplt,String appver){
        // The old and new passwords go under the keys oldPassword and newPassword, each one only
        // when it is non-empty.
        Bundle parameters = new Bundle();
        if (!TextUtils.isEmpty(userName)) parameters.putString("username", userName);
        if (!TextUtils.isEmpty(token)) parameters.putString("token", token);
        if (!TextUtils.isEmpty(oldPassword)) parameters.putString("oldPassword", oldPassword);
        if (!TextUtils.isEmpty(newPassword)) parameters.putString("newPassword", newPassword);
        if (!TextUtils.isEmpty(appid)) parameters.putString("appid", appid);
        if (!TextUtils.isEmpty(appplt)) parameters.putString("appplt", appplt);
        if (!TextUtils.isEmpty(appver)) parameters.putString("appver", appver);

        BaseLocalModel baseLocalModel = HttpUtils.httpPost("https://api.example/minor/password/modify.htm", parameters);

        Gson gson = new Gson();
        return  gson.fromJson(baseLocalModel.getData(), TeensPasswordModel.class);
    }

    /**
     * 验证密码接口
     */
    public static TeensStateModel verifyPassword(String userName, String token, String password, String appid,String appplt,String appver){
        Bundle parameters = new Bundle();
        if (!TextUtils.isEmpty(userName)) parameters.putString("username", userName);
        if (!TextUtils.isEmpty(token)) parameters.putString("token", token);
        if (!TextUtils.isEmpty(password)) parameters.putString("password", password);
        if (!TextUtils.isEmpty(appid)) parameters.putString("appid", appid);
        if (!TextUtils.isEmpty(appplt)) parameters.putString("appplt", appplt);
        if (!TextUtils.isEmpty(appver)) parameters.putString("appver", appver);

        // Unlike the add and modify calls, this answer is parsed as a TeensStateModel.
        BaseLocalModel baseLocalModel = HttpUtils.httpPost("https://api.example/minor/password/verify.htm", parameters);

        Gson gson = new Gson();
        return  gson.fromJson(baseLocalModel.getData(), TeensStateModel.class);
    }

    /**
     * 退出青少年模式接口
     */
    public static TeensPasswordModel quitTeensMode(String userName, String token, String password, String appid,String appplt,String appver){
        // Sends the same key set as verifyPassword, but to a different endpoint, and parses the
        // answer as a TeensPasswordModel.
        Bundle parameters = new Bundle();
        if (!TextUtils.isEmpty(userName)) parameters.putString("username", userName);
        if (!TextUtils.isEmpty(token)) parameters.putString("token", token);
        if (!TextUtils.isEmpty(password)) parameters.putString("password", password);
        if (!TextUtils.isEmpty(appid)) parameters.putString("appid", appid);
        if (!TextUtils.isEmpty(appplt)) parameters.putString("appplt", appplt);
        if (!TextUtils.isEmpty(appver)) parameters.putString("appver", appver);

        BaseLocalModel baseLocalModel = HttpUtils.httpPost("https://api.example/minor/mode/quit.htm", parameters);

        Gson gson = new Gson();
        return  gson.fromJson(baseLocalModel.getData(), TeensPasswordModel.class);
    }

    /**
     * Reads the current mode state using the same skip-empty rule for parameters; it is the only
     * call here that goes through httpGets rather than httpPost.
     */
    public static TeensStateModel getTeensMode(String userName, String token, String mobile, String appid,String appplt,String appver){
        Bundle parameters = new Bundle();
        if (!TextUtils.isEmpty(userName)) parameters.putString("username", userName);
        if (!TextUtils.isEmpty(token)) parameters.putString("token", token);
        if (!TextUtils.isEmpty(mobile)) parameters.putString("mobile", mobile);
        if (!TextUtils.isEmpty(appid)) parameters.putString("appid", appid);
        if (!TextUtils.isEmpty(appplt)) parameters.putString("appplt", appplt);
        if (!TextUtils.isEmpty(appver)) parameters.putString("appver", appver);

        BaseLocalModel baseLocalModel = HttpUtils.httpGets("https://api.example/minor/mode.htm", parameters);
        Gson gson = new Gson();
        return  gson.fromJson(baseLocalModel.getData(), TeensStateModel.class);
    }
}
