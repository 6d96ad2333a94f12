/*
 * Builds a topic block as a header title followed by rows of image cells on a four-column grid,
 * where each item may span several columns. setData drives it: render adds the title at child 0,
 * the rows container at child 1 and a divider, and bindData then fills the header and walks the
 * rows cell by cell, taking list entries in order. The column width is fixed once in the
 * constructor from the display width, and both the build pass and the bind pass size cells from
 * it.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.template.TemplateModelHandler;

import java.util.ArrayList;
import java.util.List;

public class TopicTemplate14 extends BaseView {

    private Context viewContext;
    private int itemSpacing;
    private int columnCount;
    private int itemWidth;
    private float aspectRatio;
    private Module module;

    public TopicTemplate14(Context context, String fromType) {
        super(context, fromType);
        viewContext = context;
        setOrientation(VERTICAL);
        itemSpacing = 2;
        columnCount = 4;
        // Each column is a quarter of the screen after removing three 2px gaps: a 1080px wide
        // display gives (1080 - 6) / 4 = 268.
        itemWidth = (context.getResources().getDisplayMetrics().widthPixels
                - (columnCount - 1) * itemSpacing) / columnCount;
        // Width-to-height ratio for cell images; bindItems divides itemWidth by it, so 268 gives a
        // 201px tall image.
        aspectRatio = 1.333f;
    }

    private void addTitle() {
        View header = new TemplateTitle(viewContext);
        // Inserted at index 0 so bindTitle can find the header there.
        addView(header, 0);
    }

    private void buildItemRows() {
        LinearLayout container = new LinearLayout(viewContext);
        container.setOrientation(VERTICAL);
        container.setBackgroundResource(R.color.category_whole_bg);
        container.setPadding(0, 0, 0, 20);
        LinearLayout currentRow = null;
        // Columns still free in the current row; starting at 0 with no row forces the first item
        // to open one.
        int remainingSpan = 0;
        for (int index = 0; index < module.list.size(); index++) {
            BaseModel model = module.list.get(index);
            if (model != null && model instanceof Module$DlistItem) {
                // Number of columns the item spans, read from its placeholder text with 1 passed
                // as the fallback.
                int span = ParseUtil.parseInt(((Module$DlistItem) model).placeholder, 1);
                // Start a new row of four columns when the item no longer fits
                if (remainingSpan < span || currentRow == null) {
                    // A row with free columns is not back-filled: spans 2, 1, 2 put the first two
                    // items in one row, leave one column empty, and open a new row for the third.
                    currentRow = new LinearLayout(viewContext);
                    currentRow.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
                    rowParams.topMargin = itemSpacing;
                    container.addView(currentRow, rowParams);
                    remainingSpan = 4;
                }
                View cell = inflate(viewContext, R.layout.template_topic_item_14, null);
                ImageTwoTextHolder holder = new ImageTwoTextHolder();
                holder.image = (AsyncImageView) cell.findViewById(R.id.img_topic_item_14);
                holder.title = (TextView) cell.findViewById(R.id.text_topic_item_title_14);
                holder.subtitle = (TextView) cell.findViewById(R.id.text_topic_item_subtitle_14);
                cell.setTag(holder);
                // A spanning cell also covers the gaps it crosses, so span 2 at a 268px column is
                // 268 * 2 + 2 = 538px, the width of two cells plus their gap.
                LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
                        itemWidth * span + (span - 1) * itemSpacing, -2);
                // Only cells after the first in a row get the left gap, so each row starts flush
                // with the edge.
                if (currentRow.getChildCount() > 0) {
                    cellParams.leftMargin = itemSpacing;
                }
                currentRow.addView(cell, cellParams);
                remainingSpan -= span;
            }
        }
        // Drop the last row when it was not completely filled
        if (remainingSpan > 0) {
            // In the 2, 1, 2 example the third item's row still has 2 columns free and is removed,
            // so that item is not shown; only the final row is checked, and rows left partial
            // earlier stay.
            container.removeViewAt(container.getChildCount() - 1);
        }
        // Appended after the title, making it child 1 for bindItems.
        addView(container, -1, -2);
    }

    private void bindTitle() {
        TemplateTitle header = (TemplateTitle) getChildAt(0);
        if (header != null && header instanceof TemplateTitle) {
            header.setModule(module, fromType);
        }
    }

    private void bindItems() {
        // Relies on render having placed the rows container at child 1.
        LinearLayout outerContainer = (LinearLayout) getChildAt(1);
        // Advances once per cell across all rows, pairing cells with list entries by position.
        int moduleIndex = 0;
        for (int rowIndex = 0; rowIndex < outerContainer.getChildCount(); rowIndex++) {
            LinearLayout row = (LinearLayout) outerContainer.getChildAt(rowIndex);
            for (int cellIndex = 0; cellIndex < row.getChildCount(); cellIndex++) {
                BaseModel model = module.list.get(moduleIndex++);
                if (model != null && model instanceof Module$DlistItem) {
                    Module$DlistItem item = (Module$DlistItem) model;
                    int span = ParseUtil.parseInt(item.placeholder, 1);
                    View cell = row.getChildAt(cellIndex);
                    ImageTwoTextHolder holder = (ImageTwoTextHolder) cell.getTag();
                    // An item without an image URL gets the loading drawable directly; otherwise
                    // that drawable is passed along with the URL.
                    if (TextUtils.isEmpty(item.img)) {
                        holder.image.setImageResource(R.drawable.cover_bg_loading_default);
                    } else {
                        holder.image.setFadeInImageUrl(item.img, R.drawable.cover_bg_loading_default);
                    }
                    holder.title.setText(item.title);
                    if (TextUtils.isEmpty(item.overLap)) {
                        holder.subtitle.setVisibility(GONE);
                    } else {
                        holder.subtitle.setText(item.overLap);
                        holder.subtitle.setVisibility(VISIBLE);
                    }
                    FrameLayout.LayoutParams imageParams =
                            (FrameLayout.LayoutParams) holder.image.getLayoutParams();
                    // The width matches the cell width from buildItemRows, while the height is
                    // always the single-column height, so a span-2 cell is 538 by 201 and all
                    // images in a row share one height.
                    imageParams.width = itemWidth * span + (span - 1) * itemSpacing;
                    imageParams.height = (int) (itemWidth / aspectRatio);
                    // Each bind attaches a new listener that holds the current item.
                    cell.setOnClickListener(new TopicTemplate14ClickListener(this, item));
                }
            }
        }
    }

    /**
     * Builds views only; it must run before bindData, which looks up children by index.
     */
    public void render() {
        if (module != null) {
            addTitle();
            buildItemRows();
            addDivider();
        }
    }

    @Override
    public void bindData(BaseModel data) {
        if (data != null) {
            module = (Module) data;
            // A missing or empty list leaves the built views unbound.
            if (module.list != null && module.list.size() != 0) {
                setModuleType(module.moudleId);
                bindTitle();
                bindItems();
            }
        }
    }

    @Override
    public BaseModel getData() {
        return module;
    }

    @Override
    public void setListener(TemplateModelHandler listener) {
        super.setListener(listener);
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
            LogUtils.error("data set error");
        } else {
            module = (Module) data;
            // Builds the view tree first, then binds the same module into it.
            render();
            bindData(module);
        }
    }

    @Override
    public void setListData(List<? extends BaseModel> list) {
    }
}
