package com.zalnera.androidpad.ui.download;

import android.view.View;

/**
 * The edit toggle of a download folder (the toggle state is checked against the list), or the
 * tick of a picture in the picture grid (the picture is marked and leaves the grid).
 */
class CheckClickListener implements View.OnClickListener {

	private final DownloadFolderActivity folder;
	private final LocalResourcePictureFragment$ImageAdapter pictures;
	private final int index;

	CheckClickListener(DownloadFolderActivity folder) {
		this.folder = folder;
		this.pictures = null;
		this.index = -1;
	}

	CheckClickListener(LocalResourcePictureFragment$ImageAdapter pictures, int index) {
		this.folder = null;
		this.pictures = pictures;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		if (folder != null) {
			folder.updateToggleState();
			return;
		}
		if (index >= 0 && index < pictures.items.size()) {
			if (LocalResourcePictureFragment.selectedPaths != null) {
				LocalResourcePictureFragment.selectedPaths.add(pictures.items.get(index));
			}
			pictures.items.remove(index);
			pictures.notifyDataSetChanged();
		}
	}
}
