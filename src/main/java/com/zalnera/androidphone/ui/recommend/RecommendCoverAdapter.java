/*
 * List adapter that shows covers as an endless loop. getCount reports Integer.MAX_VALUE for a
 * non-empty list, and each position maps to the item at position modulo the list size. When
 * cacheSize is at least 3, getView reuses its own views, slotted by item index modulo cacheSize,
 * instead of the convertView it is given. It also sizes the placeholder image from the aspect
 * ratio before loading the cover image.
 */
package com.zalnera.androidphone.ui.recommend;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.Cover;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

public class RecommendCoverAdapter extends BaseAdapter{

    private ArrayList<? extends BaseModel> dataList;

    private Context context;

    /**
     * Number of slots in cachedViews; below 3 the private cache is skipped and the framework's
     * convertView is reused.
     */
    private int cacheSize;

    /**
     * Grows on demand with null slots; each slot holds the view last inflated for that slot index.
     */
    private ArrayList<View> cachedViews;

    /**
     * At or below 0.3125 the placeholder takes fixed dimension resources and is centred; above it,
     * the placeholder takes coverWidth and coverHeight.
     */
    private float aspectRatio;

    private int coverWidth;

    private int coverHeight;

    public RecommendCoverAdapter(Context context, ArrayList<? extends BaseModel> dataList, int cacheSize,
            float aspectRatio, int coverWidth, int coverHeight) {
        this.context = context;
        this.dataList = dataList;
        this.cacheSize = cacheSize;
        this.cachedViews = new ArrayList<View>();
        this.aspectRatio = aspectRatio;
        this.coverWidth = coverWidth;
        this.coverHeight = coverHeight;
    }

    @Override
    public int getCount() {
        // effectively endless so the covers can be scrolled in a loop
        if (dataList == null || dataList.isEmpty()) {
            return 0;
        } else {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public Object getItem(int position) {
        // Wraps around the list: position 7 in a list of 3 returns element 1.
        return dataList == null || dataList.isEmpty() ? null : dataList.get(position % dataList.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View convert = null;
        if (cacheSize >= 3) {
            // Example: position 10, 4 items, cacheSize 3 gives item 2 and slot 2; items 0 and 3
            // both map to slot 0, so they share one view.
            int cacheIdx = (position % dataList.size()) % cacheSize;
            if (cacheIdx < cachedViews.size()) {
                convert = cachedViews.get(cacheIdx);
            } else {
                // Pads with nulls up to the slot so the set call below has an index to replace.
                while (cachedViews.size() <= cacheIdx) {
                    cachedViews.add(null);
                }
            }
        } else {
            convert = convertView;
        }
        if (convert == null) {
            // Uses the Activity's inflater, so the context must be an Activity or this cast fails.
            convert = ((Activity) context).getLayoutInflater().inflate(R.layout.home_slide_item, null);
            if (cacheSize >= 3) {
                cachedViews.set((position % dataList.size()) % cacheSize, convert);
            }
        }
        AsyncImageView image = (AsyncImageView) convert.findViewById(R.id.recommend_image);
        ImageView defaultImage = (ImageView) convert.findViewById(R.id.cover_default);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)defaultImage.getLayoutParams();
        if(aspectRatio <= 0.3125f){
            int cover_default_width = context.getResources().getDimensionPixelSize(R.dimen.cover_default_width);
            int cover_default_height = context.getResources().getDimensionPixelSize(R.dimen.cover_default_height);

            layoutParams.width = cover_default_width;
            layoutParams.height = cover_default_height;

            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }else{
            layoutParams.width = coverWidth;
            layoutParams.height = coverHeight;
        }

        BaseModel model = (BaseModel) getItem(position);
        if (model != null) {
            if (model instanceof Cover) {
                Cover item = (Cover) model;
                image.setImageUrl(item.getCover_imgurl());
            } else if (model instanceof Module$DlistItem) {
                Module$DlistItem dlistItem = (Module$DlistItem) model;
                // A Dlist image is requested only when the view's current URL differs, so a reused
                // view already showing it is not reloaded; Cover images are requested on every
                // call.
                String url = image.getUrl();
                boolean loaded = (url != null && url.equals(dlistItem.img));
                if (!loaded) {
                    image.setImageUrl(dlistItem.img);
                }
            }
        }
        return convert;
    }
    
}
