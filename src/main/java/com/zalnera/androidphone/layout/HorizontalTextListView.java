/*
 * Shows a row of text items inside a layout chosen by the type attribute, marks one item as
 * selected and passes each tap, with its index, to ItemClickListener. fillList or setList rebuilds
 * the items, and setSelection and setChangPos then address them by their position in the
 * container.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.R$styleable;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;

/**
 * 横向的文本列表
 *
 */
public class HorizontalTextListView extends LinearLayout {

	public interface OnItemClickListener {
		/** @return true when the tap selects the tab at index */
		boolean onTabItemClick(int index);
	}


	private LayoutInflater inflater;
	private ImageView bgView;
	private Context context;
	private LinearLayout listContainer;
	private View selectedView;
	HorizontalTextListView.OnItemClickListener onItemClickListener;
	
	private TextView titleView;
	
	public HorizontalTextListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		this.context = context;
		TypedArray arr = context.obtainStyledAttributes(attrs, R$styleable.type_horizontal);
		// Reads the first attribute of type_horizontal. A value of 1 picks the search navigation
		// layout, 4 the sport layout, and anything else the default layout, including a missing
		// attribute, which reads as -1.
		int type = arr.getInt(0, -1);
		arr.recycle();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (type == 1) {
			inflater.inflate(R.layout.search_result_type_nav, this);
		} else if (type == 4) {
			inflater.inflate(R.layout.horizontal_sport_text_listview, this);
		} else {
			inflater.inflate(R.layout.horizontal_text_listview, this);
		} 
		titleView = (TextView)findViewById(R.id.horizontal_title);
		listContainer = (LinearLayout)findViewById(R.id.horizontal_list);
		selectedView = null;
		bgView = (ImageView) findViewById(R.id.horizontal_bg);
	}
	
	public void fillList(ArrayList<String> textList, int itemBgResId, int textColorResId) {
		listContainer.removeAllViews();
		// Cleared because the old selected view is among the views just removed.
		selectedView = null;
		int i = 0;
		for (String text : textList) {
			// Passing this with attachToRoot false gives the item layout params without adding it
			// here; it is added to listContainer below.
			TextView textView = (TextView)inflater.inflate(R.layout.horizontal_text_item, this, false);
			textView.setText(text);
			// A value of -1 keeps the colour or background from the item layout, which is what
			// setList asks for.
			if(textColorResId != -1) {
				textView.setTextColor(context.getResources().getColorStateList(textColorResId));
			}
			if(itemBgResId != -1) {
				textView.setBackgroundResource(itemBgResId);
			}
			listContainer.addView(textView);
			textView.setOnClickListener(new ItemClickListener(this, i));
			AppUtils.postToParent(textView);
			++i;
		}
	}
	
	public void setBg(int resId) {
		if (bgView != null)
			bgView.setBackgroundResource(resId);
	}
	
	public void setChangPos(int pos) {
		// Positions outside the filled items, and items without the icon, are ignored.
		if (pos >= 0 && pos < listContainer.getChildCount()) {
			ImageView chang = (ImageView)listContainer.getChildAt(pos).findViewById(R.id.nav_chang_icon);
			if (chang != null)
				chang.setVisibility(View.VISIBLE);
		}
	}
	
	public void setList(ArrayList<String> textList) {
		fillList(textList, -1, -1);
	}
	
	public void setOnItemClickListener(HorizontalTextListView.OnItemClickListener listener) {
		onItemClickListener = listener;
	}
	
	public void setSelection(int position) {
		if(selectedView != null) {
			selectedView.setSelected(false);
		}
		// Unlike setChangPos there is no range check, so position must name an existing item.
		selectedView = listContainer.getChildAt(position);
		selectedView.setSelected(true);
	}
}
