/*
 * Handles taps on rows of a cursor-backed transfer history list. In selection mode a tap toggles
 * the row's check box and refreshes the host activity's selected count; otherwise the row's cursor
 * values decide what to open. Sender rows open the stored uri, and receiver rows open the _data
 * path only when control equals 3. openTransferredFile checks that the file exists, wraps it in a
 * DownloadInfo and passes it to handleItem. handleItem either starts the video player directly or,
 * once renderListPopup has been set, shows that popup with a PlayCallback.
 */
package com.zalnera.androidpad.ui.transfer;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Toast;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;
import com.zalnera.androidpad.ui.ms.dmc.DMCRenderListPopup;

import java.io.File;

public class TransferHistoryItemClickListener implements AdapterView.OnItemClickListener {
	private Context context;
	private Cursor cursor;
	/**
	 * Column indexes are resolved once in the constructor, so the cursor must keep the same
	 * projection for as long as this listener lives.
	 */
	private final int controlColumn ;
	private final int dataColumn ;
	private final int mimeTypeColumn ;
	private final int uriColumn;
	private int titleColumn;
	private boolean selectionMode;
	public DMCRenderListPopup renderListPopup;

	public TransferHistoryItemClickListener(Context context, Cursor cursor) {
		this.context = context;
		this.cursor = cursor;
		controlColumn = this.cursor.getColumnIndexOrThrow("control");
		dataColumn = this.cursor.getColumnIndexOrThrow("_data");
		// Unlike control, _data and mimetype, the uri and title columns are looked up with
		// getColumnIndex, so a missing column does not throw here.
		uriColumn=this.cursor.getColumnIndex("uri");
		titleColumn=this.cursor.getColumnIndex("title");
		mimeTypeColumn = this.cursor.getColumnIndexOrThrow("mimetype");
	}

	private void clickCheckBox(View view) {
		// performClick toggles the check box and runs its own click listener before the selected
		// count is refreshed.
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.thumbnail_wrapper);
		checkBox.performClick();

		// Only a TransferHistoryActivity host is asked to recount; any other context just sees the
		// toggle.
		if (context instanceof TransferHistoryActivity) {
			((TransferHistoryActivity) context).updateSelectedCount();
		}
	}

	final void playVideo(DownloadInfo info) 
	{
		Intent i = new Intent(context, VideoPlayerFragmentActivity.class);
		i.putExtra("videoPlayer_DownloadInfo", info);
		i.putExtra("view_from", 37);
		context.startActivity(i);
	}

	public void openTransferredFile(Context context, String filePath, String title)
	{
		// An empty path and a path whose file no longer exists both show the deleted-file toast
		// and open nothing.
		if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) 
		{
			Toast.makeText(context, R.string.transfer_file_has_be_deleted,  Toast.LENGTH_SHORT).show();
			return;
		}
		DownloadInfo info = new DownloadInfo();
		info.filePath = filePath;
		info.title = title;
		handleItem(info);
	}
	
	public void handleItem(DownloadInfo info)
	{
		// renderListPopup is public and set from outside; while it is null, every open goes
		// straight to the local player.
		if (renderListPopup == null)
		{
			playVideo(info);
		}
		else 
		{
			renderListPopup.show(info, 37, new PlayCallback(this, info));
		}
	}

	public void setSelectionMode(boolean selectionMode) {
		this.selectionMode = selectionMode;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
		// Moves the cursor to the tapped row before any column is read, because the same cursor
		// serves every click.
		cursor.moveToPosition(position);
		if (selectionMode) {
			clickCheckBox(v);
		} else {
			int control = cursor.getInt(controlColumn);
			String mimeType = cursor.getString(mimeTypeColumn);
			String path = cursor.getString(dataColumn);
			String uri=cursor.getString(uriColumn);
			String ttle=cursor.getString(titleColumn);

			// Other mime types, and receiver rows whose control is not 3, are ignored.
			if ("transfer/sender".equals(mimeType)) {
				openTransferredFile(context, uri, ttle);
			} else if ("transfer/receiver".equals(mimeType) && control == 3) {
				openTransferredFile(context, path, ttle);
			}
		}
	}
}
