/*
 * List adapter over the topic template's items that binds each row to a title, a circle image and,
 * when present, the first sublist entry. getView reuses recycled rows through a TopicViewHolder
 * kept in the view tag. It clears the sublist parts before rebinding, so a recycled row keeps no
 * old subtitle, image or row click. Title, image and row clicks go to listeners that report
 * through the template.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.data.model.category.Module$DsublistItem;
import com.zalnera.androidpad.R;

import java.util.Random;

/**
 * 专题图集-单个
 *
 */
class TopicCategoryAdapter extends BaseAdapter {
	
	final TopicCategoryTemplate template;
	
	TopicCategoryAdapter(TopicCategoryTemplate template) {
		this.template = template;
	}

	@Override
	public int getCount() {
		// A null item list counts as empty, so the list asks for no rows.
		return template.items == null ? 0 : template.items.size();
	}

	@Override
	public Object getItem(int position) {
		return template.items == null ? null : template.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		
		TopicViewHolder holder;
		// Unlike getCount, this reads template.items with no null check, so it relies on being
		// called only while getCount is above zero.
		final Module$DlistItem item = template.items.get(position);
		if (view == null) {
			view = View.inflate(template.context, R.layout.template_topic_category_item, null);
			holder = TopicViewHolder.create(view);
			view.setTag(holder);
		}
		
		holder = (TopicViewHolder) view.getTag();
		if (item != null) {
			holder.titleView.setText(item.title);
			holder.circleImage.setCircleImageUrl(item.img);
			holder.titleView.setOnClickListener(new TitleClickListener(this, item));
			holder.circleImage.setOnClickListener(new ImageClickListener(this, item));
			
			// Reset first because a recycled row may still show the previous item's sublist, image
			// and row click.
			holder.subtitleView.setText("");
			holder.fadeImage.setVisibility(View.INVISIBLE);
			view.setOnClickListener(null);
			if (item.sublist != null && !item.sublist.isEmpty()) {
				final Module$DsublistItem subItem = item.sublist.get(0);
				if (subItem != null) {
					holder.subtitleView.setText(subItem.title);
					holder.fadeImage.setVisibility(View.VISIBLE);
					// nextInt(400) gives 0 to 399, so the fade duration passed here ranges from
					// 300 to 699.
					holder.fadeImage.setFadeInImageUrl(subItem.img, new Random().nextInt(400) + 300, -1);
					
					view.setOnClickListener(new SublistItemClickListener(this, subItem));
				}
			}
			
			// Only the last row loses its right padding; e.g. with 5 items, position 4 gets 0 and
			// positions 0 to 3 get the horizontal space dimension.
			int right = position == template.items.size() - 1 ? 1 : 0;
			int width = template.context.getResources().getDimensionPixelSize(R.dimen.model_item_horizontal_space);
			view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), right == 1 ? 0 : width, view.getPaddingBottom());
		}
		
		return view;
	}
}
