package com.zalnera.androidpad.push.subscribe;

import java.util.HashSet;
import java.util.Set;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.androidpad.push.NewsMessage;
import com.zalnera.androidpad.push.getui.PushReceiver;

/**
 * The channels the user follows for update pushes: a table of channel id, title and picture,
 * which the subscription list shows and the push receiver asks before announcing an update.
 */
public class PushManager {

	static final String TABLE = "subscriptions";

	public static final String COLUMN_CHANNEL_ID = "channel_id";

	public static final String COLUMN_TITLE = "title";

	public static final String COLUMN_IMAGE_URL = "image_url";

	private static PushManager instance;

	private final Context context;

	private final Helper helper;

	private PushManager(Context context) {
		this.context = context;
		this.helper = new Helper(context);
	}

	public static synchronized PushManager getInstance(Context context) {
		if (instance == null) {
			instance = new PushManager(context.getApplicationContext());
		}
		return instance;
	}

	/** Makes sure the table is there before the list queries it. */
	public void open() {
		helper.getWritableDatabase();
	}

	/** All followed channels, newest first, with the row id as _id for a list adapter. */
	public Cursor query() {
		return helper.getReadableDatabase().query(TABLE, null, null, null, null, null, "_id DESC");
	}

	public boolean isSubscribed(long channelId) {
		Cursor c = helper.getReadableDatabase().query(TABLE, new String[] { "_id" }, COLUMN_CHANNEL_ID + "=?",
				new String[] { String.valueOf(channelId) }, null, null, null);
		try {
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}

	/** Follows or leaves a channel; false when the table did not change. */
	public boolean setSubscribed(ChannelInfo channel, boolean subscribed) {
		if (channel == null) {
			return false;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		String id = String.valueOf(channel.getVid());
		if (subscribed) {
			ContentValues values = new ContentValues();
			values.put(COLUMN_CHANNEL_ID, channel.getVid());
			values.put(COLUMN_TITLE, channel.getTitle());
			values.put(COLUMN_IMAGE_URL, channel.getImgurl());
			return db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
		}
		return db.delete(TABLE, COLUMN_CHANNEL_ID + "=?", new String[] { id }) > 0;
	}

	public void remove(Set<Long> channelIds) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			for (Long id : channelIds) {
				db.delete(TABLE, COLUMN_CHANNEL_ID + "=?", new String[] { String.valueOf(id) });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void removeAll() {
		helper.getWritableDatabase().delete(TABLE, null, null);
	}

	public Set<Long> getSubscribedIds() {
		Set<Long> ids = new HashSet<Long>();
		Cursor c = helper.getReadableDatabase().query(TABLE, new String[] { COLUMN_CHANNEL_ID }, null, null, null,
				null, null);
		try {
			while (c.moveToNext()) {
				ids.add(c.getLong(0));
			}
		} finally {
			c.close();
		}
		return ids;
	}

	/** An update of a channel (type 1) is announced only when the user follows that channel. */
	public boolean shouldNotify(NewsMessage message) {
		return message != null && isSubscribed(message.channelId);
	}

	/** The push service named this device: kept, so the follows are known to go to that id. */
	public void onClientIdReceived() {
		context.getSharedPreferences("push_subscribe", Context.MODE_PRIVATE).edit()
				.putString("client_id", PushReceiver.getClientId()).commit();
	}

	private static final class Helper extends SQLiteOpenHelper {

		Helper(Context context) {
			super(context, "push_subscribe.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_CHANNEL_ID
					+ " INTEGER UNIQUE, " + COLUMN_TITLE + " TEXT, " + COLUMN_IMAGE_URL + " TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
