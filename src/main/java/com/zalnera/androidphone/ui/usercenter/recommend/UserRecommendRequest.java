/*
 * Builds the query parameters for a tag-based recommendation request and runs the fetch on a new
 * thread. The Bundle and callback stay in package-visible fields, and start3 hands this whole
 * request to RecommendFetcher.
 */
package com.zalnera.androidphone.ui.usercenter.recommend;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PackageUtils;

import java.net.URLEncoder;

public class UserRecommendRequest {
	
	Bundle params = null;
	RecommendCallback callback = null;
	
	public UserRecommendRequest(Context context, String tagName, RecommendCallback cb) {
		
		callback = cb;
		
		String uid = AccountPreferences.getUsername(context);
		
		params = new Bundle();
		
        try {
        	
            params.putString("appplt", "aph");// 平台
            params.putString("appid", "" + context.getPackageName());// 应用包名
            params.putString("appver",PackageUtils.getVersionName(context)); // 客户端版本
            // tag and uid are URL-encoded as UTF-8. An exception at any step is logged and skips
            // the later puts, so params keeps only the entries added before it.
            params.putString("tag", URLEncoder.encode(tagName, "UTF-8")); // 输入的关键字
            params.putString("src", "129");
            params.putString("uid", URLEncoder.encode(uid, "UTF-8"));
            params.putString("num", "20"); // 返回的信息条数
            params.putString("extraFields", "vt,coverPic,updateTo,epgCatas,duration,actors,score,videoPic");
            params.putString("format", "json");
    		
        } catch (Exception e) {
        	
        	LogUtils.error("janedoe " +e, e);
        }
	}
	
	public void start3() {
		// Each call starts a new thread.
		new Thread(new RecommendFetcher(this)).start();
	}
}
