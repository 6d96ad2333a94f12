/*
 * Builds a right-aligned row of up to three shortcut icons from a module, and keeps their icons,
 * skin and game red dot in step with the data. setData filters the list through PageLinkRouter and
 * inflates one view per item with a HeaderViewHolder tag. It then binds skin resource names to
 * those views and calls bindData. bindData, also reached through refresh and update, reapplies the
 * skin, filters again and pairs child i with list item i to set the red dot, icon, touch and click
 * listeners. One Skin instance is shared by all these steps and reapplied whenever the view is
 * attached to a window.
 */
package com.zalnera.androidphone.layout.template.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.gamecenter.GCSharedPreferences;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.skin.Skin;
import com.zalnera.androidphone.utils.PageLinkRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 头部模块，显示下载、最近、搜索等快捷入口。
 *
 */
@SuppressLint("ViewConstructor")
public class HeaderTemplate extends BaseView{

	private com.zalnera.android.data.model.category.Module module;
	Skin skin;
	private Context mContext;

	public HeaderTemplate(Context context, String templateId) {
		super(context, templateId);
		mContext = context;

		skin= new Skin();
	}

	/**
	 * Known shortcut ids pass a built-in drawable along with the item's icon URL; any other id
	 * passes the URL alone. When the skin reports 2 for this view, the icon is left untouched.
	 */
	static void setItemIcon(Skin skin, AsyncImageView imageView, Module$DlistItem dlistItem) {
        //标记换肤中的已被处理过的图标。
        if (skin != null && skin.getSkinId(imageView) == 2) {
        	return;
        }
		String id = dlistItem.id;
        if ("download".equals(id)) {
        	imageView.setImageUrl(dlistItem.icon, R.drawable.tab_home_down);
        }else if ("record".equals(id)) {
        	imageView.setImageUrl(dlistItem.icon, R.drawable.tab_home_recent);
        }else if ("search".equals(id)) {
        	imageView.setImageUrl(dlistItem.icon, R.drawable.tab_home_search);
        }else if ("appstore".equals(id)) {
        	imageView.setImageUrl(dlistItem.icon, R.drawable.tab_appstore);
        }else if ("game".equals(id)) {
        	imageView.setImageUrl(dlistItem.icon, R.drawable.tab_home_game);
        }else {
        	imageView.setImageUrl(dlistItem.icon);
        }
	}

	@SuppressWarnings("unchecked")
	private void filterModuleList(){
		// The filtered list replaces module.list in place, so later positions follow the filtered
		// order. A failure is logged and the unfiltered list is kept.
		if (module != null && module.list != null) {
			try {
				ArrayList<Module$DlistItem> arrays = PageLinkRouter.filterAvailableItems(mContext, (ArrayList<Module$DlistItem>) module.list);
				module.list = arrays;
			} catch (Exception e) {
				LogUtils.error("markhale === > "+e,e);
			}
		}
	}

	private void refreshSkinIcons() {
		if (skin == null) return;

		// Drops earlier bindings, then binds one resource name per shortcut, formed from the
		// string template and the holder's item id. This must run after addShortcutViews, which
		// sets the holder tags.
		skin.clear();
		int childCount = this.getChildCount();
		for (int i=0; i<childCount; i++) {
			View view = this.getChildAt(i);
			if (view != null && view.getTag() instanceof HeaderViewHolder) {
				HeaderViewHolder holder = (HeaderViewHolder)view.getTag();
				String targetSkinIconName = mContext.getString(R.string.app_skin_shortcut_icon_name, holder.url);
				LogUtils.info("markhale == > skin icon ="+targetSkinIconName);
				skin.bindSrcPath(holder.imageView, targetSkinIconName);
			}
		}
	}

	public void refresh() {
		bindData(module);
		invalidate();
	}

