/*
 * Pager adapter for a carousel whose selected page is shown at full width while the other pages
 * are scaled down. setData converts mixed poster models into one common model list, builds one
 * item view per model and refreshes the pager. instantiateItem then binds a model to its prebuilt
 * view and attaches it. Each item view carries a position in its scroll_tem_key tag, which
 * findItemView uses to locate attached pages, so updateSelectedItem can resize the old and new
 * selections when the page listener reports a change. Sizes and visibility come from the
 * template's itemWidth, scale, aspectRatio and templateId.
 */
package com.zalnera.androidphone.layout.template.views;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.template.views.ScrollTemplate2$CommonModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播
 * t_hscroll_2
 * t_vscroll_4
 */
class ScrollTemplate2Adapter extends PagerAdapter {
    final ScrollTemplate2 template;
    /**
     * Common form of every non-null poster passed to setData; its size is the page count.
     */
    List<ScrollTemplate2$CommonModel> models = null;
    List<RecommendResult$RecommendItem> recommendItems = null;
    /**
     * Prebuilt page views, one per model, which instantiateItem reuses instead of inflating a view
     * per page.
     */
    ArrayList<View> itemViews = null;
    /**
     * The channel id and type are only read by the click listener, which reports them for the
     * t_vscroll_4 template.
     */
    String channelId;
    int channelType;

    public ScrollTemplate2Adapter(ScrollTemplate2 t, String channelId, int channelType) {
        this.template = t;
        this.channelId = channelId;
        this.channelType = channelType;
    }

    View.OnClickListener createClickListener(int position, ScrollTemplate2$CommonModel item) {
        return new ScrollTemplate2ItemClickListener(this, item, position);
    }

    /**
     * Inflates one page and starts it on the loading placeholder. It colours the title and
     * subtitle with the template's backgroundColorRes. The holder is stored as the plain tag, and
     * preloadNumber as the scroll_tem_key tag that findItemView and instantiateItem read.
     */
    View createItemView(Activity activity, int preloadNumber) {
        View view = View.inflate(template.context, R.layout.template_scroll_item2, null);
        ScrollTemplate2ViewHolder holder = new ScrollTemplate2ViewHolder();
        holder.image = (AsyncImageView) view.findViewById(R.id.img_scroll);
        holder.image.setImageResource(R.drawable.cover_bg_loading_default);
        holder.title = (TextView) view.findViewById(R.id.text_scroll_title);
        holder.subtitle = (TextView) view.findViewById(R.id.text_scroll_subtitle);
        holder.score = (TextView) view.findViewById(R.id.text_scroll_score);
        holder.title.setTextColor(template.getResources().getColor(template.backgroundColorRes));
        holder.subtitle.setTextColor(template.getResources().getColor(template.backgroundColorRes));
        holder.coverLayout = view.findViewById(R.id.ll_cover);
        view.setTag(holder);
        view.setTag(R.id.scroll_tem_key, Integer.valueOf(preloadNumber));
        return view;
    }

    /**
     * Only the selected page shows text: its title, plus the subtitle for t_hscroll_2 or the cover
     * layout for t_vscroll_4. Other pages hide all three, as INVISIBLE when scale is 1 so they
     * keep their space, and as GONE otherwise.
     */
    void updateItemVisibility(ScrollTemplate2ViewHolder holder, int position) {
        if (template.viewPager.getCurrentItem() == position) {
            holder.title.setVisibility(View.VISIBLE);
            if ("t_hscroll_2".equals(template.templateId)) {
                holder.subtitle.setVisibility(View.VISIBLE);
            } else if ("t_vscroll_4".equals(template.templateId)) {
                holder.coverLayout.setVisibility(View.VISIBLE);
            }
        } else {
            int visibility = template.scale == 1f ? View.INVISIBLE : View.GONE;
            holder.title.setVisibility(visibility);
            holder.coverLayout.setVisibility(visibility);
            holder.subtitle.setVisibility(visibility);
        }
    }

    /**
     * Rebuilds models, recommendItems and itemViews from scratch on each call. Null posters are
     * skipped, and a poster of any other type still gets a page with an empty model.
     */
    public void setData(List<? extends BaseModel> posters) {
        if(models == null){
            models = new ArrayList<ScrollTemplate2$CommonModel>();
        }
        models.clear();
        // recommendItems holds only RecommendResult$RecommendItem entries, so its index matches a model's only
        // when every poster is one.
        if(recommendItems == null){
            recommendItems = new ArrayList<RecommendResult$RecommendItem>();
        }
        recommendItems.clear();
        for (BaseModel model : posters) {
            if (model != null) {
                ScrollTemplate2$CommonModel m = new ScrollTemplate2$CommonModel(template);
                if (model instanceof Module$DlistItem) {
                    m.img = ((Module$DlistItem) model).img;
                    m.title = ((Module$DlistItem) model).title;
                    m.subTitle = ((Module$DlistItem) model).subTitle;
                    m.link = ((Module$DlistItem) model).link;
                    m.target = ((Module$DlistItem) model).target;
                } else if (model instanceof RecommendResult$RecommendItem) {
                    // Recommendation items get an image URL formed by prefixing their cover path,
                    // a score parsed from the extra-score string, and an id that the t_vscroll_4
                    // click uses.
                    m.img = "http://img31.media.example/sp342/" + ((RecommendResult$RecommendItem) model).getCoverPic();
                    m.title = ((RecommendResult$RecommendItem) model).getTitle();
                    m.score = ParseUtil.parseDouble(((RecommendResult$RecommendItem) model).getExtraScore());
                    m.id = ((RecommendResult$RecommendItem) model).getId();
                    recommendItems.add((RecommendResult$RecommendItem) model);
                }
                models.add(m);
            }
        }
        // one item view per model
        if(itemViews == null) {
            itemViews = new ArrayList<View>();
        }
        itemViews.clear();
        for(int i = 0; i < models.size() ;i ++) {
            // The index becomes the view's initial scroll_tem_key tag, so view i starts tagged
            // with page i.
            itemViews.add(createItemView((Activity)template.context, i));
        }
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop and re-create
        // every attached page.
        notifyDataSetChanged();
    }

