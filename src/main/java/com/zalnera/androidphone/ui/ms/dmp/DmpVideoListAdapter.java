/*
 * Adapter for one media server's browse results. Folder rows get a folder icon and nothing else.
 * Video rows show the size, a play control, and a download button whose label, enabled state,
 * progress and speed follow any existing DMP download record for that device uuid and object id.
 * When a record exists, a listener tied to the row's holder is registered with the download
 * manager under the record id, so updates reach that row. setItems does not trigger a redraw
 * itself.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.ms.dmc.Device;
import com.zalnera.androidphone.ui.ms.remote.RemoteDownloadingListAdapter;
import com.zalnera.dlna.DLNASdkDMSItemInfo;

import java.util.ArrayList;

public class DmpVideoListAdapter extends BaseAdapter {

	/**
	 * Null until setItems is called; getCount treats null as empty, but getItem does not.
	 */
	private ArrayList<DLNASdkDMSItemInfo> items;

	private LayoutInflater inflater;

	Context context;

	Device device;

	public DmpVideoListAdapter(Context context, Device device) {
		this.context = context;
		this.device = device;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Only the reference is stored; new items appear on the next notifyDataSetChanged or layout
	 * pass.
	 */
	public void setItems(ArrayList<DLNASdkDMSItemInfo> items) {
		this.items = items;
	}

	/**
	 * Builds a new click handler on each bind, capturing the current holder, the item and the
	 * download record, which may be null.
	 */
	private View.OnClickListener createDownloadClickListener(DmpVideoItemHolder itemHolder, DLNASdkDMSItemInfo item,
			DownloadInfo downloadInfo) {

		return new DmpDownloadClickListener(this, downloadInfo, itemHolder, item);

	}

	/**
	 * Builds a new download listener on each bind, bound to the row holder that is showing the
	 * item right now.
	 */
	private IDownloadListener createDownloadListener(DmpVideoItemHolder itemHolder) {
		return new DmpDownloadListener(this, itemHolder);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DmpVideoItemHolder itemHolder = null;
		if (convertView == null) {
			itemHolder = new DmpVideoItemHolder(this);
			convertView = inflater.inflate(R.layout.dmp_browser_item, null);
			itemHolder.titleView = (TextView) convertView.findViewById(R.id.dmp_name);
			itemHolder.imageView = (ImageView) convertView.findViewById(R.id.dmp_img);
			itemHolder.sizeView = (TextView) convertView.findViewById(R.id.dmp_size);
			itemHolder.playView = convertView.findViewById(R.id.dmp_play);
			itemHolder.downloadButton = (Button) convertView.findViewById(R.id.dmp_download);
			itemHolder.speedView = (TextView) convertView.findViewById(R.id.dmp_speed);
			itemHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.dmp_progress);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (DmpVideoItemHolder) convertView.getTag();
		}

		DLNASdkDMSItemInfo item = (DLNASdkDMSItemInfo) getItem(position);

		itemHolder.titleView.setText(item.titleName);

		// A folder row hides every video-only view because a recycled row may previously have
		// shown a video.
		if (item.isDirectory) {
			itemHolder.imageView.setImageResource(R.drawable.dmp_folder);
			// The padding shrinks the folder icon, and the video branch resets it to zero so
			// reused rows don't keep it.
			itemHolder.imageView.setPadding(10, 10, 10, 10);
			itemHolder.sizeView.setVisibility(View.GONE);
			itemHolder.playView.setVisibility(View.GONE);
			itemHolder.downloadButton.setVisibility(View.GONE);
			itemHolder.speedView.setVisibility(View.GONE);
			itemHolder.progressBar.setVisibility(View.GONE);
		} else {
			itemHolder.imageView.setImageResource(R.drawable.dmp_video_icon);
			itemHolder.imageView.setPadding(0, 0, 0, 0);

			itemHolder.sizeView.setVisibility(View.VISIBLE);
			itemHolder.playView.setVisibility(View.VISIBLE);
			itemHolder.downloadButton.setVisibility(View.VISIBLE);
			itemHolder.playView.setOnClickListener(new DmpPlayClickListener(this, item));
			// Looked up on each bind by device uuid and object id; null means this item has no
			// download record.
			DownloadInfo downloadInfo =
					DownloadHelper.getDMPDownloadInfo(context, device.uuid, item.objectId);
			// Resetting to an enabled button with the default label keeps a recycled row from
			// showing another item's label or disabled state.
			itemHolder.downloadButton.setEnabled(true);
			itemHolder.downloadButton.setText(R.string.detail_download);
			itemHolder.downloadButton
					.setOnClickListener(createDownloadClickListener(itemHolder, item, downloadInfo));
			itemHolder.sizeView.setText(context.getString(R.string.download_size,
					Formatter.formatFileSize(context, item.fileSize)));

			// Speed and progress are hidden and zeroed first, and shown again below only when the
			// record calls for them.
			itemHolder.speedView.setVisibility(View.GONE);
			itemHolder.progressBar.setVisibility(View.GONE);
			itemHolder.progressBar.setProgress(0);
			if (downloadInfo != null) {

				DownloadManager.getInstance(context).setDownloadListener(downloadInfo.mId,
						createDownloadListener(itemHolder));

				itemHolder.downloadButton.setText(RemoteDownloadingListAdapter.getControlLabel(
						downloadInfo.mControl));

				// Control value 3 disables the button and leaves progress and speed hidden; any
				// other value shows the progress bar.
				if (downloadInfo.mControl == 3) {
					itemHolder.downloadButton.setEnabled(false);
				} else {
					itemHolder.progressBar.setVisibility(View.VISIBLE);
					// The check skips the division when the total is unknown or zero. Multiplying
					// before dividing keeps the integer percentage accurate:
					// 25,000,000*100/100,000,000 gives 25.
					if (downloadInfo.mTotalBytes > 0) {
						int progress = (int) (downloadInfo.mCurrentBytes * 100L / downloadInfo.mTotalBytes);
						itemHolder.progressBar.setProgress(progress);
					}

					// Speed is shown only for control value 1, as a formatted size followed by
					// "/s".
					if (downloadInfo.mControl == 1) {
						itemHolder.speedView.setVisibility(View.VISIBLE);
						itemHolder.speedView.setText(Formatter.formatFileSize(context, downloadInfo.mSpeedBytes)
								+ "/s");
					}

				}
			}
		}
		return convertView;
	}
}
