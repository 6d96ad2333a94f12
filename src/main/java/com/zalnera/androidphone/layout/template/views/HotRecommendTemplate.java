/*
 * Shows a fixed row of four image-and-title cards for a module's hot items, each opening its item
 * on tap. The constructor builds the four cards and a divider once, keeping an ImageTextViewHolder
 * as each card's tag. bindData, also reached through setData, pairs card i with list item i. It
 * fills the card's title, image and click listener, plus a rounded subtitle badge coloured by
 * position.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：热门推荐的MODEL
 *
 */
public class HotRecommendTemplate extends BaseView{

	private com.zalnera.android.data.model.category.Module module;
	private LinearLayout container;
	private ArrayList<Module$DlistItem> dlistItems;
	/**
	 * One badge colour per card position; positions beyond the array fall back to the first
	 * colour.
	 */
	private int [] tabColors = {R.color.tab_bg_1, R.color.tab_bg_2, R.color.tab_bg_3, R.color.tab_bg_4};

	public HotRecommendTemplate(Context context, String templateId) {
		super(context, templateId);

		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(this.context.getResources().getColor(R.color.category_whole_bg));

		init();
	}

	private void addItemViews() {
		container = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
		addView(container, params);

		// Exactly four cards are built whatever the data, and the last one hides its vertical
		// separator.
		for (int i=0; i<4; i++) {
			View view = LayoutInflater.from(context).inflate(R.layout.template_hot_recommend_item, container, false);
			view.setTag(ImageTextViewHolder.create(view));
			if (i == 3) {
				view.findViewById(R.id.vertical_line).setVisibility(View.INVISIBLE);
			}
			container.addView(view);
		}
	}

	/**
	 * Called from the constructor, so the cards exist before any bindData.
	 */
	public void init() {
		addItemViews();
		addDivider();
	}

	@Override
	public void bindData(BaseModel data) {
		if (data == null) {
            LogUtils.error("module data is null");
            return;
        }
		module = (com.zalnera.android.data.model.category.Module)data;

		dlistItems = (ArrayList<Module$DlistItem>) module.list;
        if (dlistItems == null || dlistItems.isEmpty()) {
            LogUtils.error("module dlist data is null");
            return;
        }
        setModuleType(module.moudleId);

        // container is set in addItemRows; this guard matters only if init has not run.
        if (container == null) return;
        int childCount = container.getChildCount();
    	for (int i=0; i<childCount; i++) {
    		View view = container.getChildAt(i);
    		if (view == null) {
    			continue;
    		}

    		// Cards past the end of the list stay in place but invisible, so fewer than four items
    		// keep the row spacing. A null item leaves its card as it was.
    		if (i>=dlistItems.size()) {
    			view.setVisibility(View.INVISIBLE);
        		continue;
        	}

    		Module$DlistItem dlistItem = dlistItems.get(i);
    		if (dlistItem == null) {
    			continue;
    		}
    		view.setVisibility(View.VISIBLE);
    		ImageTextViewHolder holder = (ImageTextViewHolder)view.getTag();
    		if (holder == null) continue;

    		holder.title.setText(dlistItem.title);

    		if (TextUtils.isEmpty(dlistItem.subTitle)) {
    			holder.subtitle.setVisibility(View.INVISIBLE);
    		}else {
    			holder.subtitle.setVisibility(View.VISIBLE);
    			holder.subtitle.setText(dlistItem.subTitle);
    			// The badge is a rounded 12 dp rectangle with a 1 dp border in the position colour
    			// over a fixed light fill, and its text uses the same colour. Example: the second
    			// item's badge uses tab_bg_2.
    			int color = 0;
    			if (i>=tabColors.length) {
    				color = context.getResources().getColor(R.color.tab_bg_1);
    			}else {
    				color = context.getResources().getColor(tabColors[i]);
    			}
    			GradientDrawable gradientDrawable = new GradientDrawable();
            	gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            	gradientDrawable.mutate();
            	gradientDrawable.setCornerRadius(DisplayUtil.dip2px(context, 12.0));
            	gradientDrawable.setStroke(DisplayUtil.dip2px(context, 1.0), color);
            	gradientDrawable.setColor(Color.parseColor("#FFFAFAFA"));

            	holder.subtitle.setBackgroundDrawable(gradientDrawable);
				holder.subtitle.setTextColor(color);
    		}

    		holder.image.setImageUrl(dlistItem.img);
    		view.setOnClickListener(new HotRecommendItemClickListener(HotRecommendTemplate.this, dlistItem));
    	}
	}

	@Override
	public void setListData(List<? extends BaseModel> listData) {

	}

	@Override
	public ArrayList<? extends BaseModel> getListData() {
		return null;
	}

	@Override
	public void setData(BaseModel data) {
		bindData(data);
	}

	@Override
	public BaseModel getData() {
		return module;
	}

	@Override
	public void setDefaultParam(String param) {

	}

	@Override
	public String getFilterContent() {
		return null;
	}


}
