package com.zalnera.androidpad.ui;

import java.util.List;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.FavoriteItem;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.androidpad.R;

/**
 * The entries of the about screen, told apart by their text (the follow-us entry is there only
 * with its switch on): the feature tour, the user agreement, the follow-us page, and leaving.
 * On the favourites page: a tapped favourite plays (its link is the video id), or, in edit mode,
 * leaves the favourites.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	private final AboutUsActivity activity;

	private final List<String> entries;

	private final MyFavoriteActivity favorites;

	ItemClickListener(AboutUsActivity activity, List<String> entries) {
		this.activity = activity;
		this.entries = entries;
		this.favorites = null;
	}

	ItemClickListener(MyFavoriteActivity favorites) {
		this.activity = null;
		this.entries = null;
		this.favorites = favorites;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (favorites != null) {
			FavoriteItem item = favorites.favoriteItems.get(position);
			if (favorites.isEditMode()) {
				favorites.favoriteAdapter.remove(favorites.favoriteItems, item);
				return;
			}
			long vid = ChannelIdUtil.toVideoId(item.getLink());
			if (vid > 0) {
				Intent intent = new Intent(favorites.context, VideoPlayerFragmentActivity.class);
				intent.putExtra("videoPlayer_ChannelInfo", new ChannelInfo2(vid));
				favorites.startActivity(intent);
			}
			return;
		}
		String entry = entries.get(position);
		if (entry.equals(activity.getString(R.string.feature_introduction))) {
			activity.startActivity(new Intent(activity, UserManualAcitiviy.class));
		} else if (entry.equals(activity.getString(R.string.agreement))) {
			Intent intent = new Intent(activity, BrowseByURLActivity.class);
			intent.putExtra("url", activity.getString(R.string.agreement_url));
			activity.startActivity(intent);
		} else if (entry.equals(activity.getString(R.string.concern_us))) {
			activity.startActivity(new Intent(activity, ConcernOurActivity.class));
		} else if (entry.equals(activity.getString(R.string.quit_title))) {
			activity.finish();
		}
	}
}
