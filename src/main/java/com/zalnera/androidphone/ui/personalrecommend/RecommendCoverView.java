/*
 * Full-width cover image row for a type 2 item. initView adds a placeholder image one pixel high;
 * setData sizes it from the screen width and the module's scale, loads the first list item's image
 * and sets a click listener for that item.
 */
package com.zalnera.androidphone.ui.personalrecommend;

import android.content.Context;
import android.widget.ImageView;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.data.personalrecom.RecommendTopicItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.List;

public class RecommendCoverView extends BaseView<RecommendTopicItem> {

    private AsyncImageView coverImage;

    /**
     * Default height-to-width ratio, used when the module gives none.
     */
    private float scale = 0.456f;

    public RecommendCoverView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        coverImage = new AsyncImageView(context, null);
        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        coverImage.setImageResource(R.drawable.cover_bg_loading_big);
        // The 1px height keeps the row almost empty until setData sets the real height.
        addView(coverImage, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    public void setData(RecommendTopicItem model) {
        if (model == null || model.module == null) {
            return;
        }

        Module module = model.module;
        List<Module$DlistItem> items = (List<Module$DlistItem>) module.list;
        if (items == null || items.isEmpty()) {
            return;
        }
        // Only the first entry of the module's list is shown.
        final Module$DlistItem dlistItem = items.get(0);
        // A zero module scale falls back to the default ratio.
        float ratio = scale;
        if (module.scale != 0) {
            ratio = module.scale;
        }
        // Example: a 1080px-wide screen with the default ratio gives (int)(1080 × 0.456) = 492px.
        int height = (int) (DisplayUtil.screenWidthPx(context) * ratio);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        coverImage.setLayoutParams(params);
        if (dlistItem != null) {
            coverImage.setImageUrl(dlistItem.img, R.drawable.cover_bg_loading_big);
        }

        setOnClickListener(new CoverClickListener(this, dlistItem));

    }
}
