package com.zalnera.androidpad.ui.detail.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.follow.ChannelFollowItem;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.EpisodeInfo;
import com.zalnera.android.data.model.EpisodeItem;
import com.zalnera.android.data.model.ProgramList;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the detail screens: finding a channel's episodes, laying its videos out in pages,
 * the network check, and the login and VIP prompts.
 */
public class DetailHelper {

	/** The pad's player and VIP purchase screens, named (they join the build after this helper). */
	private static final String PLAYER = "com.zalnera.androidpad.ui.VideoPlayerFragmentActivity";
	private static final String VIP_PURCHASE = "com.zalnera.androidpad.ui.usercenter.VipPurchaseActivity";


	/** Page mode: the videos are numbered episodes shown in pages. */
	public static final int MODE_PAGES = 1;
	/** Date mode: the videos are dated issues shown by month. */
	public static final int MODE_DATES = 0;

	// ---- episodes

	/** The episode of channel whose id is id; null when there is none. */
	public static EpisodeInfo findEpisode(ChannelInfo channel, int id) {
		if (channel == null || channel.getEpisodes() == null) {
			return null;
		}
		for (EpisodeInfo episode : channel.getEpisodes()) {
			if (episode != null && episode.id == id) {
				return episode;
			}
		}
		return null;
	}

	public static EpisodeInfo getEpisodeInfo(ChannelInfo channel, int id) {
		return findEpisode(channel, id);
	}

	/** The episode of channel at series index index; null when there is none. */
	public static EpisodeInfo getEpisode(ChannelInfo channel, int index) {
		if (channel == null || channel.getEpisodes() == null) {
			return null;
		}
		for (EpisodeInfo episode : channel.getEpisodes()) {
			if (episode != null && String.valueOf(index).equals(String.valueOf(episode.index))) {
				return episode;
			}
		}
		return null;
	}

	/**
	 * Play type "3" opens the video in an outside app; with no app on the device to open a web
	 * link it falls back to "2", the in-app web page. Other types stay as they are.
	 */
	public static String resolvePlayType(Context context, String playType, String channelId) {
		if ("3".equals(playType)) {
			Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
			if (context.getPackageManager().queryIntentActivities(view, 0).isEmpty()) {
				return "2";
			}
		}
		return playType;
	}

	// ---- page layout of the episode grid

	/**
	 * MODE_DATES when every video of channel is numbered by a date (yyyyMMdd or yyyy-MM-dd),
	 * MODE_PAGES otherwise.
	 */
	public static int getPageType(ChannelInfo channel) {
		if (channel == null || channel.getVideos() == null || channel.getVideos().isEmpty()) {
			return MODE_PAGES;
		}
		for (VideoInfo video : channel.getVideos()) {
			if (video == null || !isDate(String.valueOf(video.getNumber()))) {
				return MODE_PAGES;
			}
		}
		return MODE_DATES;
	}

	public static int getSelectMode(ChannelInfo channel) {
		return getPageType(channel);
	}

	static boolean isDate(String text) {
		return text != null && text.matches("(19|20)\\d\\d-?(0[1-9]|1[0-2])-?(0[1-9]|[12]\\d|3[01])");
	}

