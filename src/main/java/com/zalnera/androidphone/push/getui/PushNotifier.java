/*
 * Turns a parsed PushInfo into a system notification. show picks a destination by push type: 3
 * opens on-demand detail, 4 a live station, and 5 a web page or native link. Unless isUnicomUser
 * is true, that destination is usually nested as a "redirect" extra in a FirstActivity launch. The
 * result is wrapped again in a broadcast to PushClickedReceiver, which handles the tap. The
 * singleton keeps the first Context it was given and a running notification id, and buildJumpUri
 * gives PushReceiver a link string for the same push.
 */
package com.zalnera.androidphone.push.getui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.push2.PushInfo;
import com.zalnera.androidphone.ui.FirstActivity;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;
import com.zalnera.androidphone.ui.live.TVStationDetailActivity;

public class PushNotifier {
    /**
     * Starts at 0xff0000 and grows by one per posted notification. It serves as both the
     * notification id and the PendingIntent request code, so a new notification neither replaces
     * an earlier one nor overwrites its PendingIntent extras.
     */
    private int notifyId = 0xff0000;
    private final String notifyTag = "push_notify";

    private static PushNotifier instance;

    private Context context;

    private PushNotifier(Context context) {
        this.context = context;
    }

    /**
     * Double-checked lazy singleton. Later calls ignore their context argument, so the first
     * caller's context is kept for the instance's life.
     */
    public static PushNotifier getInstance(Context context) {
        if (instance == null) {
            synchronized (PushNotifier.class) {
                if (instance == null)
                    instance = new PushNotifier(context);
            }
        }
        return instance;
    }

    public void show(PushInfo info) {

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        notification.icon = R.drawable.icon;
        // Auto-cancel removes the notification once tapped, and clearing ONGOING below keeps it
        // dismissable by swipe.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Uses the system default sound, vibration and lights.
        notification.defaults = Notification.DEFAULT_ALL;

        notification.flags &= ~Notification.FLAG_ONGOING_EVENT;

        Intent intent = null;
        // Any type other than 3, 4 or 5 leaves intent null, so no notification is posted.
        switch (info.type) {
        case 3://点播
        case 4://直播
            Intent playerIntent = new Intent(context, VideoPlayerFragmentActivity.class);
            if (info.type == 3) {//点播
                ChannelInfo vod = new ChannelInfo();
                vod.setVid((int) info.channelid);
                playerIntent.putExtra("view_from", 10);
                playerIntent.putExtra("push_id", info.id);
                playerIntent.putExtra("detail", vod);

                // A non-numeric videoid is logged and the intent carries only the channel, without
                // a video extra.
                if (!TextUtils.isEmpty(info.videoid)) {
                    try {
                        long videoId = Long.parseLong(info.videoid);
                        Video playVideo = new Video();
                        playVideo.setVid(videoId);

                        playerIntent.putExtra("videoPlayer_Video", playVideo);
                    } catch (Exception e) {
                        LogUtils.error(e.toString(), e);
                    }
                }
                // Replaces the VideoPlayerFragmentActivity target, so the tap opens
                // VodDetailActivity with the extras above and show_player set to 1.
                playerIntent.setClass(context, VodDetailActivity.class);
                playerIntent.putExtra("show_player", 1);


                // When isUnicomUser is true the detail page is launched directly. Otherwise
                // FirstActivity is launched with the detail intent nested as "redirect", plus
                // push_id and startExtra "push".
                if (OperatorUtil.isUnicomUser(context)) {
                    intent = playerIntent;
                } else {
                    intent = new Intent();
                    intent.setClass(context, FirstActivity.class);
                    intent.putExtra("push_id", info.id);
                    intent.putExtra("redirect", playerIntent);
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.putExtra("startExtra", "push");
                }

            } else {
                // For a live push, channelid becomes the LiveVideo id and the tap opens
                // TVStationDetailActivity, wrapped the same way as the on-demand case.
                LiveVideo lvod = new LiveVideo();
                lvod.setVid((int) info.channelid);
                playerIntent.putExtra("video", lvod);
                playerIntent.putExtra("push_id", info.id);
                playerIntent.putExtra("view_from", 10);
                playerIntent.setClass(context, TVStationDetailActivity.class);
                playerIntent.putExtra("show_player", 1);
                if (OperatorUtil.isUnicomUser(context)) {
                    intent = playerIntent;
                } else {
                    intent = new Intent();
                    intent.putExtra("redirect", playerIntent);
                    intent.setClass(context, FirstActivity.class);
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.putExtra("push_id", info.id);
                    intent.putExtra("startExtra", "push");
                }
            }
            break;
        case 5:
            // An empty url leaves intent null, so nothing is shown.
            if (!TextUtils.isEmpty(info.url)) {
                // Urls with neither native prefix open in the web page activity. Native links
                // become a Module$DlistItem that FirstActivity receives.
                if(!info.url.startsWith("pptv://page/") && !info.url.startsWith("app://aph.portal.example/v4/")) {
                    // The url travels in ChannelType.recTypeInfo, and the push title becomes the
                    // page name.
                    Intent next = new Intent(context, CategoryWebActivity.class);
                    ChannelType ct = new ChannelType();
                    ct.recTypeInfo = info.url;
                    ct.setName(info.newsTitle);
                    next.putExtra("_type", ct);
                    next.putExtra("push_id", info.id);

                    if (OperatorUtil.isUnicomUser(context))
                        intent = next;
                    else {
                        intent = new Intent();
                        intent.putExtra("redirect", next);
                        intent.setClass(context, FirstActivity.class);
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.putExtra("push_id", info.id);
                        intent.putExtra("startExtra", "push");
                    }
                } else {
                    // Native links go through FirstActivity as a Module$DlistItem extra whatever
                    // isUnicomUser returns.
                    intent = new Intent();

                    Module$DlistItem dlistItem = new Module$DlistItem();
                    dlistItem.target = "native";
                    dlistItem.link = info.url;

                    intent.putExtra(PushNotifier.EXTRA_PUSH_JUMP_ITEM, dlistItem);
                    intent.setClass(context, FirstActivity.class);
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.putExtra("push_id", info.id);
                    intent.putExtra("startExtra", "push");

                    // Marks the launch as priority so PushClickedReceiver may route the link
                    // inside an already running activity instead.
                    intent.putExtra(EXTRA_PUSH_INFO_PRIORITY, true);
                }
            }
            break;
        default:
            break;
        }

        if (intent != null) {
            // The tap fires a broadcast to PushClickedReceiver, which reads the real intent and
            // the PushInfo from these extras.
            Intent i = new Intent(context, PushClickedReceiver.class);
            i.setAction(ACTION_PUSH_CLICKED);
            i.putExtra(EXTRA_REAL_INTENT, intent);
            i.putExtra(EXTRA_PUSH_INFO, info);
            // Falls back to the push_note string when the push has no title.
            String title = TextUtils.isEmpty(info.newsTitle) ? context.getString(R.string.push_note) : info.newsTitle;
            notification = fillNotification(notification, context, title, info.newsBody, PendingIntent.getBroadcast(context, notifyId, i, PendingIntent.FLAG_UPDATE_CURRENT));
            // Posted under the shared tag. notifyId advances only here, so a missing
            // NotificationManager leaves it unchanged.
            if (manager != null)
                manager.notify(notifyTag, notifyId++, notification);
            LogUtils.error("PUSH send notification ->" + info.newsTitle + ", " + info.id);
        }

    }

