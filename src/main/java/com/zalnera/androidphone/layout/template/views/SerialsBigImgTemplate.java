/*
 * Builds and fills a TV-series module: a title row, a large still for the module's first item with
 * a side panel, a grid of smaller cards for the remaining items, and a divider. The constructor
 * picks the column count and image ratios from the template id. setData stores the module's item
 * list, then init builds the views (the grid's row count depends on that list), and bindData fills
 * them. The side panel shows either watch-focus entries from the first item's sublist or that
 * item's summary text.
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
import com.zalnera.android.data.model.category.Module$DsublistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 电视剧 - 大图剧照
 */
public class SerialsBigImgTemplate extends BaseView {
    
    /**
     * Number of watch-focus slots; initViews replaces this starting value with a count derived
     * from the big image's height, capped at 3, and bindSublist fills only that many.
     */
    private int interestCount = 2;
    /**
     * Cards per grid row, set by the constructor; initViews divides by it when sizing cells.
     */
    private int columnCount;
    
    /**
     * Share of the side panel's width given to each watch-focus image.
     */
    private float itemWidthRatio;
    /**
     * Height-to-width ratio of the grid card images.
     */
    private float imageRatio;
    
    /**
     * Items of the bound module; index 0 feeds the big image, and indexes 1 onward feed the grid
     * in row order.
     */
    ArrayList<Module$DlistItem> itemList;
    private Module module;
    
    public View bigImageLayout;
    public View detailLayout;
    public AsyncImageView bigImage;
    public TextView episodeText;
    public TextView titleText;
    public TextView subtitleText;
    public LinearLayout interestLayout;
    public LinearLayout containerLayout;
    public View summaryOrInterestLayout; 
    
    /** summary or watch focus */
    public TextView watchFocusTitle;
    public TextView summaryText;
    
    public SerialsBigImgTemplate(Context context, String id) {
        super(context, id);
        setOrientation(LinearLayout.VERTICAL);
        
        // t_topic_16 uses 4 wide cards whose height is 0.562 of their width; t_topic_19 uses 5
        // tall cards whose height is 1.333 of their width.
        if ("t_topic_16".equals(id)) {
            itemWidthRatio = 0.4f;
            columnCount = 4;
            imageRatio = 0.562f;
        } else if ("t_topic_19".equals(id)) {
            itemWidthRatio = 0.28f;
            columnCount = 5;
            imageRatio = 1.333f;
        }
    }
    
    /**
     * Order matters: the title must become child 0 because setTitleModule reads it from there, and
     * initViews needs itemList already set, which setData ensures.
     */
    public void init() {
        addTitle();
        initViews();
        addDivider();
    }
    
