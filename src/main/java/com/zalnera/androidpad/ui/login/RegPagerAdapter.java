/*
 * Builds both registration pages once, in the constructor, and reuses them. instantiateItem adds
 * the stored view to the pager and returns that same view as its key, which isViewFromObject
 * compares by identity.
 */
package com.zalnera.androidpad.ui.login;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/** The registration pages: by username (0) and by mail (1). */
class RegPagerAdapter extends PagerAdapter {

	private final View[] pages;

	RegPagerAdapter(RegisterActivity activity) {
		// Also stored on the activity, so the screen can reach the username page directly.
		activity.usernameLayout = new UsernameRegLayout(activity, activity);
		pages = new View[] { activity.usernameLayout, new MailRegLayout(activity, activity) };
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages[position]);
		return pages[position];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
