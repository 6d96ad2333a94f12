/*
 * Base class for the vertical template views of a paged channel, holding the context, template id,
 * module id, source type and flags that subclasses set and read. The counting methods assume a
 * title at child 0, item containers after it and an optional divider added through addDivider.
 * reportEvent routes a tapped item through CategoryLinkRouter and then logs it with BipManager,
 * using this view's module and template ids. getCornerDrawable maps a corner-type code to a
 * drawable.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.template.TemplateModelHandler;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页频道内容排版-view基类
 */
public abstract class BaseView extends LinearLayout {
    public Context context;
    private TemplateModelHandler listener = null;

    protected String templateId = ""; // 本视图所用模版id

    public String moduleId = "";

    /**
     * Stays -1 until setViewFrom is called; it is passed on to routing and title setup.
     */
    public int fromType = -1;

    public String location = null;
    protected boolean refreshing = false;
    protected boolean showing = false;


    protected View dividerView = null;

    public BaseView(Context context, String templateId) {
        super(context);
        this.context = context;
        this.templateId = templateId;
    }

    public abstract void bindData(BaseModel model);

    public void addDivider() {
        // The divider is created only once, so repeated calls do not add a second one.
        if (dividerView == null) {
            dividerView = new View(context);
            dividerView.setBackgroundColor(context.getResources().getColor(R.color.model_divider_outter));
            LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT,
                    context.getResources().getDimensionPixelOffset(R.dimen.model_divider_height));
            addView(dividerView, param);
        }
    }

    public void reportEvent(BaseModel item) {
        // Navigation happens before the event is logged.
        CategoryLinkRouter.openModel(context, item, fromType);
        BipManager.onEvent(context, item, this.moduleId, templateId);
    }

    public int getCacheCount() {
        int count = 0;
        int childCount = getChildCount();
        // Starts at 1 to skip the title at child 0; every other non-divider child must be a
        // ViewGroup, whose children are summed, e.g. a title, a container of 4 and a divider give
        // 4.
        for (int i = 1; i < childCount; i++) {
            if (getChildAt(i) == dividerView) {
                continue;
            }
            ViewGroup groupView = (ViewGroup) getChildAt(i);
            count += groupView.getChildCount();
        }
        return count;
    }

    public abstract BaseModel getData();

    public int getLastChildItemCount() {
        int count = 0;
        // For a view with no children lastIndex is -1, getChildAt returns null, and the count
        // stays 0.
        int lastIndex = getChildCount() - 1;
        // The divider is stepped over so that the last content child is the one counted.
        if (dividerView != null && getChildAt(lastIndex) == dividerView) {
            lastIndex--;
        }
        ViewGroup container = (ViewGroup) getChildAt(lastIndex);
        if (container != null) {
            count = container.getChildCount();
        }
        return count;
    }

    public abstract ArrayList<? extends BaseModel> getListData();
    
    public abstract String getFilterContent();

    public TemplateModelHandler getListener() {
        return listener;
    }

    public String getMoudleId() {
        return moduleId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public abstract void setListData(List<? extends BaseModel> list);

    public abstract void setData(BaseModel model);

    public abstract void setDefaultParam(String defaultId);
    
    public void setDividerViewVisibility (int visibility) {
    	if (dividerView != null) {
    		dividerView.setVisibility(visibility);
    	}
    }

    public void setListener(TemplateModelHandler listener) {
        this.listener = listener;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setModuleType(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void setViewFrom(int fromType) {
        this.fromType = fromType;
    }

    public static int getCornerDrawable(String type) {
        // Codes "0" to "9" each map to a corner drawable; null or any other code gives -1, meaning
        // no corner.
        if ("0".equals(type)) {
            return R.drawable.corner_hd;
        } else if ("1".equals(type)) {
            return R.drawable.corner_high;
        } else if ("2".equals(type)) {
            return R.drawable.corner_pay;
        } else if ("3".equals(type)) {
            return R.drawable.corner_vip;
        } else if ("4".equals(type)) {
            return R.drawable.corner_vip_free;
        } else if ("5".equals(type)) {
            return R.drawable.corner_vip_discount;
        } else if ("6".equals(type)) {
            return R.drawable.corner_only_play;
        } else if ("7".equals(type)) {
            return R.drawable.corner_new;
        } else if ("8".equals(type)) {
            return R.drawable.first_play;
        } else if ("9".equals(type)) {
            return R.drawable.corner_only;
        } else {
            return -1;
        }
    }
}
