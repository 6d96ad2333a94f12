/*
 * Rotates up to three message items from a module through a ViewFlipper, showing one at a time and
 * sliding to the next every five seconds. setData builds the flipper with buildFlipper and then
 * calls bindData. bindData pairs the flipper's views with the list's Module$DlistItem entries in
 * order, sets titles, starts image downloads and attaches click listeners. The flipper runs only
 * when it holds more than one view.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendMsgTemplate extends BaseView {
	private com.zalnera.android.data.model.category.Module module;
	static int itemHeight = 82;
	private Context viewContext;

	public RecommendMsgTemplate(Context context, String fromType) {
		super(context, fromType);
		this.viewContext = context;
		itemHeight = DisplayUtil.dip2px(this.viewContext, 41f);
	}

	public void buildFlipper() {
		// With no module or list no flipper is added, and bindData then returns because this view
		// has no children.
		if (module == null || module.list == null) {
			return;
		}
		//背景设置
		setBackgroundColor(getResources().getColor(R.color.model_divider_outter));
		setOrientation(HORIZONTAL);
		//设置flipper
		ViewFlipper recommendFlipper = new ViewFlipper(this.viewContext);
		// Interval in milliseconds: five seconds per item.
		recommendFlipper.setFlipInterval(5 * 1000);
		Animation animation = AnimationUtils.loadAnimation(this.viewContext, R.anim.slide_in_from_bottom);
		recommendFlipper.setInAnimation(animation);
		animation = AnimationUtils.loadAnimation(this.viewContext, R.anim.slide_out_to_top);
		recommendFlipper.setOutAnimation(animation);
		int padding =  DisplayUtil.dip2px(this.viewContext, 8f);
		recommendFlipper.setPadding(padding, padding, padding, padding);
		// The flipper is child 0, 61dp high; bindData fetches it from there.
		addView(recommendFlipper, LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this.viewContext, 61f));
		//设置flipper中的内容
		int count = module.list.size() > 3 ? 3 : module.list.size();
		//需要添加到 ViewFlipper中的Item
		for (int i =0; i < count; i++) {
			// Only Module$DlistItem entries among the first three get a view, so the flipper can
			// hold fewer than three.
			BaseModel model = (BaseModel) module.list.get(i);
			if (model instanceof Module$DlistItem) {
				RecommendMsgViewHolder holder = new RecommendMsgViewHolder(this);
				// Inflated against this view only for its layout params (attach is false), then
				// added to the flipper.
				View view = LayoutInflater.from(viewContext).inflate(R.layout.recommend_msg_template, this, false);
				holder.image =  (AsyncImageView) view.findViewById(R.id.recommend_msg_iv);
				holder.title = (TextView) view.findViewById(R.id.recommend_msg_title);
				view.setTag(holder);
				recommendFlipper.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			}
		}
	}

	@Override
	public void bindData(BaseModel model) {
		if (model == null) {
			return;
		}
		module = (com.zalnera.android.data.model.category.Module) model;
		if (module.list == null) {
			return;
		}
		// No children means buildFlipper did not build the flipper.
		if (getChildCount() == 0) {
			return;
		}
		setModuleType(module.moudleId);
		ViewFlipper recommendFlipper = (ViewFlipper) getChildAt(0);
		if (recommendFlipper != null) {
			int count = recommendFlipper.getChildCount();
			int viewIndex = 0;
			for (int i = 0; viewIndex < count; i++) {
				if (i >= module.list.size()) {
					break;
				}
				BaseModel data = (BaseModel) module.list.get(i);
				if (data instanceof Module$DlistItem) {
					View view = recommendFlipper.getChildAt(viewIndex++);
					if (view != null) {
						Object object = view.getTag();
						if (object != null) {
							Module$DlistItem item = (Module$DlistItem) module.list.get(i);
							RecommendMsgViewHolder holder = (RecommendMsgViewHolder) object;
							holder.title.setText(item.title);
							AsyncImageView image = holder.image;
							// A white placeholder is shown first; the download listener receives
							// the image view, and an item with an empty URL stays white.
							image.setImageDrawable(new ColorDrawable(Color.WHITE));
							if (!TextUtils.isEmpty(item.img)) {
								AsyncImageView.downloadBitmap(this.viewContext,
										item.img, new RecommendMsgImageListener(this,image));
							}
							view.setOnClickListener(new RecommendMsgClickListener(this,item));
							// Runs for each bound view but always reaches the same result:
							// flipping starts only when more than one view exists, and stops
							// otherwise.
							if (count > 1) {
								recommendFlipper.startFlipping();
							} else {
								recommendFlipper.stopFlipping();
							}
						}
					}
				}
			}
		}
	}

	@Override
	public BaseModel getData() {
		return module;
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
	public void setDefaultParam(String param) {

	}

	@Override
	public void setData(BaseModel data) {
		if (data == null) {
			return;
		}
		module = (com.zalnera.android.data.model.category.Module) data;
		if (module.list == null) {
			return;
		}
		// The flipper must be built before bindData, which looks for it at child 0.
		moduleId = module.moudleId;
		buildFlipper();
		bindData(module);
	}
}
