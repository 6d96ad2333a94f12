/*
 * Opens the team's website when its text is tapped, by wrapping the URL in a list item and handing
 * it to CategoryLinkRouter.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.team;

import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;
import com.zalnera.android.data.model.category.Module$DlistItem;

class ProfileLinkClickListener implements View.OnClickListener {
	final TeamDetailFragment fragment;

	ProfileLinkClickListener(TeamDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		Module$DlistItem dListItem = new Module$DlistItem();
		// The website string serves as both the title and the link of the item passed to the
		// router.
		dListItem.title = fragment.teamProfile.website;
		dListItem.link = fragment.teamProfile.website;
		dListItem.target = "html5";
		CategoryLinkRouter.openModel(fragment.context, dListItem, 0);
	}
}
