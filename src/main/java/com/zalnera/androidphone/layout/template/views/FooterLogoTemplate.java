/*
 * Shows a vertical stack of footer rows, one per Module$DlistItem in the module's list, each
 * showing either a remote image or a title, subtitle and divider. setData stores the Module,
 * builds the rows with addLogoViews and then fills them with bindData; bindData on its own only
 * refreshes rows that already exist. Both methods share the module field, and the i-th tagged row
 * is paired with the i-th Module$DlistItem, so the list must keep its order between the two calls.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部logo区域
 */
public class FooterLogoTemplate extends BaseView{
	/**
	 * Context kept for inflating rows and reading the display width.
	 */
	private Context context3;
	private Module module;

	public FooterLogoTemplate(Context context, String fromType) {
		super(context, fromType);
		context3 = context;
	}
	
	/**
	 * Builds one row per Module$DlistItem in module.list and skips other item types. Each row keeps its
	 * view holder as the tag, which bindData needs.
	 */
	public void addLogoViews(){
		if (module==null || module.list == null) {
			return;
		}
		setOrientation(VERTICAL);
		for(int i=0; i<module.list.size(); i++){
			BaseModel itemdata = module.list.get(i);
			if (!(itemdata instanceof Module$DlistItem)) {
				continue;
			}
			// Row height is 18.7% of the display width, truncated to int: a 1080-pixel-wide
			// display gives 201.96, so each row is 201 px tall.
			LayoutParams layoutParams = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int)(DeviceInfo.getDisplayWidth(context3) * 0.187));
			FooterLogoViewHolder holder = new FooterLogoViewHolder(this);
			View view = LayoutInflater.from(context3).inflate(R.layout.footer_logo_template, this, false);
			holder.image = (AsyncImageView)view.findViewById(R.id.footer_logo_iv);
			holder.title = (TextView)view.findViewById(R.id.footer_logo_title);
			holder.subTitle = (TextView)view.findViewById(R.id.footer_logo_subtitle);
			holder.view = view.findViewById(R.id.footer_logo_divider);
			// bindData reads this tag back and skips any child that has none.
			view.setTag(holder);
			addView(view, layoutParams);
		}
	}
	
	@Override
	public void bindData(BaseModel model) {
		if(null == model){
			return;
		}
		module = (Module)model;
		if(null == module.list){
			return;
		}
		setModuleType(module.moudleId);
		int childCount = getChildCount();
		// Kept apart from the child index so that entries of other types in the list are skipped
		// without skipping a row.
		int itemIndex = 0;
		for (int i = 0; i < childCount; i++) {
			View view = getChildAt(i);
			if(null == view||null == view.getTag()){
				continue;
			}
			// Rows exist only for Module$DlistItem entries, so skip other entries in module.list.
			while (itemIndex < module.list.size() && !(module.list.get(itemIndex) instanceof Module$DlistItem)) {
				itemIndex++;
			}
			// With more rows than matching items, the remaining rows keep whatever they showed
			// before.
			if (itemIndex >= module.list.size()) {
				break;
			}
			BaseModel itemdata = module.list.get(itemIndex++);
			if(null == itemdata){
				continue;
			}
			if(!(itemdata instanceof Module$DlistItem)){
				continue;
			}
			Module$DlistItem item = (Module$DlistItem)itemdata;
			FooterLogoViewHolder holder = (FooterLogoViewHolder)view.getTag();
			// A non-empty icon shows only the image; otherwise the image is hidden and the title,
			// subtitle and divider make up the row.
			if (!TextUtils.isEmpty(item.icon)) {
				holder.image.setVisibility(View.VISIBLE);
				holder.image.setImageUrl(item.icon);
				holder.view.setVisibility(View.GONE);
				holder.subTitle.setVisibility(View.GONE);
				holder.title.setVisibility(View.GONE);
			} else {
				holder.image.setVisibility(View.GONE);
				holder.view.setVisibility(View.VISIBLE);
				holder.subTitle.setVisibility(View.VISIBLE);
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setText(item.title);
				holder.subTitle.setText(item.subTitle);
			}
			// A new listener replaces any earlier one, so rebinding passes the current item to the
			// click handler.
			view.setOnClickListener(new FooterLogoClickListener(this, item));
		}
	}

	@Override
	public BaseModel getData() {
		return module;
	}

	@Override
	public String getFilterContent() {
		return null;
	}

	@Override
	public void setDefaultParam(String params) {
	}
	
	@Override
	public ArrayList<? extends BaseModel> getListData() {
		return null;
	}
	
	@Override
	public void setListData(List<? extends BaseModel> list) {}

	@Override
	public void setData(BaseModel data) {
		if (null == data) {
			return;
		}
		module = (Module)data;
		if(null == module.list){
			return;
		}
		// Only reached when the list is non-null, so a module without a list builds no rows and
		// leaves moduleId unchanged.
		moduleId=module.moudleId;
		// 构建view
		addLogoViews();
		// 绑定数据
		bindData(module);
	}

}
