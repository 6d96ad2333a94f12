/*
 * Adapts a CategoryList to a list in which each row holds several category items: three cells per
 * row when the list's view type is 1, and four otherwise. getCount turns the item count into a row
 * count. getView either builds a fresh row or reuses a recycled one, with a holder attached to
 * each cell so the binding pass can find its image, title and check box. Binding maps row position
 * p to the items starting at p*3 or p*4, hides cells past the end, and wires the editing listeners
 * only for editable items.
 */
package com.zalnera.androidpad.ui.category;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.model.CategoryItem;
import com.zalnera.android.data.model.CategoryList;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryEditAdapter extends BaseAdapter {

	private Context context;
	private CategoryList data;

    public HashMap<String, Integer> indexMap;
    /**
     * Points at the same list as data.items, taken once in the constructor; getView reads
     * data.items directly.
     */
    public ArrayList<CategoryItem> items;


    /**
     * Holds the four cell views of the most recently inflated four-per-row layout. Each inflation
     * overwrites it, so binding finds the cells through the row's children instead.
     */
    private final View[] itemViews = new View[4];

	// 构造函数
	public CategoryEditAdapter(Activity context, CategoryList data) {
		// The context must be an Activity, because getView casts it back to one to read the screen
		// width.
		this.context = context;
		this.data = data;
        indexMap = new HashMap<String, Integer>();
        items = data.items;
    }
    /**
     * Rounds up so a partial last row still gets a position. For example, 10 items in four-per-row
     * mode give 10/4 = 2 full rows plus one row for the remaining 2, so 3 rows. A null list or
     * null items gives 0.
     */
    @Override
    public int getCount() {
        if (data != null && data.items != null) {
            final int itemCount = data.items.size();
            // view type 1 shows three items per row, otherwise four
            final boolean isSquare = Boolean.valueOf(data.getViewType() == 1);
            if (isSquare) {
                return (itemCount % 3 == 0) ? itemCount / 3 : itemCount / 3 + 1;
            } else {
                return (itemCount % 4 == 0) ? itemCount / 4 : itemCount / 4 + 1;
            }
        }
        return 0;
    }

    /**
     * A row spans several items, so no single object or id is returned per position.
     */
    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    /**
     * There are two layouts, four-per-row (type 0) and three-per-row (type 1), so the list keeps a
     * separate recycle pool for each.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Every position gets the same type, taken from the list as a whole; with no data it falls
     * back to 0.
     */
    @Override
    public int getItemViewType(int position) {
        return data != null ? data.getViewType() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {
        final View layoutView;
        // The row structure is chosen by view type, so a recycled convertView is expected to have
        // the matching layout.
        final Boolean isSquare = Boolean.valueOf(getItemViewType(position) == 1);
        if (convertView == null) {
            final LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (isSquare) {
                // Builds the three-cell row in code. Each cell gets width 0 and weight 1, so the
                // three cells share the row width equally.
                final LinearLayout rowContainer = new LinearLayout(context);
                rowContainer.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                for (int i = 0; i < 3; i++) {
                    final View gridCellView = factory.inflate(R.layout.category_grid_item, null);
                    final GridItemHolder holder = new GridItemHolder();
                    holder.image = (AsyncImageView) gridCellView.findViewById(R.id.ImageView02);
                    holder.title = (TextView) gridCellView.findViewById(R.id.TextViewTitle);
                    holder.checkBox = (CheckBox) gridCellView.findViewById(R.id.CheckBox);
                    // The holder stored on each cell lets binding skip the findViewById lookups
                    // when a row is recycled.
                    gridCellView.setTag(holder);
                    rowContainer.addView(gridCellView, layoutParam);
                }
                layoutView = rowContainer;
            } else {
                // The inflated layout must hold the four cell layouts as its first four children,
                // in order, because binding reaches them with getChildAt(0..3).
                layoutView = factory.inflate(R.layout.category_item_ex, null);
                ItemHolder h0 = new ItemHolder();

                itemViews[0] = layoutView.findViewById(R.id.LinearLayout01);
                h0.image = (AsyncImageView) itemViews[0].findViewById(R.id.ImageView02);
                h0.title = (TextView) itemViews[0].findViewById(R.id.TextViewTitle);
                h0.tar = (ImageView) itemViews[0].findViewById(R.id.tar);
                h0.split = (ImageView) itemViews[0].findViewById(R.id.split);
                h0.checkBox = (CheckBox) itemViews[0].findViewById(R.id.CheckBox);
                itemViews[0].setTag(h0);

                ItemHolder h1 = new ItemHolder();
                itemViews[1] = layoutView.findViewById(R.id.LinearLayout02);
                h1.image = (AsyncImageView) itemViews[1].findViewById(R.id.ImageView02);
                h1.title = (TextView) itemViews[1].findViewById(R.id.TextViewTitle);
                h1.tar = (ImageView) itemViews[1].findViewById(R.id.tar);
                h1.split = (ImageView) itemViews[1].findViewById(R.id.split);
                h1.checkBox = (CheckBox) itemViews[1].findViewById(R.id.CheckBox);
                itemViews[1].setTag(h1);

                ItemHolder h2 = new ItemHolder();
                itemViews[2] = layoutView.findViewById(R.id.LinearLayout03);
                h2.image = (AsyncImageView) itemViews[2].findViewById(R.id.ImageView02);
                h2.title = (TextView) itemViews[2].findViewById(R.id.TextViewTitle);
                h2.tar = (ImageView) itemViews[2].findViewById(R.id.tar);
                h2.split = (ImageView) itemViews[2].findViewById(R.id.split);
                h2.checkBox = (CheckBox) itemViews[2].findViewById(R.id.CheckBox);
                itemViews[2].setTag(h2);

                ItemHolder h3 = new ItemHolder();
                itemViews[3] = layoutView.findViewById(R.id.LinearLayout04);
                h3.image = (AsyncImageView) itemViews[3].findViewById(R.id.ImageView02);
                h3.title = (TextView) itemViews[3].findViewById(R.id.TextViewTitle);
                h3.tar = (ImageView) itemViews[3].findViewById(R.id.tar);
                h3.split = (ImageView) itemViews[3].findViewById(R.id.split);
                h3.checkBox = (CheckBox) itemViews[3].findViewById(R.id.CheckBox);
                itemViews[3].setTag(h3);
            }
        } else {
            layoutView = convertView;
        }

        final int screenWidth = ScreenUtils.getScreenWidth((Activity)context);
        final ArrayList<CategoryItem> items = data.items;
        final int size = items.size();

        int ww = 0, bIdx, hh = 0;
        if (!isSquare) {
            // Row p shows items 4p to 4p+3; for example, row 2 starts at item 8.
            bIdx = position * 4;
            for (int i = 0; i < 4; i++) {
                View layout = ((ViewGroup) layoutView).getChildAt(i);
                final ItemHolder item = (ItemHolder) layout.getTag();
                // Each cell starts hidden with its image cleared, so a recycled cell never shows
                // the previous row's picture. Only cells with a non-null item become visible
                // again.
                layout.setVisibility(View.INVISIBLE);
                item.image.setTag(null);
                item.image.setImageBitmap(null);
                if (bIdx < size) {
                    final CategoryItem ci = items.get(bIdx);
                    // A null entry leaves its cell hidden. The index still advances, so later
                    // cells keep their positions.
                    if (ci == null) {
                        ++bIdx;
                        continue;
                    }
                    layout.setVisibility(View.VISIBLE);
                    if (Boolean.valueOf(ci.getRecommend() == 1)) {
                        item.checkBox.setChecked(true);
                    } else {
                        item.checkBox.setChecked(false);
                    }
                    item.checkBox.setVisibility(View.VISIBLE);
                    item.image.setImageUrl(ci.getImageUrl());
                    item.title.setText(ci.getTitle());
                    // The separator is hidden in the last column, where bIdx+1 is a multiple of
                    // four (items 3, 7, 11, ...). The other indicator stays visible in every
                    // column.
                    if ((bIdx + 1) % 4 != 0) {
                        item.tar.setVisibility(View.VISIBLE);
                        item.split.setVisibility(View.VISIBLE);
                    } else {
                        item.tar.setVisibility(View.VISIBLE);
                        item.split.setVisibility(View.INVISIBLE);
                    }

                    // A tap on a non-editable item shows a short toast naming it.
                    if (Boolean.valueOf(ci.getEditable() == 1)) {
                        // The check box gets CheckClickListener in both branches; only the cell's
                        // tap handler differs.
                        layout.setOnClickListener(new ItemClickListener2(this, ci, item));
                        item.checkBox.setOnClickListener(new CheckClickListener(this, layout));
                    } else {
                        // The title is copied into a final local so the anonymous listener can
                        // capture it.
                        final String title = ci.getTitle();
                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(context, title + "不可编辑", Toast.LENGTH_SHORT).show();
                            }
                        });
                        item.checkBox.setOnClickListener(new CheckClickListener(this, layout));
                    }
                }
                ++bIdx;
            }
        } else {
            bIdx = position * 3;
            for (int i = 0; i < 3; i++) {
                View layout = ((ViewGroup) layoutView).getChildAt(i);
                final GridItemHolder item = (GridItemHolder) layout.getTag();
                // Each cell gets fixed padding. The row takes the cells' side padding (10 on each
                // side), so the outer gaps match the inner ones.
                layout.setPadding(10, 25, 10, 15);
                final int ppr = layout.getPaddingRight();
                final int ppl = layout.getPaddingLeft();
                layoutView.setPadding(ppr, 0, ppl, 0);

                final RelativeLayout.LayoutParams lP = (RelativeLayout.LayoutParams) item.image.getLayoutParams();
                // The size is computed only for the first cell of each getView call and reused for
                // the other two, since all three share one layout.
                if (hh == 0) {
                    int dPad = layoutView.getPaddingLeft() + layoutView.getPaddingRight();
                    // For example, a 1080 px screen with row padding 20 gives 353 px per third.
                    // Subtracting the cell padding of 20 (with zero margins and image padding)
                    // leaves ww = 333, so hh = (int)(333 * 0.46875) = 156, a height of 15/32 of
                    // the width.
                    ww = (screenWidth - dPad) / 3;
                    ww -= (
                                    layout.getPaddingLeft() + layout.getPaddingRight() +
                                            lP.leftMargin +
                                            lP.rightMargin +
                                            item.image.getPaddingLeft() +
                                            item.image.getPaddingRight()
                            )
                    ;
                    hh = (int)(ww * 0.46875f);
                }

                // The image's own padding is added back, so its content area is exactly ww by hh.
                int itemHeight = item.image.getPaddingTop() + hh + item.image.getPaddingBottom();
                lP.height = itemHeight;
                int itemWidth = item.image.getPaddingLeft() + ww + item.image.getPaddingRight();
                lP.width = itemWidth;

                layout.setVisibility(View.INVISIBLE);
                item.image.setTag(null);
                item.image.setImageBitmap(null);

                if (bIdx < size) {
                    final CategoryItem ci = items.get(bIdx);
                    if (ci == null) {
                        ++bIdx;
                        continue;
                    }
                    layout.setVisibility(View.VISIBLE);
                    if (Boolean.valueOf(ci.getRecommend() == 1)) {
                        item.checkBox.setChecked(true);
                    } else {
                        item.checkBox.setChecked(false);
                    }
                    item.checkBox.setVisibility(View.VISIBLE);
                    item.image.setImageUrl(ci.getImageUrl());
                    item.title.setText(ci.getTitle());
                    if (Boolean.valueOf(ci.getEditable() == 1)) {
                        layout.setOnClickListener(
                                new GridItemClickListener(this, ci, item));
                        item.checkBox.setOnClickListener(new GridCheckClickListener(this, layout));
                    } else {
                        // Listeners are cleared for non-editable items, so a recycled cell does
                        // not keep the handlers of an editable item it showed before.
                        layout.setOnClickListener(null);
                        item.checkBox.setOnClickListener(null);
                    }
                }
                ++bIdx;
            }
        }

        return layoutView;
    }

}
