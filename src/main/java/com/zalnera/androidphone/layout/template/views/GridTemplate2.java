/*
 * Lays out a titled grid of cover cards for one category module and pages through its items in
 * groups. setData runs render, which reads showcount, creates the title (child 0) and a container
 * of empty card rows (child 1), then calls addDivider. It then calls bindData, which stores the
 * list and the current group, fills the title and the cards, and shows the exchange control only
 * when at least two full groups exist. Card sizes are computed once from the screen width and
 * cached in itemWidth and itemHeight. bindItems reads currentGroup to pick which slice of the list
 * to show.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GridTemplate2 extends BaseView {

	/**
	 * Column count and width-to-height ratio default to 1 and 0.75. The constructor overrides both
	 * for the three known template ids, so an unknown id gives a single-column grid of 3:4 cards.
	 */
	private int columns = 1;
	/*宽高比*/
	private float aspectRatio = 0.75f;
	/**
	 * Shared by every instance and read only in the constructor, so a change affects only grids
	 * built afterwards.
	 */
	public static int horizontalColumns = 4;
	public static int verticalColumns = 5;
	private float density;
	private int screenWidth;
	/*横向间距*/
	private int itemGap;
	/*纵向间距*/
	private int rowBottomMargin;
	/**
	 * Zero until the first bound card computes them; bindItems then reuses them for every later
	 * card and every rebind.
	 */
	private int itemWidth;
	private int itemHeight;

	com.zalnera.android.data.model.category.Module module;
	ArrayList<Module$DlistItem> dlistItems;
	/*item的Group数*/
	int currentGroup = 0;
	/*推荐栏的index*/
	int recommendIndex = 0;

    private TemplateTitle titleView;
    /**
     * Density and screen width are read up front because the gap and the card size are derived
     * from them.
     */
    public GridTemplate2(Context context, String templateId) {
        super(context, templateId);

        density = context.getResources().getDisplayMetrics().density;
        screenWidth = DisplayUtil.screenWidthPx(this.context);

        if ("t_horizontal_1".equals(templateId)) {
        	columns = horizontalColumns;
        	aspectRatio = 1.7778f;
        } else if ("t_horizontal_2".equals(templateId)) {
        	columns = verticalColumns;
        	aspectRatio = 1.333f;
        } else if ("t_vertical_1".equals(templateId)) {
        	columns = verticalColumns;
        	aspectRatio = 0.75f;
        }

        // With density 3.0 the gap is 45 px. It becomes the left margin of every card except the
        // first in a row.
        itemGap = (int)(15 * density);
        rowBottomMargin =(int)( 0 * density);

        setBackgroundResource(R.color.category_whole_bg);
        setOrientation(VERTICAL);
    }

    /**
     * Cards per group; 0 (no showcount) means all items form one group. render sets it and
     * addItemRows may lower it.
     */
    int showCount;

    /**
     * 添加跟item相关的VIEW
     */
    private void addItemRows() {
    	// bindItems finds this container as child 1 because addTitle inserts the title at index 0
    	// ahead of it.
    	LinearLayout viewGroup = new LinearLayout(context);
    	LayoutParams params = new LayoutParams(-1, -2);
        viewGroup.setLayoutParams(params);
    	viewGroup.setOrientation(VERTICAL);
    	viewGroup.setBackgroundColor(context.getResources().getColor(R.color.category_whole_bg));
    	viewGroup.setPadding(context.getResources().getDimensionPixelSize(R.dimen.model_padding_left),
				0, context.getResources().getDimensionPixelSize(R.dimen.model_padding_right), 0);

        addView(viewGroup);

        int row;
        // With no showcount, or fewer items than showCount, every item gets a cell and showCount
        // shrinks to the list size; otherwise only one group's worth of rows is built. Example
        // with 5 columns: 7 items and showcount 10 give 2 rows and showCount 7; 20 items and
        // showcount 8 give 2 rows, and bindItems hides the last two cells.
        if (showCount == 0 || dlistItems.size() < showCount) {
            row = dlistItems.size()%columns == 0 ? dlistItems.size()/columns : dlistItems.size()/columns + 1;
            if (dlistItems.size() < showCount) {
                showCount = dlistItems.size();
            }
        }else {
            row = showCount / columns;
            if (showCount % columns != 0) {
                row++;
            }
        }

    	//行数
        for (int i=0; i<row; i++) {
	    	LinearLayout linearLayout = new LinearLayout(context);
	    	viewGroup.addView(linearLayout);
	    	linearLayout.setOrientation(LinearLayout.HORIZONTAL);
	   	    for (int j=0; j<columns; j++) {
	    	    // Zero width with weight 1 splits each row evenly among the columns, so the gap
	    	    // margin comes out of each card's share.
	    	    LinearLayout.LayoutParams imageViewParams = new LayoutParams(0, -2, 1.0f);
	    	    imageViewParams.bottomMargin = rowBottomMargin;
	    	    View itemView = View.inflate(context, R.layout.template_item2, null);
	    	    if (j == 0) {
		            imageViewParams.leftMargin = 0;
	    	    } else {
		            imageViewParams.leftMargin = itemGap;
	    	    }
	    	    // The holder is kept as the view tag so bindItems can reach the card's subviews
	    	    // without looking them up again.
	    	    SmartCoverViewHolder viewHolder = new SmartCoverViewHolder();
	    	    viewHolder.bindView(itemView);
	    	    itemView.setTag(viewHolder);
	    	    linearLayout.addView(itemView, imageViewParams);
	    	}
    	}
    }

    /**
     * 添加标题相关的VIEW
     */
    private void addTitle() {
    	titleView = new TemplateTitle(context);
    	addView(titleView, 0);
    }

    /**
     * Shown only when a second full group exists. With showCount 5, a list of 10 or more items
     * shows it and 9 items hide it; showCount 0 always hides it.
     */
    private void updateExchangeVisibility() {
        if (showCount == 0 || dlistItems.size()< showCount*2) {
            titleView.setExchangeVisibility(View.GONE);
        }else {
            titleView.setExchangeVisibility(View.VISIBLE);
            titleView.setClickExchange(new GridPageNextListener(this));
        }
	}

    /**
     * 内容填充
     */
    final void bindItems() {
		// Fills cards in row order starting at list index currentGroup*showCount, and each bound
		// card advances index by one. Example: showCount 5, currentGroup 1 and 8 items bind items
		// 5 to 7 and hide the two cards whose index would be 8 and 9. INVISIBLE keeps their space
		// in the row.
		int discount = showCount;
		int size = dlistItems.size();

    	// Child 1 is the row container from addItemRows; child 0 is the title.
    	ViewGroup itemRowLayout = (ViewGroup)getChildAt(1);
    	if (itemRowLayout != null) {
	    	int childCount = itemRowLayout.getChildCount();
	    	for (int i=0,index = currentGroup* discount; i<childCount; i++) {
	    		ViewGroup linearLayout = (ViewGroup)itemRowLayout.getChildAt(i);
	    		if (linearLayout == null) {
	    			continue;
	    		}

	    		int rowChildCount = linearLayout.getChildCount();
	    		for (int j=0; j<rowChildCount; j++) {
		    		View itemView = linearLayout.getChildAt(j);
		    		if (itemView == null) {
		    			continue;
		    		}
		    		itemView.setVisibility(View.VISIBLE);
                    // With showCount 0 the only limit is the end of the list.
                    if (discount != 0) {
                        if (index >= (currentGroup+1)*discount || index >= size) {
                            itemView.setVisibility(View.INVISIBLE);
                            continue;
                        }
                    }else {
                        if (index >= size) {
                            itemView.setVisibility(View.INVISIBLE);
                            continue;
                        }
		    		}

		    		Module$DlistItem dlistItem = dlistItems.get(index);
		    		if (dlistItem == null) {
		    			index++;
		    			continue;
		    		}

		    		itemView.setOnClickListener(new GridItemClickListener(this, dlistItem, index));
		    		SmartCoverViewHolder viewHolder = (SmartCoverViewHolder)itemView.getTag();
		    		// A new random value from 300 to 399 is passed on each bind.
		    		viewHolder.image.setFadeInImageUrl(dlistItem.img, new Random().nextInt(100) + 300, -1);

		    		RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams)viewHolder.image.getLayoutParams();

		    		int imageWidth = itemWidth;
		    		int imageHeight = itemHeight;
		    		// Only the first bound card computes the size. It takes the screen width less
		    		// the container's side padding and the gaps, splits it by columns, then
		    		// subtracts the card's padding and the image's margins and padding; height is
		    		// width divided by aspectRatio. Example: a 1080 px screen, 30 px padding on
		    		// each side, a 45 px gap and 5 columns give (1080-60-180)/5 = 168 px before
		    		// the per-card deductions. At 0.75 a 168 px width gives a 224 px height.
		    		if (imageHeight == 0 || imageWidth == 0) {
		    			int maxWidth = screenWidth - context.getResources().getDimensionPixelSize(R.dimen.model_padding_left)
		    					-  context.getResources().getDimensionPixelSize(R.dimen.model_padding_right) - (itemGap*(columns-1));
	    				imageWidth = maxWidth/columns;
	    				int pL = itemView.getPaddingLeft();
		    			int pR = itemView.getPaddingRight();
						imageWidth -= (pL + pR);

		    			int mL = imageParams.leftMargin;
		    			int mR = imageParams.rightMargin;
		    			int viL = viewHolder.image.getPaddingLeft();
		    			int viR = viewHolder.image.getPaddingRight();

		    			imageWidth -= (mL + mR + viL + viR);
		    			imageHeight = (int)(imageWidth/aspectRatio);
		    			itemWidth = imageWidth;
		    			itemHeight = imageHeight;
		    		}

		    		// The last column's image is widened by columns-1 pixels, which is 4 px with 5
		    		// columns.
		    		if (j == columns -1) {
		    			imageWidth = imageWidth + (columns - 1);
		    		}

		    		// The image's own padding is added back, so imageWidth and imageHeight measure
		    		// the drawable area.
		    		imageParams.width = imageWidth + viewHolder.image.getPaddingLeft() + viewHolder.image.getPaddingRight();
		    		imageParams.height = imageHeight + viewHolder.image.getPaddingTop() + viewHolder.image.getPaddingBottom();

		    		// The overlay strip is hidden only when both corner texts are empty. The right
		    		// text is reset to white on each bind, before the colour check below.
		    		if (TextUtils.isEmpty(dlistItem.newOverlapLeft) && TextUtils.isEmpty(dlistItem.newOverlapRight)) {
		    			viewHolder.coverLayout.setVisibility(View.INVISIBLE);
		    		}else {
		    			viewHolder.coverLayout.setVisibility(View.VISIBLE);
		    			viewHolder.coverRight.setTextColor(Color.WHITE);

		    			if (!TextUtils.isEmpty(dlistItem.newOverlapRight)&&
		    					"t_vertical_1".equals(templateId)) {
		    				// Applies only to the vertical template. A right text made entirely of
		    				// digits, a dot and digits, such as "8.5", turns orange; "8" stays
		    				// white.
		    				Pattern p = Pattern.compile("(\\d+\\.\\d+)");
		    				Matcher m = p.matcher(dlistItem.newOverlapRight);
		    				boolean ifDouban = m.matches();
		    				if (ifDouban) {
		    					viewHolder.coverRight.setTextColor(context.getResources().getColor(R.color.default_orange_color));
		    				}
		    			}

		    			viewHolder.coverLeft.setText(dlistItem.newOverlapLeft);
		    			viewHolder.coverRight.setText(dlistItem.newOverlapRight);
		    		}

		    		if (TextUtils.isEmpty(dlistItem.newCornerText)) {
		    			viewHolder.markText.setVisibility(View.INVISIBLE);
		    		}else {
		    			// A missing or malformed colour string makes Color.parseColor throw. The
		    			// exception is logged, and the tag keeps the text and visibility already
		    			// set, with whatever colours it had before.
		    			try {
			    			viewHolder.markText.setVisibility(View.VISIBLE);
			    			viewHolder.markText.setText(dlistItem.newCornerText);
			    			viewHolder.markText.setTextColor(Color.parseColor(dlistItem.newCornerTextColor));
			    			viewHolder.markText.setBackgroundColor(Color.parseColor(dlistItem.newCornerBgColor));
		    			}catch(Exception e) {
		    				LogUtils.error(e+"");
		    			}
		    		}


		    		viewHolder.titleText.setText(dlistItem.title);

		    		//标题下面的一行字
		    		if (!TextUtils.isEmpty(dlistItem.clkNum) && !dlistItem.clkNum.equals("0")) {
			    		// A nonzero click count takes priority and shows the pv icon. An empty
			    		// count or "0" falls through to the subtitle, shown without the icon, and
			    		// with neither the whole line is removed.
			    		viewHolder.pvLayout.setVisibility(View.VISIBLE);
			    		viewHolder.pvIcon.setVisibility(View.VISIBLE);
		            	viewHolder.pvText.setTextColor(context.getResources().getColor(R.color.category_pv_text));
			    		viewHolder.pvText.setText(dlistItem.clkNum);
		    		}else if (!TextUtils.isEmpty(dlistItem.subTitle)) {
			    		viewHolder.pvLayout.setVisibility(View.VISIBLE);
			    		viewHolder.pvIcon.setVisibility(View.GONE);
		            	viewHolder.pvText.setTextColor(context.getResources().getColor(R.color.category_subtitle_text));
			    		viewHolder.pvText.setText(dlistItem.subTitle);
		    		}else {
			    		viewHolder.pvLayout.setVisibility(View.GONE);
		    		}
		    		index++;
	    		}
	    	}
    	}

	}

    /**
     * 填充title的数据
     */
    private void bindTitle() {
    	// Child 0 is the title inserted by addTitle; fromType comes from the base view.
    	TemplateTitle title = (TemplateTitle)getChildAt(0);
    	if (title != null) {
    		title.setModule(module, fromType);
    	}
	}

    public void render() {
        // setData assigns module and dlistItems before calling this. Each call adds another title
        // and another row container.
        if (module == null || dlistItems == null || dlistItems.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }
        // An empty showcount leaves showCount as it was, which is 0 on a fresh view.
        if (!TextUtils.isEmpty(module.showcount)) {
        	showCount = ParseUtil.parseInt(module.showcount, 0);
        }

        addTitle();
        addItemRows();
        addDivider();
    }

    @Override
    public void bindData(BaseModel data) {
        // An empty list hides the whole template instead of showing blank cards.
        module = (com.zalnera.android.data.model.category.Module)data;
        if (module == null) {
            LogUtils.error("module data is null");
            return;
        }

        dlistItems = (ArrayList<Module$DlistItem>) module.list;
        if (dlistItems == null || dlistItems.isEmpty()) {
            LogUtils.error("module data is null");
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        setModuleType(module.moudleId);
        //当前页
        currentGroup = module.currentGroup;

        // For the horizontal template the module's scale replaces the 16:9 ratio; scale 0.5625
        // gives 1/0.5625 ≈ 1.778. The new ratio reaches the cards only while their sizes are not
        // yet cached.
        if ("t_horizontal_1".equals(templateId) && module.scale != 0) {
        	aspectRatio = 1/module.scale;
        }
        //获取推荐栏的index
        for (int i=0; i<dlistItems.size(); i++) {
        	// The first item whose source equals the recommend page link sets recommendIndex. If
        	// no item matches, it keeps its previous value.
        	if (dlistItems.get(i) != null && "pptv://page/source/recomm".equals(dlistItems.get(i).source)) {
        		recommendIndex = i;
        		break;
        	}
        }
        // updateExchangeVisibility uses the titleView created by addTitle, so render must have run
        // before this method.
        bindTitle();
        bindItems();
        updateExchangeVisibility();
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
		// On a fresh view setData must be used: it builds the views through render and only then
		// binds, while bindData alone finds no rows to fill.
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

        render();
		bindData(module);
	}

	@Override
	public BaseModel getData() {
		return module;
	}

    @Override
    public void setDefaultParam(String param) {

    }

	@Override
	public String getFilterContent() {
		return null;
	}
}
