/*
 * Makes a pager adapter look endless. getCount reports Integer.MAX_VALUE whenever there are
 * models, and instantiateItem maps each position to a model with position % models.size() and to
 * one of a pool of prebuilt views with position % poolSize. Subclasses supply createView, which
 * the constructor calls poolSize times, and bindView, which fills a pooled view from a model.
 */
package com.zalnera.androidphone.ui.recommend;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.model.BaseModel;

import java.util.ArrayList;

public abstract class BaseSlidePagerAdapter extends PagerAdapter {
	protected Context context;
	protected int itemWidth;
	protected int itemHeight;
	private int defaultPoolSize = 5;
	private int poolSize = defaultPoolSize;
	private ArrayList<BaseModel> models = new ArrayList<BaseModel>();
	private ArrayList<View> views = new ArrayList<View>();
	SlideItemClickListener clickListener;

	public BaseSlidePagerAdapter(Context con, ArrayList<BaseModel> models, int width, int height) {
		this.context = con;
		this.itemWidth = width;
		this.itemHeight = height;
		this.models.clear();
		if (models != null) {
			this.models.addAll(models);
		}
		// This runs inside the constructor, so createView sees context, itemWidth and itemHeight
		// but not the subclass's own fields, which are not yet initialized.
		createViews();
	}

	private void createViews() {
		for (int i = 0; i < poolSize; i++) {
			View view = createView();
			views.add(view);
		}
	}

	protected abstract View createView();

	/**
	 * 根据cover数据绑定View
	 */
	protected abstract void bindView(View convertView, BaseModel model);

	public void setClickListener(SlideItemClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged rebuild every live page, so setModels rebinds
		// what is on screen.
		return POSITION_NONE;
	}

	public void setModels(ArrayList<BaseModel> models) {
		this.models.clear();
		// The list must not be null, since addAll on null throws.
		this.models.addAll(models);
		notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public int getCount() {
		return (models == null || models.isEmpty()) ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// With 3 models and a pool of 5, position 7 shows model 1 in view 2; positions five apart
		// share one view.
		final int realPositon = position % models.size();
		final int ivPosition = position % poolSize;

		View view = views.get(ivPosition);

		final BaseModel model = models.get(realPositon);
		bindView(view, model);

		view.setOnClickListener(new SlideClickListener(this, view, model, realPositon));
		// destroyItem leaves views in the container, so a pooled view may still have a parent.
		// Removing it first avoids the exception addView throws for a child that already has one.
		container.removeView(view);
		container.addView(view);

		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object addVew) {
		return view == addVew;
	}
}
