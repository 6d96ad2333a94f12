/*
 * Builds a horizontal row that holds at most one inflated news card, made for the first entry of a
 * Module's list. It then fills the card's image, title, subtitle and corner tag and attaches a
 * click listener. setData stores the module and calls populateItems to inflate the card and tag it
 * with a view holder, then calls bindData to read that holder back and fill it. bindData binds
 * child i to list entry i, which lines up because populateItems only ever builds the view for
 * index 0. The module field keeps the last model passed in and is what getData returns.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendNewsTemplate extends BaseView{
	
	private Module module;
	private Context context;
	
	public RecommendNewsTemplate(Context context, String tid){
		super(context, tid);
		this.context = context;
	}

	public void populateItems() {
		if(module != null && module.list != null){
			this.setBackgroundColor(this.getResources().getColor(R.color.model_divider_outter));
			this.setOrientation(LinearLayout.HORIZONTAL);
			int size = 0;
			// The cap is one card: a list of 4 entries gives size 1, and an empty list gives size
			// 0 and no views.
			if(module.list.size() > 1){
				size = 1;
			}else{
				size = module.list.size();
			}
			
			for(int i =0;i<size;i++){
					// Entries that are not Module$DlistItem get no view, so this can leave the row with
					// no children.
					if(module.list.get(i) instanceof Module$DlistItem){
						RecommendNewsViewHolder viewHolder = new RecommendNewsViewHolder(this);
						View v = LayoutInflater.from(context).inflate(
								R.layout.recommend_news_template, this, false);
						
						viewHolder.image = (AsyncImageView) v.findViewById(R.id.recommend_news_iv);
						viewHolder.title = (TextView) v.findViewById(R.id.recommend_news_title);
						viewHolder.subtitle = (TextView) v.findViewById(R.id.recommend_news_subtitle);
						viewHolder.extra = (TextView) v.findViewById(R.id.recommend_news_tag);
						v.setTag(viewHolder);
						
						// Views are appended to whatever children already exist; nothing is
						// removed first.
						this.addView(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					}
				}
			
			// Only the last child gets the divider-height margin below it, separating this row
			// from what follows.
			if(this.getChildCount() > 0){
				View v = this.getChildAt(this.getChildCount() - 1);
				if(v != null){
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)v.getLayoutParams();
					if(lp != null){
						lp.bottomMargin =  this.getResources().getDimensionPixelOffset(R.dimen.model_divider_height);
					}
				}
			}
		}
	}

	@Override
	public void bindData(BaseModel module) {
		if(module != null){
			
			this.module = (Module) module;
			// With no children, populateItems has not built a card, so there is nothing to bind;
			// setData therefore calls populateItems first.
			if(this.module.list == null || getChildCount() == 0 ){
				return;
			}
			setModuleType(this.module.moudleId);
			int size = getChildCount();
			for(int i =0;i < size;i++){
				if(i < this.module.list.size() && this.module.list.get(i) instanceof Module$DlistItem){
					View v = getChildAt(i);
					if(v != null && v.getTag() != null){
						Module$DlistItem dlistItem = (Module$DlistItem) this.module.list.get(i);
						
						RecommendNewsViewHolder viewHolder = (RecommendNewsViewHolder) v.getTag();
						viewHolder.title.setText(dlistItem.title);
						viewHolder.subtitle.setText(dlistItem.subTitle);
						if(!TextUtils.isEmpty(dlistItem.img)){
							viewHolder.image.setImageUrl(dlistItem.img, 0);
						}
						// When the corner text is empty, the tag keeps whatever text it already
						// had.
						if(!TextUtils.isEmpty(dlistItem.newCornerText)){
							viewHolder.extra.setText(dlistItem.newCornerText);
						}
						// Color.parseColor throws on a null or unknown color string. Both colors
						// share one try, so a bad text color also skips the background color.
						try {
							viewHolder.extra.setTextColor(Color.parseColor(dlistItem.newCornerTextColor));
							viewHolder.extra.setBackgroundColor(Color.parseColor(dlistItem.newCornerBgColor));
						} catch (Exception e) {
							LogUtils.info("jdoe -- > " + e);
						}
						v.setOnClickListener(new RecommendNewsClickListener(this, dlistItem));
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
