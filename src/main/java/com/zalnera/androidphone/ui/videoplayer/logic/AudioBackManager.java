/*
 * Keeps one current VideoPlayerFragment playing audio in the background, shown as an ongoing
 * notification whose play, next and close buttons broadcast to AudioBackPlayReceiver, and pauses
 * or resumes it around phone calls through CallStateListener. The fragment and pausedByCall fields
 * are package-private so the listener can read and change them. setFragment must name a fragment
 * before showNotification will post for it. The first notification starts AudioBackService, and
 * cancelNotification stops it again. release, detachFragment and refreshIfCurrent all end in
 * cancelNotification through refreshNotification.
 */
package com.zalnera.androidphone.ui.videoplayer.logic;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.ui.FirstActivity;

/**
 * 音频后台播放管理器
 */
public class AudioBackManager {
	/**
	 * Created lazily by getInstance and never reset, so the fields below last for the whole
	 * process.
	 */
	private static AudioBackManager instance;
	/**
	 * The only player that the notification, the receiver and the call listener act on; null when
	 * nothing is attached.
	 */
	VideoPlayerFragment fragment;
	/**
	 * Application context saved by showNotification; until the first notification it stays null,
	 * and refreshNotification then does nothing.
	 */
	private Context context;
	/**
	 * True from showNotification until cancelNotification; it decides whether AudioBackService
	 * still has to be started.
	 */
	private boolean notificationShown;
	/**
	 * Guards registerPhoneListener and unregisterPhoneListener, so repeated calls do not register
	 * or unregister twice.
	 */
	private boolean listening;
	/**
	 * Set only when a call actually paused playing audio, so CallStateListener resumes only in
	 * that case and not after a pause by the user.
	 */
	boolean pausedByCall;
	/**
	 * The same listener object is passed to TelephonyManager.listen both to register and to
	 * unregister it.
	 */
	private PhoneStateListener phoneListener = new CallStateListener(this);
	
	private AudioBackManager(){
		
	}
	
