/*
 * Binds MediaStore video rows to list rows and tracks a delete selection over them. bindView fills
 * title, size and duration, then takes the thumbnail from a shared cache or starts a
 * ThumbnailLoadTask, queueing tasks past a limit. selectedPaths maps media id to file path;
 * selectAll and setSelected change it and report counts to the SelectionListener only while select
 * mode is on. deleteSelected removes each chosen file, its MediaStore row and its database record,
 * then requeries.
 */
package com.zalnera.androidphone.ui.download;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ResourceCursorAdapter;

import com.zalnera.android.data.database.DatabaseManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.LRULinkedHashMap;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidpad.R;

import java.io.File;
import java.util.Formatter;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class LocalListAdapter extends ResourceCursorAdapter {
	private final int titleColumn;
	private final int durationColumn;
	private final int sizeColumn;
	private final int dataColumn;
	private final int idColumn;
	private StringBuilder timeBuilder;
	private Formatter timeFormatter;
	Context context;
	
	/**
	 * Static, so every adapter instance shares these thumbnails; keys are file paths.
	 */
	static LRULinkedHashMap<String, Bitmap> bitmapCache = new LRULinkedHashMap<String, Bitmap>(30);
	
	Object lock = new Object();
	/**
	 * Counts thumbnail tasks started by bindView; a new task starts directly only while this is at
	 * most 15.
	 */
	AtomicInteger activeLoaders = new AtomicInteger(0);
	LinkedList<ThumbnailLoadTask> pendingLoaders = new LinkedList<ThumbnailLoadTask>();
	
	private SelectionListener selectionListener;
	/**
	 * Set by selectAll or by a full selection made row by row; while true, bindView marks every
	 * bound row selected. Cleared by any deselection, clearSelection and entering select mode.
	 */
	private boolean allSelected = false;
	private boolean selectMode;
	public HashMap<Long, String> selectedPaths = new HashMap<Long, String>();

	public LocalListAdapter(Context context, Cursor cursor) {
		super(context, R.layout.download_manage_item, cursor);
		titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE);
		durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION);
		sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE);
		dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA);
		idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID);
		
		timeBuilder = new StringBuilder();
		timeFormatter = new Formatter(timeBuilder, Locale.getDefault());
		this.context = context;
	}

	/**
	 * Takes milliseconds and truncates to whole seconds: 3725000 gives 1 h 2 min 5 s, shown as
	 * "1:02:05"; 125000 has no hours and gives "02:05".
	 */
	private String formatDuration(int duration) {
		duration /= 1000;
		int seconds = duration % 60;
		int minutes = (duration / 60) % 60;
		int hours = duration / 3600;
		// The Formatter appends to this shared builder, so without the reset each result would
		// carry all earlier ones.
		timeBuilder.setLength(0);
		return hours > 0 ?
				timeFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() :
					timeFormatter.format("%02d:%02d", minutes, seconds).toString();
	}
	
	final void setSelected(long _id, String _data, boolean selected){
		if (selected){
			selectedPaths.put(_id, _data);
		} else {
			selectedPaths.remove(_id);
			// Deselecting must clear allSelected, or bindView would put the row back into the
			// selection on its next bind.
			allSelected = false;
		}
		notifySelectionChanged();
	}
	
	private void checkEmpty(){
		if (getCount() == 0 && selectionListener != null) {
			selectionListener.onEmpty();
		}
	}
	
	private void notifySelectionChanged(){
		if (selectMode && selectionListener != null) {
			boolean isAllSelected = isAllSelected();
			// Reaching a full selection by hand also sets allSelected; this method only ever sets
			// it, never clears it.
			if (isAllSelected) allSelected = true;
			selectionListener.onSelectionChanged(selectedPaths.size(), isAllSelected);
		}
	}
	
	/**
	 * Fills selectedPaths with every row of the cursor, so the reported count covers rows not yet
	 * bound.
	 */
	public void selectAll(){
		allSelected = true;
		Cursor cursor = getCursor();
		// A null or empty cursor adds nothing, yet allSelected stays true and
		// notifySelectionChanged still runs.
		if (cursor != null && cursor.moveToFirst()) {
			do {
				selectedPaths.put(cursor.getLong(idColumn), cursor.getString(dataColumn));
			} while (cursor.moveToNext());
		}
		notifySelectionChanged();
		notifyDataSetChanged();
	}
	
	/**
	 * Only flips the row's checkbox; any selection update comes from the check-change listener
	 * attached in bindView. The view must carry the DownloadItemViewHolder tag that newView sets.
	 */
	public void toggleItem(AdapterView<?> parent, View view, int position, long id){
		DownloadItemViewHolder holder = (DownloadItemViewHolder)view.getTag();
		boolean b = holder.deleteCheckBox.isChecked();
		holder.deleteCheckBox.setChecked(!b);
	}
	
	public void setSelectionListener(SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}
	
	/**
	 * Entering select mode starts from an empty selection; leaving it keeps selectedPaths as they
	 * are.
	 */
	public void setSelectMode(boolean selectMode){
		this.selectMode = selectMode;
		if (selectMode){
			allSelected = false;
			selectedPaths.clear();
		}
	}
	
	public void clearSelection(){
		allSelected = false;
		selectedPaths.clear();
		notifyDataSetChanged();
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		final DownloadItemViewHolder holder = (DownloadItemViewHolder)view.getTag();
		// uri and data read the same column; uri keys the thumbnail cache, data goes to the loader
		// and the selection.
		final String uri = cursor.getString(dataColumn);
		
		holder.titleView.setText("");
		holder.sizeView.setText("");
		holder.durationView.setText("");
		if (selectMode) {
			holder.deleteCheckBox.setVisibility(View.VISIBLE);
		} else {
			holder.deleteCheckBox.setVisibility(View.GONE);
		}
		
		String data = cursor.getString(dataColumn);
		String title = cursor.getString(titleColumn);
		
		holder.titleView.setText(title);
		// The placeholder goes in first so a recycled row does not keep the previous video's
		// thumbnail while a new one loads.
		holder.slotImage.setImageResource(R.drawable.cover_bg_loading_small);
		
		long fileSize = cursor.getLong(sizeColumn);
		holder.sizeView.setText(android.text.format.Formatter.formatFileSize(this.context, fileSize));
		
		int duration = cursor.getInt(durationColumn);
		holder.durationView.setText("时长：" + formatDuration(duration));
		
		// load thumbnail
		Bitmap bitmap = bitmapCache.get(uri);
		
		if (bitmap != null) {
			holder.slotImage.setImageBitmap(bitmap);
		} else {
			final ThumbnailLoadTask loader = new ThumbnailLoadTask(this, data, holder);
			
			// As the check comes before the increment, counts 0 to 15 pass, so up to 16 tasks
			// start directly; later ones wait in pendingLoaders under lock.
			if (activeLoaders.get() <= 15) {
				loader.execute();
				activeLoaders.getAndIncrement();
			} else {
				synchronized (lock) {
					pendingLoaders.add(loader);
				}
			}
		}
		
		final long id = cursor.getLong(idColumn);
		// The checkbox takes neither clicks nor focus, so taps reach the list row instead of the
		// box.
		holder.deleteCheckBox.setClickable(false);
		holder.deleteCheckBox.setFocusable(false);
		holder.deleteCheckBox.setFocusableInTouchMode(false);
		// A fresh listener on each bind ties the box to this row's id and path, since a recycled
		// view may have shown another row.
		holder.deleteCheckBox.setOnCheckedChangeListener(new ToggleCheckListener(this, id, data));
		// With allSelected on, each bound row is also written into selectedPaths, which reports a
		// selection change on every such bind.
		if (allSelected){
			holder.deleteCheckBox.setChecked(true);
			setSelected(id, data, true);
		} else if (selectedPaths.containsKey(id)){
			holder.deleteCheckBox.setChecked(true);
		} else {
			holder.deleteCheckBox.setChecked(false);
		}
	}
	
	public boolean isAllSelected(){
		// An empty adapter never counts as all selected.
		int all = getCount();
    	return (all > 0) && (selectedPaths.size() == all);
    }
	
	public void deleteSelected(){
    	if (selectedPaths.size() == 0) return;
    	Long[] ids = new Long[selectedPaths.size()];
    	selectedPaths.keySet().toArray(ids);
    	int count = 0;
    	for (int i = 0; i < ids.length; i++) {
    		String file = selectedPaths.get(ids[i]);
    		try{
    			// A failed file delete is only logged; the MediaStore row and database record are
    			// removed anyway.
    			new File(file).delete();
    		}catch(Exception e){
    			LogUtils.error("delete '" + file + "' error.");
    		}
    		// count sums the MediaStore rows removed; any removal triggers a single rescan of
    		// external storage after the loop.
    		count += context.getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ids[i]), null, null);
    		DatabaseManager.getInstance(context).getDao().deleteByPath(file);	//删除数据库中的数据
		}
    	if (count >= 1) {
    		AppUtils.scanMediaFile(context, Environment.getExternalStorageDirectory(), null);
    	}
		// The requery drops deleted rows from the list, and checkEmpty then tells the listener if
		// none remain.
		getCursor().requery();
		checkEmpty();
    }

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View v = super.newView(context, cursor, parent);
		DownloadItemViewHolder holder = new DownloadItemViewHolder(v);
		// Download-only widgets are hidden once when the row is created, since bindView never
		// touches them; folderTip stays INVISIBLE so it keeps its space in the layout.
		holder.arrowView.setVisibility(View.GONE);
		holder.downloadingCountView.setVisibility(View.GONE);
		holder.downloadingLayout.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.GONE);
		holder.statusView.setVisibility(View.GONE);
		holder.folderTipView.setVisibility(View.INVISIBLE);
		
		v.setTag(holder);
		
		return v;
		
	}
	@Override
	protected void onContentChanged() {
		super.onContentChanged();
	}
}
