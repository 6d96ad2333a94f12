/*
 * Pages through the topics of a LiveTopicGroupView, building a new LiveTopicView for each page
 * from the topic at that position and the group's current status.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;


class LiveTopicPagerAdapter extends PagerAdapter {

	final LiveTopicGroupView topicGroupView;
	
	LiveTopicPagerAdapter(LiveTopicGroupView topicGroupView) {
		this.topicGroupView = topicGroupView;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		// Removes the page object that instantiateItem returned from topicGroupView itself.
		topicGroupView.removeView((View) object);
	}

	@Override
	public int getCount() {
		return (topicGroupView.topics != null) ? topicGroupView.topics.size() : 0;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Nothing is cached, so a page built again later picks up the group's status at that
		// moment.
		LiveTopicView topicView = new LiveTopicView(topicGroupView.context);
		topicView.setData(topicGroupView.topics.get(position));
		topicView.setStatus(topicGroupView.status);
		container.addView(topicView);
		
		return topicView;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return (view == obj);
	}

}
