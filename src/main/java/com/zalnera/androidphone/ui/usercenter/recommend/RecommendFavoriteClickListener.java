/*
 * Saves the recommendation on the current stack page as a Favorites sync record and confirms it
 * with a toast. It finds the page through the activity's pager adapter and stack view, copies the
 * UserRecommend fields into a new SyncItem and stores that item through SyncStore.
 */
package com.zalnera.androidphone.ui.usercenter.recommend;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.SyncStore;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.sync.SyncRequestHelper;
import com.zalnera.android.util.ToastUtil;

import java.util.UUID;

class RecommendFavoriteClickListener implements View.OnClickListener {

	final UserRecommendActivity activity;
	
	RecommendFavoriteClickListener(UserRecommendActivity ac) {
		activity = ac;
	}
	
	@Override
	public void onClick(View v) {
		
		// getItem returns null when the current index is past the adapter's fragments, for example
		// before any results have loaded.
		Fragment fragment = activity.pagerAdapter.getItem(activity.stackView.getCurrentItem());
		
		if (fragment != null && fragment instanceof StackFragment) {

			StackFragment stackFragment = (StackFragment) fragment;
			UserRecommend recommend = stackFragment.getRecommend();
			
			// When the page has no recommendation, nothing is saved and no toast shows.
			if (recommend != null) {
				
				SyncItem syncItem = new SyncItem();
				syncItem.type = "Favorites";
				syncItem.uuid = UUID.randomUUID().toString();
				syncItem.videoType = "3";
				syncItem.device = "8";
				syncItem.deviceHistory = "8";
				
				syncItem.id = "" + recommend.id;
				syncItem.name = recommend.title;
				syncItem.subId = "" + recommend.id;
				syncItem.duration = recommend.duration;
				syncItem.act = recommend.actors;
				syncItem.mark = recommend.score;
				syncItem.catalog = recommend.catalog;
				syncItem.vt = recommend.vt;
				// vsTitle keeps the SyncItem default when updateTo is null or empty.
				if (!TextUtils.isEmpty(recommend.updateTo)) {
					syncItem.vsTitle = recommend.updateTo;
				}
				
				// The username is used whatever the login state. The like records differ: for
				// guests they fall back to a device UUID.
				syncItem.user = AccountPreferences.getUsername(activity.getApplicationContext());
				syncItem.picInfo = recommend.coverPic;
				// modifyTime comes from SyncRequestHelper for this user and the Favorites type.
				syncItem.modifyTime = SyncRequestHelper.getSyncTimestamp(activity, syncItem.user, syncItem.type);
				
				SyncStore.getInstance(activity).saveRecord(syncItem, false);
				
				ToastUtil.showShortMsg(activity, "收藏成功");
			}
		}
	}
}
