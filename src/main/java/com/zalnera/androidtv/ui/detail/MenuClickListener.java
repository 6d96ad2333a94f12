package com.zalnera.androidtv.ui.detail;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.i.DMCEvent;
import com.zalnera.androidtv.ui.TVDownloadActivity;

/**
 * An item of the new detail page's menu, by its label: play (the episode last watched, or the
 * first), the episodes (选集) or the downloads tab (下载) of the episode popup, the downloads
 * (已下载), and the favorite, added or taken away (收藏, 取消收藏).
 */
final class MenuClickListener implements View.OnClickListener {
	private final TVChannelDetailNewActivity activity;

	MenuClickListener(TVChannelDetailNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int index = v.getId() - activity.menuBaseId;
		if (index < 0 || index >= activity.menuLabels.size()) {
			return;
		}
		String label = (String) activity.menuLabels.get(index);
		activity.clickedView = v;
		if (index == 0) {
			activity.needsRefocus = true;
			activity.playEpisode(activity.channelData, currentEpisode());
		} else if ("选集".equals(label) || ("下载".equals(label) && activity.menuType == DetailDataHelper.MENU_SELECT)) {
			activity.tabIndex = index;
			activity.showDownloadState = "下载".equals(label);
			activity.needsRefocus = true;
			activity.setupPage();
		} else if ("下载".equals(label) || "已下载".equals(label)) {
			activity.needsRefocus = true;
			activity.startActivity(new Intent(activity, TVDownloadActivity.class));
		} else if ("收藏".equals(label)) {
			activity.favoriteManager.add(activity.channelData);
			relabel(v, index, "取消收藏");
		} else if ("取消收藏".equals(label)) {
			activity.favoriteManager.remove(activity.channelData);
			relabel(v, index, "收藏");
		}
	}

	private DMCEvent currentEpisode() {
		if (activity.currentProgram instanceof DMCEvent) {
			return (DMCEvent) activity.currentProgram;
		}
		if (activity.episodes != null && !activity.episodes.isEmpty() && activity.episodes.get(0) instanceof DMCEvent) {
			return (DMCEvent) activity.episodes.get(0);
		}
		return null;
	}

	private void relabel(View item, int index, String label) {
		activity.menuLabels.set(index, label);
		TextView text = (TextView) item.findViewById(2131296701);
		if (text != null) {
			text.setText(label);
		}
	}
}
