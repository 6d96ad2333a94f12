/*
 * Runs the widget's background update: each start checks the network, drops forced refreshes that
 * come too close together, and starts a new UpdateThread only when none is held, under a static
 * lock. cacheImages and returnBitMap download channel images into ImageCache, and scheduleUpdate
 * posts message 0 to the UpdateHandler. When a start leaves no update thread, the service stops
 * itself at once.
 */
package com.zalnera.androidpad.ui.widget;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.android.data.common.HttpRequests;
import com.zalnera.android.data.model.ChannelGroup;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.util.DeviceUtils;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidpad.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class NewsService extends Service {

	private Handler handler = new UpdateHandler(this);
	private UpdateThread updateThread;
	public static final String ACTION_REFRESH = "com.zalnera.ACTION_REFRESH";
	public static final String ACTION_UPDATE_ALL = "com.zalnera.UPDATE_ALL";

	public static final String ACTION_CHANGE_TYPE = "com.zalnera.ACTION_CHANGE_TYPE";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		updateThread = null;
		Logger.error("---widget service destoryed---");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.error("onStartCommand");
		handleIntent(intent);

		// updateThread is still null when handleIntent returned early (null intent, no network or
		// a throttled refresh), so the service stops right away.
		if (updateThread == null) {
			stopSelf();
		}

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Static, so the 2000 ms throttle holds across service instances in the same process; it is
	 * measured with SystemClock.elapsedRealtime.
	 */
	private static long lastRefreshTime = 0;
	private static Object lock = new Object();
	private void handleIntent(Intent intent) {
		
		if (intent == null) {
			return;
		}
		
		boolean isNetworkAvaiable = NetworkUtil.isNetworkAvailable(this);
		if (!isNetworkAvaiable) {
			Logger.error("network error");
			Toast.makeText(this, R.string.nonetworkerror, Toast.LENGTH_SHORT).show();
			return;
		}
		
		boolean forceUpdate = ACTION_REFRESH.equals(intent.getAction());
		if (forceUpdate) {
			long currTime = SystemClock.elapsedRealtime();
			long diffRefreshTime = currTime - lastRefreshTime;
			
			// 忽略太频繁的刷新请求
			if (diffRefreshTime < 2000) {
				return;
			}
			
			// A forced refresh resets the stored item page and tab index, so the widget goes back
			// to the first page of the first group.
			WidgetPrefs.setItemPage(getApplicationContext(), 0);
			WidgetPrefs.setTabIndex(getApplicationContext(), 0);
			lastRefreshTime = SystemClock.elapsedRealtime();
		}
		
		synchronized (lock) {
			if (updateThread == null) {
				// Only for a forced refresh is the widget first redrawn with the bare layout,
				// before the thread starts.
				if (ACTION_REFRESH.equals(intent.getAction())) {
					WidgetNew.updateWidget(this.getApplicationContext());
				}
				
				updateThread = new UpdateThread(this, this);
				updateThread.start();
			}
		}
	}

	void cacheImages(ArrayList<ChannelGroup> info) {
		if (info == null)
			return;

		if (!NetworkUtil.isNetworkAvailable(this)) {
			return;
		}

		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return;
		}

		if (NetworkUtil.isMobileNetwork(this) && DeviceUtils.isSaveTrafficMode(this)) {
			return;
		}
		ImageCache.init();

		for (ChannelGroup item : info) {
			if (item.channels == null)
				continue;

			for (ChannelInfo2 i : item.channels) {
				if (i == null || TextUtils.isEmpty(i.getImageUrl()))
					continue;
				// The network is checked again before each download, and losing it ends the whole
				// pass, not just this image.
				if (!NetworkUtil.isNetworkAvailable(this))
					return;

				if (ImageCache.getCachedUri(i.getImageUrl(), this.getApplicationContext()) != null)
					continue;

				// A failure on one image is dropped so the loop goes on to the next one.
				try {
					ImageCache.save(i.getImageUrl(), returnBitMap(i.getImageUrl()),
							this.getApplicationContext());
				} catch (Throwable e) {
				}

			}

		}

	}

	protected void scheduleUpdate(boolean force) {
		// A forced call replaces any pending message 0 with one sent now; otherwise a message is
		// queued 1000 ms ahead only if none is pending, so repeated calls within that second
		// collapse into one.
		if (force) {
			if (handler.hasMessages(0))
				handler.removeMessages(0);

			handler.sendEmptyMessage(0);

		} else {
			if (!handler.hasMessages(0))
				handler.sendEmptyMessageDelayed(0, 1000);
		}

	}

	/**
	 * Returns the response body as bytes, or null for a null or empty URL, a missing body, a
	 * status outside 200 to 299, or any logged exception.
	 */
	public byte[] returnBitMap(String url) {
		byte[] bitmap = null;

		if (url == null || "".equals(url)) {
			return bitmap;
		}

		InputStream is = null;
		OutputStream out = null;
		HttpEntity entity = null;
		DefaultHttpClient client = null;

		try {
			HttpGet request = HttpRequests.createGet(url, getApplicationContext());
			client = new DefaultHttpClient();
			HttpResponse response = client.execute(request);
			entity = response.getEntity();
			int status = response.getStatusLine().getStatusCode();

			if (entity != null && status >= 200 && status < 300) {
				try {
					is = entity.getContent();
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					out = new BufferedOutputStream(bos, 4 * 1024);

					byte[] buffer = new byte[1024];
					int len = -1;
					while ((len = is.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
					// The 4 KB buffer can still hold bytes not yet passed to bos, so it is flushed
					// before toByteArray.
					out.flush();
					return bos.toByteArray();
				} finally {
					if (is != null) {
						is.close();
					}
					if (out != null) {
						out.close();
					}
					entity.consumeContent();
				}
			}
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		} finally {
			// Each call makes its own client and shuts its connections down here, whether the
			// download succeeded or failed.
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		return bitmap;
	}
}