    @Override
    public void bindData(BaseModel moduleData) {
        if (moduleData == null) {
            LogUtils.error("SerialsBigImgTemplate module data is null");
            return;
        }
        
        module = (Module) moduleData;
        itemList = (ArrayList<Module$DlistItem>) module.list;
        // With no items, the big image's click listener is dropped so a tap cannot open an item
        // from an earlier bind; the other views keep their old content.
        if (itemList == null || itemList.isEmpty()) {
            LogUtils.error("SerialsBigImgTemplate module dlist data is null");
            if (bigImageLayout != null) {
                bigImageLayout.setOnClickListener(null);
            }
            return;
        }
        
        setModuleType(module.moudleId);
        setTitleModule();
        
        // A null first item hides the big image with INVISIBLE, which keeps its space so the side
        // panel and grid do not shift.
        if (itemList.get(0) == null) {
            bigImageLayout.setVisibility(View.INVISIBLE);
        } else {
            bigImageLayout.setVisibility(View.VISIBLE);
            bigImage.setImageUrl(itemList.get(0).img);
            titleText.setText(itemList.get(0).title);
            subtitleText.setText(itemList.get(0).subTitle);
            // The episode text gets its badge (the reply has no tag text for it). Without it, the
            // badge takes no space.
            if (itemList.get(0).info != null && !TextUtils.isEmpty(itemList.get(0).info.episodes)) {
                episodeText.setBackgroundColor(context.getResources().getColor(R.color.episode_text_color_bg));
                episodeText.setVisibility(View.VISIBLE);
                episodeText.setText(itemList.get(0).info.episodes);
            } else {
                episodeText.setVisibility(View.GONE);
            }
            bigImageLayout.setOnClickListener(new SerialsBigImgClickListener(this));
            // A non-empty sublist takes priority: the interest list is shown and the summary
            // hidden. Only when there is no sublist does a non-empty summary fill the panel; with
            // neither, the panel is hidden.
            if (itemList.get(0).sublist != null && !itemList.get(0).sublist.isEmpty()) {
                summaryOrInterestLayout.setVisibility(View.VISIBLE);
                interestLayout.setVisibility(View.VISIBLE);
                summaryText.setVisibility(View.INVISIBLE);
                watchFocusTitle.setText(R.string.preview_watch_focus_text);
                bindSublist(itemList.get(0).sublist);
            } else if (itemList.get(0).info != null && !TextUtils.isEmpty(itemList.get(0).info.summary)) {
                summaryOrInterestLayout.setVisibility(View.VISIBLE);
                interestLayout.setVisibility(View.INVISIBLE);
                summaryText.setVisibility(View.VISIBLE);
                watchFocusTitle.setText(R.string.summary_text);
                // The layout listener is added before the text is set, so the layout pass caused
                // by the new text reaches it; a new listener is added on every bind that takes
                // this branch.
                summaryText.getViewTreeObserver().addOnGlobalLayoutListener(new SerialsBigImgLayoutListener(this));
                summaryText.setText(itemList.get(0).info.summary);
            } else {
                summaryOrInterestLayout.setVisibility(View.INVISIBLE);
            }
        }
        // A single item leaves nothing for the grid, so the whole grid is removed from the layout
        // with GONE.
        if (itemList.size() <= 1) {
            containerLayout.setVisibility(View.GONE);
        } else {
            containerLayout.setVisibility(View.VISIBLE);
            // Index of the next item for the grid. It starts at 1 because item 0 is in the big
            // image, and it advances only when a cell takes an item.
            int score = 1;
            int linearLayoutCount = containerLayout.getChildCount(); // 内部线性布局个数
            // Matches a whole string of digits, a dot and digits, such as "8.5"; matches() below
            // needs the full text to fit, so "8.5 points" does not match.
            String patternString = "(\\d+\\.\\d+)";
            Pattern p = Pattern.compile(patternString);
            for (int i = 0; i < linearLayoutCount; i++) {
                ViewGroup linearLayout = (ViewGroup) containerLayout.getChildAt(i);
                // Cells are visited row by row up to columnCount per row; cells past the end of
                // the item list are made INVISIBLE so each row keeps its widths.
                for (int j = 0; j < columnCount; j++) {
                    View rootView = linearLayout.getChildAt(j);
                    if (rootView == null) {
                        continue;
                    }
                    SmartCoverViewHolder holder = (SmartCoverViewHolder) rootView.getTag();
                    if (holder == null) {
                        rootView.setVisibility(View.INVISIBLE);
                        continue;
                    }
                    
                    if (score >= itemList.size()) {
                        rootView.setVisibility(View.INVISIBLE);
                        continue;
                    }
                    
                    Module$DlistItem item = itemList.get(score++);
                    if (item == null) {
                        rootView.setVisibility(View.INVISIBLE);
                        continue;
                    }
                    
                    rootView.setVisibility(View.VISIBLE);
                    holder.image.setImageUrl(item.img);
                    
                    // The left badge is hidden only when both badge texts are empty. If only the
                    // right text exists, the left view is still shown, and a null left text is
                    // matched as an empty string so the matcher never gets null.
                    if (TextUtils.isEmpty(item.newOverlapLeft) && 
                            TextUtils.isEmpty(item.newOverlapRight)) {
                        holder.coverLeft.setVisibility(View.INVISIBLE);

                    } else {
                        // A score-like value such as "9.1" is drawn in orange; any other text is
                        // drawn in opaque white.
                        Matcher m = p.matcher(item.newOverlapLeft == null ? "" : item.newOverlapLeft);
                        if (m.matches()) {
                            holder.coverLeft.setTextColor(context.getResources().getColor(R.color.default_orange_color));
                        } else {
                            holder.coverLeft.setTextColor(0xffffffff);
                        }
                        holder.coverLeft.setVisibility(View.VISIBLE);
                        holder.coverLeft.setText(item.newOverlapLeft);
                        if (TextUtils.isEmpty(item.newOverlapRight)) {
                            holder.coverRight.setVisibility(View.GONE);
                        } else {
                            m = p.matcher(item.newOverlapRight);
                            if (m.matches()) {
                                holder.coverRight.setTextColor(context.getResources().getColor(R.color.default_orange_color));
                            } else {
                                holder.coverRight.setTextColor(0xffffffff);
                            }
                            holder.coverRight.setVisibility(View.VISIBLE);
                            holder.coverRight.setText(item.newOverlapRight);
                        }
                    }
                    holder.titleText.setText(item.title);
                    // The play-count row is reused for the subtitle: its icon is removed with GONE
                    // and its text shows item.subTitle.
                    holder.pvLayout.setVisibility(View.VISIBLE);
                    holder.pvIcon.setVisibility(View.GONE);
                    holder.pvText.setText(item.subTitle);
                    // Each bind attaches a new listener that holds this cell's current item.
                    rootView.setOnClickListener(new SerialsBigImgItemClickListener(this, item));
                }
            }
        }
    }
    
