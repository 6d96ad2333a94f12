/*
 * Shows a row of module logos, one image per list item, centred vertically. setData rejects a null
 * or empty list, adds one inflated logo view per item, then bindData pairs each child with the
 * item at the same index, attaches a click listener and, unless a skin is showing, shows a
 * placeholder while that item's icon downloads. refreshData rebinds the existing children and
 * redraws.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

public class PPTVLogoTemplate extends BaseView {

	private Module module;
	String currentIcon;
	private boolean skinShowing = false;
	/**
	 * Static, so every instance shares this size; each constructor overwrites it with 44 dp by 112
	 * dp converted to pixels.
	 */
	static int logoHeight = 88;
	private static int logoWidth = 224;
	private Context mContext;

	public PPTVLogoTemplate(Context context, String fType) {
		super(context, fType);
		mContext = context;
		this.setGravity(Gravity.CENTER_VERTICAL);
		logoHeight = DisplayUtil.dip2px(mContext, 44.0);
		logoWidth = DisplayUtil.dip2px(mContext, 112.0);
	}

	/**
	 * Adds one view per list item at the shared logo size; bindData later matches these children
	 * to the list by index.
	 */
	public void addLogoViews() {
		// 初始化数据项
		if (module == null || module.list == null) {
			return;
		}
		int length = module.list.size();
		LayoutParams lps = new LayoutParams(logoWidth, logoHeight);
		View itemView = null;
		for (int i = 0; i <= length - 1; i++) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.logo_template, this, false);
            addView(itemView, lps);
		}
	}

	@Override
	public void bindData(BaseModel data) {
		if (data == null) {
			return;
		}
		module = (Module) data;
		if (module.list == null) {
			return;
		}
		this.setModuleType(module.moudleId);
		int childNum = this.getChildCount();
		// Loops over children, not items, giving child i the item at index i; an item that is not
		// a DlistItem or a child that is not an AsyncImageView is skipped.
		for (int i = 0; i < childNum; i++) {
            BaseModel model = module.list.get(i);
            if (model == null || !(model instanceof Module$DlistItem)) {
                    continue;
            }
            Module$DlistItem banner = (Module$DlistItem) model;
            final View childView = this.getChildAt(i);
            if (childView == null || !(childView instanceof AsyncImageView)) {
            	continue;
            }
    		childView.setOnClickListener(new PPTVLogoClickListener(this, banner));
            
            // With the skin showing, each matching child gets its click listener, but no icon
            // is downloaded.
            if(skinShowing){
            	continue;
            }
            
            ((AsyncImageView) childView).setImageResource(R.drawable.home_logo);
            // Ends up holding the icon of the last child that reached a download.
            currentIcon = banner.icon;
            AsyncImageView.downloadBitmap(mContext, banner.icon, new PPTVLogoLoadingListener(this, (AsyncImageView) childView));
                    
        }
	}

	public void refreshData(BaseModel data) {
		bindData(data);
		// invalidate requests a redraw once the children are rebound.
		this.invalidate();
	}

	@Override
	public BaseModel getData() {
		return module;
	}

	@Override
	public ArrayList<? extends BaseModel> getListData() {
		return null;
	}

	@Override
	public void setData(BaseModel data) {
		if (data == null) {
			return;
		}
		module = (Module) data;
		if (module.list == null || module.list.isEmpty()) {
			return;
		}
		this.moduleId = module.moudleId;
		this.addLogoViews();
		this.bindData(module);
	}

	@Override
	public void setDefaultParam(String value) {
		//nothing!
	}

	/**
	 * Takes effect on the next bindData; earlier downloads are not affected.
	 */
	public void setSkinShowing(boolean skinShowing) {
		this.skinShowing = skinShowing;
	}

	@Override
	public String getFilterContent() {
		return null;
	}

	@Override
	public void setListData(List<? extends BaseModel> listData) {
		//nothing!!
	}

}