    /**
     * Returns {width, height}. The selected page uses itemWidth and other pages use
     * itemWidth*scale; height is width/aspectRatio, truncated. For example, itemWidth 300, scale
     * 0.8 and aspectRatio 1.5 give 300x200 when selected and 240x160 otherwise.
     */
    int[] computeItemSize(int position) {
        int[] wh = new int[2];
        if (template.viewPager.getCurrentItem() == position) {
            wh[0] = template.itemWidth;
            wh[1] = (int) (wh[0] / template.aspectRatio);
        } else {
            wh[0] = (int) (template.itemWidth * template.scale);
            wh[1] = (int) (wh[0] / template.aspectRatio);
        }
        return wh;
    }

    /**
     * Resizes and re-shows the previously selected page, then the new one. It relies on
     * template.currentIndex still holding the old position, which the page listener updates only
     * afterwards. A negative currentIndex skips the first step, and pages not attached to the
     * pager are skipped.
     */
    void updateSelectedItem(int position) {
        if (template.currentIndex != position) {
            if (template.currentIndex >= 0) {
                int[] wh = computeItemSize(template.currentIndex);
                View pre = findItemView(template.currentIndex);
                if (pre != null) {
                    ScrollTemplate2ViewHolder holder = (ScrollTemplate2ViewHolder) pre.getTag();
                    LayoutParams lp = (LayoutParams) holder.image
                            .getLayoutParams();
                    lp.width = wh[0];
                    lp.height = wh[1];
                    updateItemVisibility(holder, template.currentIndex);
                }
            }
            int[] wh = computeItemSize(position);
            View current = findItemView(position);
            if (current != null) {
                ScrollTemplate2ViewHolder holder = (ScrollTemplate2ViewHolder) current
                        .getTag();
                LayoutParams lp = (LayoutParams) holder.image.getLayoutParams();
                lp.width = wh[0];
                lp.height = wh[1];
                updateItemVisibility(holder, position);
            }
        }
    }

    /**
     * Searches only the pager's attached children by their scroll_tem_key tag. It returns null
     * when no child matches, for example for a page already destroyed.
     */
    View findItemView(int position) {
        for (int i = 0; i < template.viewPager.getChildCount(); i++) {
            View v = template.viewPager.getChildAt(i);
            if (Integer.parseInt(v.getTag(R.id.scroll_tem_key).toString()) == position) {
                return v;
            }
        }
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in itemViews, so after it is removed from the container instantiateItem
        // can attach it again later.
        template.viewPager.markDirty();
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return models == null ? 0 : models.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // itemViews holds one entry per model and getCount is the model count, so p equals
        // position after setData has filled both lists.
        int p = position % itemViews.size();
        View view = itemViews.get(p);
        ScrollTemplate2ViewHolder holder = (ScrollTemplate2ViewHolder) view.getTag();
        
        int[] wh = computeItemSize(position);
        LayoutParams lp = (LayoutParams) holder.image.getLayoutParams();
        lp.width = wh[0];
        lp.height = wh[1];
        
        ScrollTemplate2$CommonModel m = models.get(position);
        if (TextUtils.isEmpty(m.img)) {
            holder.image.setImageResource(R.drawable.cover_bg_loading_default);
        } else {
            holder.image.setImageUrl(m.img, R.drawable.cover_bg_loading_default);
        }
        holder.title.setText(m.title);
        holder.subtitle.setText(m.subTitle);
        // Formats the score with two decimals in the default locale; for example, 8.5 shows as
        // "8.50".
        holder.score.setText(String.format("%.2f", m.score));
        updateItemVisibility(holder, position);
        
        template.viewPager.markDirty();
        // A fresh listener on each bind captures this model and position for the click.
        OnClickListener listener = createClickListener(position, m);
        holder.image.setOnClickListener(listener);
        
        // A view still tagged with this position is added filling the container. Otherwise it is
        // first retagged with the position so findItemView can find it.
        if (ParseUtil.parseInt(view.getTag(R.id.scroll_tem_key).toString()) == position) {
            container.addView(view, new ViewGroup.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            view.setTag(R.id.scroll_tem_key, Integer.valueOf(position));
            container.addView(view, new ViewPager.LayoutParams());
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