    /**
     * Expects child 0 to be the TemplateTitle added by addTitle, since the view is cast to that
     * type.
     */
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
     * The views are built here rather than in the constructor, because the grid's row count comes
     * from the item list. A null or empty list returns before init, so no views are built.
     */
    @Override
    public void setData(BaseModel moduleData) {
        if (moduleData == null) {
            LogUtils.error("SerialsBigImgTemplate module data is null");
            return;
        }
        
        module = (Module) moduleData;
        itemList = (ArrayList<Module$DlistItem>) module.list;
        if (itemList == null || itemList.isEmpty()) {
            LogUtils.error("SerialsBigImgTemplate module dlist data is null");
            return;
        }

        setModuleType(module.moudleId);
        init();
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
        // The inflated layout is added as a direct child, so the findViewById calls below search
        // this template's tree.
        View rootView = View.inflate(context, R.layout.layout_serials_big_image, null);
        addView(rootView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 
                LinearLayout.LayoutParams.WRAP_CONTENT));
        
        bigImageLayout = findViewById(R.id.layout_big_image);
        detailLayout = findViewById(R.id.layout_detail);
        bigImage = (AsyncImageView) findViewById(R.id.big_image);
        titleText = (TextView) findViewById(R.id.tv_title);
        episodeText = (TextView) findViewById(R.id.tv_episode);
        subtitleText = (TextView) findViewById(R.id.tv_subtitle);
        interestLayout = (LinearLayout) findViewById(R.id.layout_interest);
        summaryOrInterestLayout = findViewById(R.id.layout_summary_or_interest);
        watchFocusTitle = (TextView) findViewById(R.id.tv_watch_focus_title);
        summaryText = (TextView) findViewById(R.id.tv_summary);
        containerLayout = (LinearLayout) findViewById(R.id.layout_container);
        
