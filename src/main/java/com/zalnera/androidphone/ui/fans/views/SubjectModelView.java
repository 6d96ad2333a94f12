/*
 * Displays a horizontal strip of round-cornered subject images for a fans module, each opening
 * through a SubjectClickListener. initView inflates the layout and stores the title view and image
 * container in an ItemHolder kept as this view's tag. setData reads that holder back, reuses the
 * existing images, and adds or removes children until their count matches the item list.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.android.data.fans.model.BaseFansModel;
import com.zalnera.android.data.fans.model.SubjectModel;
import com.zalnera.android.data.fans.model.SubjectModel.SubjectItemModel;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

public class SubjectModelView extends BaseFansModelView {

    public SubjectModelView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        View rootView = View.inflate(context, R.layout.layout_fans_subject, null);
        ItemHolder holder = new ItemHolder();
        // setData reads the holder back from this tag, so the tag must remain an ItemHolder.
        this.setTag(holder);
        holder.view = rootView.findViewById(R.id.layout_title);
        holder.container = (ViewGroup) rootView.findViewById(R.id.layout_images);
        this.addView(rootView);
    }

    @Override
    public void setData(BaseFansModel model) {
        if(model != null && model instanceof SubjectModel){
            ItemHolder holder = (ItemHolder) this.getTag();
            if(holder != null){
                ArrayList<SubjectItemModel> items = ((SubjectModel)model).dataList;
                // A null or empty list hides the whole view but keeps the old image children,
                // which the next non-empty call reuses or trims.
                if(items == null || items.isEmpty()){
                    this.setVisibility(View.GONE);
                    return;
                }
                this.setVisibility(View.VISIBLE);
                int childCount = holder.container.getChildCount();
                for(int i=0; i<items.size(); i++) {
                    SubjectItemModel itemModel = items.get(i);
                    // Missing children are appended at index i, each 130 by 72 dp with a 5 dp
                    // right margin, so getChildAt(i) below always finds an image.
                    if (i >= childCount) {
                        AsyncImageView img = new AsyncImageView(context, null);
                        img.setScaleType(ImageView.ScaleType.FIT_XY);
                        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 130), DisplayUtil.dip2px(context, 72));
                        ((LinearLayout.LayoutParams) params).rightMargin = DisplayUtil.dip2px(context, 5);
                        holder.container.addView(img, params);
                    }
                    // A null item keeps whatever image and listener that position already had, or
                    // stays a blank new image.
                    if(itemModel != null){
                        AsyncImageView view = (AsyncImageView) holder.container.getChildAt(i);
                        view.setRoundCornerImageUrl(itemModel.image, R.drawable.cover_bg_loading_default, DisplayUtil.dip2px(context, 3));
                        view.setOnClickListener(new SubjectClickListener(this,itemModel));
                    }
                }
                // remove images left over from a longer list
                childCount = holder.container.getChildCount();
                // Always removes at index items.size(), because each removal shifts the next
                // surplus child into that slot. With 5 children and 3 items, index 3 is removed
                // twice.
                for(int i=items.size(); i<childCount; i++){
                    View view = holder.container.getChildAt(items.size());
                    holder.container.removeView(view);
                }
            }
        }
    }
}
