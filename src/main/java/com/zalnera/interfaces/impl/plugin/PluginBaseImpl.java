/*
 * Host-side services exposed to plugins: device location, account details, login, video playback,
 * statistics events and sharing. Account, login and share results go back to plugins as
 * JSONObjects with errorCode and errorMessage keys, where the account and login paths use 0 for
 * success and 1 for failure. Location, login and the listener-taking share answer through
 * callbacks, and a null Context makes each of them return without calling back. Playback fills the
 * caller's Intent and starts the player activity in this app's package.
 */
package com.zalnera.interfaces.impl.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.bip.BipManager.EventType;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.share.ShareDialog;
import com.zalnera.androidphone.ui.share.ShareHelper;
import com.zalnera.androidphone.ui.share.ShareListener;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.utils.BaiduLocationUtil;
import com.zalnera.interfaces.impl.BaseImpl;
import com.zalnera.interfaces.plugin.IOnGetLocationListener;
import com.zalnera.interfaces.plugin.IOnLoginResultListener;
import com.zalnera.interfaces.plugin.IOnShareResultListener;
import com.zalnera.interfaces.plugin.IPluginInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginBaseImpl extends BaseImpl implements IPluginInterface
{
    /**
     * Keys for the status fields in the user-info, login and share results.
     */
    public static final String ERROR_CODE    = "errorCode";
    public static final String ERROR_MESSAGE = "errorMessage";

    @Override
    public void getLocation (Context context, final IOnGetLocationListener listener)
    {
        // Returning here means the listener is never called.
        if (context == null) {
            return;
        }

        try {
            BaiduLocationUtil util = new BaiduLocationUtil (context);
            util.registerLocationListener (new BaiduLocationUtil.LocationChangeListener ()
            {
                @Override
                public void onLocationChange (BDLocation mBDLocation)
                {
                    double longitude = mBDLocation.getLongitude (); //获取经度信息
                    double latitude = mBDLocation.getLatitude ();    //获取纬度信息
                    // Each location update builds a fresh object holding only longitude and
                    // latitude as numbers, with no status keys; if a put fails, the trace is
                    // printed and that update is skipped.
                    if (listener != null) {
                        try {
                            JSONObject jo = new JSONObject ();
                            jo.put ("longitude", longitude);
                            jo.put ("latitude", latitude);
                            listener.onGetLocation (jo);
                        }
                        catch (Exception e) {
                            e.printStackTrace ();
                        }
                    }
                }
            });
            util.getAppLocation ();
        }
        catch (Exception e) {
            // Failures while setting up location are only printed, so the listener then gets no
            // answer.
            e.printStackTrace ();
        }
    }

    /**
     * Builds a snapshot of the stored account on each call. When logged out it holds only
     * errorCode 1 and a message. Otherwise it holds errorCode 0, an empty message, the profile and
     * VIP fields from AccountPreferences and the device UUID.
     */
    public JSONObject getUserInfo (Context context)
    {
        // A null Context returns null, not an object with errorCode set.
        if (context == null) {
            return null;
        }

        JSONObject userInfoJSON = new JSONObject ();
        try {
            if (!AccountPreferences.getLogin (context)) {
                userInfoJSON.put (ERROR_CODE, 1);
                userInfoJSON.put (ERROR_MESSAGE, "用户未登录");
            }
            else {
                userInfoJSON.put (ERROR_CODE, 0);
                userInfoJSON.put (ERROR_MESSAGE, "");

                userInfoJSON.put ("username", AccountPreferences.getUsername (context));
                userInfoJSON.put ("token", AccountPreferences.getLoginToken (context));
                userInfoJSON.put ("isVip", AccountPreferences.isVip (context));

                userInfoJSON.put ("uuid", UUIDDatabaseHelper.getInstance (context).getUUID ());

                userInfoJSON.put ("facepic", AccountPreferences.getAvatarURL (context));
                userInfoJSON.put ("nickname", AccountPreferences.getNickName (context));
                userInfoJSON.put ("gender", AccountPreferences.getGender (context));
                userInfoJSON.put ("province", AccountPreferences.getProvince (context));
                userInfoJSON.put ("city", AccountPreferences.getCity (context));
                userInfoJSON.put ("birthday", AccountPreferences.getBirthday (context));
                userInfoJSON.put ("level", AccountPreferences.getLevel (context));

                userInfoJSON.put ("isVip", AccountPreferences.isVip (context));
                userInfoJSON.put ("validdate", AccountPreferences.getVipValidDate (context));
            }
        }
        catch (Exception e) {
            // If any read or put throws, the partly filled object is still returned after the
            // trace is printed.
            e.printStackTrace ();
        }

        return userInfoJSON;
    }

    /**
     * 主动登录 当未登录时参数不为空，则有回调； 否则，返回用户登录信息；
     * 
     * 字段说明见getUserInfo
     */
    @Override
    public JSONObject login (final Context context, final IOnLoginResultListener listener)
    {
        if (context == null) {
            return null;
        }

        // The return value is non-null only when already logged in; a login started below reports
        // solely through the listener.
        JSONObject userInfoJSON = null;
        if (AccountPreferences.getLogin (context)) {
            userInfoJSON = getUserInfo (context);
            // When already logged in, the listener is called synchronously with the same object
            // that is returned.
            if (listener != null) {
                listener.onLogin (userInfoJSON);
            }
        }
        else {
            // Without a listener no login is started, so a logged-out call with a null listener
            // only returns null.
            if (listener != null) {


                IAuthUiListener authUiListener = new IAuthUiListener ()
                {

                    @Override
                    public void onComplete (User user)
                    {
                        //login success
                        JSONObject userInfoJSON = getUserInfo (context);

                        // The User argument is ignored; the result is read back from stored
                        // account data through getUserInfo.
                        listener.onLogin (userInfoJSON);
                    }

                    @Override
                    public void onError (String errorMsg)
                    {
                        // Errors produce an object with errorCode 1 and the auth message, so
                        // plugins read failures with the same keys as success.
                        try {
                            JSONObject userInfoJSON = new JSONObject ();
                            userInfoJSON.put (PluginBaseImpl.ERROR_CODE, 1);
                            userInfoJSON.put (PluginBaseImpl.ERROR_MESSAGE, errorMsg);
                            listener.onLogin (userInfoJSON);
                        }
                        catch (Exception e) {
                            e.printStackTrace ();
                        }
                    }

                    @Override
                    public void onCancel ()
                    {
                        // Cancellation is reported as an error with errorCode 1 and a fixed cancel
                        // message.
                        onError ("用户取消了登录");
                    }

                };
                PPTVAuth.login (context, authUiListener, new Bundle[0]);
            }
        }

        return userInfoJSON;
    }

    @Override
    public void play (Context context, Intent intent)
    {
        if (context == null || intent == null) {
            return;
        }
        // Missing numeric extras default to 0 and isCloudPlay to false, so a bare intent still
        // builds a ChannelInfo with channel id 0.
        long cid = intent.getLongExtra ("ChannelID", 0l);
        ChannelInfo channelInfo = new ChannelInfo (cid);
        channelInfo.mIsCloudPlay = intent.getBooleanExtra ("isCloudPlay", false);
        channelInfo.setTitle (intent.getStringExtra ("title"));
        channelInfo.setPlayCode (intent.getStringExtra ("playStr"));
        channelInfo.fid (intent.getLongExtra ("fid", 0l));
        channelInfo.metaId (intent.getLongExtra ("id", 0l));
        channelInfo.pid (intent.getLongExtra ("pid", 0l));

        // The caller's intent is filled in place with the ChannelInfo, and then a Video for the
        // same id, before it is sent to the player.
        intent.putExtra ("videoPlayer_ChannelInfo", channelInfo);

        Video video = new Video ();
        video.setVid (Long.valueOf (cid));
        video.set3gStop (true);
        intent.putExtra ("videoPlayer_Video", video);

        String mComponentClsName = VideoPlayerFragmentActivity.class.getName ();
        // An explicit component in this app's own package routes the intent to the player activity
        // whatever action it carried.
        ComponentName cn = new ComponentName (context.getPackageName (), mComponentClsName);

        System.out.println (intent.getIntExtra ("cloud_source", -1));

        intent.setComponent (cn);
        context.startActivity (intent);
    }

    @Override
    public void playLocal (Context context, Intent intent, String url, int vw)
    {
        // Only context and intent are checked; the url is parsed as given and set as the intent
        // data with ACTION_VIEW.
        if (context == null || intent == null) {
            return;
        }
        String mComponentClsName = VideoPlayerFragmentActivity.class.getName ();
        ComponentName cn = new ComponentName (context.getPackageName (), mComponentClsName);
        intent.setAction (Intent.ACTION_VIEW);
        Uri data = Uri.parse (url);
        intent.setData (data);
        // view_from carries the caller's vw code unchanged to the player.
        intent.putExtra ("view_from", vw);
        intent.setComponent (cn);
        context.startActivity (intent);
    }

    @Override
    public void sendDACStatistics (Context context, String currentPage)
    {
    }

    @Override
    public void sendBipStatistics (Context context, String key, String eventkey, String value)
    {
        // tk is the default, so an unrecognised or null eventkey is sent as tk. Matching ignores
        // case, so "MV" maps to mv. A null eventkey cannot throw, because it is the argument of
        // equalsIgnoreCase, not the receiver.
        EventType event = EventType.tk;
        if ("ex".equalsIgnoreCase (eventkey)) {
            event = EventType.ex;
        }
        else if ("mv".equalsIgnoreCase (eventkey)) {
            event = EventType.mv;
        }
        else if ("rf".equalsIgnoreCase (eventkey)) {
            event = EventType.rf;
        }
        else if ("st".equalsIgnoreCase (eventkey)) {
            event = EventType.st;
        }
        BipManager.onEvent (context, key, event, value);
    }

    @Override
    public void share (Context context, int shareType, String title, String imgPath)
    {
        // Shows the share dialog for the given type, title and image; nothing reports a result
        // back to the caller.
        ShareParam param = new ShareParam (shareType, title, imgPath);
        new ShareDialog (context, param, null).show ();
    }

    @Override
    public void share (Context context, final int snsCode, final int shareType, String title, final String imgPath, final IOnShareResultListener listener)
    {
        if (context == null) {
            return;
        }
        // snsCode goes straight to ShareHelper, and a null context above ends the call with no
        // report.
        ShareParam param = new ShareParam (shareType, title, imgPath);

        ShareHelper.startShare (context, snsCode, param, new ShareListener ()
        {

            // The OAuth step and the share result are both reported in the same two-key shape, and
            // snsPlatform is not included.
            private void reportResult (int errorCode, String errorMessage)
            {
                if (listener != null) {
                    JSONObject json = new JSONObject ();
                    try {
                        json.put (ERROR_CODE, errorCode);
                        json.put (ERROR_MESSAGE, errorMessage);
                    }
                    catch (JSONException e) {
                        // A failed put is printed, and the object, possibly missing keys, is still
                        // sent on.
                        e.printStackTrace ();
                    }
                    listener.onShareResult (json);
                }
            }

            @Override
            public void onOAuthResult (int errorCode, String errorMessage)
            {
                reportResult (errorCode, errorMessage);
            }

            @Override
            public void onShareResult (int snsPlatform, int errorCode, String errorMessage)
            {
                reportResult (errorCode, errorMessage);
            }

        });
    }

}