	/**
	 * Double-checked creation: the lock is taken only while the instance is still null.
	 */
	public static AudioBackManager getInstance(){
		if(instance == null){
			synchronized (AudioBackManager.class) {
				if(instance == null){
					instance = new AudioBackManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 通知已显示时取消通知
	 */
	private void refreshNotification(){
		// Without the saved context there is no way to reach the NotificationManager, so nothing
		// is cancelled.
		if(notificationShown && context != null){
			cancelNotification(context);
		}
	}
	
	/**
	 * 通话时中断播放
	 */
	final void pauseForCall() {
		// Pauses only playing, prepared, attached media. The flag check stops a second pause when
		// RINGING is followed by OFFHOOK for the same call.
		if (!pausedByCall
				&& fragment != null
				&& fragment.isPlayerAttached()
				&& fragment.isPrepared() && fragment.isPlaying()) {
			pausedByCall = true;
			fragment.pausePlayback();
		}
	}
	
	/**
	 * 取消通知栏播放信息
	 * @param context
	 */
	public void cancelNotification(Context context){
		// A null context leaves notificationShown unchanged.
		if(context != null){
			notificationShown = false;
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// The tag and id must match the pair used in showNotification, or the notification
			// stays up.
			nm.cancel("PLAY_NOTIFY", 1656);
			
			Intent service = new Intent(context, AudioBackService.class);
			// Stops the service that showNotification started on its first call.
			context.stopService(service);
		}
	}
	
	/**
	 * 注册电话监听
	 * @param context
	 * @param fragment
	 */
	public void registerPhoneListener(Context context, VideoPlayerFragment fragment){
		// A second register call is ignored. The next branch lets a fragment register only when it
		// is the current one or none is set.
		if(listening || context == null){
			return;
		}else if (this.fragment != null && fragment != this.fragment) {
            return;
        }
		
		listening = true;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		tm.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		LogUtils.error("~~~phone reg ~~~");
	}
	
	/**
	 * 设置音频播放器
	 * @param fragment
	 */
	public void setFragment(VideoPlayerFragment fragment){
        // Switching to a different fragment stops the old one first; passing null clears the
        // reference without stopping anything.
        if (fragment != null) {
            if (this.fragment != null && this.fragment != fragment) {
                this.fragment.stopByActivity();
            }   
        }

        this.fragment = fragment;
    }
	
	/**
	 * 显示播放通知栏
	 * @param fragment
	 * @param context
	 * @param title
	 * @param isPlaying
	 * @return
	 */
	public boolean showNotification(VideoPlayerFragment fragment, Context context, String title, boolean isPlaying){
		// Only the current fragment may post, so a caller must first pass through setFragment; any
		// other fragment gets false.
		if (this.fragment != fragment) {
			return false;
		}
		
		LogUtils.error("~~~~~send notify~~~~~");
		// The application context is kept, not the caller's, because it is stored past this call.
		this.context = context.getApplicationContext();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = new Notification();
		n.icon = R.drawable.icon;
		n.defaults = 0;
		// The ongoing flag keeps the notification from being swiped away while audio runs in the
		// background.
		n.flags |= Notification.FLAG_ONGOING_EVENT;
		n.contentView = new RemoteViews(context.getPackageName(), R.layout.voiceplayer_notification);
		
		if (!TextUtils.isEmpty(title)) {
			n.contentView.setTextViewText(R.id.title, title);
		}
		// Picks the image shown on the play button from the playback state passed in.
		if(isPlaying){//播放状态
			n.contentView.setImageViewResource(R.id.play, R.drawable.player_playerbtn);
		}else{
			n.contentView.setImageViewResource(R.id.play, R.drawable.player_pausebtn);
		}	
		// All three button intents use request code 0 and differ only in action, and the action is
		// enough for Android to keep their PendingIntents apart.
		Intent intent = new Intent("com.zalnera.androidphone.playstart");
		intent.setClass(context, AudioBackPlayReceiver.class);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
		n.contentView.setOnClickPendingIntent(R.id.play, pi);
		
		intent = new Intent("com.zalnera.androidphone.playnext");
		intent.setClass(context, AudioBackPlayReceiver.class);
		pi = PendingIntent.getBroadcast(context, 0, intent, 0);
		n.contentView.setOnClickPendingIntent(R.id.next, pi);
		// In both list mode and single mode the next button is hidden when the fragment has no
		// next video.
		if (fragment.isPlayListMode()) {
			if (!fragment.hasNextVideo()) {
				n.contentView.setViewVisibility(R.id.next, View.GONE);
			}
		} else if (!fragment.hasNextVideo()) {
			n.contentView.setViewVisibility(R.id.next, View.GONE);
		}
		
		intent = new Intent("com.zalnera.androidphone.playclose");
		intent.setClass(context, AudioBackPlayReceiver.class);
		pi = PendingIntent.getBroadcast(context, 0, intent, 0);
		n.contentView.setOnClickPendingIntent(R.id.close, pi);
		
		// Tapping the notification body opens FirstActivity with the launcher action and category.
		intent = new Intent(context, FirstActivity.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		n.contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
		nm.notify("PLAY_NOTIFY", 1656, n);
		
		// AudioBackService is started only on the first show; later calls just replace the
		// notification in place.
		boolean isExsit = notificationShown;
		notificationShown = true;
		if(!isExsit){
			Intent service = new Intent(context, AudioBackService.class);
			context.startService(service);
		}
		return true;
	}
	
	/**
	 * 释放资源
	 */
	public void release(){
		// Stops and drops the current player, then removes the notification and service if they
		// are shown.
		if(fragment != null){
			fragment.stopByActivity();
			fragment = null;
		}
		refreshNotification();
	}
	
	/**
	 * 断开电话监听
	 * @param context
	 * @param fragment
	 */
	public void unregisterPhoneListener(Context context, VideoPlayerFragment fragment){
		// Mirrors the guards in registerPhoneListener: there is nothing to undo when not
		// listening, and only the current fragment, or any fragment when none is set, may
		// unregister.
		if(!listening || context == null){
			return;
		}else if (this.fragment != null && fragment != this.fragment) {
            return;
        }
		
		listening = false;
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        // After unregistering, no IDLE event can arrive to resume playback, so the call-pause mark
        // is cleared.
        pausedByCall = false;
        LogUtils.error("~~~phone unreg ~~~");
	}
	
	/**
	 * 分离音频播放，断掉和音频服务的联系
	 * @param fragment
	 */
	public void detachFragment(VideoPlayerFragment fragment){
		// The given fragment is always stopped, but the shared reference and the notification are
		// cleared only when it is the current one.
		if(fragment != null){
			fragment.stopByActivity();
			if(this.fragment == fragment){
				this.fragment = null;
				refreshNotification();
			}
		}
	}
	
	/**
	 * 是当前播放器时取消通知栏
	 * @param fragment
	 */
	public void refreshIfCurrent(VideoPlayerFragment fragment){
		// A fragment that is not current cannot remove another player's notification.
		if(this.fragment == fragment){
			refreshNotification();
		}
	}
	
	public boolean isNotificationShown(){
		return notificationShown;
	}
	
	public VideoPlayerFragment getFragment(){
		return fragment;
	}
}
