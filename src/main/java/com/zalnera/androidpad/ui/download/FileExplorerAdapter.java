/*
 * Lists the subfolders of the folder being browsed, one row each, sorted by name with case
 * ignored. setDirectory is the only place current and folders change. It asks the activity for the
 * subfolders and, only when that list is non-null, swaps both, updates the path label and redraws.
 * goUp reuses it for the parent.
 */
package com.zalnera.androidpad.ui.download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The folders inside the folder being browsed, by name; the path label shows where it is.
 */
class FileExplorerAdapter extends BaseAdapter {

	private final FileExplorerActivity activity;
	private File current;
	/**
	 * Starts empty, so getCount is 0 before the first successful setDirectory.
	 */
	private File[] folders = new File[0];

	FileExplorerAdapter(FileExplorerActivity activity) {
		this.activity = activity;
	}

	/** Browses path; false when it is not a readable folder. */
	boolean setDirectory(String path) {
		File[] list = FileExplorerActivity.listSubdirectories(path);
		// On a null list nothing is changed, so the previous folder stays shown.
		if (list == null) {
			return false;
		}
		Arrays.sort(list, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return a.getName().compareToIgnoreCase(b.getName());
			}
		});
		current = new File(path);
		folders = list;
		if (activity.pathView != null) {
			activity.pathView.setText(current.getPath());
		}
		notifyDataSetChanged();
		return true;
	}

	String getCurrentPath() {
		return current == null ? null : current.getPath();
	}

	/** Browses the parent folder; false at the top of the tree. */
	boolean goUp() {
		// getParentFile is null at the root, such as "/", and for a relative name with no parent
		// part; both stop here.
		if (current == null || current.getParentFile() == null) {
			return false;
		}
		return setDirectory(current.getParentFile().getPath());
	}

	@Override
	public int getCount() {
		return folders.length;
	}

	@Override
	public Object getItem(int position) {
		return folders[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever a different folder is browsed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.local_folder_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_folder_name)).setText(folders[position].getName());
		return convertView;
	}
}
