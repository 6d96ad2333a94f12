/*
 * Builds a fixed-height horizontal strip of studio items, each with a circular image, title and
 * subtitle, with thin vertical lines between them, and binds list entries to it. populateItems
 * clears the view and inflates a container layout. It then adds one tagged item view per
 * Module$DlistItem into the inner container found by recommend_sutido_container. bindData finds
 * that container again by id and walks its children, binding only tagged ones, so the untagged
 * divider lines are passed over. setData stores the module and its id, then runs the two in that
 * order.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendStudioTemplate extends BaseView{
	
	private Module module;
	private Context context;

	/**
	 * The constructor is protected, so only this package or subclasses can create the template.
	 */
	protected RecommendStudioTemplate(Context context, String templateId){
		super(context, templateId);
		this.context = context;
	}
	
	/**
	 * Adds one view per Module$DlistItem with no cap on the count. Does nothing when the module or its
	 * list is null.
	 */
	public void populateItems() {
		
		if(module != null && module.list != null){
			// A new module's row replaces the old one rather than stacking under it.
			this.removeAllViews();
			this.setOrientation(LinearLayout.HORIZONTAL);
			this.setBackgroundColor(this.getResources().getColor(R.color.model_divider_outter));
			View v = LayoutInflater.from(context).inflate(
					R.layout.recommend_studio_template, this, false);
			LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.recommend_sutido_container);
			this.addView(v, LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 70.0));
			// Setting the bottom margin after addView changes the same params object the view
			// holds, leaving a divider-height gap below the strip.
			LayoutParams lp = (LayoutParams) v.getLayoutParams();
			if(lp != null){
				lp.bottomMargin = this.getResources().getDimensionPixelOffset(R.dimen.model_divider_height);
			}
			// One params object is passed to every item, so all items share the fixed 210dp width
			// and the full container height.
			LinearLayout.LayoutParams linearLp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 210.0), LinearLayout.LayoutParams.MATCH_PARENT);
			
			int size = module.list.size();
			for(int i =0;i<size;i++){
				if(module.list.get(i) instanceof Module$DlistItem){
					RecommendStudioViewHolder viewHolder = new RecommendStudioViewHolder(this);
					View vv = LayoutInflater.from(context).inflate(
							R.layout.recommend_studio_template_item, linearLayout, false);
					
					viewHolder.image = (AsyncImageView) vv.findViewById(R.id.recommend_sutido_item_iv);
					viewHolder.title = (TextView) vv.findViewById(R.id.recommend_sutido_item_title);
					viewHolder.subtitle = (TextView) vv.findViewById(R.id.recommend_sutido_item_subtitle);
					vv.setTag(viewHolder);
					linearLayout.addView(vv, linearLp);
					
					// The line test uses the list index, not the count of items built. For [item,
					// item, other], a line follows both items, since index 1 is still below size -
					// 1.
					if(i < size - 1){
						View line = new View(context);
						line.setBackgroundColor(this.getResources().getColor(R.color.model_divider_inner));
						// Lines get no tag, which is how bindData tells them apart from items.
						linearLayout.addView(line, DisplayUtil.dip2px(context, 1.0),LayoutParams.MATCH_PARENT);
					}
				}
			}
			
		}
		
		
	}

	@Override
	public void bindData(BaseModel module) {
		if(module != null){
			this.module = (Module) module;
			
			if(this.module.list == null)
				return;
			
			setModuleType(this.module.moudleId);
			// If populateItems has not run, the container is not found and nothing is bound.
			ViewGroup view = (ViewGroup) this.findViewById(R.id.recommend_sutido_container);
			if(view != null){
				int size = view.getChildCount();
				// j counts list entries used and moves on only when a tagged item is bound.
				// Children [item, line, item] get entries 0, none, 1. A non-Module$DlistItem at position
				// j is skipped, since no item view was built for it.
				int j = 0;
				for(int i = 0;i<size;i++){
					while(j < this.module.list.size() && !(this.module.list.get(j) instanceof Module$DlistItem)){
						j++;
					}
					if(j < this.module.list.size() && this.module.list.get(j) instanceof Module$DlistItem){
						View v = view.getChildAt(i);
						if(v != null && v.getTag() != null){
							Module$DlistItem dlistItem = (Module$DlistItem) this.module.list.get(j);
							RecommendStudioViewHolder viewHolder = (RecommendStudioViewHolder) v.getTag();
							viewHolder.title.setText(dlistItem.title);
							viewHolder.subtitle.setText(dlistItem.subTitle);
							if(!TextUtils.isEmpty(dlistItem.img)){
								// Unlike the news template, the image is loaded as a circle; an
								// empty img leaves the previous image in place.
								viewHolder.image.setCircleImageUrl(dlistItem.img, 0);
							}
							v.setOnClickListener(new RecommendStudioClickListener(this, dlistItem));
							j++;
						}
					}
				}
			}
		}
	}

	@Override
	public void setDefaultParam(String initParam) {
		
	}

	@Override
	public void setListData(List<? extends BaseModel> data) {
		
	}

	@Override
	public ArrayList<? extends BaseModel> getListData() {
		return null;
	}

	@Override
	public String getFilterContent() {
		return null;
	}

	@Override
	public void setData(BaseModel data) {
		if(data != null)
		{
			this.module = (Module) data;
			if(this.module.list != null)
			{
				this.moduleId = this.module.moudleId;
				populateItems();
				bindData(this.module);
			}
		}
	}


	@Override
	public BaseModel getData() {
		return this.module;
	}
}
