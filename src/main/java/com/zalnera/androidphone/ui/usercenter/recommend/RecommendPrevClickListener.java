/*
 * Moves the recommendation stack back one page, and wraps from the first page to the last.
 */
package com.zalnera.androidphone.ui.usercenter.recommend;

import android.view.View;

class RecommendPrevClickListener implements View.OnClickListener {
	
	final UserRecommendActivity activity;
	
	RecommendPrevClickListener(UserRecommendActivity ac) {
		activity = ac;
	}
	
	@Override
	public void onClick(View v) {
		
		if (activity.stackView != null && activity.pagerAdapter.getCount() > 0) {
			
			int index = activity.stackView.getCurrentItem();
			
			if (index >= 1) {
				
				activity.stackView.setCurrentItem(index - 1);
				
			} else {
				
				// Wrap-around case. With 5 pages, index 0 goes to 4, while index 3 goes to 2
				// through the branch above.
				activity.stackView.setCurrentItem(activity.pagerAdapter.getCount() - 1);
				
			}
		}
	}
}
