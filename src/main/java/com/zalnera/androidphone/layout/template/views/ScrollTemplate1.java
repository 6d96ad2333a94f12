/*
 * Builds a titled, horizontally scrolling strip of image items for a Module, sized by template id:
 * wide items with captions for t_hscroll_1, portrait items without captions for t_vscroll_1. The
 * constructor fixes item width, aspect ratio, spacing and padding from the screen width.
 * populateItems adds a TemplateTitle at child 0, then a HorizontalScrollView at child 1 holding
 * one inflated item per list entry, then a divider. bindData reads those same positions back to
 * fill the title and each item. setData needs a non-null list and runs populateItems before
 * bindData.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.gif.SmartImageView;
import com.zalnera.androidphone.layout.template.TemplateModelHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 横滑样式
 * 
 */
public class ScrollTemplate1 extends BaseView
{
	private Context context;
	private Module module;
	private int itemWidth;
	
	private float aspectRatio;
	private int spacing;
	private int paddingTop = 0;
	private int paddingBottom = 0;
	
	public ScrollTemplate1(Context context, String tid)
	{
		super(context, tid);
		this.context = context;
		this.setOrientation(LinearLayout.VERTICAL);
		int w = context.getResources().getDisplayMetrics().widthPixels;

		// For any other template id, itemWidth and aspectRatio stay 0, so bindItems computes 0 /
		// 0f, which is NaN and casts to an image height of 0.
		if ("t_hscroll_1".equals(tid)) {// 横版
			aspectRatio = 1.7778f;
			spacing = 2;
			// On a 1080-pixel-wide screen this gives (1080 - 4) / 2.33 = 461 pixels, about 2.3
			// items in view, and bindItems sets the height to 461 / 1.7778 = 259.
			itemWidth = (int) ((w - 2 * spacing) / 2.33);
			paddingTop = 0;
			// These values go straight to setPadding, which takes pixels, so they are not scaled
			// for screen density.
			paddingBottom = 24;
		} else if ("t_vscroll_1".equals(tid)) {// 竖版
			aspectRatio = 9.0f / 12;
			spacing = 2;
			// On a 1080-pixel screen, (1080 - 4) / 3 is 358 in integer arithmetic, and the image
			// height becomes 358 / 0.75 = 477.
			itemWidth = (w - spacing * 2) / 3;
			paddingTop = 0;
			paddingBottom = 9;
		}
	}

	private void addTitle()
	{
		TemplateTitle templateTitle = new TemplateTitle(context);
		// Inserting at index 0 keeps the title first. bindTitle reads child 0 and bindItems reads
		// child 1, so the order of adds in populateItems must not change.
		this.addView(templateTitle, 0);
	}

	private void addScrollRow()
	{
		HorizontalScrollView scrollView = new HorizontalScrollView(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		scrollView.setHorizontalScrollBarEnabled(false);// 滚动条
		scrollView.setHorizontalFadingEdgeEnabled(false);
		scrollView.setBackgroundColor(context.getResources().getColor(R.color.category_whole_bg));// 背景
		scrollView.setPadding(0, paddingTop, 0, paddingBottom);
		this.addView(scrollView, lp);
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		scrollView.addView(layout);
		// An item view is inflated for every entry, whatever its type; entries that are not
		// Module$DlistItem keep an unbound view.
		for(int i=0;i<module.list.size();i++)
		{
			View view = LayoutInflater.from(context).inflate(R.layout.template_scroll_item, layout, false);
			GifViewHolder viewHolder = new GifViewHolder();
			
			viewHolder.image = (SmartImageView) view.findViewById(R.id.img_scroll);
			viewHolder.title = (TextView) view.findViewById(R.id.text_scroll_title_left);
			// Every item after the first gets left padding equal to spacing, giving a gap between
			// images without one before the first.
			if (i > 0) {
				view.setPadding(spacing, 0, 0, 0);
			}
			
			view.setTag(viewHolder);
			layout.addView(view);
		}
		
	}

	private void bindTitle()
	{
		TemplateTitle title = (TemplateTitle) getChildAt(0);
		if(title != null && title instanceof TemplateTitle)
		{
			TemplateTitle templateTitle = title;
			templateTitle.setModule(module, fromType);
		}
	}

	private void bindItems()
	{
		View v = getChildAt(1);
		if(v == null && !(v instanceof HorizontalScrollView))
				return;

		HorizontalScrollView scrollView = (HorizontalScrollView)v;  
		ViewGroup layout = (ViewGroup) scrollView.getChildAt(0);
		
		if(layout == null)
			return;
		
		int size = layout.getChildCount();
		// Child i is bound to entry i, and the loop stops at whichever of the two counts is
		// smaller.
		for(int i =0;i<size && i < module.list.size();i++)
		{			
			View view = layout.getChildAt(i);
			if(view != null)
			{
				GifViewHolder viewHolder =(GifViewHolder) view.getTag();
				BaseModel moduleItem = module.list.get(i);
				if(moduleItem != null && moduleItem instanceof Module$DlistItem)
				{
					Module$DlistItem dlistItem = (Module$DlistItem) moduleItem;
				
					// The cast needs the image's parent in template_scroll_item to be a
					// RelativeLayout; otherwise this throws ClassCastException.
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.image.getLayoutParams();
					lp.width = itemWidth;
					lp.height = (int) (itemWidth / aspectRatio);
					viewHolder.image.setFadeInImageUrl(dlistItem.img, -1);
					
					if ("t_hscroll_1".equals(templateId)) {
						viewHolder.title.setText(dlistItem.title);
						viewHolder.title.setVisibility(View.VISIBLE);
					} else if ("t_vscroll_1".equals(templateId)) {
						viewHolder.title.setVisibility(View.GONE);
					}
					view.setOnClickListener(new ScrollTemplate1ClickListener(this,dlistItem));
				}
				
			}
		}
	}

	public void populateItems()
	{
		if(module != null)
		{
			addTitle();
			addScrollRow();
			addDivider();
		}
	}

	@Override
	public void bindData(BaseModel data)
	{
		if(data != null)
		{
			this.module = (Module) data;
			if (this.module.list == null) {
				return;
			}
			setModuleType(this.module.moudleId);
			
			bindTitle();

			bindItems();
		}
	}

	@Override
	public void setDefaultParam(String initParam)
	{
	}

	@Override
	public void setListener(TemplateModelHandler l)
	{
		super.setListener(l);
	}

	@Override
	public ArrayList<? extends BaseModel> getListData()
	{
		return null;
	}

	@Override
	public void setListData(List<? extends BaseModel> data)
	{
		
	}

	@Override
	public void setData(BaseModel data)
	{
		if (data == null)
		{
			LogUtils.error("data set error");
			return;
		}
		this.module = (Module) data;
		// Like the Recommend templates, nothing is built for a null list; bindData also
		// returns early on a null list.
		if (this.module.list == null)
		{
			return;
		}
		populateItems();
		bindData(data);
	}

	@Override
	public String getFilterContent()
	{
		return null;
	}
	
	@Override
	public BaseModel getData()
	{
		return this.module;
	}
}
