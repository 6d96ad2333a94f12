/*
 * Builds a live sub-category block: a title, then rows of three category cards, each card listing
 * up to three sub-programs, then a divider. setData stores the module, calls render to create the
 * title, rows and divider, and then calls bindData to fill them. bindData can rebind existing
 * views, but it finds them by child position and depends on rowCount, which render sets. The cards
 * are inflated once per render, and each card keeps its view holder in its tag.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.data.model.category.Module$DsublistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播子分类模块
 */

public class LiveCatogoryRecomTemplate extends BaseView {  
    /**
     * Set by addRows to the item count divided by three, rounded up. It stays 0 until render runs,
     * so a bindItems call before render visits no rows.
     */
    private int rowCount;//行数，每行3个定位
    /** 模块数据 */
    private Module module;
    /** 模块下的子栏目数据 */
    private ArrayList<Module$DlistItem> items;
    
    /**
     * Creates no child views here; render builds them once the item count is known.
     */
    public LiveCatogoryRecomTemplate(Context context2, String fromType) {
		super(context2, fromType);
		setBackgroundResource(R.color.category_whole_bg);
		setOrientation(LinearLayout.VERTICAL);
	}  

	/**
     * 标题
     */
    private void addTitle() {
        TemplateTitle templateTitle = new TemplateTitle(context);
        // Inserted at index 0 so that bindTitle and bindItems can find the title and the rows by
        // position.
        addView(templateTitle, 0);
    }
    
	private void bindTitle() {
		TemplateTitle templateTitle = (TemplateTitle) this.getChildAt(0);
		if (templateTitle != null) {
			templateTitle.setModule(module,fromType);
		}
	}

    /**
     * 渲染整个模板
     */
    public void render() { 
    	// render needs items to be set first, which setData does. An empty list adds no views at
    	// all.
    	if(module == null || items == null || items.isEmpty()){
    		LogUtils.error("module data is null");
			return ;
		}
    	// This order fixes the child positions: title at 0, rows at 1..rowCount, divider last.
    	// bindItems relies on this layout.
    	addTitle();
    	addRows();
    	addDivider();
    }
    /**
     * 绑定模块数据
     * @param model
     */
    
    @Override
    public void bindData(BaseModel model) {
    	module = (Module)model;
    	if(module == null){
    		LogUtils.error("module data is null");
			return;
    	}

    	items = (ArrayList<Module$DlistItem>) module.list;
    	if(items == null || items.isEmpty()){
    		LogUtils.error("module data is null");
    		// An empty module hides the whole template, and a non-empty one sets it visible again,
    		// so a reused template recovers after an empty binding.
    		setVisibility(View.GONE);
			return ;
		}
    	setVisibility(View.VISIBLE);
    	setModuleType(module.moudleId);
    	
		bindTitle();
		bindItems();
    }
    /**
     * 绑定子栏目数据
     */
	private void bindItems() {
		int index = 0;
		// m starts at 1 to skip the title. index runs across all rows, so with 7 items there are 3
		// rows and 9 slots, and slots 8 and 9 become invisible.
		for (int m = 1 ; m < (1+rowCount); m++) {
			LinearLayout rowLayout = (LinearLayout) this.getChildAt(m);
			int count = rowLayout.getChildCount();
			for (int i = 0; i < count; i++) {
				View  eachView= rowLayout.getChildAt(i);
				if(eachView == null){
					continue;
				}
				
				// INVISIBLE rather than GONE keeps the slot's space, so cards in the last row keep
				// the same column positions as the rows above.
				if (index >= items.size() ) {
					eachView.setVisibility(View.INVISIBLE);
					continue;
				}

				final Module$DlistItem info = items.get(index);
				// index advances before the null check, so a null entry leaves a blank slot
				// instead of shifting the later items forward.
				index++;

				if (info == null) {
					eachView.setVisibility(View.INVISIBLE);
					continue;
				}

				//设置视图
				eachView.setVisibility(View.VISIBLE);
				// The holder was attached as the tag in addRows; this cast assumes the view came
				// from there.
				final LiveCategoryViewHolder holder = (LiveCategoryViewHolder) eachView
						.getTag();
				holder.icon.setImageUrl(info.icon);
				holder.title.setText(info.title);
				
				holder.categoryLayout.setOnClickListener(new LiveCategoryClickListener(LiveCatogoryRecomTemplate.this,info));
				
				//子节目列表
				List<Module$DsublistItem> dsublistItems = info.sublist;
				final TextView[]  titleViews = { holder.program0Title,
						holder.program1Title, holder.program2Title };
				final View[] programLayouts = { holder.program0Layout,
						holder.program1Layout, holder.program2Layout };
				final ImageView[] hotViews = { holder.program0Hot,
						holder.program1Hot, holder.program2Hot };
				
				// With no sub-programs, the three program slots are left as they were from any
				// earlier binding.
				if (dsublistItems == null || dsublistItems.isEmpty()) {
					continue;
				}
				// At most three sub-programs are shown and any beyond the third are ignored. With
				// fewer than three, the unused slots are made INVISIBLE.
				for (int programIndex = 0; programIndex < programLayouts.length; programIndex++) {
					if (programIndex >= dsublistItems.size()) {
						programLayouts[programIndex].setVisibility(View.INVISIBLE);
						continue;
					}

					programLayouts[programIndex].setVisibility(View.VISIBLE);
					final Module$DsublistItem subList = dsublistItems.get(programIndex);
					titleViews[programIndex].setText(subList.title);
					// The hot flag is compared as the string "1". Any other value, including null,
					// hides the icon with GONE.
					if ("1".equals(subList.hot)) {
						hotViews[programIndex].setVisibility(View.VISIBLE);
					} else {
						hotViews[programIndex].setVisibility(View.GONE);
					}
					programLayouts[programIndex]
							.setOnClickListener(new LiveSubCategoryClickListener(
									LiveCatogoryRecomTemplate.this,subList));
				}
			}
		}
	}
	
