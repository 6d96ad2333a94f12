/*
 * Builds a channel header with an auto-scrolling image pager on the left and a two-column grid of
 * text links on the right, both sized from the screen width in initViews. bindData takes the
 * module's list as slides and its linkList as links, and hides both areas unless both lists are
 * non-empty. Slides are filtered by their preonline/offline window against ServerClock before the
 * pager adapter is created or refreshed. The indicator and title follow the current page, using
 * its position modulo the slide count. Autoplay is started or stopped from the inherited showing
 * flag, from the ScrollStateListener callbacks and on detach.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.common.ServerClock;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlinkItem;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.SwitchPoint;
import com.zalnera.androidphone.layout.template.adapter.ChannelSlidePagerAdapter;
import com.zalnera.androidphone.ui.recommend.AutoScrollViewPager;
import com.zalnera.androidphone.ui.recommend.ScrollStateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 频道页面滑动slide模块入口
 */
public class ChannelSlideCategoryTemplate extends BaseView implements ScrollStateListener {

	/**
	 * slide布局
	 */
	private View pagerContainer;
	/**
	 * Pages loop, so the current item is a large position that setIndicatorAndTitle reduces modulo
	 * the slide count.
	 */
	private AutoScrollViewPager viewPager;
	private SwitchPoint switchPoint;
	private TextView titleView, subtitleView;
    private ChannelSlidePagerAdapter pagerAdapter;
	
	/**
	 * category布局
	 */
	private LinearLayout categoryLayout;
	private View categoryContainer;
	private TextView[] categoryViews;
	/**
	 * Number of link cells; buildCategoryGrid recomputes it and keeps it even, because cells come
	 * in rows of two.
	 */
	private int categoryCount = 10;
	/**
	 * Cell height and gap in dp; categoryHeight is recomputed from slideHeight.
	 */
	private int categoryHeight = 46, categoryGap = 6;

	/**
	 * Height in dp shared by the pager and the link area; initViews sets it before
	 * buildCategoryGrid reads it.
	 */
	private int slideHeight;
	
	/**
	 * 动态模块接口数据
	 */
	private Module module;
	/**
	 * The same list object as module.list, so filterOnlineItems also changes the module's own
	 * list.
	 */
	private ArrayList<Module$DlistItem> slideItems;
	private ArrayList<Module$DlinkItem> linkItems;

	public ChannelSlideCategoryTemplate(Context context, String moudleId) {
		super(context, moudleId);
		initViews();
	}

	/**
	 * Reports the link only when both the view and the item are present.
	 */
	void onLinkItemClick(View v, Module$DlinkItem item, int index) {
		if (v == null || item == null) {
			return;
		}
		reportEvent(item);
	}

