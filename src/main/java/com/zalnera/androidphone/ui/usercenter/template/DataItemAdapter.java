/*
 * Binds rows for a list whose entries wrap SyncItem, Live, DownloadInfo or PlaybackItem data.
 * setItems copies the entries, works out whether leading download entries need folder tip space,
 * and refreshes the list. getView reuses rows through a DataItemHolder tag and calls bindItem.
 * bindItem picks a layout by item type and hands the data to the cover, download or poster image
 * binder; for types 3 and 4 it also calls bindStatus.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.data.model.MtbuTVList;
import com.zalnera.android.data.model.PlaybackItem;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.ui.history.VideoHistoryUtils;
import com.zalnera.androidphone.utils.ImageUrlHelper;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

class DataItemAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * True when a leading download entry shows a count. Download rows without a count then keep
	 * the folder tip INVISIBLE rather than GONE, so its space stays.
	 */
	private boolean hasDownloading = false;
	/**
	 * Null until the first setItems, then reused across calls; getCount reports 0 while it is
	 * null.
	 */
	private List<UsercenterItemModel.ItemData> items = null;

	public DataItemAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Sets the title for any item, then lays the row out by item.type; a type outside the listed
	 * cases gets only the title.
	 */
	private void bindItem(UsercenterItemModel.ItemData item, DataItemHolder holder) {
		if ((item == null) || (holder == null))
			return;
		holder.title.setText(item.name);
		switch (item.type) {
		case 3:
		case 4: {
			// Each branch sets every visibility again because
			// a recycled row keeps the previous row's state.
			holder.folderTip.setVisibility(View.GONE);
			holder.countTv.setVisibility(View.GONE);
			holder.downloading.setVisibility(View.GONE);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.container
					.getLayoutParams();
			// Params are replaced only when they are missing or not already 93 dp wide, so a row
			// that is already sized does not get new params on each rebind.
			if ((layoutParams == null) || (layoutParams.width != DisplayUtil.dip2px(this.context, 93.0)))
				holder.container.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil
						.dip2px(this.context, 93.0), DisplayUtil.dip2px(this.context, 70.0)));
			bindCover(holder, item.data);
			bindStatus(holder, item);
			holder.progress.setVisibility(View.GONE);
			break;
		}
		case 101:
		case 103:
		case 104:
		case 108:
			// Type 108 always shows its error code in the count. Types 101, 103 and 104 start with
			// no count and a folder tip whose space depends on hasDownloading.
			if (item.type == 108) {
				holder.folderTip.setVisibility(View.VISIBLE);
				holder.countTv.setVisibility(View.VISIBLE);
				holder.countTv.setText("" + item.getErrorCode());
			} else {
				holder.folderTip.setVisibility(this.hasDownloading ? View.INVISIBLE : View.GONE);
				holder.countTv.setVisibility(View.GONE);
			}
			if ((item.type == 103) || (item.type == 101)) {
				// A code above 1 overrides the state set above; for example, code 3 shows the tip
				// and the count "3", while 0 or 1 leaves the state as set.
				if (item.getErrorCode() > 1) {
					holder.folderTip.setVisibility(View.VISIBLE);
					holder.countTv.setVisibility(View.VISIBLE);
					holder.countTv.setText("" + item.getErrorCode());
				}
				holder.downloading.setVisibility(View.VISIBLE);
				// Type 103 shows the pause icon and paused text, and 101 the downloading icon and
				// start text; 104 and 108 hide this block.
				if (item.type == 103) {
					holder.downloading.findViewById(R.id.dataDownloadingProgress).setBackgroundResource(
							R.drawable.usercenter_pause_icon);
					holder.downloadingTv.setText(R.string.download_status_paused);
				} else {
					holder.downloading.findViewById(R.id.dataDownloadingProgress).setBackgroundResource(
							R.drawable.usercenter_downloading_icon);
					holder.downloadingTv.setText(R.string.download_status_start);
				}
			} else {
				holder.downloading.setVisibility(View.GONE);
			}
			bindDownloadImage(holder, item.data);
			holder.progress.setVisibility(View.GONE);
			holder.statusTv.setVisibility(View.GONE);
			break;
		case 109:
		case 110: {
			holder.folderTip.setVisibility(View.GONE);
			holder.countTv.setVisibility(View.GONE);
			holder.downloading.setVisibility(View.GONE);
			holder.progress.setVisibility(View.VISIBLE);
			bindPosterImage(holder, item.data);
			// If element 1 equals Integer.MIN_VALUE the bar is filled. Otherwise it shows element
			// 1 as a percent of element 0: {2000, 500} gives 25, and element 0 of zero or less
			// gives 0 without dividing.
			long[] positionAndDuration = VideoHistoryUtils.getPositionAndDuration(item.data);
			if (positionAndDuration[1] == Integer.MIN_VALUE) {
				holder.progress.setProgress(100);
			} else {
				int i = 0;
				if (positionAndDuration[0] > 0L)
					i = (int) (100.0F * (float) positionAndDuration[1] / (float) positionAndDuration[0]);
				holder.progress.setProgress(i);
			}
			holder.statusTv.setVisibility(View.GONE);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * The two instanceof checks run independently. A Live with no icon url gets a drawable picked
	 * by its cid: "100", "104" or any other value.
	 */
	private void bindCover(DataItemHolder holder, Object data) {
		if ((data == null) || (holder == null))
			return;
		if ((data instanceof SyncItem)) {
			SyncItem syncItem = (SyncItem) data;
			holder.photo.setImageUrl(syncItem.picInfo, R.drawable.user_center_item_data_bg);
		}
		if ((data instanceof MtbuTVList.Live)) {
			MtbuTVList.Live live = (MtbuTVList.Live) data;
			if (!TextUtils.isEmpty(live.getIconUrl())) {
				holder.photo.setImageUrl(live.getIconUrl(), R.drawable.user_center_item_data_bg);
			} else {
				String cid = live.getCid();
				if ("100".equals(cid))
					holder.photo.setImageResource(R.drawable.live_sports_default_bg);
				else if ("104".equals(cid))
					holder.photo.setImageResource(R.drawable.live_game_default_bg);
				else
					holder.photo.setImageResource(R.drawable.user_center_item_data_bg);
			}
		}
	}

	private void bindDownloadImage(DataItemHolder holder, Object data) {
		if ((data == null) || (holder == null))
			return;
		if ((data instanceof DownloadInfo)) {
			String solturl = ((DownloadInfo) data).videoSolturl;
			if (!TextUtils.isEmpty(solturl)) {
				// Swaps the /cp120/ path segment for /cp308/, so x/cp120/a.jpg becomes
				// x/cp308/a.jpg; an empty url sets no image.
				String largeUrl = solturl.replace("/cp120/", "/cp308/");
				holder.photo.setImageUrl(largeUrl, R.drawable.user_center_item_data_bg);
			}
		}
	}

	/**
	 * Type or classify "211118" sets a fixed drawable and returns. Live items use their url as is,
	 * and others go through ImageUrlHelper.getPosterUrl. A url that is still empty, as for any
	 * other data type, sets no image.
	 */
	private void bindPosterImage(DataItemHolder holder, Object data) {
		if ((data == null) || (holder == null))
			return;
		String posterUrl = "";
		if ((data instanceof PlaybackItem)) {
			PlaybackItem playbackItem = (PlaybackItem) data;
			if ("211118".equals(playbackItem.channel.getType())) {
				holder.photo.setImageResource(R.drawable.history_radio_bg);
				return;
			}
			if (VideoHistoryUtils.isLiveItem((Object) playbackItem))
				posterUrl = playbackItem.getChannel().getSloturl();
			else
				posterUrl = new ImageUrlHelper(this.context).getPosterUrl(playbackItem.getChannel().getSloturl());
		} else if ((data instanceof SyncItem)) {
			SyncItem syncItem = (SyncItem) data;
			if ("211118".equals(syncItem.videoClassify)) {
				holder.photo.setImageResource(R.drawable.history_radio_bg);
				return;
			}
			if (VideoHistoryUtils.isLiveItem((Object) syncItem))
				posterUrl = syncItem.picInfo;
			else
				posterUrl = new ImageUrlHelper(this.context).getPosterUrl(syncItem.picInfo);
		}
		if (!TextUtils.isEmpty(posterUrl)) {
			holder.photo.setImageUrl(posterUrl, R.drawable.user_center_item_data_bg);

		}
	}

	/**
	 * Only a SyncItem with code 1, and a Live with code 0, 8, or 4 with cid "100", get a label and
	 * color; any other case keeps the cleared state.
	 */
	private void bindStatus(DataItemHolder holder, UsercenterItemModel.ItemData item) {
		if ((item == null) || (holder == null))
			return;
		// Cleared first so a recycled row shows no old status.
		holder.statusTv.setText("");
		holder.statusTv.setBackgroundColor(Color.TRANSPARENT);
		if ((item.data instanceof SyncItem)) {
			if (item.getErrorCode() == 1) {
				holder.statusTv.setText(item.tag);
				holder.statusTv.setBackgroundColor(-350951);
			}
		} else if ((item.data instanceof MtbuTVList.Live)) {
			switch (item.getErrorCode()) {
			case 0:
				holder.statusTv.setText("未开始");
				holder.statusTv.setBackgroundColor(Color.parseColor("#FFFD5151"));
				break;

			case 8:
				holder.statusTv.setText("直播中");
				holder.statusTv.setBackgroundColor(-350951);
				break;

			case 4:
				if ("100".equals(((MtbuTVList.Live) item.data).getCid())) {
					holder.statusTv.setText(R.string.competition_review);
					holder.statusTv.setBackgroundColor(-350951);
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * newItems must not be null, since addAll would throw. Its entries are copied into the
	 * adapter's list, so later changes to newItems show only after the next call.
	 */
	void setItems(List<UsercenterItemModel.ItemData> newItems) {
		if (this.items == null)
			this.items = new ArrayList<UsercenterItemModel.ItemData>();
		this.items.clear();
		this.items.addAll(newItems);
		this.hasDownloading = false;
		// only the leading download entries decide whether space for the folder tip is kept
		for (UsercenterItemModel.ItemData itemData : newItems) {
			// For example, [download 101 code 3, sync item, download 108] sets the flag from the
			// first entry, while [sync item, download 108] leaves it false because the loop stops
			// at once.
			if ((itemData == null) || (itemData.data == null))
				continue;
			if (!(itemData.data instanceof DownloadInfo))
				break;
			if ((itemData.type == 108) || (itemData.getErrorCode() > 1))
				this.hasDownloading = true;
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns null at or past the end and before any setItems, and bindItem then binds nothing.
	 */
	public UsercenterItemModel.ItemData getDataItem(int position) {
		if ((this.items != null) && (position < this.items.size()))
			return this.items.get(position);
		return null;
	}

	@Override
	public int getCount() {
		if (this.items == null)
			return 0;
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getDataItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DataItemHolder holder;
		// A new row is inflated without being attached to parent, and its looked-up views are
		// stored as the tag, which later calls read back instead of searching again.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.user_center_data_item, parent, false);
			holder = new DataItemHolder();
			holder.container = convertView.findViewById(R.id.dataInfo);
			holder.title = ((TextView) convertView.findViewById(R.id.dataTitleTv));
			holder.photo = ((AsyncImageView) convertView.findViewById(R.id.dataPhotoIv));
			holder.progress = ((ProgressBar) convertView.findViewById(R.id.dataProgress));
			holder.statusTv = ((TextView) convertView.findViewById(R.id.dataStatusTv));
			holder.countTv = ((TextView) convertView.findViewById(R.id.dataCountTv));
			holder.folderTip = convertView.findViewById(R.id.folderTip);
			holder.downloading = convertView.findViewById(R.id.dataDownloading);
			holder.downloadingTv = ((TextView) convertView.findViewById(R.id.dataDownloadingTv));
			convertView.setTag(holder);
		} else {
			holder = (DataItemHolder) convertView.getTag();
		}
		bindItem(getDataItem(position), holder);
		return convertView;
	}
}
