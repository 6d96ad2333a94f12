/*
 * Shows a module as a title row over a horizontally scrolling chart of channel posters, with rank
 * badges on the first four. bindData keeps the Module. A different instance starts loadData with
 * the first tag of the first CMSDimension that has tags, while the same instance only rebinds the
 * current channelList through refresh. bindChannelItems inflates item views into the scroll
 * container once and rebinds them on each refresh, and each item opens VodDetailActivity through
 * openDetail. setData runs init first, because the title and the scroll row are looked up as
 * children 0 and 1.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.data.model.CMSDimension$Tag;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.TriangleTextView;
import com.zalnera.androidphone.layout.template.TemplateModelHandler;
import com.zalnera.androidphone.ui.category.CategoryUtil;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class VipChartTemplate extends BaseView {

    /**
     * Used to inflate item views, read colors and start the detail activity.
     */
    Context context;
    private Module module;
    /**
     * True only when the Module last passed to bindData is a different instance from the one
     * before, and it chooses between a fresh load and a rebind.
     */
    private boolean isNewModule;
    /**
     * Sent as the "c" value by buildParams, so 20 becomes "20".
     */
    private int pageCount = 20;
    /**
     * Starts empty and is only read in this class; bindChannelItems draws its items from it in
     * order, and positions 0 to 3 get rank badges.
     */
    ArrayList<ChannelInfo> channelList = new ArrayList<ChannelInfo>();
    Handler handler = new ChartMessageHandler(this);

	public VipChartTemplate(Context context, String moduleType) {
        super(context, moduleType);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Does nothing on null; otherwise starts VodDetailActivity with the channel under "detail" and
     * a view_from of 2.
     */
    void openDetail(ChannelInfo s) {
        if (s != null) {
            Intent intent = new Intent();
            intent.setClass(context, VodDetailActivity.class);
            intent.putExtra("detail", s);
            intent.putExtra("view_from", 2);
            context.startActivity(intent);
        }
    }

    /**
     * Wraps this view and the chosen tag in a ChartLoadRunnable and hands it to ThreadPool.add.
     */
    private void loadData(CMSDimension$Tag tag) {
        ThreadPool.add(new ChartLoadRunnable(this, tag));
    }

    private void addTitle() {
        // Inserted at index 0 so updateTitle and bindChannelItems can rely on the title being the
        // first child.
        addView(new TemplateTitle(context), 0);
    }
    
    /**
     * Added at the next child index, which is 1 when it follows addTitle; bindChannelItems expects
     * the HorizontalScrollView there with one LinearLayout inside it.
     */
    private void addScrollContainer() {
        HorizontalScrollView scrollview = new HorizontalScrollView(context);
        scrollview.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        scrollview.setHorizontalScrollBarEnabled(false);
        scrollview.setHorizontalFadingEdgeEnabled(false);
        scrollview.setBackgroundColor(context.getResources().getColor(R.color.category_whole_bg));
        scrollview.setPadding(0, 0, 0, 15);
        addView(scrollview);
        
        LinearLayout items = new LinearLayout(context);
        // FrameLayout.LayoutParams because HorizontalScrollView is a FrameLayout subclass and
        // holds the row directly.
        items.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        items.setOrientation(LinearLayout.HORIZONTAL);
        scrollview.addView(items);
    }
    
    private void updateTitle() {
        View title = getChildAt(0);
        // Only a real TemplateTitle at child 0 gets the module and fromType, so before init this
        // does nothing.
        if (title != null && title instanceof TemplateTitle) {
            ((TemplateTitle) title).setModule(module,fromType);
        }
    }

    /**
     * Item views are inflated only while the row is empty, so the first non-empty channelList
     * fixes the number of views. Later lists bind only the first min(view count, list size)
     * entries, and views beyond that are hidden until a longer list binds them again.
     */
    private void bindChannelItems() {
        // Each early return leaves the row as it is: before init, with no inner row, or with a
        // null channelList.
        View view = getChildAt(1);
        if (view == null || !(view instanceof HorizontalScrollView)) {
            return;
        }
        ViewGroup items = (ViewGroup) ((HorizontalScrollView) view).getChildAt(0);
        if (items == null) {
            return;
        }
        if (channelList == null) {
            return;
        }
        
        if (items.getChildCount() == 0) {
            int length = channelList.size();
            for (int i = 0; i < length; i++) {
                View item = LayoutInflater.from(context).inflate(R.layout.template_vip_chart_item, items, false);
                TriangleTitleHolder holder = new TriangleTitleHolder();
                holder.image = (AsyncImageView) item.findViewById(R.id.img_scroll);
                holder.triangleText = (TriangleTextView) item.findViewById(R.id.text_vip_chart_item_cover);
                holder.titleText = (TextView) item.findViewById(R.id.text_vip_chart_item_left);
                holder.subtitleText = (TextView) item.findViewById(R.id.text_vip_chart_item_right);
                holder.tagText = (TextView) item.findViewById(R.id.text_scroll_title_left);
                if (i > 0) {
                    // Gives a 2 px gap before every item after the first.
                    item.setPadding(2, 0, 0, 0);
                }
                item.setTag(holder);
                items.addView(item);
            }
        }
        int childCount = items.getChildCount();
        int length = channelList.size();
        for (int i = 0; i < childCount; i++) {
            View child = items.getChildAt(i);
            if (child == null) {
                continue;
            }
            // For example, five views with a three-entry list show items 0 to 2, while 3 and 4
            // become GONE and are not rebound.
            child.setVisibility(i < length ? View.VISIBLE : View.GONE);
            if (i >= length) {
                continue;
            }
            // The holder set at inflation time, so the child views are not looked up again on each
            // refresh.
            TriangleTitleHolder holder = (TriangleTitleHolder) child.getTag();
            
            ChannelInfo item = channelList.get(i);
            if (item == null) {
                continue;
            }
            
            // swap the size suffix of the image url for the chart cover size
            String imgurl = item.getImgurl();
            if (!TextUtils.isEmpty(imgurl)) {
                int underscore = imgurl.lastIndexOf("_");
                int dot = imgurl.lastIndexOf(".");
                // The underscore must sit in the last path segment and before the last dot:
                // /img/pic_120X160.jpg becomes /img/pic_230X306.jpg, while /img/pic.jpg and
                // /img_a/pic.jpg stay as they are.
                if (underscore > imgurl.lastIndexOf("/") && dot > underscore) {
                    imgurl = imgurl.substring(0, underscore + 1) + "230X306" + imgurl.substring(dot);
                }
            }
            holder.image.setImageUrl(imgurl);
            // Made visible first because the default branch hides it and views are reused across
            // refreshes.
            holder.triangleText.setVisibility(View.VISIBLE);
            // Positions 0 to 3 get badges "1" to "4", each in its own color; from position 4 on
            // the badge is hidden.
            switch (i) {
            case 0:
                holder.triangleText.setContent(getResources().getColor(R.color.vip_chart_1), "1");
                break;
            case 1:
                holder.triangleText.setContent(getResources().getColor(R.color.vip_chart_2), "2");
                break;
            case 2:
                holder.triangleText.setContent(getResources().getColor(R.color.vip_chart_3), "3");
                break;
            case 3:
                holder.triangleText.setContent(getResources().getColor(R.color.vip_chart_4), "4");
                break;
            default:
                holder.triangleText.setVisibility(View.GONE);
                break;
            }
            // titleText shows the subtitle, subtitleText the mark as a string, and tagText the
            // title.
            holder.titleText.setText(item.getSubtitle());
            holder.subtitleText.setText(String.valueOf(item.getMark()));
            holder.tagText.setText(item.getTitle());
            // A new listener on each bind ties the click to the channel now at this position.
            child.setOnClickListener(new ChartChannelClickListener(this, item));
        }
    }

    /**
     * Rebinds from the current channelList without starting a load.
     */
    final void refresh() {
        bindChannelItems();
    }

    final void onRefreshEnd() {

    }

    /**
     * Builds the query for a chart page from fixed keys. The tag's param is expanded by
     * CategoryUtil.putParams and merged last, so any of its keys replaces a fixed key with the
     * same name.
     */
    protected Bundle buildParams(CMSDimension$Tag tag) {
        Bundle params = new Bundle();
        params.putString("c", pageCount + "");
        params.putString("s", "1");
        params.putString("type", "3");
        params.putString("ver", "2");
        params.putString("virtual", "0");
        params.putString("vt", "3,21");
        params.putString("order", "t");
        if (tag != null) {
            Bundle channelParams = new Bundle();
            CategoryUtil.putParams(channelParams, tag.param);
            if (channelParams != null) {
                params.putAll(channelParams);
            }
        }

        return params;
    }

    /**
     * The order fixes the child indices: title at 0, scroll row at 1, then the divider.
     */
    public void init() {
        addTitle();
        addScrollContainer();
        addDivider();
    }

	@Override
	public void bindData(BaseModel data) {
		if (data != null) {
            // Identity comparison: only the very same Module instance counts as unchanged, so an
            // equal but new object still triggers a load.
            if (module == data) {
                isNewModule = false;
            } else {
                module = (Module) data;
                isNewModule = true;
            }
            if(isNewModule) { 
                // Only the first CMSDimension with a non-empty tagList is used; if none has tags,
                // nothing is loaded and the row keeps its old items.
                if (module.list != null && module.list.size() > 0) {
                    for (int i = 0; i < module.list.size(); i++) {
                        BaseModel baseModule = module.list.get(i);
                        if (baseModule != null && baseModule instanceof CMSDimension) {
                            CMSDimension dimension = (CMSDimension) baseModule;
                            if (dimension.tagList != null && dimension.tagList.size() > 0) {
                                loadData(dimension.tagList.get(0));
                                break;
                            }
                        }
                    }
                }
            } else {
                refresh();
            }
            // Runs in both branches after module is set, so the module type and the title follow
            // the current module.
            setModuleType(module.moudleId);
            updateTitle();
        }
	}

	@Override
	public BaseModel getData() {
		return module;
	}
	
    @Override
    public void setData(BaseModel data) {
        if (data == null) {
            // Null data is only logged; otherwise init builds the views before bindData fills
            // them.
            LogUtils.error("data set error");
        } else  {
            init();
            bindData(data);
        }
    }

	@Override
	public ArrayList<? extends BaseModel> getListData() {
		return null;
	}

	
	@Override
	public void setListData(List<? extends BaseModel> datas) {
	}

	@Override
	public void setListener(TemplateModelHandler handler) {
        super.setListener(handler);
    }

	@Override
	public String getFilterContent() {
		return null;
	}
	
	@Override
	public void setDefaultParam(String param) {
		
	}
}
