/*
 * Adapts a list of TransferItem objects to list rows that show a thumbnail, a formatted file size,
 * a duration and a title. getView inflates a row only when no recycled view is supplied and stores
 * its child views in an ItemViewHolder set as the row's tag, so recycled rows reuse that holder.
 * Thumbnails are looked up by file path in a static MemoryCache shared by every adapter instance.
 * On a miss, a ThumbnailLoadTask is started for that path and image view.
 */
package com.zalnera.androidpad.ui.transfer;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.MemoryCache;
import com.zalnera.androidpad.R;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class TransferListAdapter extends BaseAdapter {

	private Context context;
	private List<TransferItem> items;

	/**
	 * formatBuilder is the Formatter's output buffer; formatDuration empties it before each use so
	 * that results do not pile up.
	 */
	private StringBuilder formatBuilder;
	private Formatter formatter;
	
	static MemoryCache<String, Bitmap> bitmapCache = new MemoryCache<String, Bitmap>(
			100);

	public TransferListAdapter(Context context, List<TransferItem> list) {
		this.context = context;
		this.items = list;
		formatBuilder = new StringBuilder();
		formatter = new Formatter(formatBuilder, Locale.getDefault());
	}

	/**
	 * Takes milliseconds and truncates them to whole seconds. For example, 3725000 ms is 3725 s,
	 * which gives hours 1, minutes 2 and seconds 5, so the text is 1:02:05. 65000 ms has no hours
	 * and gives 01:05.
	 */
	private String formatDuration(int duration) {
		int totalSeconds = duration / 1000;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		// Without this reset each call would append to the previous text, because toString returns
		// the whole buffer.
		formatBuilder.setLength(0);
		if (hours > 0) {
			return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
		} else {
			return formatter.format("%02d:%02d", minutes, seconds).toString();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int id) {
		// The row position itself serves as the item id.
		return id;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewgroup) {
		TransferItem item = items.get(i);
		View row = view;
		// A null item leaves the row as it was passed in, which is null when no view was recycled.
		if (item != null) {
			ItemViewHolder holder = null;
			if (row == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(R.layout.bt_transfer_list_item, null);
				holder = new ItemViewHolder(this);
				holder.thumbnail = (ImageView) row.findViewById(R.id.local_thumb);
				holder.fileSize = (TextView) row.findViewById(R.id.bt_transfer_filesize);
				holder.duration = (TextView) row.findViewById(R.id.bt_transfer_duration);
				holder.title = (TextView) row.findViewById(R.id.bt_transfer_title);
				// The holder tag lets recycled rows skip the findViewById lookups on later calls.
				row.setTag(holder);
			} else {
				holder = (ItemViewHolder) row.getTag();
			}
			holder.fileSize.setText(android.text.format.Formatter.formatFileSize(context, item.size));
			holder.title.setText(item.title);
			holder.duration.setText(formatDuration(item.duration));
			loadThumbnail(item.path, holder.thumbnail);
		}
		return row;
	}

	private void loadThumbnail(String path, ImageView imageView) {
		// Paths are the cache keys. A hit is put back under the same key and shown at once; a miss
		// hands the load to a ThumbnailLoadTask bound to this image view.
		Bitmap bitmap = bitmapCache.get(path);
		// 找缓存
		if (bitmap != null) {
			bitmapCache.put(path, bitmap);
			imageView.setImageBitmap(bitmap);
		} else {
			new ThumbnailLoadTask(path, imageView, context).execute();
		}
	}

}
