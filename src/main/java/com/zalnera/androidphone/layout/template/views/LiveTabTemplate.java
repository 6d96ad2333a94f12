/*
 * Shows the module's items as a single row of equal-width image-and-text tabs, each opening its
 * item through LiveTabItemClickListener. setData stores the module and its list, calls render to
 * add the tab row (child 0) and a divider, and then calls bindData. bindData finds the tab views
 * by position and fills them from the list. A tab keeps its ImageTextViewHolder2 in its tag
 * between render and binding.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab 类型模块
 *
 */

public class LiveTabTemplate extends BaseView {

	
	private Module module;

	private ArrayList<Module$DlistItem> items;


	public LiveTabTemplate(Context context2, String fromType) {
		super(context2, fromType);
		setOrientation(LinearLayout.VERTICAL);
	}

    private void addTabs() {
    	LinearLayout tabView = new LinearLayout(context);
    	tabView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
    	tabView.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabView);
        
        int count = items.size();

        ImageTextViewHolder2 viewHolder;
        // At least two tab views are always created. With one item, the second tab is made GONE by
        // bindTabs.
        if(items.size() < 2 ){
        	count = 2;
        }
        for (int i = 0; i < count; i++) {
            View itemView = View.inflate(context,R.layout.live_tab_template_item, null);
            viewHolder = new ImageTextViewHolder2();
            viewHolder.imageView = (AsyncImageView) itemView.findViewById(R.id.icon);
            viewHolder.titleView = (TextView) itemView.findViewById(R.id.text);
            itemView.setTag(viewHolder);

            // Width 0 with weight 1 splits the row evenly among visible tabs; the height comes
            // from a fixed dimension.
            tabView.addView(itemView,new LinearLayout.LayoutParams(0,context.getResources().getDimensionPixelSize(R.dimen.template_livetab_item_height),1));
        }
    }
    private void bindTabs() { 
    	int listSize =items.size();
    	// The tab row is child 0, so render must have run before binding.
    	ViewGroup tabsView = (ViewGroup) getChildAt(0);
    	int childCount = tabsView.getChildCount();
    	  for (int i = 0; i < childCount; i++) {
    		  final View  child = tabsView.getChildAt(i);
    		  if(child == null){
    			  continue;
    		  }
    		// Extra tabs are made GONE, so they take no space and the visible tabs share the row
    		// width.
    		if(i >= listSize) {
                child.setVisibility(View.GONE);
                continue;
            };
            child.setVisibility(View.VISIBLE);
            
            Module$DlistItem item = items.get(i);
            // A null item or holder skips the tab but leaves it visible with whatever it showed
            // before.
            if(item == null){
            	continue;
            }

            ImageTextViewHolder2 tabsHolder =(ImageTextViewHolder2) tabsView.getChildAt(i).getTag();           
            if(tabsHolder == null){
            	continue;
            }
            
            // image_default_bg is passed as the default drawable for the icon.
            tabsHolder.imageView.setImageUrl(item.icon,R.drawable.image_default_bg);
            tabsHolder.titleView.setText(item.title);
            //tab item点击事件
            child.setOnClickListener(new LiveTabItemClickListener(LiveTabTemplate.this,item));

        }
        
    }
    
    public void render() { 
    	// render needs module and a non-empty list, which setData sets before calling it.
    	if(module == null || items == null || items.isEmpty()){
    		LogUtils.error("module data is null");
			return ;
		}
    	addTabs();
    	addDivider();
    }
    
    
    @Override
    public void bindData(BaseModel model) {
    	// This checks the stored module field before the argument is assigned, so bindData only
    	// proceeds after setData has set the module.
    	if(module == null){
    		LogUtils.error("module data is null");
			return;
    	}
    	module = (Module)model;
    	
    	items = (ArrayList<Module$DlistItem>) module.list;
    	if(items == null || items.isEmpty()){
    		LogUtils.error("module data is null");
			return;
    	}
    	
    	setModuleType(module.moudleId);
    	bindTabs();
    	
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
	 
	        module = (Module)model;
	        items = (ArrayList<Module$DlistItem>) module.list;
	        if (items == null || items.isEmpty()) {
	        	LogUtils.error("module dlist data is null");
	            return;
	        }
	        moduleId = module.moudleId;
	        // render then bindData: the tabs must exist before bindTabs walks child 0.
	        render();
	        bindData(module);
    }

	@Override
	public String getFilterContent() {
		// Returns null; this template has no filter text.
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
