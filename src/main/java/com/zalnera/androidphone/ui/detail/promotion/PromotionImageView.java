/*
 * Full-width promotion banner. setData records the show, loads promotion.img into the image view
 * and sizes it and its placeholder to the display width at a fixed aspect. Taps anywhere on the
 * view go to handleClick.
 */
package com.zalnera.androidphone.ui.detail.promotion;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.promotion.Promotion;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

public class PromotionImageView extends BasePromotionView {

    private Promotion promotion;
    private Context activityContext;
    private View container;

    public PromotionImageView(Context context) {
        super(context);
        activityContext = context;
    }

    @Override
    public BaseModel getData() {
        return promotion;
    }

    @Override
    public void setData(BaseModel baseModel) {
        // Null or non-Promotion input keeps the previous binding.
        if(baseModel == null || !(baseModel instanceof  Promotion)) {
            return;
        }
        promotion = (Promotion) baseModel;
        recordShow(promotion);
        Resources res = activityContext.getResources();
        res.getDimensionPixelSize(R.dimen.margin_left_right);
        // Requires an Activity context; any other Context fails this cast.
        Display display = ((Activity) activityContext).getWindowManager().getDefaultDisplay();
        int width = display.getWidth();

        AsyncImageView asyncImageView = (AsyncImageView)findViewById(R.id.promotion_image);

        // Assumes the image sits in a RelativeLayout; its params are edited in place.
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) asyncImageView.getLayoutParams();
        imageParams.width = width;
        // Height is 0.2016 of the width, truncated, so a 1080-pixel display gives 217.
        imageParams.height = (int) (imageParams.width * 0.2016F);
        asyncImageView.setImageUrl(promotion.img);

        View defaultView = findViewById(R.id.default_cover_layout);
        // The placeholder copies the image box so that both cover the same area.
        RelativeLayout.LayoutParams defaultParams = (RelativeLayout.LayoutParams) defaultView.getLayoutParams();
        defaultParams.width = width;
        defaultParams.height = imageParams.height;

        container = this;
        container.setOnClickListener(new PromotionImageClickListener(this, promotion));
    }
}
