/*
 * Lists finished media-server downloads from the download database and lets the user play them or,
 * in edit mode, select and delete them. onCreateView runs the query, builds a
 * DownloadedListAdapter over the cursor, wires buttons and list taps to small listener classes
 * that call back into this fragment, and registers a broadcast receiver and a content observer;
 * onDestroyView unregisters both and closes the cursor. setEditMode is the one switch for the
 * mode: it updates the adapter, swaps the tap action, shows or hides the button bar, resets the
 * buttons and notifies the edit-mode listener.
 */
package com.zalnera.androidphone.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.database.DownloadDatabaseHelper;
import com.zalnera.android.data.database.Downloads;
import com.zalnera.android.data.database.DownloadQueryManager;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.StorageSizeView;

/**
 * The finished downloads taken from media servers (mimetype video/dmp), those of one server when
 * a device uuid is given, with the storage bar and an edit mode to select and delete rows. A tap
 * plays a row; in edit mode it toggles the row.
 */
public class DownloadDmpListFragment extends Fragment {

	/**
	 * Null lists the downloads of every server; only the one-argument constructor sets it.
	 */
	private String deviceUuid;
	Cursor downloadCursor;
	StorageSizeView statusView;
	DownloadedListAdapter adapter;
	/**
	 * The tap action in force, playHandler outside edit mode and toggleHandler in it; setEditMode
	 * keeps it in step with editMode.
	 */
	AdapterView.OnItemClickListener itemClickHandler;
	/**
	 * Stays null when the query gave no cursor.
	 */
	private AdapterView.OnItemClickListener playHandler;
	/**
	 * setEditMode installs this only while editMode is true, which needs a non-null adapter, so
	 * adapter is set whenever it runs.
	 */
	private final AdapterView.OnItemClickListener toggleHandler = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			adapter.toggleItem(parent, view, position, id);
		}
	};
	boolean editMode;
	private EditModeListener editModeListener;

	private View editLayout;
	private TextView firstButton;
	private TextView secondButton;
	private View emptyView;

	private final BroadcastReceiver downloadReceiver = new DmpDownloadReceiver(this);
	private ContentObserver contentObserver;

	/**
	 * The framework recreates fragments through this empty constructor, so a restored fragment has
	 * no deviceUuid and lists every server's downloads.
	 */
	public DownloadDmpListFragment() {
	}

	public DownloadDmpListFragment(String deviceUuid) {
		this.deviceUuid = deviceUuid;
	}

	public void setEditModeListener(EditModeListener listener) {
		this.editModeListener = listener;
	}

	private Cursor queryDownloads(Context context) {
		// Both queries keep only stopped dmp rows, newest change first; the control value is bound
		// as text, as selection arguments must be.
		if (deviceUuid == null) {
			return DownloadDatabaseHelper.getInstance(context).query(null,
					Downloads.COLUMN_CONTROL + " == ? AND " + Downloads.COLUMN_MIME_TYPE + " == ?",
					new String[] { "" + Downloads.CONTROL_STOP, Downloads.MIMETYPE_DMP },
					Downloads.COLUMN_LAST_MODIFICATION + " DESC");
		}
		// The server's uuid is stored as the task's channel type.
		return DownloadDatabaseHelper.getInstance(context).query(null,
				Downloads.COLUMN_CONTROL + " == ? AND " + Downloads.COLUMN_MIME_TYPE + " == ? AND "
						+ Downloads.COLUMN_CHANNEL_TYPE + " == ?",
				new String[] { "" + Downloads.CONTROL_STOP, Downloads.MIMETYPE_DMP, deviceUuid },
				Downloads.COLUMN_LAST_MODIFICATION + " DESC");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();
		View root = inflater.inflate(R.layout.download_dmp_list_fragment, container, false);
		statusView = (StorageSizeView) root.findViewById(R.id.storage);
		ListView listView = (ListView) root.findViewById(R.id.download_list);
		emptyView = root.findViewById(R.id.download_empty);
		listView.setEmptyView(emptyView);
		editLayout = root.findViewById(R.id.download_edit_layout);
		firstButton = (TextView) root.findViewById(R.id.download_select_all);
		firstButton.setOnClickListener(new DmpButtonClickListener(this));
		secondButton = (TextView) root.findViewById(R.id.download_delete);
		secondButton.setOnClickListener(new DmpSecondButtonClickListener(this));

		// A null cursor leaves adapter null, which isListEmpty counts as empty, so edit mode then
		// cannot be entered.
		downloadCursor = queryDownloads(context);
		if (downloadCursor != null) {
			adapter = new DownloadedListAdapter(context, downloadCursor);
			adapter.setSelectionListener(new DmpEditCallback(this));
			listView.setAdapter(adapter);
			playHandler = new DownloadItemClickListener(context, downloadCursor);
		}
		itemClickHandler = playHandler;
		listView.setOnItemClickListener(new DmpItemClickListener(this));

		IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
		filter.addAction("android.intent.action.DOWNLOAD_FULL_PPTV");
		filter.addAction("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV");
		// Registered on the activity, so onDestroyView unregisters through getActivity() again;
		// the two must stay paired.
		context.registerReceiver(downloadReceiver, filter);
		contentObserver = new DmpContentObserver(this, new Handler());
		DownloadQueryManager.getInstance(context).registerObserver(contentObserver);
		// Starts outside edit mode: hides the button bar, resets the buttons and reports false to
		// a listener set before the view was made.
		setEditMode(false);
		return root;
	}

	@Override
	public void onDestroyView() {
		Context context = getActivity();
		context.unregisterReceiver(downloadReceiver);
		DownloadQueryManager.getInstance(context).unregisterObserver(contentObserver);
		if (downloadCursor != null) {
			downloadCursor.close();
			downloadCursor = null;
		}
		super.onDestroyView();
	}

	public boolean isListEmpty() {
		return adapter == null || adapter.isEmpty();
	}

	/** Editing is off while there is nothing to edit. */
	public boolean isEditDisabled() {
		return isListEmpty();
	}

	/** Edit mode is entered only with rows; the listener hears the mode that was set. */
	public void setEditMode(boolean edit) {
		// Example: asking for edit with three rows gives true; with no rows or no adapter it gives
		// false, and the listener hears false.
		editMode = edit && !isListEmpty();
		if (adapter != null) {
			adapter.setEditMode(editMode);
			adapter.notifyDataSetChanged();
		}
		itemClickHandler = editMode ? toggleHandler : playHandler;
		// Before onCreateView the button bar and buttons are null, so only the flag, tap action
		// and listener change then.
		if (editLayout != null) {
			editLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
			updateSelection(0, false);
		}
		if (editModeListener != null) {
			editModeListener.onEditModeChanged(editMode);
		}
	}

	/** "Delete (n)" is enabled with at least one row selected; select-all flips to unselect-all. */
	final void updateSelection(int count, boolean isAllSelected) {
		if (count > 0) {
			secondButton.setEnabled(true);
			// Example: two selected rows format the count text with 2 and enable the button.
			secondButton.setText(getString(R.string.download_list_delete_count, count));
		} else {
			secondButton.setEnabled(false);
			secondButton.setText(R.string.download_list_delete);
		}
		firstButton.setText(isAllSelected ? R.string.download_list_unselect_all : R.string.download_list_select_all);
	}

	/** Select all, or unselect all when every row is selected. */
	final void onFirstButtonClick() {
		if (adapter != null) {
			if (adapter.isAllSelected()) {
				adapter.unselectAll();
			} else {
				adapter.selectAll();
			}
		}
	}

	/** Deletes the selected rows with their files, then leaves edit mode. */
	final void onSecondButtonClick() {
		if (adapter != null) {
			adapter.deleteSelected();
		}
		setEditMode(false);
		statusView.refresh();
	}
}
