/*
 * Shows device videos from a MediaStore cursor as grid cards with a thumbnail, title and formatted
 * size, and keeps the selection used for batch deletion. Thumbnails come from a static cache built
 * with capacity 30 or from ThumbnailLoadTask. Once more than 15 loads are counted, new tasks wait
 * in pendingTasks until a finishing task starts one. Selection lives in selectedPaths:
 * LocalVideoClickListener toggles it, beginSelection and endSelection reset it and notify the
 * SelectionListener, and setEditMode clears it without notifying.
 */
package com.zalnera.androidphone.ui.download.pad;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalnera.android.data.database.DatabaseManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.LRULinkedHashMap;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.download.SelectionListener;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class LocalVideoAdapter extends RecyclerView.Adapter {
	private int itemWidth = 0;
	private Cursor cursor;
	Context context;
	boolean editMode;
	private boolean selecting;
	/**
	 * Guards pendingTasks: bindItem adds to it under this lock, and ThumbnailLoadTask removes from
	 * it under the same lock.
	 */
	final Object lock = new Object();
	/**
	 * Incremented here after a task starts, and decremented in ThumbnailLoadTask when a task
	 * finishes.
	 */
	AtomicInteger loadingCount = new AtomicInteger(0); // 正在加载的数目计数
	LinkedList<ThumbnailLoadTask> pendingTasks = new LinkedList<ThumbnailLoadTask>();

	/**
	 * Static, so every adapter instance reads and fills the same cache, keyed by file path.
	 */
	static LRULinkedHashMap<String, Bitmap> thumbnailCache = new LRULinkedHashMap<String, Bitmap>(30); // 最多缓存30个缩略图bitmap

	/**
	 * Maps each selected MediaStore video id to its file path for deletion. Its size compared with
	 * the cursor count decides isAllSelected.
	 */
	Map<Long, String> selectedPaths = new HashMap<Long, String>();
	SelectionListener selectionListener;

	public LocalVideoAdapter(Context context, int itemWidth) {
		this.context = context;
		this.itemWidth = itemWidth;
	}

	/**
	 * Compares sizes only, so a non-null cursor with no rows and nothing selected counts as all
	 * selected.
	 */
	final boolean isAllSelected() {
		return cursor != null && selectedPaths.size() == cursor.getCount();
	}

	@Override
	public int getItemCount() {
		return cursor == null ? 0 : cursor.getCount();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return inflateViewHolder(viewGroup, i);
	}

	/**
	 * Rebinds every row; a null cursor shows an empty list through getItemCount.
	 */
	public void setCursor(Cursor cursor) {
		this.cursor = cursor;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder vh, int pos) {
		LocalVideoViewHolder holder = (LocalVideoViewHolder) vh;
		bindItem(holder, pos);
	}

	public void setSelectionListener(SelectionListener listener) {
		this.selectionListener = listener;
	}

	public void bindItem(LocalVideoViewHolder holder, final int position) {
		// The cursor is shared, so it must be moved first for every column read below to belong to
		// this position.
		cursor.moveToPosition(position);
		final long videoId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
		final String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
		// 缩略图缓存
		Bitmap cachedThumbnail = thumbnailCache.get(path);
		if (cachedThumbnail != null) {
			holder.cover.setImageBitmap(cachedThumbnail);
		} else {
			final ThumbnailLoadTask task = new ThumbnailLoadTask(this, path, holder);
			// The check comes before the increment: at 15 counted, one more task starts and the
			// count becomes 16; from 16 on, tasks queue.
			if (loadingCount.get() <= 15) {
				task.execute();
				loadingCount.getAndIncrement();
			} else {
				// 超过15个没有完成加载，将后续请求的异步任务加入到队列
				synchronized (lock) {
					pendingTasks.add(task);
				}
			}
		}

		// Check box state is read from selectedPaths on every bind, so a recycled holder shows the
		// mark of its current row.
		if (editMode) {
			holder.checkBox.setChecked(selectedPaths.containsKey(videoId));
			// A new listener is made on each bind so it captures this row's id, path and holder.
			holder.checkBox.setOnClickListener(new LocalVideoClickListener(this, videoId, path, holder));
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}

		String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
		holder.title.setText(title);

		long fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
		holder.subtitle.setText(Formatter.formatFileSize(context, fileSize));

		holder.itemView.setOnClickListener(new LocalVideoClickListener(this, videoId, path, holder));

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.cover.getLayoutParams();
		// The cover keeps a 1.8:1 width-to-height ratio; for example, an itemWidth of 360 gives a
		// height of 200.
		lp.height = (int) (itemWidth / 1.8);
	}

	/**
	 * Any mode change drops the selection and the selecting flag, then rebinds so the check boxes
	 * appear or hide.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		selecting = false;
		selectedPaths.clear();
		notifyDataSetChanged();
	}

	public LocalVideoViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
		return new LocalVideoViewHolder(LayoutInflater.from(context)
				.inflate(R.layout.download_local_item, viewGroup, false));
	}

	public void beginSelection() {
		selecting = true;
		selectedPaths.clear();
		// 默认全选: every row of the cursor is selected, not only bound rows.
		if (cursor != null) {
			int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
			int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
			// Walking the cursor moves its position; bindItem moves it back to each row before
			// reading, so binding is unaffected.
			for (boolean ok = cursor.moveToFirst(); ok; ok = cursor.moveToNext()) {
				selectedPaths.put(cursor.getLong(idColumn), cursor.getString(dataColumn));
			}
		}
		notifyDataSetChanged();
		if (selectionListener != null) {
			// Right after the loop the listener receives the cursor's row count and allSelected
			// true.
			selectionListener.onSelectionChanged(getSelectedCount(), isAllSelected());
		}
	}

	public void endSelection() {
		selecting = false;
		selectedPaths.clear();
		notifyDataSetChanged();
		if(selectionListener != null) {
			selectionListener.onSelectionChanged(0, false);
		}
	}

	/**
	 * For each selected id, deletes the file, the MediaStore row and the local video DAO entry
	 * found by path; an empty selection returns at once.
	 */
	public void deleteSelected() {
		Long[] videoIds;
		if (selectedPaths.size() == 0) {
			return;
		}
		videoIds = new Long[selectedPaths.size()];
		// The ids are copied into an array before the loop walks them.
		selectedPaths.keySet().toArray(videoIds);

		int delCount = 0;
		for (long videoId : videoIds) {
			final String path = selectedPaths.get(videoId);
			try {
				// File.delete returns false on failure instead of throwing, so the catch logs only
				// thrown errors, such as the one from a null path.
				new File(path).delete();
			} catch (Exception e) {
				LogUtils.error("delete '" + path + "' error.");
			}
			ContentResolver resolver = context.getContentResolver();
			// Targets the external video collection URI with the id appended; delCount adds up the
			// rows removed.
			int count = resolver.delete(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoId), null, null);
			delCount += count;

			// 删除数据库
			DatabaseManager.getInstance(context).getLocalVideoDao().deleteByPath(path);
		}
	}

	public int getSelectedCount() {
		return selectedPaths.size();
	}
}
