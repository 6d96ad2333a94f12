/*
 * Lists recommended apps two per row: getCount reports the number of rows, and getView fills a
 * horizontal LinearLayout with up to two inflated item views separated by a one-pixel divider.
 * Each bind builds an AppStoreUpdate from the item and sets the download button text from the
 * current DownloadStatistics record, so notifyDataSetChanged refreshes button states. Click
 * handling lives in separate listener classes that call back into the adapter, and
 * startDownloadFor gives them access to the private download start. The context must be an
 * Activity, since getView reads the window width from it.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.download.app.DownloadStatistics;
import com.zalnera.android.download.app.DownloadTaskBuilder;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.discover.AppMarketActivity;

public class AppHotListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Replaced through setRecommendResult; getCount and getView read its list directly.
	 */
	public AppMustRecommandResult recommendResult;

	private final int columns = 2;

	public AppHotListAdapter(Context context, AppMustRecommandResult recommendResult) {
		this.context = context;
		this.recommendResult = recommendResult;
	}

	private void bindDownloadButton(Context context, Button downloadBtn, AppStoreUpdate appStoreUpdate, int position) {
		DownloadInfo downloadInfo = DownloadStatistics.getDownloadInfo(context, appStoreUpdate.getSid());
		// The text only reflects state at bind time: control state 3 shows open when the
		// downloaded package is installed and install otherwise, while any other state, or no
		// record at all, shows download.
		if (downloadInfo != null && downloadInfo.mControl == 3) {
			// 检查下载完成是否有安装包已安装
			if (!TextUtils.isEmpty(downloadInfo.appPackage) && DownloadStatistics.isAppInstalled(context, downloadInfo.appPackage)) {
				downloadBtn.setText(R.string.download_open);
			} else {
				downloadBtn.setText(R.string.download_install);
			}
		} else {// 未下载
			downloadBtn.setText(R.string.detail_download);
		}
		downloadBtn.setOnClickListener(new DownloadButtonListener(this, downloadInfo, context, appStoreUpdate, position));
	}

	// 启动下载
	private void startDownload(Context context, final AppStoreUpdate appStoreUpdate) {

		DownloadStatistics.startDownload(context, new DownloadTaskBuilder().setAppStoreUpdate(appStoreUpdate).setListener(
                new DownloadAdapterCallback(this)));

		// The click is reported twice, through DownloadStatistics and through a click-count URL
		// sent by DataService, and each report is tagged with the result's position and the app's
		// sid.
		DownloadStatistics.sendStatistics(context, "click", recommendResult.getPosition() , appStoreUpdate.getSid());
		DataService.appRecomDataSendBip(DataService.getAppClickCountUrl(context, DataService.getReleaseChannel(), "aphone", recommendResult.getPosition(), appStoreUpdate.getSid()));
		// 统计排队
		if (this.context instanceof AppMarketActivity) {
			((AppMarketActivity) this.context).onAppDownload(appStoreUpdate.getName());
		}
	}

	private void bindItemView(View convertView, final int position, final AppItemHolder holder, final AppMustRecommandResult.AppMustRecommandItem item) {
		convertView.setOnClickListener(new AppItemClickListener(this, holder));
		holder.appName.setText(item.getName());
		holder.appIcon.setImageUrl(item.getIcon(), R.drawable.cover_bg_loading);
		holder.downloadSize.setText(item.getApkSize() + "M");
		holder.downloadCount.setText(context.getString(R.string.app_download_count, item.getDownloadCount()));
		holder.appIcon.setOnClickListener(new AppIconClickListener(this, holder));
		bindMarkLabel(holder.markLabel, item);

		// A fresh AppStoreUpdate is built on every bind, and its sid is the item's numeric id as
		// text.
		final AppStoreUpdate appStoreUpdate = new AppStoreUpdate();
		appStoreUpdate.setName(item.getName());
		appStoreUpdate.setSid(item.getId() + "");
		appStoreUpdate.setIcon(item.getIcon());
		appStoreUpdate.setLink(item.getDownload());
		appStoreUpdate.type = "app";
		// 初始化下载按钮
		bindDownloadButton(context, holder.downloadButton, appStoreUpdate, position);
	}

	private void addDivider(ViewGroup parent) {
		TextView divider = new TextView(context);
		divider.setBackgroundColor(context.getResources().getColor(R.color.banner_line));
		// The divider is one pixel wide and as tall as the row, inset top and bottom by the same
		// dimension.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.FILL_PARENT);
		params.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.cate_line_padding);
		params.topMargin = params.bottomMargin;
		parent.addView(divider, params);
	}

	private void bindMarkLabel(TextView markLabel, AppMustRecommandResult.AppMustRecommandItem item) {
		// Mark 3 shows the hot label in orange, 1 the new label and 2 the recommend label in blue;
		// any other value hides the label, so a recycled view never keeps an older mark.
		if (3 == item.getMark()) {
			markLabel.setVisibility(View.VISIBLE);
			markLabel.setText(R.string.app_hot);
			markLabel.setBackgroundResource(R.drawable.category_mark_orange);
		} else if (1 == item.getMark()) {
			markLabel.setVisibility(View.VISIBLE);
			markLabel.setText(R.string.app_new);
			markLabel.setBackgroundResource(R.drawable.category_mark_blue);
		} else if (2 == item.getMark()) {
			markLabel.setVisibility(View.VISIBLE);
			markLabel.setText(R.string.app_rec);
			markLabel.setBackgroundResource(R.drawable.category_mark_blue);
		} else {
			markLabel.setVisibility(View.GONE);
		}

	}

	/**
	 * Static bridge that lets other classes in this package reach the private startDownload.
	 */
	static void startDownloadFor(AppHotListAdapter adapter, Context context, AppStoreUpdate update) {
		adapter.startDownload(context, update);
	}

	public void setRecommendResult(AppMustRecommandResult r) {
		// A null argument keeps the current result.
		if (r != null)
			recommendResult = r;
	}
	@Override
	public int getCount() {
		// Rounds up: 5 items give 5/2 + 1 = 3 rows, 4 items give 2 rows, and a missing result or
		// list gives 0.
		return recommendResult != null && recommendResult.list != null ? (recommendResult.list.size() / columns + (recommendResult.list.size()% columns != 0 ? 1 : 0)) : 0;
	}

	@Override
	public Object getItem(int position) {
		// A row holds two items, so there is no single object to return.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int p, View convertView, ViewGroup parent) {
		LinearLayout line = null;
		if (convertView == null) {
			// Each cell gets half the screen width and a fixed height of 70dp.
			int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 2, DisplayUtil.dip2px(context, 70.0));
			int listSize = recommendResult.list.size();
			line = new LinearLayout(context);
			line.setOrientation(LinearLayout.HORIZONTAL);
			// The second cell is skipped when its index runs past the list, so the last row of an
			// odd-length list holds one item and the divider.
			for (int i = 0; i < 2 && p * 2 + i < listSize; i++) {
				final AppItemHolder appItemHolder = new AppItemHolder(this);
				convertView = LayoutInflater.from(context).inflate(R.layout.app_hot_list_item, parent, false);
				appItemHolder.appIcon = (AsyncImageView) convertView.findViewById(R.id.app_pic);
				appItemHolder.markLabel = (TextView) convertView.findViewById(R.id.app_mark);
				appItemHolder.appName = (TextView) convertView.findViewById(R.id.app_name);
				appItemHolder.downloadSize = (TextView) convertView.findViewById(R.id.download_size);
				appItemHolder.downloadCount = (TextView) convertView.findViewById(R.id.download_count);
				appItemHolder.downloadButton = (Button) convertView.findViewById(R.id.download_button);

				convertView.setTag(appItemHolder);
				int adapterPosition = p * 2 + i;
				bindItemView(convertView, adapterPosition, appItemHolder, recommendResult.list.get(adapterPosition));
				line.addView(convertView, params);
				if (i < 1) {
					addDivider(line);
				}
			}
		} else {
			// A recycled row holds item, divider, item. Odd children are dividers and are only
			// made visible, while item children take consecutive positions starting at p * 2.
			line = (LinearLayout) convertView;
			int childCount = line.getChildCount();
			AppItemHolder appItemHolder;
			for (int i = 0, adapterPosition = p * 2; i < childCount; i++) {
				convertView = line.getChildAt(i);
				convertView.setVisibility(View.VISIBLE);
				appItemHolder = (AppItemHolder) convertView.getTag();
				if (i % 2 != 0)
					continue;

				if (adapterPosition < recommendResult.list.size() && appItemHolder != null) {
					bindItemView(convertView, adapterPosition, appItemHolder, recommendResult.list.get(adapterPosition));
					adapterPosition++;
				} else {
					// Example: with 5 items and p = 2, child 0 binds item 4 and child 2 reaches
					// position 5, so it is hidden.
					convertView.setVisibility(View.GONE);
				}
			}
		}

		return line;
	}
}
