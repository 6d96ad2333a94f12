/*
 * Shows each pushed message as a status-bar notification and removes it once the message is read.
 * A single instance keeps the application context. showNotification sets vibration, lights and
 * sound from the message's flags and adds a tap intent that carries the message to
 * NotificationActivity. Both methods use the same tag and an id derived from the message, so
 * onMessageShown cancels exactly the notification that was posted.
 */
package com.zalnera.androidpad.push.getui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.push.NewsMessage;
import com.zalnera.androidpad.push.NotificationActivity;

/**
 * Announces pushed messages in the status bar, as each asks (vibration, light, ring); a tap opens
 * the message. A message read in its dialog leaves the status bar.
 */
public class PushNotifier {

	/**
	 * The tag and id together identify a notification; cancel must pass the same pair.
	 */
	static final String TAG = "pad_push";

	static final String CHANNEL = "pad_push";

	private static PushNotifier instance;

	private final Context context;

	private PushNotifier(Context context) {
		this.context = context;
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance; storing the
	 * application context means no activity is held.
	 */
	public static synchronized PushNotifier getInstance(Context context) {
		if (instance == null) {
			instance = new PushNotifier(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * A null id maps to 0. An equal id replaces the earlier notification, and different ids whose
	 * hashes collide do the same.
	 */
	static int notificationId(NewsMessage message) {
		return message.id == null ? 0 : message.id.hashCode();
	}

	public void showNotification(NewsMessage message) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager == null || message == null) {
			return;
		}
		// From Android O a notification needs an existing channel; it is created only when
		// missing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL) == null) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.notify_title),
					NotificationManager.IMPORTANCE_DEFAULT));
		}
		Intent open = new Intent(context, NotificationActivity.class);
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		open.putExtra("msg", message);
		int id = notificationId(message);
		// Using the id as the request code keeps each message's intent separate, and
		// FLAG_UPDATE_CURRENT refreshes the extras when the same id is posted again.
		PendingIntent tap = PendingIntent.getActivity(context, id, open,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// The flags are combined as bits: vibration with ring 2 gives DEFAULT_VIBRATE |
		// DEFAULT_SOUND, and ring 0 adds no sound.
		int defaults = 0;
		if (message.vibration) {
			defaults |= android.app.Notification.DEFAULT_VIBRATE;
		}
		if (message.bright) {
			defaults |= android.app.Notification.DEFAULT_LIGHTS;
		}
		if (message.ring > 0) {
			defaults |= android.app.Notification.DEFAULT_SOUND;
		}
		String title = TextUtils.isEmpty(message.title) ? context.getString(R.string.notify_title) : message.title;
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
				.setSmallIcon(R.drawable.app_icon).setContentTitle(title).setContentText(message.body)
				.setAutoCancel(true).setDefaults(defaults).setContentIntent(tap);
		manager.notify(TAG, id, builder.build());
	}

	/** The message was read in its dialog: its notification goes. */
	public void onMessageShown(NewsMessage message) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager != null && message != null) {
			manager.cancel(TAG, notificationId(message));
		}
	}
}
