/*
 * A pager adapter over picture paths. Each page is a new fit-centred AsyncImageView that loads its
 * path with a default poster image; it is added to the container on create and removed on destroy.
 */
package com.zalnera.androidpad.ui.download;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

/** One page per picture of the viewer. */
class PicturePagerAdapter extends PagerAdapter {

	private final LocalResourcePictureShowActivity activity;
	private final ArrayList<String> paths;

	PicturePagerAdapter(LocalResourcePictureShowActivity activity, ArrayList<String> paths) {
		this.activity = activity;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view itself is the key object that instantiateItem returns, so identity is the
		// test.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		AsyncImageView image = new AsyncImageView(activity);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setImageUrl(paths.get(position), R.drawable.default_poster_bg);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
		// pages follow a changed list.
		return POSITION_NONE;
	}
}
