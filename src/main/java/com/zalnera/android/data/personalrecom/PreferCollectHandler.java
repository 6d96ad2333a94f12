/*
 * Reports a user's preference for a video, star, tag or topic to the recommendation service with a
 * single GET. The caller supplies the kind through PrefType, plus the item id, title and
 * preference value. The handler adds the user id and the app's package name and version from the
 * Context it holds. Nothing is returned, and every error is only logged.
 */
package com.zalnera.android.data.personalrecom;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PackageUtils;

public class PreferCollectHandler {
    
    /**
     * Each constant carries the numeric code sent as the type parameter: 1 video, 2 star, 3 tag, 4
     * topic.
     */
    public enum PrefType{
        VIDEO(1),
        STAR(2),
        TAG(3),
        TOPIC(4);
        
        final int type;
        
        PrefType(int type){
            this.type = type;
        }
        
        public int getType(){
            return this.type;
        }
    }
    
    private String videoPrefUrl = "http://recommend.video.example/videopref";
    private Context context;
    
    public PreferCollectHandler(Context ctx){
        this.context = ctx;
    }
    
    public void postPreference(PreferCollectHandler.PrefType prefType, long videoId, String title, int pref) {
        try {
            String POOLIDKEY = "uid";
            String APPIDKEY = "appid";
            String APPPLTKEY = "appplt";
            String APPVERKEY = "appver";
            String ITEMIDKEY = "itemid";
            String PREFKEY = "pref";
            String TITLEKEY = "title";
            String TYPEKEY = "type";

            Bundle bundle = new Bundle();
            // Logged-in users are identified by username and others by the UUID from
            // AccountManager, the same rule RecommendTopicHandler uses for its uid.
            String value = AccountPreferences.getLogin(context) ?
                    AccountPreferences.getUsername(context) : AccountManager.getUuid(context);
            bundle.putString(POOLIDKEY, value);
            value = context.getPackageName();
            bundle.putString(APPIDKEY, value);
            value = "aph";
            bundle.putString(APPPLTKEY, value);
            value = PackageUtils.getVersionName(context);
            bundle.putString(APPVERKEY, value);
            value = videoId + "";
            bundle.putString(ITEMIDKEY, value);
            // Item id and preference go as decimal strings, e.g. id 1234 and pref 1 send "1234"
            // and "1"; the title is put in unchanged.
            value = pref + "";
            bundle.putString(PREFKEY, value);
            bundle.putString(TITLEKEY, title);
            value = prefType.getType() + "";
            bundle.putString(TYPEKEY, value);

            LogUtils.error("recdebug PreferCollectHandler postPrefer bundle: " + bundle);

            BaseLocalModel localBaseModel = HttpUtils.httpGets(videoPrefUrl, bundle);
            // A null model from httpGets throws here, and that exception, like any network error,
            // ends in the catch below.
            if (localBaseModel.getData() != null) {
                LogUtils.error("recdebug PreferCollectHandler " + localBaseModel.getData());
            }
        } catch (Exception e) {
            LogUtils.error("recdebug PreferCollectHandler postPrefer error -->" + e);
        }
    }

}