	/**
	 * An ad slide shows a toast instead of going through reportEvent. Every slide click, ad or
	 * not, is then also reported as slideshow_click with this module's id and the slide title.
	 */
	void onSlideItemClick(View v, Module$DlistItem item, int index) {
		if (v == null || item == null) {
			return;
		}
		if ("ads".equals(item.source)) {
			ToastUtil.showShortMsg(context, "广告点击");
		} else {
			reportEvent(item);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("source", getMoudleId());
		params.put("slideshow", item.title);
		AccountManager.reportEvent(context, "slideshow_click", params);
	}

	/**
	 * Rewrites the list in place. An item is kept only if now is at or after preonline and at or
	 * before offline, and 0 means no bound on that side. With now 150, preonline 100 and offline
	 * 0, the item stays; with offline 120 it is dropped. Null entries are removed.
	 */
	private void filterOnlineItems(ArrayList<Module$DlistItem> originItems) {
		ArrayList<Module$DlistItem> filteredItems = new ArrayList<Module$DlistItem>();
		for (Module$DlistItem dlistItem : originItems) {
			if (dlistItem == null) {
				continue;
			}
			long preonline = dlistItem.preonline;
			long offline = dlistItem.offline;
			if ((preonline == 0 || ServerClock.getTimeSeconds() >= preonline)
					&& (offline == 0 || offline >= ServerClock.getTimeSeconds())) {
				filteredItems.add(dlistItem);
			}
		}
		originItems.clear();
		originItems.addAll(filteredItems);
	}
	
    private void initViews() {
    	int screenWidth = DisplayUtil.screenWidthPx(context);
    	View v = inflate(getContext(), R.layout.layout_channel_slide_category, null);
    	addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    	// 大图
    	pagerContainer = v.findViewById(R.id.layout_pager);
    	categoryContainer = v.findViewById(R.id.layout_category);
    	categoryLayout = (LinearLayout) v.findViewById(R.id.category_container);
    	viewPager = (AutoScrollViewPager) v.findViewById(R.id.viewpager);
    	titleView = (TextView) v.findViewById(R.id.tv_title);
    	subtitleView = (TextView) v.findViewById(R.id.tv_subtitle);
    	
    	// 分类控件
		int pagerWidth = (int) ((screenWidth - DisplayUtil.dip2px(context, 20) * 2) / 1.3667f);
		// Height/width = 58/136
		slideHeight = DisplayUtil.px2dip(context, (int) (pagerWidth * 0.426f));
		// The pager takes the screen width minus 20dp on each side, divided by 1.3667; the link
		// area gets the rest, and both share slideHeight. On a 1080px screen at density 3 this
		// gives (1080 - 120) / 1.3667 = 702px for the pager and 258px for the links, with a height
		// of 702 * 0.426 = 299px, about 100dp.
		pagerContainer.getLayoutParams().width = pagerWidth;
		pagerContainer.getLayoutParams().height = DisplayUtil.dip2px(context, slideHeight);
		// Reassigning the params makes the new size take effect.
		pagerContainer.setLayoutParams(pagerContainer.getLayoutParams());
		categoryContainer.getLayoutParams().width = screenWidth - DisplayUtil.dip2px(context, 20) * 2 - pagerWidth;
		categoryContainer.getLayoutParams().height = DisplayUtil.dip2px(context, slideHeight);
		categoryContainer.setLayoutParams(categoryContainer.getLayoutParams());
		
		switchPoint = (SwitchPoint) v.findViewById(R.id.switcherbtn_container);
		viewPager.setOnPageChangeListener(new SlidePageChangeListener(this));
		
		// Runs last because the cell sizes depend on slideHeight, set above.
		buildCategoryGrid();
    }
    
    /**
     * Sets the point count to the current slide count, then syncs the selection and title to the
     * pager's current position.
     */
    private void refreshIndicator() {
        if (slideItems == null || slideItems.isEmpty()) {
            return;
        }
        if (switchPoint != null) {
            switchPoint.setPointCount(slideItems.size());
            if (viewPager != null) {
                setIndicatorAndTitle(viewPager.getCurrentItem());
            }
        }
    }

    final void setIndicatorAndTitle(int index) {
        if (slideItems == null || slideItems.isEmpty()) {
            return;
        }
        int len = slideItems.size();
        index = index % len;// 循环分页，取模得到实际位置
        LogUtils.debug("devuser setIndicatorAndTitle position:" + index);
        // A negative position stays negative under Java's %, so this guard drops it. With three
        // slides, position 1073741824 maps to 1.
        if (index < 0 || index >= len) {
            return;
        }
        if (switchPoint != null) {
            switchPoint.setSelectedSwitchBtn(index);
        }
        Module$DlistItem item = slideItems.get(index);
        if (item != null) {
            titleView.setText(item.title);
            subtitleView.setText(item.subTitle);
        }

    }
    
	public void buildCategoryGrid() {
		// Spreads slideHeight minus 56dp over five rows, less one gap each. With slideHeight 200
		// this is 144 / 5 - 6 = 22dp and 10 cells; at 350 it is 52, capped to 46 with 10 cells.
		categoryHeight = ((slideHeight - 56) / 5 - categoryGap);
		if (categoryHeight < 20) {
			categoryHeight = 20;
			// Below 20dp the height is fixed at 20 and fewer rows fit: with slideHeight 100, 44 /
			// 26 = 1 row, so 2 cells.
			categoryCount = (slideHeight - 56) / (categoryGap + categoryHeight) * 2;
		} else if (categoryHeight > 46) {
			categoryHeight = 46;
			categoryCount = 10;
		} else {
			categoryCount = 10;
		}
		categoryViews = new TextView[categoryCount];
		for (int i = 0; i < categoryCount / 2; i++) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			for (int j = 0; j < 2; j++) {
				TextView textView = new TextView(context);
				textView.setBackgroundColor(context.getResources().getColor(R.color.category_title_text_bg));
				textView.setTextColor(Color.WHITE);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				textView.setEllipsize(TextUtils.TruncateAt.END);
				textView.setLines(1);
				textView.setGravity(android.view.Gravity.CENTER);
				// Zero width with weight 1 splits each row into two equal columns; only the right
				// cell gets the gap as left margin.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(context, categoryHeight), 1);
				if (j == 0) {
					params.leftMargin = 0;
				} else {
					params.leftMargin = DisplayUtil.dip2px(context, categoryGap);
				}
				// Cells are stored row by row, so cell i*2+j shows link i*2+j in setCategoryData.
				categoryViews[i * 2 + j] = textView;
				row.addView(textView, params);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			if (i == 0) {
				params.topMargin = 0;
			} else {
				params.topMargin = DisplayUtil.dip2px(context, categoryGap);
			}
			categoryLayout.addView(row, params);
		}
	}
    
	@Override
	public void setData(BaseModel data) {
		bindData(data);
	}

	@Override
	public void bindData(BaseModel data) {
		if (data == null) {
			LogUtils.error("channel slide category module data is null");
			return;
		}
		module = (Module) data;
		slideItems = (ArrayList<Module$DlistItem>) module.list;
		linkItems = (ArrayList<Module$DlinkItem>) module.linkList;
		// Both lists must be non-empty; otherwise both areas are set to GONE and nothing else is
		// bound.
		if (slideItems == null || slideItems.isEmpty() || linkItems == null || linkItems.isEmpty()) {
			LogUtils.error("channel slide category module dlist and dlink data is null");
			pagerContainer.setVisibility(View.GONE);
			categoryContainer.setVisibility(View.GONE);
			return;
		}
		setModuleType(module.moudleId);
		pagerContainer.setVisibility(View.VISIBLE);
		categoryContainer.setVisibility(View.VISIBLE);
		setSlideData(slideItems);
		setCategoryData(linkItems);
	}
	
    /**
     * Only the argument is checked for emptiness; filtering and display use the slideItems field,
     * which must already be set, as bindData does.
     */
    public void setSlideData(ArrayList<Module$DlistItem> frontItems) {
        if (frontItems == null || frontItems.isEmpty()) {
            return;
        }
        filterOnlineItems(slideItems);
        if (slideItems.isEmpty()) {
        	// INVISIBLE rather than GONE keeps the pager's space when no slide is live.
        	pagerContainer.setVisibility(View.INVISIBLE);
        	return;
        }
        
        pagerContainer.setVisibility(View.VISIBLE);
        // The adapter is created once and refreshed through setItems afterwards.
        if (pagerAdapter == null) {
            pagerAdapter = new ChannelSlidePagerAdapter(context, slideItems);
            pagerAdapter.setListener(new ChannelSlideItemListener(this));
            viewPager.setAdapter(pagerAdapter);
            // Starts at a multiple of the slide count near the middle of the int range, so the
            // first slide is selected with positions left on both sides. With 3 slides, 2147483647
            // / 6 = 357913941, and times 3 this is 1073741823, which is 0 modulo 3.
            viewPager.setCurrentItem(slideItems.size() * (Integer.MAX_VALUE / (slideItems.size() * 2)));
        } else {
            pagerAdapter.setItems(slideItems);
        }
        refreshIndicator();

        // showing comes from BaseView; autoplay runs only while the template is marked as showing.
        if (showing) {
            onScrollStart();
        } else {
            onScrollStop();
        }
    }

    @Override
    public void onScrollStart() {
        LogUtils.debug("devuser startAutoPlay-->" + getMoudleId());
        if (viewPager != null) {
            viewPager.startAutoPlay();
        }
    }

    @Override
    public void onScrollStop() {
        LogUtils.debug("devuser stopAutoPlay-->" + getMoudleId());
        if (viewPager != null) {
            viewPager.stopAutoPlay();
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
	public BaseModel getData() {
		return module;
	}

	@Override
	public String getFilterContent() {
		return null;
	}

	@Override
	public void setDefaultParam(String defaultParam) {
		
	}

	@Override
	public void setViewFrom(int mViewFrom) {
		// The passed value is ignored, and 0 is always passed on.
		super.setViewFrom(0);
	}

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.debug("devuser HomeSlideView onDetachedFromWindow");
        // Stops autoplay once the view leaves the window.
        if (viewPager != null) {
            viewPager.stopAutoPlay();
        }
    }
    
    public void setCategoryData(ArrayList<Module$DlinkItem> linkItems) {
    	if (linkItems == null || linkItems.isEmpty()) {
    		return;
    	}
        // Checks the field, which is the same list that bindData passes in.
        if (this.linkItems.isEmpty()) {
        	categoryContainer.setVisibility(View.INVISIBLE);
        } else {
        	categoryContainer.setVisibility(View.VISIBLE);
            // More links than cells means the last cell stands in for the remaining links.
            boolean isOverSized = linkItems.size() - categoryViews.length > 0;
            for (int i = 0; i < categoryViews.length; i++) {
            	if (i >= linkItems.size()) {
            		categoryViews[i].setVisibility(View.INVISIBLE);
            		continue;
            	}
                // With 4 links, cell 3 is the last one and gets the "all" colour, and cells 4 to 9
                // are hidden.
                boolean isLast = i == linkItems.size() - 1;
                categoryViews[i].setVisibility(View.VISIBLE);
                Module$DlinkItem dlinkItem;
                // With 12 links and 10 cells, cells 0 to 8 show links 0 to 8, and cell 9 shows
                // link 11 in the "all" colour.
                if (isOverSized && i == categoryViews.length - 1) {
                    isLast = true;// 最后一个传给外部的是全部
                    dlinkItem = linkItems.get(linkItems.size() - 1);
                } else {
                    dlinkItem = linkItems.get(i);
                }
                if (categoryViews[i] != null) {
                    if (isLast) {
                    	categoryViews[i].setTextColor(context.getResources().getColor(R.color.category_title_text_all));
                    } else {
                    	categoryViews[i].setTextColor(Color.WHITE);
                    }
                    // A null link shows blank text but still gets a listener, built with a null
                    // item.
                    if (dlinkItem == null) {
                    	categoryViews[i].setText("");
                    } else {
                    	categoryViews[i].setText(dlinkItem.title);
                    }
                    categoryViews[i].setOnClickListener(new ChannelSlideClickListener(this, dlinkItem, i));
                }
            }
        }
	}
    
    
	
}