	@Override
	public void bindData(BaseModel data) {
		if (data == null) return;
		module = (com.zalnera.android.data.model.category.Module)data;
		if (module.list == null) return;

		LogUtils.info("markhale changeSkinIfNeeded => "+skin);
		// The skin is reapplied before icons are set, so setItemIcon sees the skin's current state
		// for each view.
		skin.applyAll(mContext);

		filterModuleList();
		setModuleType(module.moudleId);

		int childCount = getChildCount();
		for (int i=0; i<childCount; i++) {
			// Children and list entries are paired by position. Children without a matching
			// Module$DlistItem keep their previous state.
			if (i >= module.list.size() || !(module.list.get(i) instanceof Module$DlistItem)) {
				continue;
			}
			View view = getChildAt(i);
			if (view == null || view.getTag() == null) {
				continue;
			}

			Module$DlistItem dlistItem = (Module$DlistItem)module.list.get(i);
			HeaderViewHolder headerViewHolder = (HeaderViewHolder)view.getTag();
			AsyncImageView imageView = headerViewHolder.imageView;

			if ("game".equals(dlistItem.id)) {
				// The red dot shows on the game shortcut only while the stored flag says so; every
				// other shortcut hides it.
				boolean result = GCSharedPreferences.getGameRedDotShouldShow(mContext);
				if (result == true) {
					headerViewHolder.view.setVisibility(View.VISIBLE);
				}else {
					headerViewHolder.view.setVisibility(View.GONE);
				}
			}else {
				headerViewHolder.view.setVisibility(View.GONE);
			}

			// Both branches set the icon. A touch listener is attached only when both icon and
			// iconed are present, and it is cleared otherwise so a reused view drops
			// the old one.
			if (TextUtils.isEmpty(dlistItem.icon)) {
				setItemIcon(skin, imageView, dlistItem);
				imageView.setOnTouchListener(null);
			}else {
				setItemIcon(skin, imageView, dlistItem);
				if (!TextUtils.isEmpty(dlistItem.iconed)) {
					imageView.setOnTouchListener(new HeaderTouchListener(this, imageView, dlistItem));
				} else {
					imageView.setOnTouchListener(null);
				}
			}

			// Each bind attaches a fresh click listener that carries the current item.
			imageView.setOnClickListener(new HeaderItemClickListener(HeaderTemplate.this, dlistItem));
		}
	}

	@Override
	public void reportEvent(BaseModel data) {
		// Tapping the game shortcut updates the stored red-dot flag before the base class reports
		// the event, so the next bind reads the new value.
		if (data instanceof Module$DlistItem && "game".equals(((Module$DlistItem)data).id)) {
			GCSharedPreferences.setGameRedDotShouldShow(mContext);
		}
		super.reportEvent(data);
	}

	 @SuppressLint("RtlHardcoded")
	public void addShortcutViews() {
		if (module == null || module.list ==null) {
			return;
		}

		// Only the first three entries get a view, and entries that are not Module$DlistItem are
		// skipped.
		int viewSize = module.list.size()>3?3:module.list.size();
		LayoutInflater inflater = null;
		inflater = LayoutInflater.from(mContext);
		setGravity(Gravity.RIGHT);
		this.setOrientation(LinearLayout.HORIZONTAL);
		for (int i=0; i<viewSize; i++) {
			BaseModel data = module.list.get(i);
			if (data instanceof Module$DlistItem) {
				HeaderViewHolder holder = new HeaderViewHolder(this);
			    // Inflating with this as parent but without attaching gives the view LinearLayout
			    // params, which the margins below edit after addView.
			    View itemView = inflater.inflate(R.layout.header_template_item, this, false);
			    holder.imageView = (AsyncImageView)itemView.findViewById(R.id.imageview);
			    holder.view = itemView.findViewById(R.id.red_point);
			    holder.url = ((Module$DlistItem)data).id;
			    itemView.setTag(holder);
			    addView(itemView);

	            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)itemView.getLayoutParams();
	            if (params != null) {
	            	// The outer edges get wider margins. Three items get 20/10, 10/10 and 10/18 dp
	            	// (left/right); a single item gets 20 and 18.
	            	params.leftMargin = DisplayUtil.dip2px(mContext, i==0?20.0:10.0);
	            	params.rightMargin = DisplayUtil.dip2px(mContext, i==viewSize-1?18.0:10.0);
	            }
			}
		}
	}

	/**
	 * Same as refresh, but binds the given data instead of the stored module.
	 */
	public void update(BaseModel data) {
		bindData(data);
		invalidate();
	}

	@Override
    protected void onAttachedToWindow () {
		super.onAttachedToWindow();
		if (skin != null) {
			skin.applyAll(getContext());
		}
	}

    @Override
    protected void onDetachedFromWindow () {
        super.onDetachedFromWindow();
        LogUtils.info("markhale === > onDetachedFromWindow ");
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
            return;
        }
		module = (com.zalnera.android.data.model.category.Module)data;

		if (module.list == null) {
            return;
        }
		filterModuleList();
        moduleId = module.moudleId;

		addShortcutViews();
		refreshSkinIcons();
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
