/*
 * A channel list filtered by a quick tag, with an order filter strip as its header. The quick
 * tag's param pairs and the selected order make up the extra request params. Order changes arrive
 * through the header's listener.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.CMSDimension$Tag;

import java.util.ArrayList;

public class QuickFilterFragment extends ChannelListFragment {

	private OrderFilterView filterView;

	private ArrayList<CMSDimension$Tag> tagList;

	Bundle filterParams;
	
    /**
     * 默认排序
     */
    private CMSDimension$Tag findOrderTag() {
    	if(quickTag.param == null) {
    		return null;
    	}
    	// For "type=2&order=t", the last piece containing "order=" is "order=t", and the sort tag
    	// whose param is exactly "order=t" is returned.
    	String[] split = quickTag.param.split("&");
    	
    	String order = null;
    	for(String str:split) {
    		if(str.contains("order=")) {
    			order = str;
    		}
    	}
    	
    	if(order != null) {
    		for(CMSDimension$Tag t : sortDimension.tagList) {
    			if(t.param.equals(order)) {
    				return t;
    			}
    		}
    	}
		return null;
	}
	

	@Override
	protected View getHeaderView() {
		if (filterView == null) {
			filterView = new OrderFilterView(context, sortDimension, findOrderTag());
		}

		// The listener is set again on every call, even when the view is reused.
		filterView.setOrderChangeListener(new SlideHandler(this));

		return filterView;
	}
	@Override
	protected void initContent() {
		filterParams = new Bundle();
		if (quickTag != null) {
			String param = quickTag.param;

			if (!TextUtils.isEmpty(param)) {
				CategoryUtil.putParams(filterParams, param);
			}
		}

		if ((sortDimension != null && sortDimension.tagList != null)
				&& !sortDimension.tagList.isEmpty()) {
			tagList = sortDimension.tagList;
			// The order condition is added after the quick tag pairs, so it overrides any "order"
			// key from quickTag.param.
			filterParams.putAll(filterView.getFilterCondition());

			if (!restored || filterView == null) {
				restored = false;
				resetState();
				loadPage(1);
			}
		}
	}
	
	
	@Override
	protected Bundle getExtraParams() {
		return filterParams;
	}
}
