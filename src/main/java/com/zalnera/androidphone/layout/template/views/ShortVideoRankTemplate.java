/*
 * Shows a module's otherList as a horizontal scrolling list under a title, followed by a divider.
 * The constructor builds the title and the empty list at once. Each bind stores the list in
 * channelList, then either creates a ShortVideoRankAdapter with this view on the first bind or
 * tells the existing adapter that its data changed. A null module or an empty otherList returns
 * early and leaves the previous contents in place.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.horizontallistview.HListView;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoRankTemplate extends BaseView {
    private Module module;
    ArrayList<ChannelInfo> channelList;
    
    private HListView listView;
    private BaseAdapter adapter;
    
    public ShortVideoRankTemplate(Context context, String id) {
        super(context, id);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(this.context.getResources().getColor(R.color.category_whole_bg));
        
        init();
    }
    
    public void init() {
        addTitle();
        initListView();
        addDivider();
    }
    
    @Override
    public void bindData(BaseModel moduleData) {
        if (moduleData == null) {
            LogUtils.error("module data is null");
            return;
        }
        
        module = (Module) moduleData;
        if (module.otherList == null || module.otherList.isEmpty()) {
            LogUtils.error("module dlist data is null");
            return;
        }
        
        // The cast to ArrayList is checked at run time, so a list of another class is caught and
        // logged; the element type is not checked here.
        try {
            channelList = (ArrayList<ChannelInfo>) module.otherList;
        } catch (Exception e) {
            LogUtils.error("" + e);
            return;
        }
        
        setModuleType(module.moudleId);
        setTitleModule();

        // The adapter is set on the list only once; later binds reuse it and only signal a data
        // change.
        if (adapter == null) {
            adapter = new ShortVideoRankAdapter(this);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
    
    private void setTitleModule() {
        TemplateTitle title = (TemplateTitle) getChildAt(0);
        if (title != null && title instanceof TemplateTitle) {
            title.setModule(module, fromType);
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
    public ArrayList<? extends BaseModel> getListData() {
        return null;
    }

    @Override
    public void setData(BaseModel moduleData) {
        bindData(moduleData);
    }

    @Override
    public void setDefaultParam(String param) {}

    @Override
    public void setListData(List<? extends BaseModel> list) {}
    
    private void addTitle() {
        TemplateTitle title = new TemplateTitle(context);
        addView(title, 0);
    }

    private void initListView() {
        listView = new HListView(context);
        // Only left padding is set, using the same model_padding_left dimension as the other
        // templates; there is no right padding.
        listView.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.model_padding_left), 0, 0, 0);
        // Over-scroll is disabled, so the list shows no edge effect when dragged past its ends.
        listView.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(listView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
