/*
 * Shows up to two banner images side by side for a module, and opens an item when its image is
 * tapped. setData builds the image views with addImageViews and then calls bindData. bindData
 * pairs child i with list item i, loading its image and attaching a click listener. The views must
 * exist before binding, because bindData only fills children already present.
 */
package com.zalnera.androidphone.layout.template.views;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 类描述:多图 推荐栏。
 *
 */
public class GroupTemplate extends BaseView{

	/**
	 * Width-to-height ratio of each image's drawable area.
	 */
	private float aspectRatio = (float)2.95;
	private int itemWidth = 0;
	private int itemHeight = 0;
	private float density = getContext().getResources().getDisplayMetrics().density;
	/**
	 * The context must be an Activity; any other context makes this cast throw while the view is
	 * being constructed.
	 */
	private int screenWidth = ((Activity)getContext()).getWindowManager().getDefaultDisplay().getWidth();

	private com.zalnera.android.data.model.category.Module module;
	private ArrayList<Module$DlistItem> dlistItems;

	public GroupTemplate(Context context, String templateId) {
		super(context, templateId);
		setBackgroundColor(getResources().getColor(R.color.category_whole_bg));
		setOrientation(HORIZONTAL);
	}

	/**
	 * 添加ImageViews
	 */
	public void addImageViews () {
		if (module == null || dlistItems == null || dlistItems.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }

        int size = dlistItems.size();
        // Only the first two items get a view; the rest are never shown.
        int count = size<=2?size:2;
		for (int i=0; i<count; i++) {
			AsyncImageView imageView = new AsyncImageView(getContext(), null);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// With density 3.0 the padding is 24 px left, 30 px top, 7 px right (2.5×3 truncated)
			// and 0 bottom.
			int padding = (int)(10*density);
			imageView.setPadding((int)(8*density), padding, (int)(2.5*density), 0);
			LayoutParams params = new LayoutParams(-2,-2);
			// Computed once and reused for the second image: half of what remains after this
			// view's padding and both images' horizontal padding. Example: a 1080 px screen, no
			// own padding and 31 px of image padding give (1080-62)/2 = 509 px wide and 509/2.95 ≈
			// 172 px high.
			if (itemWidth == 0 || itemHeight == 0) {
				itemWidth = (screenWidth - getPaddingLeft() - getPaddingRight() -
						(imageView.getPaddingLeft() + imageView.getPaddingRight())*2)/2;
				itemHeight = (int)(itemWidth/aspectRatio);
			}
			// Padding is added on top so the drawable area keeps the computed size.
			params.width = itemWidth + imageView.getPaddingLeft() + imageView.getPaddingRight();
			params.height = itemHeight + imageView.getPaddingTop() + imageView.getPaddingBottom();

			imageView.setLayoutParams(params);
			addView(imageView);
		}
	}

	@Override
	public void bindData (BaseModel data) {
		module = (com.zalnera.android.data.model.category.Module)data;
		if (module == null) {
            LogUtils.error("module data is null");
            return;
        }
		dlistItems = (ArrayList<Module$DlistItem>) module.list;
		if (dlistItems == null || dlistItems.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }
		setModuleType(module.moudleId);
		int childCount = getChildCount();
		// Stops when either the children or the items run out; a null item leaves its image
		// unbound.
		for (int i=0; i<childCount && i<dlistItems.size(); i++) {
			Module$DlistItem dlistItem = dlistItems.get(i);
			if (dlistItem == null) {
				continue;
			}
			AsyncImageView imageView = (AsyncImageView)getChildAt(i);
			// A random value from 600 to 999 is passed on each bind.
			imageView.setFadeInImageUrl(dlistItem.img, new Random().nextInt(400)+ 600, R.drawable.cover_bg_loading_small);
			imageView.setOnClickListener(new GroupItemClickListener(this, dlistItem));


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

        moduleId = module.moudleId;

		addImageViews();
		bindData(module);
	}

	@Override
	public BaseModel getData() {
		return null;
	}

	@Override
	public void setDefaultParam(String param) {

	}

	@Override
	public String getFilterContent() {
		return null;
	}

}
