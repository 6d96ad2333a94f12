/*
 * Builds and fills a short-video module: a title, a large captioned image for the first item on
 * the left, a fixed 2x2 grid of smaller cards for the next four items on the right, and a divider.
 * The constructor builds every view at once, so the layout does not depend on the item list;
 * setData and bindData only fill the existing views. Items past index 4 are not shown, and cells
 * without an item are made INVISIBLE so the grid keeps its shape.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoBigImgTemplate extends BaseView{
    ArrayList<Module$DlistItem> itemList;
    private Module module;
    
    public View bigImageLayout;
    public AsyncImageView bigImage;
    public TextView titleText;
    public LinearLayout containerLayout;
    
    public ShortVideoBigImgTemplate(Context context, String id) {
        super(context, id);
        setOrientation(LinearLayout.VERTICAL);
        
        // Views are built immediately, so bindData can run right after construction.
        init();
    }
    
    public void init() {
        addTitle();
        initViews();
        addDivider();
    }
    
    @Override
    public void bindData(BaseModel moduleData) {
        if (moduleData == null) {
            LogUtils.error("channel slide category module data is null");
            return;
        }
        
        module = (Module) moduleData;
        itemList = (ArrayList<Module$DlistItem>) module.list;
        if (itemList == null || itemList.isEmpty()) {
            LogUtils.error(getClass().getSimpleName() + " module dlist data is null");
            // An empty list clears the big image's click listener so a tap cannot open an item
            // from an earlier bind.
            bigImageLayout.setOnClickListener(null);
            return;
        }
        
        setModuleType(module.moudleId);
        setTitleModule();
        
        if (itemList.get(0) == null) {
            bigImageLayout.setVisibility(View.INVISIBLE);
        } else {
            bigImageLayout.setVisibility(View.VISIBLE);
            titleText.setText(itemList.get(0).title);
            bigImage.setImageUrl(itemList.get(0).img);
            bigImageLayout.setOnClickListener(new ShortVideoBigImgClickListener(this));
        }
        
        // score is incremented before each use, so the four cells take items 1 to 4 in row order.
        // Any cell whose index reaches the list size is hidden; for example, a 3-item list fills
        // only the first two cells.
        int score = 0;
        for (int i = 0; i < 2; i++) {
            LinearLayout linearLayout = (LinearLayout) containerLayout.getChildAt(i);
            for (int j = 0; j < 2; j++) {
                View rootView = linearLayout.getChildAt(j);
                SmartCoverViewHolder holder = (SmartCoverViewHolder) rootView.getTag();
                if (holder == null) {
                    continue;
                }
                
                if (++score >= itemList.size()) {
                    rootView.setVisibility(View.INVISIBLE);
                    continue;
                }
                
                Module$DlistItem item = itemList.get(score);
                if (item == null) {
                    rootView.setVisibility(View.INVISIBLE);
                    continue;
                }
                
                rootView.setVisibility(View.VISIBLE);
                holder.image.setImageUrl(item.img);
                
                // Only the left badge is used here; it is hidden with INVISIBLE when its text is
                // empty, and its text color is never changed.
                if (TextUtils.isEmpty(item.newOverlapLeft)) {
                    holder.coverLeft.setVisibility(View.INVISIBLE);
                } else {
                    holder.coverLeft.setVisibility(View.VISIBLE);
                    holder.coverLeft.setText(item.newOverlapLeft);
                }
                holder.titleText.setText(item.title);
                
                // The play-count row shows the subtitle with its icon removed.
                holder.pvLayout.setVisibility(View.VISIBLE);
                holder.pvIcon.setVisibility(View.GONE);
                holder.pvText.setText(item.subTitle);
                rootView.setOnClickListener(new ShortVideoBigImgItemClickListener(this, item));
            }
        }
    }
    
    private void setTitleModule() {
        TemplateTitle title = (TemplateTitle) getChildAt(0);
        if (title != null) {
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

    /**
     * The views already exist from the constructor, so setting data only binds.
     */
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

    private void initViews() {
        addView(View.inflate(context, R.layout.layout_short_video_big_image, null), 
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        
        bigImageLayout = findViewById(R.id.layout_big_image);
        bigImage = (AsyncImageView) findViewById(R.id.big_image);
        titleText = (TextView) findViewById(R.id.tv_title);
        containerLayout = (LinearLayout) findViewById(R.id.layout_container);
        
        int screenWidth = DisplayUtil.screenWidthPx(context);
        int paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.model_padding_left);
        int paddingRight = context.getResources().getDimensionPixelSize(R.dimen.model_padding_right);
        int itemHSpace = context.getResources().getDimensionPixelSize(R.dimen.model_item_horizontal_space);
        // The left column is half of the content width minus one gap: with a 1080 px screen, 30 px
        // padding on each side and a 20 px gap, (1020 - 20) / 2 = 500 px, and the big image is 500
        // * 0.656 = 328 px tall.
        int itemWidth = (int) ((screenWidth - paddingLeft - paddingRight - itemHSpace) / 2f);
        
        bigImageLayout.getLayoutParams().width = itemWidth;
        bigImage.getLayoutParams().width = itemWidth;
        bigImage.getLayoutParams().height = (int) (itemWidth * 0.656f);
        // The grid takes the rest of the width: 1020 - 500 - 20 = 500 px in that example.
        containerLayout.getLayoutParams().width = screenWidth - paddingLeft - paddingRight - itemWidth - itemHSpace;

        bigImageLayout.setLayoutParams(bigImageLayout.getLayoutParams());
        containerLayout.setLayoutParams(containerLayout.getLayoutParams());
        
        // Each grid cell is half of the grid width minus one gap, (500 - 20) / 2 = 240 px wide,
        // and 240 * 0.562 = 134 px tall after truncation.
        int verticalItemWdith = (containerLayout.getLayoutParams().width - itemHSpace) / 2;
        int verticalItemHeight = (int) (verticalItemWdith * 0.562f);
        for (int i = 0; i < 2; i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams selfParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            containerLayout.addView(linearLayout, selfParams);
            for (int j = 0; j < 2; j++) {
                View linearItemView = View.inflate(context, R.layout.template_item2, null);
                SmartCoverViewHolder holder = new SmartCoverViewHolder();
                holder.bindView(linearItemView);
                linearItemView.setTag(holder);
                holder.image.getLayoutParams().width = verticalItemWdith;
                holder.image.getLayoutParams().height = verticalItemHeight;
                // The left gap is set on the image's own params, which the cast expects to be
                // MarginLayoutParams from the item layout; only the second cell in a row gets it.
                ViewGroup.MarginLayoutParams cellParams = (ViewGroup.MarginLayoutParams) holder.image.getLayoutParams();
                cellParams.leftMargin = (j == 0) ? 0 : itemHSpace;
                holder.image.setLayoutParams(holder.image.getLayoutParams());
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) holder.titleText.getLayoutParams();
                // Puts a 4-dip gap between each card's image and its title.
                marginParams.topMargin = DisplayUtil.dip2px(context, 4.0);
                linearLayout.addView(linearItemView);
            }
        }
    }
}
