/*
 * Builds a fixed grid of emotion cells and binds a list of items to it. The five-argument
 * constructor stores the grid size and pixel bounds, computes one square cell size, and then
 * inflates rows of cells, tagging each cell with an EmotionItemHolder. setData later walks the
 * cells in row-major order and reads each holder to set the image and click handler, keeping the
 * last cell for delete.
 */
package com.zalnera.androidphone.emotion.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.emotion.listener.EmotionClickListener;
import com.zalnera.androidphone.emotion.model.EmotionItem;

import java.util.List;

public class EmotionLayout extends LinearLayout {
    private int rows;
    private int columns;
    private int width;
    private int height;
    private int topMargin;
    private int itemPadding;
    private int itemSize;
    private Context context;
    /**
     * Read at click time, so a listener set after setData still takes effect.
     */
    EmotionClickListener emojiClickListener;

    public EmotionLayout(Context context) {
        super(context);
    }

    public EmotionLayout(Context context, int rows, int columns, int height, int width) {
        this(context);
        this.columns = columns;
        this.rows = rows;
        this.height = height;
        this.width = width;
        this.context = context;

        setOrientation(LinearLayout.VERTICAL);
        // Must run before buildRows, which reads itemSize, itemPadding and topMargin.
        computeItemSize();
        buildRows();
    }

    /**
     * Fits square cells by width first; if the rows then overflow the height, it sizes them by
     * height and spreads the spare width as side padding. For example, width 720, gap 20 and 7
     * columns give (720-40)/7 = 97. With 3 rows and height 400, delta is 109 and topMargin is 54.
     * With height 250, the size becomes 83 and the padding (720-581-40)/7/2 = 7.
     */
    private void computeItemSize() {
        // Non-positive rows or columns leave every size at zero and avoid dividing by zero.
        if (rows <= 0 || columns <= 0) {
            return;
        }
        int horizontalGap = context.getResources().getDimensionPixelSize(R.dimen.emoji_horizontal_spacing);
        itemSize = (width - horizontalGap * 2) / columns;
        int delta = height - itemSize * rows;
        if (delta > 0) {
            topMargin = delta / 2;
            itemPadding = 0;
        } else {
            itemSize = height / rows;
            itemPadding = (width - columns * itemSize - horizontalGap * 2) / columns / 2;
            topMargin = 0;
        }

    }

    public void buildRows() {

        int horizontalGap = context.getResources().getDimensionPixelSize(R.dimen.emoji_horizontal_spacing);
        // Zero width with weight 1 splits each row's width equally among its cells; this one
        // params object is shared by every cell.
        LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);

        for (int i = 0; i < rows; i++) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setPadding(horizontalGap, 0, horizontalGap, 0);
            for (int j = 0; j < columns; j++) {
                View container= LayoutInflater.from(context).inflate(R.layout.emotion_item_image, null);
                container.setPadding(itemPadding, 0, itemPadding, 0);

                EmotionItemHolder holder = new EmotionItemHolder(this);
                holder.imageView = (ImageView) container.findViewById(R.id.image);
                // The cast assumes the image's parent in emotion_item_image is a LinearLayout.
                LayoutParams lp = (LayoutParams) holder.imageView.getLayoutParams();
                lp.height = itemSize;
                lp.width = itemSize;
                container.setTag(holder);
                layout.addView(container, rowLp);
            }

            // Only the first row gets the top margin, which centres the grid vertically when it is
            // shorter than the height.
            if (i == 0) {
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                llp.topMargin = topMargin;
                layout.setLayoutParams(llp);
            }
            addView(layout);
        }
    }

    /**
     * Fills cells starting from the list's first item, one item per cell, with the final cell kept
     * for delete; for 3 rows of 7, items 0 to 19 are shown and later items are ignored. Stops at
     * the first missing row, cell or holder.
     */
    public void setData(List<EmotionItem> datas) {
        if (datas == null || datas.size() == 0) {
            return;
        }

        int count = datas.size();
        int index = 0;

        int layoutCount = this.getChildCount();

        for (int i = 0; i < layoutCount; i++) {
            ViewGroup rowlayout = (ViewGroup) this.getChildAt(i);
            if (rowlayout == null) {
                return;
            }
            for (int j = 0; j < columns; j++) {
                View v = rowlayout.getChildAt(j);
                if (v == null) {
                    return;
                }
                EmotionItemHolder holder = (EmotionItemHolder) v.getTag();
                if (holder == null) {
                    return;
                }
                // 最后一格为删除键
                if (i == rows - 1 && j == columns - 1) {
                    holder.imageView.setImageResource(R.drawable.emotion_delete);
                    rowlayout.getChildAt(j).setOnClickListener(new DeleteClickListener(this));
                } else if (index < count) {
                    EmotionItem item = datas.get(index);
                    if (item != null) {
                        if(item != null){
                            holder.imageView.setImageResource(item.getImageResource());
                        }
                        rowlayout.getChildAt(j).setOnClickListener(new EmotionItemClickListener(this, item));
                    }
                } else {
                    rowlayout.getChildAt(j).setBackgroundColor(Color.TRANSPARENT);
                }
                index++;
            }
        }
    }

    public void setOnEmojiClickListener(EmotionClickListener listener) {
        this.emojiClickListener = listener;
    }
}
