/*
 * Applies a recommendation result on the UI thread. It hides the progress view, then either shows
 * a toast on failure or fills the stack with one StackFragment per UserRecommend.
 */
package com.zalnera.androidphone.ui.usercenter.recommend;

import android.view.View;

import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.stackview.StackPageTransformer;

import java.util.ArrayList;

class RecommendResultRunnable implements Runnable {
	
	final UserRecommendActivity activity;
	final boolean success;
	final ArrayList list;
	
	RecommendResultRunnable(UserRecommendActivity ac, boolean succ, ArrayList li) {
		
		activity = ac;
		success = succ;
		list = li;
	}
	
	@Override
	public void run() {
		
		activity.findViewById(R.id.progress).setVisibility(View.GONE);
		
		// A null list counts as failure. An empty successful list leaves the stack unchanged and
		// shows no message.
		if (!success || list == null) {
			
			ToastUtil.showShortMsg(activity.getApplicationContext(), "数据加载失败");
			
		} else if (!list.isEmpty()) {
			
			// Unchecked assignment: each element must be a UserRecommend, or the loop throws
			// ClassCastException.
			ArrayList<UserRecommend> all = list;
			
			for (UserRecommend r : all) {
				activity.pagerAdapter.addFragment(StackFragment.newInstance(r));
			}
			
			activity.stackView.setAdapter(activity.pagerAdapter);
			// The first argument is capped at 2: one result gives 1, and twenty give 2.
			activity.stackView.initStack(
					Math.min(list.size(), 2), 
					StackPageTransformer.Orientation.VERTICAL, 0.9f, 0.75f, 0.5f, 
					StackPageTransformer.Gravity.CENTER);
			
			activity.pagerAdapter.notifyDataSetChanged();
		}
	}
}