	/**
	 * True when the list runs from its highest number down, first to last, and so is shown
	 * reversed. Numbers that do not parse give false.
	 */
	public static boolean isSameRange(Object first, Object last) {
		try {
			return Long.parseLong(String.valueOf(first).trim()) > Long.parseLong(String.valueOf(last).trim());
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Splits items into pages of columns * rows, each labelled by the titles of its first and
	 * last item. For example 40 items at 5 x 3 give pages 1-15, 16-30 and 31-40.
	 */
	public static ArrayList<DetailPageItem> buildPages(List<EpisodeItem> items, int columns, int rows) {
		ArrayList<DetailPageItem> pages = new ArrayList<DetailPageItem>();
		if (items == null || items.isEmpty()) {
			return pages;
		}
		int perPage = Math.max(1, columns * rows);
		for (int start = 0, page = 0; start < items.size(); start += perPage, page++) {
			int end = Math.min(start + perPage, items.size()) - 1;
			String startLabel = labelOf(items.get(start), start);
			String endLabel = end > start ? labelOf(items.get(end), end) : null;
			pages.add(new DetailPageItem(page, startLabel, endLabel));
		}
		return pages;
	}

	public static ArrayList<DetailPageItem> groupByPage(List<EpisodeItem> items, int columns, int rows) {
		return buildPages(items, columns, rows);
	}

	public static ArrayList<DetailPageItem> groupByRange(List<EpisodeItem> items, int columns, int rows) {
		return buildPages(items, columns, rows);
	}

	private static String labelOf(EpisodeItem item, int position) {
		String title = item == null ? null : item.getTitle();
		return TextUtils.isEmpty(title) ? String.valueOf(position + 1) : title;
	}

	// ---- texts

	/** Statistics value of a channel's catalog. */
	public static String getStatType(String catalog) {
		return TextUtils.isEmpty(catalog) ? "unknown" : catalog;
	}

	/** Colours the text of view from pos on, the value after a "label：". */
	public static void highlightLabel(TextView view, int pos, Context context) {
		CharSequence text = view.getText();
		if (text == null || pos < 0 || pos >= text.length()) {
			return;
		}
		SpannableString span = new SpannableString(text);
		span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.detail_info_value)),
				pos, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(span);
	}

	// ---- network

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}

	public static boolean isOnline(Context context) {
		return isNetworkAvailable(context);
	}

	/** As isNetworkAvailable, telling the user when there is no network. */
	public static boolean checkNetwork(Context context) {
		if (isNetworkAvailable(context)) {
			return true;
		}
		Toast.makeText(context, R.string.network_not_connected, Toast.LENGTH_SHORT).show();
		return false;
	}

	public static boolean isAvailable(Context context) {
		return checkNetwork(context);
	}

	// ---- prompts

	/** Action of showDialog: the positive button opens the login screen. */
	public static final int ACTION_LOGIN = 1;

	/**
	 * A dialog with title and message; for ACTION_LOGIN its positive button opens the login
	 * screen, otherwise it only closes the dialog.
	 */
	public static void showDialog(Activity activity, String title, String message, int action) {
		if (action == ACTION_LOGIN) {
			showLoginDialog(activity, title, message, -1);
			return;
		}
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.ok, null).show();
	}

	/**
	 * Asks the user to log in; the positive button starts LoginActivity for requestCode (a
	 * plain start when requestCode is negative). Null texts take the default ones.
	 */
	public static void showLoginDialog(final Activity activity, String title, String message, final int requestCode) {
		new AlertDialog.Builder(activity)
				.setTitle(title == null ? activity.getString(R.string.need_login) : title)
				.setMessage(message == null ? activity.getString(R.string.login_hint) : message)
				.setPositiveButton(R.string.login, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(activity, LoginActivity.class);
						if (requestCode >= 0) {
							activity.startActivityForResult(intent, requestCode);
						} else {
							activity.startActivity(intent);
						}
					}
				})
				.setNegativeButton(R.string.cancel, null).show();
	}

	/** Tells the user the video needs VIP; the positive button opens the VIP purchase. */
	public static void showVipDialog(final Activity activity, String message) {
		new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton(R.string.vip_buy, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent().setClassName(activity, VIP_PURCHASE));
					}
				})
				.setNegativeButton(R.string.cancel, null).show();
	}

	// ---- playing


	/** Plays video of a followed channel's program section in the player. */
	public static void play(Context context, ProgramList section, ChannelFollowItem channel, VideoInfo video,
			int viewFrom, ChannelInfo2 channelInfo) {
		Intent intent = new Intent().setClassName(context, PLAYER);
		intent.putExtra("videoPlayer_ChannelInfo", channelInfo);
		intent.putExtra("videoPlayer_Video", video);
		intent.putExtra("view_from", viewFrom);
		if (channel != null) {
			intent.putExtra("ks", channel.keyword);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
