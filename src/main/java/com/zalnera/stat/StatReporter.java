/*
 * Singleton facade over the statistics SDK. It gathers user, device and channel data from
 * preferences and system services, converts play and page events into string maps, and hands them
 * to StatisticsTools. Every helper reads the stored context, which stays null until init runs, so
 * calls before init raise exceptions inside the try blocks and are only logged. Each send first
 * refreshes login mode, phone number, VIP type, PPTV mode and the UTM channel, so the SDK holds
 * current values before the event parameters are set.
 */
package com.zalnera.stat;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zalnera.UtmStore;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.dac.DacPlayEvent;
import com.zalnera.android.data.database.SessionManager;
import com.zalnera.android.data.handler.PlayOnlineInfo;
import com.zalnera.android.data.preferences.PlayerSettings;
import com.zalnera.android.data.way.UserInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.mivaro.newstatistics.StatisticsTools;
import com.mivaro.newstatistics.tools.StatisticConstant.DataType;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 *
 * 统计上报管理类
 */
public class StatReporter {

    // 线上环境
    private static int environment = 1;
    //线上
    private static final String APP_NAME = "YOUR_STATISTICS_APP_KEY";

    /**
     * Guards init so that the SDK is started at most once per process.
     */
    private boolean initialized = false;
    private Context context;
    private static StatReporter instance;
    /**
     * Static and shared by every setLaunchType call, so keys accumulate and the SDK always
     * receives the whole map.
     */
    private static Map<String, String> startExtMap = new HashMap<>();

    private StatReporter() {
    }

