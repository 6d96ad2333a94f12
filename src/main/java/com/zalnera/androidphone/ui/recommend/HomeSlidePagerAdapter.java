/*
 * Supplies the views for the endless slide adapter. createView inflates home_slide_item, keeps its
 * image and two text views in a HomeSlideHolder stored as the view's tag, and sizes the image to
 * the item width and height. bindView reads that holder back and fills it from a model.
 */
package com.zalnera.androidphone.ui.recommend;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.Cover;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

/**
 * Binds Cover and Module$DlistItem models into home_slide_item pages.
 */
public class HomeSlidePagerAdapter extends BaseSlidePagerAdapter {

	public HomeSlidePagerAdapter(Context con, ArrayList<BaseModel> models, int width, int height) {
		super(con, models, width, height);
	}

	@Override
	protected View createView() {
		View view = View.inflate(context, R.layout.home_slide_item, null);
		HomeSlideHolder holder = new HomeSlideHolder(this);
		holder.image = (AsyncImageView)view.findViewById(R.id.recommend_image);
		holder.title = (TextView)view.findViewById(R.id.tv_title);
		holder.time = (TextView)view.findViewById(R.id.tv_sub_title);
		// These sizes come from base fields, which are set before the base constructor calls
		// createView.
		holder.image.getLayoutParams().height = this.itemHeight;
		holder.image.getLayoutParams().width = this.itemWidth;
		view.setTag(holder);
		return view;
	}

	@Override
	protected void bindView(View convertView, BaseModel model) {
		if (convertView != null && model != null) {

			// Only views made by createView carry this holder, so bindView must be given pooled
			// views.
			HomeSlideHolder holder = (HomeSlideHolder) convertView.getTag();
			if (model != null) {
				// A Cover fills image and title only and clears the subtitle. Models of other types
				// leave the view as it was last bound.
				if (model instanceof Cover) {
					Cover cover = (Cover) model;
					holder.image.setImageUrl(cover.getCover_imgurl());
					holder.title.setText(cover.getTitle());
					holder.time.setText("");
				}else if(model instanceof Module$DlistItem){
					Module$DlistItem dItem = (Module$DlistItem)model;
					holder.image.setImageUrl(dItem.img);
					holder.title.setText(dItem.title);
					holder.time.setText(dItem.subTitle);
				}
			}
		}
	}

}
