/*
 * Builds a pager with a row of equal-width tabs and a thin cursor image under them. The
 * constructor inflates the layout and sizes the cursor from the screen width. setTabName then
 * creates the tabs, and setViewPage attaches the pages. Tab taps and page changes are passed to
 * helper listeners built with this view, and setTab switches which tab shows as selected.
 * setTabName has to run before setTab, because the tab list stays empty until then.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

public class GCViewPageView extends RelativeLayout {

	public interface OnPageChangeFun {
		void onPageChange(int position);
	}


	protected Context context;

	LayoutInflater inflater;

	ViewPager viewPager;
	
	ImageView cursorView;
	
	int cursorMargin = 0;
	
	private int cursorWidth;
	
	private ViewGroup tabContainer;
	
	private View contentView;
	
	private ArrayList<View> tabViews = new ArrayList<View>();
	
	private int tabCount = 3;
	
	private ArrayList<String> tabNames;
	
	int tabStride;
	
	int selectedIndex = 0;
	
	int pageIndex = 0;
	
	GCViewPageView.OnPageChangeFun pageChangeListener;
	
	public GCViewPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		this.context = context;
		
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, then added in initView as this layout's child.
		contentView = inflater.inflate(R.layout.gc_viewpage_view, null);
		tabContainer = (ViewGroup) contentView.findViewById(R.id.tabs);
		initCursor();
		addView(contentView);
	}
	
	private void initTabs(){
		// Needs at least tabCount names, and each call appends tabCount more tabs without clearing
		// the earlier ones.
		for (int i = 0; i < tabCount; i++) {
			View tab = inflater.inflate(R.layout.gc_viewpage_view_tab, null);
			TextView textView = (TextView) tab.findViewById(R.id.gc_viewpage_tab_text);
			textView.setText(tabNames.get(i));
			// Zero width with weight 1 splits the container width evenly among the tabs.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT);
			lp.weight = 1;
			tab.setLayoutParams(lp);
			tabViews.add(tab);
			tab.setOnClickListener(new PageTabClickListener(this, i));
			tabContainer.addView(tab);
		}
		tabViews.get(selectedIndex).setSelected(true);
	}
	
	public void initCursor() {
		cursorView = (ImageView) contentView.findViewById(R.id.tab_cursor);
		cursorView.setSelected(true);
		// The context is cast to Activity to read the screen width, so this view must be created
		// with an Activity context.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// The cursor is half of one tab slot and centred in it. On a 1080-pixel screen with 3
		// tabs, a slot is 360, cursorWidth is 180, cursorMargin is 90 and tabStride is 360, so tab
		// 1 gets a left margin of 90 + 360 = 450.
		cursorWidth = (screenWidth / tabCount) / 2;
		cursorMargin = (screenWidth / tabCount - cursorWidth) / 2;
		
		tabStride = cursorMargin * 2 + cursorWidth;
		
		// The cursor is 3 pixels tall.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cursorWidth, 3);
		lp.setMargins(cursorMargin + tabStride * selectedIndex, 0, 0, 0);
		
		cursorView.setLayoutParams(lp);
	}
	
	public void setOnPageChangeFun(GCViewPageView.OnPageChangeFun pageChangeListener){
		this.pageChangeListener = pageChangeListener;
	}
	
	public void setTab(int tabIndex) {
		// Only the selected state changes here; the cursor position and the current page stay as
		// they are.
		for (int i = 0; i < tabCount; i++) {
			tabViews.get(i).setSelected(false);
		}
		tabViews.get(tabIndex).setSelected(true);
	}
	
	public void setTabName(ArrayList<String> tabNames){
		this.tabNames = tabNames;
		initTabs();
	}
	
	public void setViewPage(List<View> viewList){
		viewPager = (ViewPager) contentView.findViewById(R.id.viewPager);
		viewPager.setAdapter(new ViewPagerAdapter(this, viewList));
		viewPager.setOnPageChangeListener(new GCViewPageView$MyOnPageChangeListener(this));
		viewPager.setCurrentItem(selectedIndex);
	}
}
