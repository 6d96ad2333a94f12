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

/**
 * Adapter for user-center data rows. The item type chooses the binding: 3/4, 101/103/104/108 or
 * 109/110. Any other type gets only its title.
 */
class DataItemAdapter extends BaseAdapter {
	private Context context = null;
	private boolean hasDownloading = false;
	private List<UsercenterItemModel.ItemData> items = null;

	public DataItemAdapter(Context arg2) {
		this.context = arg2;
	}

	private void bindItem(UsercenterItemModel.ItemData paramItemData, DataItemHolder paramDataItemHolder) {
		if ((paramItemData == null) || (paramDataItemHolder == null))
			return;
		paramDataItemHolder.title.setText(paramItemData.name);
		switch (paramItemData.type) {
		case 3:
		case 4: {
			// 8, 0 and 4 are View.GONE, VISIBLE and INVISIBLE. Each branch sets them again because
			// a recycled row keeps the previous row's state.
			paramDataItemHolder.folderTip.setVisibility(View.GONE);
			paramDataItemHolder.countTv.setVisibility(View.GONE);
			paramDataItemHolder.downloading.setVisibility(View.GONE);
			LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) paramDataItemHolder.container
					.getLayoutParams();
			// The cast requires LinearLayout params. New 93x70dp params are set only when they are
			// missing or their width is not already 93dp.
			if ((localLayoutParams == null) || (localLayoutParams.width != DisplayUtil.dip2px(this.context, 93.0)))
				paramDataItemHolder.container.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil
						.dip2px(this.context, 93.0), DisplayUtil.dip2px(this.context, 70.0)));
			bindCover(paramDataItemHolder, paramItemData.data);
			bindStatus(paramDataItemHolder, paramItemData);
			paramDataItemHolder.progress.setVisibility(View.GONE);
			break;
		}
		case 101:
		case 103:
		case 104:
		case 108:
			// 108 always shows its error code in the count. The others keep INVISIBLE space for
			// the tip when hasDownloading is set, since INVISIBLE still takes layout room and GONE
			// does not.
			if (paramItemData.type == 108) {
				paramDataItemHolder.folderTip.setVisibility(View.VISIBLE);
				paramDataItemHolder.countTv.setVisibility(View.VISIBLE);
				paramDataItemHolder.countTv.setText("" + paramItemData.getErrorCode());
			} else {
				paramDataItemHolder.folderTip.setVisibility(this.hasDownloading ? View.INVISIBLE : View.GONE);
				paramDataItemHolder.countTv.setVisibility(View.GONE);
			}
			if ((paramItemData.type == 103) || (paramItemData.type == 101)) {
				// For 101 and 103, an error code above 1 also shows the count, overriding the
				// choice just made.
				if (paramItemData.getErrorCode() > 1) {
					paramDataItemHolder.folderTip.setVisibility(View.VISIBLE);
					paramDataItemHolder.countTv.setVisibility(View.VISIBLE);
					paramDataItemHolder.countTv.setText("" + paramItemData.getErrorCode());
				}
				paramDataItemHolder.downloading.setVisibility(View.VISIBLE);
				// 103 gets the pause icon and text, and 101 the downloading ones. 104 and 108 hide
				// the indicator.
				if (paramItemData.type == 103) {
					paramDataItemHolder.downloading.findViewById(R.id.dataDownloadingProgress).setBackgroundResource(
							R.drawable.usercenter_pause_icon);
					paramDataItemHolder.downloadingTv.setText(R.string.download_status_paused);
				} else {
					paramDataItemHolder.downloading.findViewById(R.id.dataDownloadingProgress).setBackgroundResource(
							R.drawable.usercenter_downloading_icon);
					paramDataItemHolder.downloadingTv.setText(R.string.download_status_start);
				}
			} else {
				paramDataItemHolder.downloading.setVisibility(View.GONE);
			}
			bindDownloadImage(paramDataItemHolder, paramItemData.data);
			paramDataItemHolder.progress.setVisibility(View.GONE);
			paramDataItemHolder.statusTv.setVisibility(View.GONE);
			break;
		case 109:
		case 110: {
			paramDataItemHolder.folderTip.setVisibility(View.GONE);
			paramDataItemHolder.countTv.setVisibility(View.GONE);
			paramDataItemHolder.downloading.setVisibility(View.GONE);
			paramDataItemHolder.progress.setVisibility(View.VISIBLE);
			bindPosterImage(paramDataItemHolder, paramItemData.data);
			long[] arrayOfLong = VideoHistoryUtils.getPositionAndDuration(paramItemData.data);
			// A second value of Integer.MIN_VALUE is drawn as full progress.
			if (arrayOfLong[1] == -2147483648L) {
				paramDataItemHolder.progress.setProgress(100);
			} else {
				int i = 0;
				// Otherwise progress is 100 * [1] / [0], truncated. For example, 30000 and 120000
				// give 25, and 1 and 3 give 33. A non-positive [0] gives 0.
				if (arrayOfLong[0] > 0L)
					i = (int) (100.0F * (float) arrayOfLong[1] / (float) arrayOfLong[0]);
				paramDataItemHolder.progress.setProgress(i);
			}
			paramDataItemHolder.statusTv.setVisibility(View.GONE);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Only SyncItem and Live data set a cover. Other data leaves the image view untouched.
	 */
	private void bindCover(DataItemHolder paramDataItemHolder, Object paramObject) {
		if ((paramObject == null) || (paramDataItemHolder == null))
			return;
		if ((paramObject instanceof SyncItem)) {
			SyncItem localSyncItem = (SyncItem) paramObject;
			paramDataItemHolder.photo.setImageUrl(localSyncItem.picInfo, R.drawable.user_center_item_data_bg);
		}
		if ((paramObject instanceof MtbuTVList.Live)) {
			MtbuTVList.Live localLive = (MtbuTVList.Live) paramObject;
			if (!TextUtils.isEmpty(localLive.getIconUrl())) {
				paramDataItemHolder.photo.setImageUrl(localLive.getIconUrl(), R.drawable.user_center_item_data_bg);
			} else {
				String str = localLive.getCid();
				// Without an icon url, cid "100" and "104" each pick their own default background.
				// Any other cid uses the generic one.
				if ("100".equals(str))
					paramDataItemHolder.photo.setImageResource(R.drawable.live_sports_default_bg);
				else if ("104".equals(str))
					paramDataItemHolder.photo.setImageResource(R.drawable.live_game_default_bg);
				else
					paramDataItemHolder.photo.setImageResource(R.drawable.user_center_item_data_bg);
			}
		}
	}

	private void bindDownloadImage(DataItemHolder paramDataItemHolder, Object paramObject) {
		if ((paramObject == null) || (paramDataItemHolder == null))
			return;
		if ((paramObject instanceof DownloadInfo)) {
			String str1 = ((DownloadInfo) paramObject).videoSolturl;
			if (!TextUtils.isEmpty(str1)) {
				// Swaps the /cp120/ path segment for /cp308/, so .../cp120/a.jpg becomes
				// .../cp308/a.jpg. Urls without that segment load unchanged.
				String str2 = str1.replace("/cp120/", "/cp308/");
				paramDataItemHolder.photo.setImageUrl(str2, R.drawable.user_center_item_data_bg);
			}
		}
	}

	private void bindPosterImage(DataItemHolder paramDataItemHolder, Object paramObject) {
		if ((paramObject == null) || (paramDataItemHolder == null))
			return;
		String str = "";
		if ((paramObject instanceof PlaybackItem)) {
			PlaybackItem localPlaybackItem = (PlaybackItem) paramObject;
			// Type "211118" uses the fixed history_radio_bg drawable and loads no url.
			if ("211118".equals(localPlaybackItem.channel.getType())) {
				paramDataItemHolder.photo.setImageResource(R.drawable.history_radio_bg);
				return;
			}
			// Live items use the slot url as is. Others go through ImageUrlHelper's poster url.
			if (VideoHistoryUtils.isLiveItem((Object) localPlaybackItem))
				str = localPlaybackItem.getChannel().getSloturl();
			else
				str = new ImageUrlHelper(this.context).getPosterUrl(localPlaybackItem.getChannel().getSloturl());
		} else if ((paramObject instanceof SyncItem)) {
			SyncItem localSyncItem = (SyncItem) paramObject;
			if ("211118".equals(localSyncItem.videoClassify)) {
				paramDataItemHolder.photo.setImageResource(R.drawable.history_radio_bg);
				return;
			}
			if (VideoHistoryUtils.isLiveItem((Object) localSyncItem))
				str = localSyncItem.picInfo;
			else
				str = new ImageUrlHelper(this.context).getPosterUrl(localSyncItem.picInfo);
		}
		if (!TextUtils.isEmpty(str)) {
			paramDataItemHolder.photo.setImageUrl(str, R.drawable.user_center_item_data_bg);

		}
	}

	private void bindStatus(DataItemHolder paramDataItemHolder, UsercenterItemModel.ItemData paramItemData) {
		if ((paramItemData == null) || (paramDataItemHolder == null))
			return;
		// Cleared first so a recycled row shows no old status. A color of 0 is fully transparent.
		paramDataItemHolder.statusTv.setText("");
		paramDataItemHolder.statusTv.setBackgroundColor(0);
		if ((paramItemData.data instanceof SyncItem)) {
			if (paramItemData.getErrorCode() == 1) {
				paramDataItemHolder.statusTv.setText(paramItemData.tag);
				paramDataItemHolder.statusTv.setBackgroundColor(-350951);
			}
		} else if ((paramItemData.data instanceof MtbuTVList.Live)) {
			// 0 shows the not-started label and 8 the live label. Other codes keep the cleared
			// state.
			switch (paramItemData.getErrorCode()) {
			case 0:
				paramDataItemHolder.statusTv.setText("未开始");
				paramDataItemHolder.statusTv.setBackgroundColor(Color.parseColor("#FFFD5151"));
				break;

			case 8:
				paramDataItemHolder.statusTv.setText("直播中");
				paramDataItemHolder.statusTv.setBackgroundColor(-350951);
				break;

			case 4:
				// Code 4 gets the review label only when cid is "100". Other lives stay blank.
				if ("100".equals(((MtbuTVList.Live) paramItemData.data).getCid())) {
					paramDataItemHolder.statusTv.setText(R.string.competition_review);
					paramDataItemHolder.statusTv.setBackgroundColor(-350951);
				}
				break;

			default:
				break;
			}
		}
	}

	void setItems(List<UsercenterItemModel.ItemData> paramList) {
		if (this.items == null)
			this.items = new ArrayList<UsercenterItemModel.ItemData>();
		this.items.clear();
		this.items.addAll(paramList);
		this.hasDownloading = false;
		// only the leading download entries decide whether space for the folder tip is kept
		for (UsercenterItemModel.ItemData localItemData : paramList) {
			// Null entries or entries with null data are skipped and do not end the scan.
			if ((localItemData == null) || (localItemData.data == null))
				continue;
			if (!(localItemData.data instanceof DownloadInfo))
				break;
			// Uses the same test that makes bindItem show the count: type 108, or an error code
			// above 1.
			if ((localItemData.type == 108) || (localItemData.getErrorCode() > 1))
				this.hasDownloading = true;
		}
		// Notified only after hasDownloading is recomputed, so rebound rows see the new value.
		notifyDataSetChanged();
	}

	public UsercenterItemModel.ItemData getDataItem(int paramInt) {
		// Positions must not be negative. Positions past the end give null, which bindItem
		// ignores.
		if ((this.items != null) && (paramInt < this.items.size()))
			return this.items.get(paramInt);
		return null;
	}

	@Override
	public int getCount() {
		if (this.items == null)
			return 0;
		return this.items.size();
	}

	@Override
	public Object getItem(int paramInt) {
		return getDataItem(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		DataItemHolder localDataItemHolder;
		if (paramView == null) {
			paramView = LayoutInflater.from(this.context).inflate(R.layout.user_center_data_item, paramViewGroup, false);
			localDataItemHolder = new DataItemHolder();
			localDataItemHolder.container = paramView.findViewById(R.id.dataInfo);
			localDataItemHolder.title = ((TextView) paramView.findViewById(R.id.dataTitleTv));
			localDataItemHolder.photo = ((AsyncImageView) paramView.findViewById(R.id.dataPhotoIv));
			localDataItemHolder.progress = ((ProgressBar) paramView.findViewById(R.id.dataProgress));
			localDataItemHolder.statusTv = ((TextView) paramView.findViewById(R.id.dataStatusTv));
			localDataItemHolder.countTv = ((TextView) paramView.findViewById(R.id.dataCountTv));
			localDataItemHolder.folderTip = paramView.findViewById(R.id.folderTip);
			localDataItemHolder.downloading = paramView.findViewById(R.id.dataDownloading);
			localDataItemHolder.downloadingTv = ((TextView) paramView.findViewById(R.id.dataDownloadingTv));
			paramView.setTag(localDataItemHolder);
		} else {
			localDataItemHolder = (DataItemHolder) paramView.getTag();
		}
		bindItem(getDataItem(paramInt), localDataItemHolder);
		return paramView;
	}
}
