/*
 * Singleton that registers the app with the MessageManager push SDK and routes incoming payloads
 * to callbacks by tag. registerApp2 must succeed first: until the static registered flag is set,
 * subscribe and unsubscribe do nothing and no callback is stored. Two tag maps are kept, a primary
 * one and a fallback one, each synced to the SDK with its own flag value. The receiver calls
 * subscribeAllTags after login and dispatchMessage for each payload; unregisterApp drops both
 * maps.
 */
package com.zalnera.androidphone.push2;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.android.util.LogUtils;
import com.zalnera.pushmsgsdk.aidl.PTag;
import com.zalnera.pushmsgsdk.manager.MessageManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PPTVPushManager {

    public enum TYPE {
        DANME_LIVE
    }

    private static boolean registered = false;
    private Map<String, PushMessageCallback> tagListeners = null;
    private Map<String, PushMessageCallback> fallbackTagListeners = null;
    /**
     * Counts every dispatched message since the last registration, whether or not a callback
     * handled it; it is only logged.
     */
    private long messageCount;

    private static PPTVPushManager instance = null;


    private static Context appContext = null;

    private PPTVPushManager(){
    	
    }
    
    private PPTVPushManager(Context context){
    	appContext = context.getApplicationContext();
    }
    
    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static PPTVPushManager getInstance(Context instanceT) {
        if (instance == null) {
            synchronized(PPTVPushManager.class) {
                if (instance == null) {
                    instance = new PPTVPushManager(instanceT);
                }
            }
        }
        return instance;
    }

    /**
     * If the tag is already known, only its callback is replaced and the SDK is not called again.
     * A new tag is sent to the SDK on its own, and the map entry is added only if setTag does not
     * throw, so a failed subscription leaves no callback behind.
     */
    private void subscribeTag(String tag, PushMessageCallback callback,
            Map<String, PushMessageCallback> theMap, boolean setMap) {
        if (!registered || TextUtils.isEmpty(tag)) {
            return;
        }

        if (theMap.containsKey(tag)) {
            theMap.put(tag, callback);
        } else {
            PTag pTag = new PTag(tag);
            PTag[] sTags = new PTag[1];
            sTags[0] = pTag;
            try {
                MessageManager messageManager = MessageManager.getInstance(appContext);
                messageManager.setTag(appContext, sTags, setMap);
                theMap.put(tag, callback);
                LogUtils.error("PPTVPushClient, johndoe subscribeTag settag " + tag);
            } catch (Exception e) {
                LogUtils.error("PPTVPushClient, johndoe subscribeTag settag error" + e);
            }
        }
    }

    /**
     * The map entry is removed only after removeTag returns. A null map is allowed, as happens
     * when nothing has been subscribed yet.
     */
    private void unsubscribeTag(String tag, Map<String, PushMessageCallback> theMap,
            boolean setMap) {
        if (TextUtils.isEmpty(tag) || !registered) {
            return;
        }

        try {
            PTag pTag = new PTag(tag);
            MessageManager messageManager = MessageManager.getInstance(appContext);
            messageManager.removeTag(appContext, pTag, setMap);
            LogUtils.error("PPTVPushClient, johndoe unSubscribeTag removeTag " + tag);
            if (theMap != null) {
                theMap.remove(tag);
            }
        } catch (Exception e) {
            LogUtils.error("PPTVPushClient, johndoe unSubscribeTag removeTag error" + e);
        }
    }

    /**
     * Reuses the stored id. On first use it builds one from a random UUID with the dashes removed
     * and the letters uppercased, e.g. 123e4567-e89b-... becomes 123E4567E89B..., and saves it so
     * later registrations send the same id.
     */
    private String getClientId() {
        String clientId = PlayerSettings.getPushClientId(appContext);
        if (TextUtils.isEmpty(clientId)) {
            clientId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            PlayerSettings.setPushClientId(appContext, clientId);
        }
        LogUtils.error("PPTVPushClient, clientId = " + clientId);
        return clientId;
    }

    public void unregisterApp() {
        try {
            MessageManager messageManager = MessageManager.getInstance(appContext);
            boolean res = messageManager.logoutApp();

            LogUtils.error("PPTVPushClient, johndoe unRegisterApp " + res);
            LogUtils.error("PPTVPushClient, catched " + messageCount + " messages");
        } catch (Exception e) {
            LogUtils.error("PPTVPushClient, johndoe service stop error");
        } finally {
            registered = false;
            if (tagListeners != null) {
                tagListeners.clear();
            }
            if (fallbackTagListeners != null) {
                fallbackTagListeners.clear();
            }
            tagListeners = null;
            fallbackTagListeners = null;
        }
    }

    public void unsubscribe(String tag) {
        unsubscribeTag(tag, tagListeners, true);
    }

    public void subscribe(String tag, PushMessageCallback callback) {
        if (tagListeners == null) {
            tagListeners = new HashMap<String, PushMessageCallback>();
        }
        subscribeTag(tag, callback, tagListeners, true);
    }

    /**
     * Called by the receiver with the tag already stripped of its prefix. A tag present in both
     * maps reaches both callbacks: the primary one with DANME_LIVE, the fallback one with a null
     * type. Returns true if at least one callback ran.
     */
    boolean dispatchMessage(String tag, String payload) {
        boolean succeed = false;
        if (tagListeners != null) {
            PushMessageCallback listener = tagListeners.get(tag);
            if (listener != null) {
                succeed = true;
                listener.onMessage(PPTVPushManager.TYPE.DANME_LIVE, payload);
            }
        }

        if (fallbackTagListeners != null) {
            PushMessageCallback listener = fallbackTagListeners.get(tag);
            if (listener != null) {
                succeed = true;
                listener.onMessage(null, payload);
            }
        }
        messageCount++;
        LogUtils.debug("PPTVPushClient, catch push message whit tag : " + tag);
        return succeed;
    }

    public void registerApp2() {

        if (!registered) {
            try {
                // Reset before registering, so the count logged at unregister covers this session
                // only.
                messageCount = 0;
                MessageManager messageManager = MessageManager.getInstance(appContext);
                boolean reg = messageManager.registerApp(appContext, getClientId());
                LogUtils.error("PPTVPushClient, johndoe registerApp, " + reg);
                // Set once registerApp returns, whatever boolean it reports; only an exception
                // leaves the app unregistered.
                registered = true;
            } catch (Throwable e) {
                LogUtils.error("PPTVPushClient, johndoe service start error" + e);
                registered = false;
            }
        }
    }

    /**
     * Sends each map's keys in a single setTag call, true for the primary map and false for the
     * fallback map, matching the flags used when subscribing one tag at a time. Failures are only
     * logged, and an empty map still makes a call with an empty array.
     */
    void subscribeAllTags() {
        if (registered) {
            if (tagListeners != null) {
                PTag[] sTags = new PTag[tagListeners.size()];
                Set<Map.Entry<String, PushMessageCallback>> enrties = tagListeners.entrySet();
                int i = 0;
                for (Map.Entry<String, PushMessageCallback> entry : enrties) {
                    PTag pTag = new PTag(entry.getKey());
                    sTags[i++] = pTag;
                }
                try {
                    MessageManager messageManager = MessageManager.getInstance(appContext);
                    boolean setTag = messageManager.setTag(appContext, sTags, true);
                    LogUtils.debug("PPTVPushClient, johndoe subscribeAllTag settag " + setTag);
                } catch (Exception e) {
                    LogUtils.error("PPTVPushClient, johndoe subscribeAllTag settag error" + e);
                }
            }

            if (fallbackTagListeners != null) {
                PTag[] sTags = new PTag[fallbackTagListeners.size()];
                Set<Map.Entry<String, PushMessageCallback>> enrties = fallbackTagListeners
                        .entrySet();
                int i = 0;
                for (Map.Entry<String, PushMessageCallback> entry : enrties) {
                    PTag pTag = new PTag(entry.getKey());
                    sTags[i++] = pTag;
                }
                try {
                    MessageManager messageManager = MessageManager.getInstance(appContext);
                    boolean setTag = messageManager.setTag(appContext, sTags, false);
                    LogUtils.debug("PPTVPushClient, johndoe subscribeAllTag settag " + setTag);
                } catch (Exception e) {
                    LogUtils.error("PPTVPushClient, johndoe subscribeAllTag settag error" + e);
                }
            }
        }
    }
}