    /**
     * 添加每一栏的item
     */
	private void addRows() {
		int padding_left = context.getResources().getDimensionPixelSize(
				R.dimen.model_padding_left);// 左边页边距
		int padding_right = context.getResources().getDimensionPixelSize(
				R.dimen.model_padding_right);// 右边页边距
		// Ceiling division: 7 items gives 7 % 3 = 1, so 7 / 3 + 1 = 3 rows, while 6 items gives
		// exactly 2.
		rowCount = (items.size() % 3 == 0) ? (items.size() / 3)
				: (items.size() / 3 + 1);
		// The same 12dp gap is used both as each row's bottom padding and as the left margin
		// between cards.
		int space = DisplayUtil.dip2px(context, 12);// 元素间距
		for (int i = 0; i < rowCount; i++) {
			LinearLayout rowLayout = new LinearLayout(context);
			rowLayout.setPadding(padding_left, 0, padding_right, space);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);

			addView(rowLayout, new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
				//添加一栏的子元素
			LayoutInflater inflater = LayoutInflater.from(context);
			for (int j = 0; j < 3; j++) {
				// Inflating against rowLayout with attachToRoot false gives the view LinearLayout
				// params from the XML, so the MarginLayoutParams cast below works and the view is
				// only added once, by addView.
				View itemView = inflater.inflate(
						R.layout.live_category_recom_item, rowLayout, false);

				LiveCategoryViewHolder viewHolder = LiveCategoryViewHolder
						.create(itemView);
				itemView.setTag(viewHolder);

				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
				// The first card sits flush against the row padding, so the margins across a row
				// are 0, space, space.
				params.leftMargin =  (j == 0) ? 0 : space; // 第一个item不加左边距
				rowLayout.addView(itemView);
			}
		}
	}

	@Override
	public BaseModel getData() {
		return module;
	}

	@Override
    public void setData(BaseModel model) {
        if (model == null) {
   		 	LogUtils.error("module data is null");
   		 	return;
        }
        // The data is stored before render because render reads items. Binding comes last, so that
        // the views exist when bindData walks them.
        module = (Module) model;
        items = (ArrayList<Module$DlistItem>) module.list;
        if (items == null || items.isEmpty()) {
   		 	LogUtils.error("module dlist data is null");
        	return;
        }
        moduleId = module.moudleId;
        render();
        bindData(module);
    }
	
	@Override
	public String getFilterContent() {
		// Returns null; this template provides no filter text.
		return null;
	}

	@Override
	public void setDefaultParam(String defaultParam) {

	}

	@Override
	public ArrayList<? extends BaseModel> getListData() {
		return null;
	}

	@Override
	public void setListData(List<? extends BaseModel> list) {

	}
}
