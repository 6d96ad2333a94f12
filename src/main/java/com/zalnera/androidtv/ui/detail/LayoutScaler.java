package com.zalnera.androidtv.ui.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.ChannelDataSource;
import com.zalnera.android.data.history.PlayHistory;
import com.zalnera.android.data.model.Album;
import com.zalnera.android.data.model.ChannelItem;
import com.zalnera.android.data.model.Episode;
import com.zalnera.android.data.model.PlaybackItem;
import com.zalnera.android.data.model.ProgramItem;
import com.zalnera.android.util.TaskExecutor;
import com.zalnera.androidtv.R;
import com.zalnera.androidtv.utils.LayoutHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * Helpers of the TV detail and search screens: fitting a layout to the screen, the type names, and
 * the episode panel's lists (in order, in pages, or by month).
 */
public class LayoutScaler {
	/** List types of getListType: numbered episodes in pages, or episodes by date. */
	static final int LIST_NUMBERED = 1;
	static final int LIST_DATED = 2;

	/**
	 * Fits a view tree laid out for designWidth pixels to actualWidth pixels.
	 */
	public static void scaleView(View view, int designWidth, int actualWidth) {
		if (designWidth > 0) {
			LayoutHelper.scaleTree(view, actualWidth / (float) designWidth);
		}
	}

	/** The name of a channel type ("1" movie ... "210625" sports), or "" for another. */
	public static String getTypeName(String type) {
		if (type == null) {
			return "";
		}
		if ("1".equals(type)) {
			return "电影";
		} else if ("2".equals(type)) {
			return "电视剧";
		} else if ("3".equals(type)) {
			return "综艺";
		} else if ("4".equals(type)) {
			return "动漫";
		} else if ("210625".equals(type)) {
			return "体育";
		} else if ("210548".equals(type)) {
			return "少儿";
		}
		return "";
	}

	/** Variety shows ("3") list their episodes by date, the others by number. */
	public static int getListType(Album album) {
		return "3".equals(album.getType()) ? LIST_DATED : LIST_NUMBERED;
	}

	/** True when the list runs from its highest episode number down to its lowest. */
	public static boolean needsReorder(String headTitle, String tailTitle) {
		int head = leadingNumber(headTitle);
		int tail = leadingNumber(tailTitle);
		return head >= 0 && tail >= 0 && head > tail;
	}

	/** The items in the other order. */
	public static ArrayList<ProgramItem> reorder(ArrayList<ProgramItem> items) {
		ArrayList<ProgramItem> reversed = new ArrayList<ProgramItem>(items.size());
		for (int i = items.size() - 1; i >= 0; i--) {
			reversed.add(items.get(i));
		}
		return reversed;
	}

	/**
	 * The pages of pageLength * pageMultiplier episodes, each shown by its first and last episode's
	 * number (or title when it has none).
	 */
	public static ArrayList buildRanges(ArrayList items, Album album, int pageLength, int pageMultiplier) {
		ArrayList ranges = new ArrayList();
		int size = pageLength * pageMultiplier;
		if (items == null || size <= 0) {
			return ranges;
		}
		for (int page = 0; page * size < items.size(); page++) {
			int first = page * size;
			int last = Math.min(first + size, items.size()) - 1;
			String start = label((ProgramItem) items.get(first), first);
			String end = last > first ? label((ProgramItem) items.get(last), last) : null;
			ranges.add(new EpisodeRange(page, start, end));
		}
		return ranges;
	}

	/** The pages of pageLength episodes of a list of count, by position (1 to count). */
	public static ArrayList buildCountRanges(int count, int pageLength) {
		ArrayList ranges = new ArrayList();
		for (int page = 0; pageLength > 0 && page * pageLength < count; page++) {
			int first = page * pageLength + 1;
			int last = Math.min((page + 1) * pageLength, count);
			ranges.add(new EpisodeRange(page, String.valueOf(first), last > first ? String.valueOf(last) : null));
		}
		return ranges;
	}

	/**
	 * Puts the months of the album's dated episodes ("yyyyMMdd...") into months, year to the set of
	 * months "MM", in the episodes' order; false when no episode has a date.
	 */
	public static boolean groupByMonth(Album album, LinkedHashMap months) {
		months.clear();
		ArrayList items = album.getItems();
		for (int i = 0; items != null && i < items.size(); i++) {
			Object item = items.get(i);
			String date = item instanceof Episode ? ((Episode) item).date : null;
			if (date == null || date.length() < 6) {
				continue;
			}
			String year = date.substring(0, 4);
			LinkedHashSet set = (LinkedHashSet) months.get(year);
			if (set == null) {
				set = new LinkedHashSet();
				months.put(year, set);
			}
			set.add(date.substring(4, 6));
		}
		return !months.isEmpty();
	}

	/** Told of the album loadChannelDetail fetched, or of its failure (on the loading thread). */
	interface AlbumCallback {
		void onLoaded(Album album);

		void onFailed(String message);
	}

	/**
	 * Fetches the channel's album with its programmes off the main thread and hands it to the
	 * callback, or a message when it could not be had.
	 */
	static void loadChannelDetail(final Context context, final long channelId, final AlbumCallback callback) {
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				Album album = null;
				try {
					album = ChannelDataSource.getInstance(context).getAlbum(channelId);
				} catch (Exception e) {
					album = null;
				}
				if (album == null) {
					callback.onFailed(context.getString(R.string.detail_get_channel_info_fail));
				} else {
					callback.onLoaded(album);
				}
			}
		});
	}

	/** "Language: " and the channel's language, or "" when it has none. */
	public static String getLanguageInfo(ChannelItem item, Context context) {
		if (item == null || TextUtils.isEmpty(item.getLanguage())) {
			return "";
		}
		return context.getString(R.string.channel_info_language) + item.getLanguage();
	}

	/**
	 * The programme of the channel last played here and the minutes watched (its play history,
	 * positions in ms), or "" when none was.
	 */
	public static String getSubtitle(Album album, Context context) {
		if (album == null) {
			return "";
		}
		ArrayList<PlaybackItem> records = new PlayHistory(context).getRecordsByVid(album.getId());
		if (records == null) {
			return "";
		}
		for (PlaybackItem record : records) {
			if (record.video != null && !TextUtils.isEmpty(record.video.getTitle())) {
				return context.getString(R.string.tv_detail_last_watched, record.video.getTitle(),
						(int) (record.position / 60000));
			}
		}
		return "";
	}

	private static String label(ProgramItem item, int index) {
		int number = leadingNumber(item.getTitle());
		if (number >= 0) {
			return String.valueOf(number);
		}
		return TextUtils.isEmpty(item.getTitle()) ? String.valueOf(index + 1) : item.getTitle();
	}

	/** The number the text starts with, or -1. */
	private static int leadingNumber(String text) {
		if (text == null) {
			return -1;
		}
		int end = 0;
		while (end < text.length() && end < 9 && Character.isDigit(text.charAt(end))) {
			end++;
		}
		return end == 0 ? -1 : Integer.parseInt(text.substring(0, end));
	}
}