        // Sizes come from the screen width. With a 1080 px screen, 30 px padding on each side, a
        // 20 px gap and 4 columns, a card is (1080-30-30-20*3)/4 = 240 px wide and 134 px tall.
        // The big image spans three cards and two gaps (760 px) and is 354 px tall (0.4667 of its
        // width).
        int screenWidth = DisplayUtil.screenWidthPx(context);
        int itemHSpace = context.getResources().getDimensionPixelSize(R.dimen.model_item_horizontal_space);
        int paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.model_padding_left);
        int paddingRight = context.getResources().getDimensionPixelSize(R.dimen.model_padding_right);
        int listItemWidth = (screenWidth - paddingLeft - paddingRight - itemHSpace * (columnCount - 1)) / columnCount;
        int listItemHeight = (int) (listItemWidth * imageRatio);
        int bigImgWidth = listItemWidth * 3 + itemHSpace * 2;
        int bigImgHeight = (int) (bigImgWidth * 0.4667f);
        
        bigImageLayout.getLayoutParams().width = bigImgWidth;
        bigImageLayout.getLayoutParams().height = bigImgHeight;
        // The side panel takes the width left beside the big image (1020 - 760 = 260 px in the
        // example above) and matches the big image's height.
        detailLayout.getLayoutParams().width = screenWidth - paddingLeft - paddingRight - bigImgWidth;
        detailLayout.getLayoutParams().height = bigImgHeight;
        
        // Setting the params again after editing them in place makes the views request a new
        // layout with the new sizes.
        bigImageLayout.setLayoutParams(bigImageLayout.getLayoutParams());
        detailLayout.setLayoutParams(detailLayout.getLayoutParams());
        
        // Each watch-focus image is a fraction of the panel width: 260 * 0.4 = 104 px wide and 58
        // px tall in the example.
        int previewItemWidth = (int) ((screenWidth - paddingLeft - paddingRight - bigImgWidth) * itemWidthRatio);
        int previewItemHeight = (int) (previewItemWidth * 0.56f);
        // Counts the slots that fit in the panel after a 158-dip reserve. With a 354 px panel, a
        // 158 px reserve and 78 px per slot (58 px image + 20 px gap), (354-158)/78 = 2. Integer
        // division drops the remainder, and a zero or negative result builds no slots.
        interestCount = (bigImgHeight - DisplayUtil.dip2px(context, 158.0)) / (previewItemHeight + itemHSpace);
        interestCount = Math.min(interestCount, 3);
        for (int i = 0; i < interestCount; i++) {
            View interestItemView = View.inflate(context, R.layout.template_interest_item, null);
            SmartImageViewHolder holder = new SmartImageViewHolder();
            holder.bindViews(interestItemView);
            interestItemView.setTag(holder);
            holder.image.getLayoutParams().width = previewItemWidth;
            holder.image.getLayoutParams().height = previewItemHeight;
            // 设置布局参数
            LinearLayout.LayoutParams rParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only slots after the first get the top gap.
            rParams.topMargin = (i == 0 ? 0 : itemHSpace);
            interestLayout.addView(interestItemView, rParams);
        }
        
        // Rows hold every item after the first, rounded up: 9 grid items in 4 columns give 9 % 4 =
        // 1, so 9 / 4 + 1 = 3 rows. With a single item, no rows are built.
        int size = itemList.size();
        if (size - 1 > 0) {
            int columnCountRemainderCount = (size - 1) % columnCount;
            int lineCnt = (columnCountRemainderCount == 0) ? (size - 1) / columnCount :
                                                    ((size - 1) / columnCount + 1);
            for (int i = 0; i < lineCnt; i++) {
                LinearLayout horizontalLayout = new LinearLayout(context);
                containerLayout.addView(horizontalLayout);
                horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                for (int j = 0; j < columnCount; j++) {
                    View linearItemView = View.inflate(context, R.layout.template_item3, null);
                    SmartCoverViewHolder holder = new SmartCoverViewHolder();
                    holder.bindView(linearItemView);
                    linearItemView.setTag(holder);
                    // The last column takes whatever width the integer division left over, so the
                    // row fills the content width exactly. A 963 px content width with 4 columns
                    // and 20 px gaps gives three 225 px cells and a 228 px last cell.
                    if (j == columnCount - 1) {
                        holder.image.getLayoutParams().width = screenWidth - paddingLeft - paddingRight
                                - itemHSpace * (columnCount - 1) - (columnCount - 1) * listItemWidth;
                    } else {
                        holder.image.getLayoutParams().width = listItemWidth;
                    }
                    holder.image.getLayoutParams().height = listItemHeight;
                    holder.image.setLayoutParams(holder.image.getLayoutParams());
                    LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, 
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Only cells after the first get the left gap, matching the gaps subtracted
                    // when sizing.
                    cellParams.leftMargin = (j == 0) ? 0 : itemHSpace;
                    horizontalLayout.addView(linearItemView, cellParams);
                }
            }
        }
    }
    
    /**
     * Fills the interest slots built in initViews from the sublist in order. Slots beyond the
     * sublist, or holding a null entry, are made INVISIBLE; sublist entries beyond interestCount
     * are not shown.
     */
    private void bindSublist(List<Module$DsublistItem> sublist) {
        if (sublist == null) {
            return;
        }
        
        for (int i = 0; i < interestCount; i++) {
            View rootView = interestLayout.getChildAt(i);
            SmartImageViewHolder holder = (SmartImageViewHolder) rootView.getTag();
            if (holder == null) {
                continue;
            }
            if (i >= sublist.size()) {
                rootView.setVisibility(View.INVISIBLE);
                continue;
            }
            Module$DsublistItem item = sublist.get(i);
            if (item == null) {
                rootView.setVisibility(View.INVISIBLE);
                continue;
            } else {
                rootView.setVisibility(View.VISIBLE);
            }
            
            holder.image.setImageUrl(item.img);
            holder.title.setText(item.title);
            holder.subtitle.setText(item.subtitle);
            // The subtitle text is set, but the view is hidden with GONE, so it takes no space.
            holder.subtitle.setVisibility(View.GONE);
            rootView.setOnClickListener(new SerialsBigImgSubItemClickListener(this, item));
        }
    }
}