    public static StatReporter getInstance() {
        // Double-checked creation: the unsynchronized check skips the lock once the instance
        // exists, and the inner check stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (StatReporter.class) {
                if (instance == null)
                    instance = new StatReporter();
            }
        }
        return instance;
    }

    /**
     * 上报事件，无附加参数
     */
    private void sendEvent(DataType dataType, Map<String, String> map) {
        // Passes null as the extra map, so events without extras reach the same pipeline.
        sendEventWithParams(dataType, map, null);
    }

    /**
     * 具体上报方法
     */
    private void sendEventWithParams(DataType dataType, Map<String, String> map1, Map<String, String> map2) {
        try {
            //基本信息
            setLoginMode();
            setPhoneCode();
            setVipType();
            reportPptvMode();
            // The UTM is read again on every send, so it turns empty after its day expires even in
            // a long-running session.
            StatisticsTools.setSourceChannel(UtmStore.getUtm(context), "", "", "", "");
            StatisticsTools.setTypeParams(context, dataType, map1, map2);
            LogUtils.debug("suning sdk datatype = " + dataType.name() + ",params:" + map1.toString());
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    /**
     * 即时上报
     */
    public void setTimelySendInterval(long interval) {
        try {
            StatisticsTools.setTimelySendMode(interval);
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    public void init(Application application) {
        try {
            // If start throws, initialized stays false, so a later init call can try again.
            if (!initialized) {
                // The application context is kept rather than an activity, so the singleton does
                // not hold on to a screen.
                context = application.getApplicationContext();
                StatisticsTools.init()
                        .enableDebug(false)
                        .setUrlsitOrprd(environment)
                        .setAppName(APP_NAME)
                        //开启H5统计
                        .enableH5PV(true)
                        .start(application);
                initialized = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("" + e);
        }
    }


    /**
     * 上报数据
     */
    public void report(StatEvent event) {
        // toParams is called once here and again when sending, so subclasses build a fresh map
        // each time.
        if (event == null || event.toParams() == null) {
            return;
        }
        // Events with any non-empty putParam value go out with that map as the second argument;
        // otherwise the one-map path is used.
        if (event.getParams() != null) {
            sendEventWithParams(event.getDataType(), event.toParams(), event.getParams());
        } else {
            sendEvent(event.getDataType(), event.toParams());
        }
    }

    /**
     * 视频播放相关信息上报
     *
     * @param dacPlayEvent
     *         视频播放事件
     * @param vf
     *         是否切换流畅度
     * @param realDownloadSize
     *         累加到pt上的值
     * @param realtime
     *         是否是实时上报
     */

    public void reportPlay(DacPlayEvent dacPlayEvent, boolean vf, long realDownloadSize, boolean realtime) {
        if (dacPlayEvent != null) {
            Map<String, String> params = new HashMap<>();
            params.put("vdid", dacPlayEvent.getVdid());
            params.put("plid", dacPlayEvent.getPlid());
            // An empty psr falls back to "26".
            params.put("psr", TextUtils.isEmpty(dacPlayEvent.getPsr()) ? "26" : dacPlayEvent.getPsr());
            // Numeric addition happens before the string concatenation: play time 12 with
            // realDownloadSize 500 gives pt "12500", while pte below is "12000".
            params.put("pt", dacPlayEvent.getPlayTime() * 1000 + realDownloadSize + "");
            params.put("pte", dacPlayEvent.getPlayTime() * 1000 + "");
            params.put("pbt", dacPlayEvent.getBufferTime() * 1000 + "");
            params.put("pbc", dacPlayEvent.bufferCount + "");
            //缓冲总大小
            params.put("pdl", dacPlayEvent.getDownloadLength() * 1000L + "");
            params.put("dgc", dacPlayEvent.getDownloadCount() + "");
            //点播缓冲时长
            params.put("dgbt", dacPlayEvent.downloadBufferTime * 1000 + "");
            //广告总时长
            params.put("adls", dacPlayEvent.getAdsLength() + "");
            params.put("isps", dacPlayEvent.playSpecial ? "1" : "0");

            params.put("puid", dacPlayEvent.userId);
            params.put("tknid", dacPlayEvent.tokenId);
            // ptp is "1" for realtime reports and "2" otherwise.
            params.put("ptp",  realtime ? "1" : "2");
            params.put("br", dacPlayEvent.getBitrate());
            params.put("chge", vf ? "1" : "0");
            //SDK独有参数：psts, pgid, errorcode
            params.put("psts", String.valueOf(5));

            String pgid = dacPlayEvent.pgId;
            Map<String, String> extParams = new HashMap<>();
            // pgid is sent only when it is non-empty and ParseUtil.parseInt gives a nonzero value,
            // so "0" is dropped.
            if (!TextUtils.isEmpty(pgid) && ParseUtil.parseInt(pgid) != 0) {
                //防欺诈
                extParams.put("pgid", pgid);
            }
            if (!TextUtils.isEmpty(dacPlayEvent.errorCode)) {
                extParams.put("errorcode", dacPlayEvent.errorCode);
            }
            // The extra map is always passed here, even when empty, unlike reportPlayOnline.
            sendEventWithParams(DataType.PLAY, params, extParams);
        }
    }

    /**
     *
     * 直播时长统计上报事件
     *
     * @param info
     *      直播信息
     * @param duration
     *      播放事件
     * @param vf
     *      是否切换流畅度
     * @param realtime
     *      是否是实时上报
     */
    public void reportPlayOnline(PlayOnlineInfo info, DacPlayEvent duration, boolean vf, boolean realtime) {
        if (info != null) {
            Map<String, String> params = new HashMap<>();
            // Without a duration event, pdl is omitted and pgid stays null.
            if (duration != null) {
                //直播需要总的pdl
                params.put("pdl", duration.downloadSize + "");
            }
            params.put("vdid", info.vdid);
            params.put("plid", info.plid);
            params.put("br", info.br);
            params.put("ptp", realtime  ? "1" : "2");
            String pgid = null;
            // pgid is taken only for realtime reports, so periodic reports never carry it.
            if (realtime && duration != null) {
                pgid = duration.pgId;
            }

            //SDK独有参数
            params.put("psts", info.psts);
            params.put("cdnip", info.cdnip);
            params.put("pbt", info.pbt);
            params.put("pbc", info.pbc);
            params.put("bwtp", info.bwtp);
            params.put("dgbc", info.dgbc);
            params.put("dgbt", info.dgbt);

            params.put("chge", vf ? "1" : "0");
            // Choosing between the two send paths means an extra map is passed only when it holds
            // a pgid.
            if (!TextUtils.isEmpty(pgid) && ParseUtil.parseInt(pgid) != 0) {
                //防欺诈
                Map<String, String> extParams = new HashMap<>();
                extParams.put("pgid", pgid);
                sendEventWithParams(DataType.PLAYONLINE, params, extParams);
            } else {
                sendEvent(DataType.PLAYONLINE, params);
            }
        }
    }

    /**
     * 统计下载渠道
     */
    public void reportDownloadChannel(String name) {
        // All user and device fields are configured before the channel, so the SDK has them when
        // it handles the download channel.
        setupAll();
        // The interval is passed to setTimelySendMode unchanged; its unit is whatever the SDK
        // expects.
        setTimelySendInterval(30);
        StatisticsTools.setDownloadChannel(name);
    }

    /**
     * 点播和直播开始播放的事件
     */
    public void reportPlayStart(String vdid, String plid, String psr, boolean vod, boolean vf , String pgId, String errorCode) {
        //吊起播放事件
        Map<String, String> map1 = new HashMap<>();
        map1.put("psts", String.valueOf(1));
        map1.put("vdid", vdid);
        // A start event reports zero play time on both counters.
        map1.put("pt", "0");
        map1.put("pte", "0");
        map1.put("plid", plid);
        map1.put("psr", psr);
        // Here ptp follows the vod flag, whereas the play reports derive it from realtime.
        map1.put("ptp", vod ? "1" : "2");
        map1.put("chge", vf ? "1" : "0");

        //SDK独有参数
        Map<String, String> map2 = new HashMap<>();
        // Same pgid rule as reportPlay: non-empty and parsing to nonzero.
        if (!TextUtils.isEmpty(pgId) && ParseUtil.parseInt(pgId) != 0) {
            //防欺诈
            map2.put("pgid", pgId);
        }
        if (!TextUtils.isEmpty(errorCode)) {
            map2.put("errorcode", errorCode);
        }

        sendEventWithParams(DataType.PLAY, map1, map2);
    }

    /**
     * 配置所有统计参数
     */
    public void setupAll() {
        // Differs from reportStart by setting the terminal type and extra params rather than start
        // type and PPTV mode.
        setTerminalType();
        setSuningId();
        setLoginMode();
        setPhoneCode();
        setVipType();
        setExtraParams();
    }

    /**
     * 启动参数
     *
     * @param startType
     *            启动类型
     */
    public void reportStart(String startType) {
        // The start type is set first, then the same user fields that setupAll provides, except
        // the terminal type and extra params.
        setStartType(startType);
        reportPptvMode();
        setSuningId();
        setLoginMode();
        setPhoneCode();
        setVipType();
    }

    /**
     * 上传模式参数
     */
    public void reportPptvMode() {
        try {
            UserInfo user = SessionManager.getInstance(context).getUserInfo();
            // With no session user, the mode is sent as "-1"; the first argument is always empty.
            StatisticsTools.setPPTVMode("" , "" + (user != null ? user.pptvMode : -1));
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    /**
     * 开启APP启动来源
     */
    public void setStartType(String startType) {
        try {
            StatisticsTools.setStartType(startType);
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    /**
     * 终端类型（androidpad）
     */
    public void setTerminalType() {
        try {
            StatisticsTools.setTerminalType("androidpad");
        } catch (Exception e) {
            LogUtils.error(""+e);
        }
    }

    /**
     * 在放启动结构体中加入launchtype参数上报数据
     *
     * @param launchType 启动方式
     */
    public void setLaunchType(String launchType) {
        try {
            // A repeated call replaces the previous launch_type, and exceptions are swallowed
            // without logging.
            startExtMap.put("launch_type", launchType);
            StatisticsTools.setStartExtMap(startExtMap);
        } catch (Exception e) {
        }
    }

    /**
     * 用户ID + PP用户ID + 用户名称
     */
    public void setSuningId() {
        try {
            String user_name = AccountPreferences.getUsername(context);
            StatisticsTools.setSNId(AccountPreferences.getSuningID(context),
                    AccountPreferences.getPPid(context), user_name);
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    /**
     * 登陆方式参数
     */
    public void setLoginMode() {
        try {
            // Stored login types 1 to 9 are remapped to report codes, for example 5 becomes "9"
            // and 8 becomes "10"; 0 or any other value falls back to "7".
            String loginMode = "7";
            int login_type = AccountPreferences.getUserLastLoginType(context);
            switch (login_type) {
                case 1:
                    loginMode = "4";
                    break;
                case 2:
                    loginMode = "1";
                    break;

                case 3:
                    loginMode = "3";
                    break;

                case 4:
                    loginMode = "2";
                    break;

                case 5:
                    loginMode = "9";
                    break;

                case 6:
                    loginMode = "5";
                    break;

                case 7:
                    loginMode = "6";
                    break;

                case 8:
                    loginMode = "10";
                    break;

                case 9:
                    loginMode = "8";
                    break;

                default:
                    // Unknown
                    loginMode = "7";
                    break;
            }
            // The PP uid is pushed together with the mode, so both refresh on every send.
            StatisticsTools.setPPuid(AccountPreferences.getPPuid(context));
            StatisticsTools.setLoginMode(loginMode);
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    /**
     * 手机号
     */
    public void setPhoneCode() {
        try {
            String phoneCode;
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without phone-state permission this call throws a SecurityException, which the catch
            // below logs; a null number is passed on as is.
            phoneCode = telManager.getLine1Number();
            StatisticsTools.setPhoneCode(phoneCode);
        } catch (Exception e) {
            LogUtils.error("" + e);
        }

    }

    /**
     * 设置会员类型
     */
    public void setVipType() {
        try {
            // A logged-out user reports a null VIP type, and a logged-in one reports "1" or "0".
            String vip_type = null;
            if (AccountPreferences.getLogin(context)) {
                vip_type = AccountPreferences.isVip(context) ? "1" : "0";
            }
            StatisticsTools.setVipType(vip_type);
        } catch (Exception e) {
            LogUtils.error("" + e);
        }

    }

    /**
     * 设置一些额外的统计参数
     */
    public void setExtraParams() {
        try {
            Map<String, String> extParams = new HashMap<>();
            String mac = DataCommon.getDeviceId(context);
            // Falls back from device id to MAC address to a random UUID, so pptvuid is never
            // empty; a UUID fallback differs on every call.
            if (TextUtils.isEmpty(mac)) {
                mac = NetworkUtils.getMacAddress(context);
            }
            if (TextUtils.isEmpty(mac)) {
                mac = UUID.randomUUID().toString();
            }
            extParams.put("pptvuid", mac);
            // The flag is inverted: a received push reports "0", and none reports "1".
            extParams.put("reachable", PlayerSettings.getPushReceived(context) ? "0" : "1");
            extParams.put("yxid", AccountPreferences.readYXClientId(context));
            extParams.put("pushid", AccountPreferences.getGalveDorId(context));
            extParams.put("vipType", AccountPreferences.getUserVipInfo(context));
            extParams.put("sportsVipType", AccountPreferences.getUserSportInfo(context));

            StatisticsTools.setExtraParams(extParams);
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }
}
