/*
 * Lays out a topic block as a header title, a row of large hero items and a grid of smaller items
 * below, with the mix chosen by the fromType passed to the constructor. setData stores the module
 * and its item list, render adds the title, hero row and grid wrapper as children 0, 1 and 2 plus
 * a divider, and bindData then fills those children by index. The first heroCount items go to the
 * hero row and the rest fill the grid row by row, with surplus cells made invisible. Image sizes
 * are computed in pixels from the screen width and the view paddings at bind time.
 */
package com.zalnera.androidphone.layout.template.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.common.AppUtil;
import com.zalnera.androidphone.gif.SmartImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TopicTemplate2 extends BaseView {

    /**
     * Items of the module list; assigned in both setData and bindData, and read by the build and
     * bind steps.
     */
    private ArrayList<Module$DlistItem> items;
    private Module module;
    /**
     * Column counts that the fromType branches in the constructor assign to perRow.
     */
    public static int columnsTwo = 2;
    public static int columnsThree = 3;
    /**
     * Number of items placed in the hero row; the grid starts at this index in items.
     */
    private int heroCount;
    /**
     * Grid cells per row; stays 0 unless fromType matches one of the three known values.
     */
    private int perRow;
    /**
     * Width divided by height for hero and grid images: 0.75 makes images taller than wide, 1.7778
     * wider than tall.
     */
    private float heroAspectRatio;
    private float gridAspectRatio;
    private float density;
    private int screenWidth;
    private int horizontalGap;
    private int verticalGap;
    /**
     * Cached grid image size, computed when the first grid cell is bound and reused while both
     * values are nonzero.
     */
    private int gridItemWidth;
    private int gridItemHeight;

    public TopicTemplate2(Context context, String fromType) {
        super(context, fromType);
        heroCount = 2;
        perRow = 0;
        heroAspectRatio = 0.75f;
        gridAspectRatio = 1.7778f;
        density = context.getResources().getDisplayMetrics().density;
        // The context must be an Activity, since it is cast for the screen width lookup.
        screenWidth = AppUtil.getScreenWidth((Activity) context);

        // t_topic_1 gives two heroes over a three-column grid of tall images, t_topic_2 two heroes
        // over a two-column grid of wide images, and t_topic_8 one wide hero (ratio 2.5) over a
        // two-column grid; any other type keeps the defaults set above.
        if ("t_topic_1".equals(fromType)) {
            heroCount = 2;
            perRow = columnsThree;
            heroAspectRatio = 0.75f;
            gridAspectRatio = 0.75f;
        } else if ("t_topic_2".equals(fromType)) {
            heroCount = 2;
            heroAspectRatio = 0.75f;
            perRow = columnsTwo;
            gridAspectRatio = 1.7778f;
        } else if ("t_topic_8".equals(fromType)) {
            heroCount = 1;
            heroAspectRatio = 2.5f;
            perRow = columnsTwo;
            gridAspectRatio = 1.7778f;
        }

        // A 1dp gap converted to pixels and truncated, so density 3.0 gives 3px; the vertical gap
        // is always 0.
        horizontalGap = (int) (1.0f * density);
        verticalGap = (int) (0.0f * density);

        setBackgroundResource(R.color.category_whole_bg);
        setOrientation(VERTICAL);
    }

    private void addTitle() {
        View title = new TemplateTitle(context);
        // Inserted at 0 so bindTitle finds it there.
        addView(title, 0);
    }

    private void addHeroRow() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        // Added right after the title, making the hero row child 1.
        addView(row);

        for (int index = 0; index < heroCount; index++) {
            View view = inflate(context, R.layout.template_item2, null);
            ChartItemHolder holder = new ChartItemHolder();
            LinearLayout.LayoutParams params;
            // The first hero item takes twice the width of the others
            if (index == 0) {
                // With two heroes the weights 2 and 1 split the row into two thirds and one third,
                // the same split bindHeroItems uses for image widths; a single hero takes the
                // whole row.
                params = new LinearLayout.LayoutParams(0, -2, 2.0f);
            } else {
                params = new LinearLayout.LayoutParams(0, -2, 1.0f);
            }
            params.bottomMargin = verticalGap;
            // The left gap goes only between items, so the first item stays flush with the edge.
            if (index == 0) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = horizontalGap;
            }
            // The holder caches the item's subviews in the view tag, so the bind steps read them
            // without new lookups.
            holder.coverImage = (SmartImageView) view.findViewById(R.id.iv_image);
            holder.view = view.findViewById(R.id.ll_cover);
            holder.titleText = (TextView) view.findViewById(R.id.tv_cover_left);
            holder.subtitleText = (TextView) view.findViewById(R.id.tv_cover_right);
            holder.tagText = (TextView) view.findViewById(R.id.tv_mark);
            holder.descText = (TextView) view.findViewById(R.id.tv_title);
            holder.labelText = (TextView) view.findViewById(R.id.tv_pv);
            holder.iconImage = (ImageView) view.findViewById(R.id.iv_pv_icon);
            holder.dividerView = view.findViewById(R.id.layout_pv);
            view.setTag(holder);
            row.addView(view, params);
        }
    }

    private void buildGridRows() {
        LinearLayout wrapper = new LinearLayout(context);
        wrapper.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        wrapper.setOrientation(LinearLayout.VERTICAL);
        // Added even when no grid items remain, so the wrapper is always child 2.
        addView(wrapper);
        int remaining = items.size() - heroCount;
        if (remaining > 0) {
            // Rounds up: 7 items with 2 heroes and 3 per row leave 5, giving 2 rows and 6 cells,
            // the last of which bindGridItems hides.
            int rows = remaining % perRow == 0
                    ? remaining / perRow
                    : remaining / perRow + 1;
            for (int row = 0; row < rows; row++) {
                LinearLayout rowLayout = new LinearLayout(context);
                wrapper.addView(rowLayout);
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                for (int col = 0; col < perRow; col++) {
                    // Equal weights split each row evenly across perRow cells.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2, 1.0f);
                    params.bottomMargin = verticalGap;
                    View view = inflate(context, R.layout.template_item2, null);
                    if (col == 0) {
                        params.leftMargin = 0;
                    } else {
                        params.leftMargin = horizontalGap;
                    }
                    ChartItemHolder holder = new ChartItemHolder();
                    holder.coverImage = (SmartImageView) view.findViewById(R.id.iv_image);
                    holder.view = view.findViewById(R.id.ll_cover);
                    holder.titleText = (TextView) view.findViewById(R.id.tv_cover_left);
                    holder.subtitleText = (TextView) view.findViewById(R.id.tv_cover_right);
                    holder.tagText = (TextView) view.findViewById(R.id.tv_mark);
                    holder.descText = (TextView) view.findViewById(R.id.tv_title);
                    holder.labelText = (TextView) view.findViewById(R.id.tv_pv);
                    holder.iconImage = (ImageView) view.findViewById(R.id.iv_pv_icon);
                    holder.dividerView = view.findViewById(R.id.layout_pv);
                    view.setTag(holder);
                    rowLayout.addView(view, params);
                }
            }
        }
    }

    private void bindTitle() {
        TemplateTitle title = (TemplateTitle) getChildAt(0);
        if (title != null && title instanceof TemplateTitle) {
            title.setModule(module, fromType);
        }
    }

    private void bindHeroItems() {
        int total = items.size();
        int index = 0;
        int imageWidth = 0;
        int imageHeight = 0;

        // The hero row from addHeroRow; its child count equals heroCount.
        ViewGroup heroContainer = (ViewGroup) getChildAt(1);
        int visibleHero = heroContainer.getChildCount();
        // Only hero rows with one or two slots are bound; larger rows are left as inflated.
        if (visibleHero <= 2) {
            for (int slot = 0; slot < visibleHero; slot++) {
                View view = heroContainer.getChildAt(slot);
                if (view != null) {
                    // Set to visible first so a view hidden by an earlier bind with fewer items
                    // shows again.
                    view.setVisibility(View.VISIBLE);
                    if (index >= total) {
                        view.setVisibility(View.INVISIBLE);
                    } else {
                        Module$DlistItem item = items.get(index);
                        // A null entry uses up both the item and the slot, and that slot keeps
                        // whatever it showed before.
                        if (item == null) {
                            index++;
                            continue;
                        }
                        view.setOnClickListener(new TopicTemplate2ClickListener(this, item));
                        ChartItemHolder holder = (ChartItemHolder) view.getTag();
                        // A new random value from 600 to 999 is passed on each bind.
                        holder.coverImage.setFadeInImageUrl(item.img, new Random().nextInt(400) + 600, -1);
                        RelativeLayout.LayoutParams imageParams =
                                (RelativeLayout.LayoutParams) holder.coverImage.getLayoutParams();
                        if (visibleHero == 1) {
                            // A lone hero spans the screen minus the view paddings and the image's
                            // margins and paddings; on a 1080px screen with none of those and
                            // t_topic_8's ratio of 2.5, the image is 1080 by 432.
                            imageWidth = screenWidth
                                    - view.getPaddingLeft()
                                    - view.getPaddingRight()
                                    - (imageParams.leftMargin + imageParams.rightMargin
                                    + holder.coverImage.getPaddingLeft() + holder.coverImage.getPaddingRight());
                            imageHeight = (int) (imageWidth / heroAspectRatio);
                        } else if (visibleHero == 2) {
                            if (slot == 0) {
                                // The first slot takes two thirds of the row: on a 1080px screen
                                // with a 3px gap and no paddings, (1080 - 3) * 0.667 truncates to
                                // 718px.
                                imageWidth = (int) ((screenWidth - horizontalGap) * 0.667f)
                                        - view.getPaddingLeft()
                                        - view.getPaddingRight()
                                        - (imageParams.leftMargin + imageParams.rightMargin
                                        + holder.coverImage.getPaddingLeft() + holder.coverImage.getPaddingRight());
                                // The height follows the width of the narrower second slot
                                int leftover = (int) ((1.0f - 0.667f) * (screenWidth - horizontalGap));
                                imageHeight = (int) ((leftover
                                        - view.getPaddingLeft()
                                        - view.getPaddingRight()
                                        - (imageParams.leftMargin + imageParams.rightMargin
                                        + holder.coverImage.getPaddingLeft() + holder.coverImage.getPaddingRight()))
                                        / heroAspectRatio);
                            } else if (slot == 1) {
                                // In the same example the second slot is 358 wide and 477 tall,
                                // and the width then gets 2 more pixels, giving 360.
                                int secondWidth = (int) ((screenWidth - horizontalGap) * 0.333f)
                                        - view.getPaddingLeft()
                                        - view.getPaddingRight()
                                        - (imageParams.leftMargin + imageParams.rightMargin
                                        + holder.coverImage.getPaddingLeft() + holder.coverImage.getPaddingRight());
                                imageHeight = (int) (secondWidth / heroAspectRatio);
                                imageWidth = secondWidth + 2;
                            }
                        }

                        // The image's own padding is added back because the computed size covers
                        // only the area inside it.
                        imageParams.width = imageWidth + holder.coverImage.getPaddingLeft() + holder.coverImage.getPaddingRight();
                        imageParams.height = imageHeight + holder.coverImage.getPaddingTop() + holder.coverImage.getPaddingBottom();

                        // The cover overlay is hidden only when both overlay texts are empty.
                        if (TextUtils.isEmpty(item.newOverlapLeft) && TextUtils.isEmpty(item.newOverlapRight)) {
                            holder.view.setVisibility(View.INVISIBLE);
                        } else {
                            holder.view.setVisibility(View.VISIBLE);
                            holder.titleText.setText(item.newOverlapLeft);
                            holder.subtitleText.setText(item.newOverlapRight);
                        }

                        if (TextUtils.isEmpty(item.newCornerText)) {
                            holder.tagText.setVisibility(View.INVISIBLE);
                        } else {
                            // Color.parseColor throws on a color string it cannot parse; the text
                            // is already set by then, so the tag still shows without the colors
                            // that failed and the error is only logged.
                            try {
                                holder.tagText.setVisibility(View.VISIBLE);
                                holder.tagText.setText(item.newCornerText);
                                holder.tagText.setTextColor(Color.parseColor(item.newCornerTextColor));
                                holder.tagText.setBackgroundColor(Color.parseColor(item.newCornerBgColor));
                            } catch (Exception exception) {
                                LogUtils.error("" + exception);
                            }
                        }

                        holder.descText.setText(item.title);
                        // The label prefers the click count; a missing count or "0" falls back to
                        // subTitle without the icon, and the whole label block is removed when
                        // subTitle is empty too.
                        if (TextUtils.isEmpty(item.clkNum) || item.clkNum.equals("0")) {
                            if (TextUtils.isEmpty(item.subTitle)) {
                                holder.dividerView.setVisibility(View.GONE);
                            } else {
                                holder.dividerView.setVisibility(View.VISIBLE);
                                holder.iconImage.setVisibility(View.GONE);
                                holder.labelText.setTextColor(context.getResources().getColor(R.color.category_subtitle_text));
                                holder.labelText.setText(item.subTitle);
                            }
                        } else {
                            holder.dividerView.setVisibility(View.VISIBLE);
                            holder.iconImage.setVisibility(View.VISIBLE);
                            holder.labelText.setTextColor(context.getResources().getColor(R.color.category_pv_text));
                            holder.labelText.setText(item.clkNum);
                        }

                        // Advances only for bound slots; the null case advances on its own.
                        index++;
                    }
                }
            }
        }
    }

    private void bindGridItems() {
        int total = items.size();
        // Grid binding is skipped when all items fit in the hero row.
        if (total > heroCount) {
            ViewGroup wrapper = (ViewGroup) getChildAt(2);
            if (wrapper == null) {
                return;
            }
            int rowCount = wrapper.getChildCount();
            // Grid items start right after the hero items.
            int index = heroCount;
            for (int row = 0; row < rowCount; row++) {
                ViewGroup rowLayout = (ViewGroup) wrapper.getChildAt(row);
                if (rowLayout == null) {
                    return;
                }
                int colCount = rowLayout.getChildCount();
                for (int col = 0; col < colCount; col++) {
                    View view = rowLayout.getChildAt(col);
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                        // Cells past the last item, such as the sixth cell in the 5-item example,
                        // are hidden.
                        if (index >= total) {
                            view.setVisibility(View.INVISIBLE);
                        } else {
                            Module$DlistItem item = items.get(index);
                            if (item == null) {
                                index++;
                            } else {
                                // Grid cells get a different click listener class from the hero
                                // items.
                                view.setOnClickListener(new TopicTemplate2ItemClickListener(this, item));
                                ChartItemHolder holder = (ChartItemHolder) view.getTag();
                                holder.coverImage.setFadeInImageUrl(item.img,
                                        new Random().nextInt(400) + 600, -1);
                                RelativeLayout.LayoutParams imageParams =
                                        (RelativeLayout.LayoutParams) holder.coverImage.getLayoutParams();
                                // Grid item size is computed once and reused for all cells
                                if (gridItemHeight == 0 || gridItemWidth == 0) {
                                    // With t_topic_1 on a 1080px screen with a 3px gap and no
                                    // paddings, (1080 - 6) / 3 gives 358 wide and 358 / 0.75 gives
                                    // 477 tall; the paddings of the first bound cell are used for
                                    // every later cell.
                                    gridItemWidth = (screenWidth - (perRow - 1) * horizontalGap) / perRow;
                                    gridItemWidth = gridItemWidth
                                            - view.getPaddingLeft()
                                            - view.getPaddingRight()
                                            - (imageParams.leftMargin + imageParams.rightMargin
                                            + holder.coverImage.getPaddingLeft() + holder.coverImage.getPaddingRight());
                                    gridItemHeight = (int) (gridItemWidth / gridAspectRatio);
                                }
                                int imageWidth = gridItemWidth;
                                // The last column is widened by perRow - 1 pixels, making it 360
                                // in that example.
                                if (col == perRow - 1) {
                                    imageWidth += perRow - 1;
                                }
                                int imageHeight = gridItemHeight;
                                imageParams.width = imageWidth + holder.coverImage.getPaddingLeft() + holder.coverImage.getPaddingRight();
                                imageParams.height = imageHeight + holder.coverImage.getPaddingTop() + holder.coverImage.getPaddingBottom();

                                if (TextUtils.isEmpty(item.newOverlapLeft) && TextUtils.isEmpty(item.newOverlapRight)) {
                                    holder.view.setVisibility(View.INVISIBLE);
                                } else {
                                    holder.view.setVisibility(View.VISIBLE);
                                    holder.titleText.setText(item.newOverlapLeft);
                                    holder.subtitleText.setText(item.newOverlapRight);
                                }

                                if (TextUtils.isEmpty(item.newCornerText)) {
                                    holder.tagText.setVisibility(View.INVISIBLE);
                                } else {
                                    try {
                                        holder.tagText.setVisibility(View.VISIBLE);
                                        holder.tagText.setText(item.newCornerText);
                                        holder.tagText.setTextColor(Color.parseColor(item.newCornerTextColor));
                                        holder.tagText.setBackgroundColor(Color.parseColor(item.newCornerBgColor));
                                    } catch (Exception exception) {
                                        LogUtils.error("" + exception);
                                    }
                                }

                                holder.descText.setText(item.title);
                                if (TextUtils.isEmpty(item.clkNum) || item.clkNum.equals("0")) {
                                    if (TextUtils.isEmpty(item.subTitle)) {
                                        holder.dividerView.setVisibility(View.GONE);
                                    } else {
                                        holder.dividerView.setVisibility(View.VISIBLE);
                                        holder.iconImage.setVisibility(View.GONE);
                                        holder.labelText.setTextColor(context.getResources().getColor(R.color.category_subtitle_text));
                                        holder.labelText.setText(item.subTitle);
                                    }
                                } else {
                                    holder.dividerView.setVisibility(View.VISIBLE);
                                    holder.iconImage.setVisibility(View.VISIBLE);
                                    holder.labelText.setTextColor(context.getResources().getColor(R.color.category_pv_text));
                                    holder.labelText.setText(item.clkNum);
                                }

                                index++;
                            }
                        }
                    }
                }
            }
        }
    }

    public void render() {
        // Builds nothing until setData or bindData has supplied a non-empty list.
        if (module == null || items == null || items.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }

        // This order fixes the child indices 0, 1 and 2 that the bind methods read.
        addTitle();
        addHeroRow();
        buildGridRows();
        addDivider();
    }

    @Override
    public void bindData(BaseModel data) {
        // Needs render to have run first, since the bind steps read children by index.
        module = (Module) data;
        if (module == null) {
            LogUtils.error("module data is null");
            return;
        }

        // This is a raw cast. Each entry is cast to Module$DlistItem when items.get reads it, so any
        // other type throws ClassCastException there.
        items = (ArrayList) module.list;
        if (items == null || items.isEmpty()) {
            LogUtils.error("module data is null");
            // An empty list hides the whole block instead of showing empty views.
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        setModuleType(module.moudleId);
        bindTitle();
        bindHeroItems();
        bindGridItems();
    }

    @Override
    public BaseModel getData() {
        return module;
    }

    @Override
    public void setDefaultParam(String param) {
    }

    @Override
    public ArrayList<? extends BaseModel> getListData() {
        return null;
    }

    @Override
    public String getFilterContent() {
        return null;
    }

    @Override
    public void setData(BaseModel data) {
        if (data == null) {
            LogUtils.error("module data is null");
        } else {
            module = (Module) data;
            items = (ArrayList) module.list;
            // With no items only an error is logged and nothing is built or bound.
            if (items == null || items.isEmpty()) {
                LogUtils.error("module dlist data is null");
            } else {
                moduleId = module.moudleId;
                // Builds the view tree sized for this list, then binds the same module into it.
                render();
                bindData(module);
            }
        }
    }

    @Override
    public void setListData(List<? extends BaseModel> list) {
    }
}
