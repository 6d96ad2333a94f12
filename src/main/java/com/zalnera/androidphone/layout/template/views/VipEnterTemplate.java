/*
 * Builds a row of items from the module in setData. addItems creates one item view per
 * Module$DlistItem, and bindData then fills those views in the same order with an image, a title,
 * a subtitle and a click listener. The item width is half the screen less the row's padding and
 * gap, and the image height comes from an aspectRatio of 1.7778.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.template.TemplateModelHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row of Module$DlistItem entries, each holding an image, a title and a subtitle.
 */
public class VipEnterTemplate extends BaseView {
	
	private Module module;
	private Context context;
	private int itemWidth;
	/**
	 * Width-to-height ratio of each item image.
	 */
	private float aspectRatio = 1.7778f;

	public VipEnterTemplate(Context context, String moduleType) {
		super(context, moduleType);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		// Two items with 10 px side padding and a 10 px gap fill the screen: with 1080 px, (1080 -
		// 30) / 2 = 525.
		itemWidth = (context.getResources().getDisplayMetrics().widthPixels - 10 * 2 - 10) / 2;
	}
	
	/**
	 * Views are built only for Module$DlistItem entries. This must run before bindData, which reads the
	 * row as child 0.
	 */
	public void addItems() {
		if (module == null || module.list == null) {
			return;
		}
		LinearLayout items = new LinearLayout(context);
		items.setOrientation(LinearLayout.HORIZONTAL);
		items.setBackgroundResource(R.color.category_whole_bg);
		items.setPadding(10, 0, 10, 20);
		for (int i = 0; i < module.list.size(); i++) {
			BaseModel model = module.list.get(i);
			if (model instanceof Module$DlistItem) {
				LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
				EnterImageTwoTextHolder holder = new EnterImageTwoTextHolder();
				View item = View.inflate(context, R.layout.template_vip_enter, null);
				holder.image= (AsyncImageView) item.findViewById(R.id.img_vip_enter);
				holder.title = (TextView) item.findViewById(R.id.text_vip_enter_title);
				holder.subtitle = (TextView) item.findViewById(R.id.text_vip_enter_subtitle);
				item.setTag(holder);
				// The margin depends on the list index, so a first item that follows another type
				// in the list also gets the 10 px margin.
				if (i > 0) {
					itemParams.leftMargin = 10;
				}
				items.addView(item, itemParams);
			}
		}
		
		// The row is added at the next child index, and bindData reads it as child 0, so nothing
		// may be added before it.
		addView(items, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addDivider();
	}

	/**
	 * Children are matched in order with the Module$DlistItem entries of the list, as built by
	 * addItems. A non-null data that is not a Module fails on the cast.
	 */
	@Override
	public void bindData(BaseModel data) {
		if (data != null) {
			module = (Module) data;
			if (module.list == null) {
				return;
			}
			setModuleType(module.moudleId);
			int length = module.list.size();
			LinearLayout items = (LinearLayout) getChildAt(0);
			int childIndex = 0;
			for (int i = 0; i < length; i++) {
				BaseModel model = module.list.get(i);
				if (model != null && model instanceof Module$DlistItem) {
					// childIndex advances for every Module$DlistItem, even when its view is
					// missing, so positions stay aligned with addItems.
					View itemView = items.getChildAt(childIndex++);
					if (itemView == null || itemView.getTag() == null) {
						continue;
					}

					final Module$DlistItem item = (Module$DlistItem) model;
					EnterImageTwoTextHolder holder = (EnterImageTwoTextHolder) itemView.getTag();
					// This cast needs the image's parent in the item layout to be a
					// RelativeLayout; with 525 px the height is (int)(525 / 1.7778) = 295 px.
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
					layoutParams.width = itemWidth;
					layoutParams.height = (int) (itemWidth / aspectRatio);
					holder.image.setImageUrl(item.img);
					holder.title.setText(item.title);
					holder.subtitle.setText(item.subTitle);
					itemView.setOnClickListener(new EnterLinkClickListener(this, item));
				}
			}
		}
	}

	@Override
	public BaseModel getData() {
		return module;
	}
	
    @Override
    public void setData(BaseModel data) {
        if (data == null) {
            LogUtils.error("data set error");
        } else  {
            // module is set before addItems because addItems reads it; each setData call adds
            // another row, so setData is meant to run once per view.
            module = (Module) data;
            addItems();
            bindData(module);
        }
    }

	@Override
	public ArrayList<? extends BaseModel> getListData() {
		return null;
	}

	
	@Override
	public void setListData(List<? extends BaseModel> datas) {
	}

	@Override
	public void setListener(TemplateModelHandler handler) {
        super.setListener(handler);
    }

	@Override
	public String getFilterContent() {
		return null;
	}
	
	@Override
	public void setDefaultParam(String param) {
		
	}
}