    @Deprecated
    public void legacyShow(PushInfo pushInfo) {
    }

    /**
     * Attaches the tap intent and fills the custom layout with title, body and an HH:mm string
     * from DateUtils.stringFrom. The passed Notification is changed in place and returned.
     */
    private Notification fillNotification(Notification result, Context context, String title, String text, PendingIntent intent) {
        result.contentIntent = intent;
        result.contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
        result.contentView.setTextViewText(R.id.title_text, title);
        result.contentView.setTextViewText(R.id.message, text);
        String what = DateUtils.stringFrom(0, "HH:mm");
        result.contentView.setTextViewText(R.id.time, what);
        return result;
    }

    /**
     * The action and extra keys are shared with PushClickedReceiver, which reads them back from
     * the tap broadcast.
     */
    public static final String ACTION_PUSH_CLICKED = "com.zalnera.androidphone.push.action.PUSH_CLICKED";
    public static final String EXTRA_REAL_INTENT = "EXTRA_REAL_INTENT";
    public static final String EXTRA_PUSH_INFO = "EXTRA_PUSH_INFO";
    public static final String EXTRA_PUSH_JUMP_ITEM = "extra_push_jump_item";
    public static final String EXTRA_PUSH_INFO_PRIORITY = "EXTRA_PUSH_INFO_PRIORITY";

    /**
     * build push jump uri
     */
    public String buildJumpUri(PushInfo info) {
        // Returns an empty string for a null info or any other type. With channelid 12 and videoid
        // "34", type 3 gives the half-screen vod link ending sid=12&vid=34 and type 4 gives the
        // live link ending vid=12. Type 5 returns url unchanged.
        String ret = "";
        if (info == null) return ret;
        // The loop body runs once, and break leaves it at the first matching type.
        do {
            if (3 == info.type) {
                ret = "pptv://page/player/halfscreen?type=vod&sid=" + info.channelid + "&vid=" + info.videoid;
                break;
            } else if (4 == info.type) {
                ret = "pptv://page/player/halfscreen?type=live&vid=" + info.channelid;
                break;
            } else if (5 == info.type) {
                ret = info.url;
                break;
            }
        } while (false);
        return ret;
    }

}
