package com.zalnera.androidpad.ui.gamecenter.newserver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;
import com.zalnera.androidpad.ui.download.app.DownloadAppActions;

/**
 * A game row's views, and the rule of a game's button: not downloaded "download" (starts it),
 * downloading "downloading", downloaded "install", installed "open".
 */
public class GameActionHelper {

	public TextView title;
	public AsyncImageView icon;
	public TextView description;
	public TextView size;
	public TextView tag;
	public RatingBar ratingBar;
	public Button button;
	public ImageView badge;

	/** Stars out of five. */
	public void setRating(float rating) {
		if (ratingBar != null) {
			ratingBar.setNumStars(5);
			ratingBar.setRating(rating);
		}
	}

	static final int STATE_NONE = 0;
	static final int STATE_DOWNLOADING = 1;
	static final int STATE_DOWNLOADED = 2;
	static final int STATE_INSTALLED = 3;

	/** Where the game stands on this device. */
	static int stateOf(Context context, AppDetail app) {
		if (app == null) {
			return STATE_NONE;
		}
		if (!TextUtils.isEmpty(app.getPackageName()) && DownloadAppActions.isInstalled(context, app.getPackageName())) {
			return STATE_INSTALLED;
		}
		DownloadInfo info = DownloadAppActions.findByPackage(context, app.getPackageName());
		if (info == null) {
			return STATE_NONE;
		}
		return info.control == 3 ? STATE_DOWNLOADED : STATE_DOWNLOADING;
	}

	/** The view's button (R.id.item_download_bt) acts on the game. */
	public static void bind(Context context, View view, AppDetail app) {
		View button = view.findViewById(R.id.item_download_bt);
		if (button instanceof Button) {
			bindButton(context, (Button) button, app, app != null ? app.getIconUrl() : null);
		}
	}

	public static void bindButton(Context context, Button button, AppDetail app, String iconUrl) {
		bindDownload(context, button, app, null, null);
	}

	/** As bindButton; a click that starts a download also tells the listener. */
	public static void bindDownload(final Context context, final Button button, final AppDetail app, String source,
			final View.OnClickListener listener) {
		if (button == null) {
			return;
		}
		int state = stateOf(context, app);
		int[] labels = { R.string.game_action_download, R.string.game_action_downloading, R.string.game_action_install,
				R.string.game_action_open };
		button.setText(labels[state]);
		button.setEnabled(app != null && state != STATE_DOWNLOADING);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int now = stateOf(context, app);
				if (now == STATE_NONE) {
					if (DownloadAppActions.startDownload(context, app, app.getIconUrl()) >= 0 && listener != null) {
						listener.onClick(v);
					}
				} else if (now == STATE_DOWNLOADED || now == STATE_INSTALLED) {
					if (now == STATE_INSTALLED) {
						Intent launch = context.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
						if (launch != null) {
							launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(launch);
						}
					} else {
						DownloadInfo info = DownloadAppActions.findByPackage(context, app.getPackageName());
						if (info != null) {
							DownloadAppActions.install(context, info.id, "game");
						}
					}
				}
				bindDownload(context, button, app, null, listener);
			}
		});
	}
}
