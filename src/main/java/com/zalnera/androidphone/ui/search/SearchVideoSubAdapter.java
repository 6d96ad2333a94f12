/*
 * Prepares and renders the episode or sub-channel buttons shown under one video search result. The
 * constructor picks a layout mode through computeLayoutMode, then trims model.subChannels into
 * items: a grid keeps the first three, a "more" placeholder and the last eight, while a
 * single-column list keeps the first four. getView builds each cell fresh from items, layoutMode
 * and the model fields, adds badge icons, and hands clicks to SearchVideoClickListener. That
 * listener receives this adapter, whose reportClick forwards to the listener given to setListener.
 * getSpanCount reports the column count that matches the chosen mode.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.history.PlayHistory;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.search.model.ComingSoon;
import com.zalnera.android.data.search.model.SearchVideo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

public class SearchVideoSubAdapter extends BaseAdapter {

    private List<ComingSoon> items;
    /**
     * LAYOUT_MODE_2LINE means a grid of short numeric buttons and LAYOUT_MODE_1LINE a column of
     * full-width rows; the constructor always overwrites this default.
     */
    private int layoutMode = LAYOUT_MODE_2LINE;
    /**
     * True when items was trimmed from a longer list. It also stays true when subChannels is null
     * or empty, because the constructor then skips the trimming block.
     */
    private boolean hasMore = true;
    private float density;

    static final int LAYOUT_MODE_2LINE = 1;
    static final int LAYOUT_MODE_1LINE = 2;

    private VideoClickListener listener;
    private int sourceId;
    private int categoryId;
    /**
     * Shown in place of an empty title, which the "more" placeholder always has.
     */
    private String emptyText;

    final Context context;
    SearchVideo model;

    public SearchVideoSubAdapter(Context context, SearchVideo model) {
        this.context = context;
        this.model = model;
        density = context.getResources().getDisplayMetrics().density;
        items = model.subChannels;

        layoutMode = computeLayoutMode(model, items);

        if (items != null && items.size() > 0) {
            if (layoutMode == LAYOUT_MODE_2LINE) {
                // Example: 20 episodes become indices 0 to 2, the placeholder, then indices 12 to
                // 19, twelve cells in all. Lists of up to 12 are shown whole.
                if (items.size() > 12) {
                    int size = items.size();
                    List<ComingSoon> frontList = items.subList(0, 3); // front three
                    List<ComingSoon> backList = items.subList(size - 8, size); // last eight
                    // The two subList views are copied into a new list, so items no longer shares
                    // structure with model.subChannels.
                    items = new ArrayList<ComingSoon>();
                    items.addAll(frontList);
                    ComingSoon item = new ComingSoon();
                    // createItemView keys the arrow on id 0, and pay "0" keeps the VIP badge off
                    // this cell.
                    item.id = 0; // 显示更多
                    item.title = "";
                    item.pay = "0";
                    items.add(item);
                    items.addAll(backList);
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            } else {
                if (items.size() > 4) {
                    // Unlike the grid branch, this keeps a subList view backed by
                    // model.subChannels.
                    items = items.subList(0, 4);
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            }
        }
    }

    /**
     * Returns the grid mode when titles look like short episode numbers, and the list mode
     * otherwise, including for a null or empty list. For model types 2 and 3, one short number
     * among the first ten titles is enough. Otherwise, with more than five items, the first four
     * and last five titles must all be integers of at most four characters. Example: titles "1" to
     * "6" give size 6, both checks pass, so the result is the grid.
     */
    public static int computeLayoutMode(SearchVideo model,
            List<ComingSoon> items) {
        int mode = LAYOUT_MODE_2LINE;
        if (items != null && items.size() > 0) {
            if ((model.type == 2 || model.type == 3) && hasShortNumeric(items)) { // 如果有短数字
                return mode;
            }
            int size = items.size();
            if (size > 5 && isAllShortNumeric(items.subList(0, 4))
                    && isAllShortNumeric(items.subList(size - 5, size))) {
                return mode;
            }
        }
        return LAYOUT_MODE_1LINE;
    }

    /**
     * convertView is ignored, so every call builds a new FrameLayout holding the button and any
     * overlays.
     */
    private View createItemView(int p, View convertView, ViewGroup parent) {
        final ComingSoon item = (ComingSoon) getItem(p);
        FrameLayout convertView_ = new FrameLayout(context);
        TextView itemBtn = new TextView(context);

        itemBtn.setSingleLine();
        itemBtn.setEllipsize(TextUtils.TruncateAt.END);
        itemBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // Each cell is 44dp tall and fills the width its parent grants.
        itemBtn.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, (int) (44 * density)));
        if (layoutMode == LAYOUT_MODE_1LINE) {
            itemBtn.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
            itemBtn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            itemBtn.setPadding(0, 0, 0, 0);
            itemBtn.setGravity(Gravity.CENTER);
        }
        itemBtn.setText(TextUtils.isEmpty(item.title) ? emptyText : item.title);
        itemBtn.setTextColor(context.getResources().getColor(
                R.color.search_text_color));
        itemBtn.setBackgroundResource(R.drawable.search_result_button_bg);
        itemBtn.setEnabled(true);
       // Built from the parent model's id, not the item's, so every cell of one result reports the
       // same channel.
       final ChannelInfo channelInfo = new ChannelInfo(model.id);
        itemBtn.setOnClickListener(new SearchVideoClickListener(this, item, channelInfo));
        // The placeholder centres its empty text and overlays a 45dp-wide arrow image.
        if (item.id == 0) { // 显示更多箭头
            itemBtn.setGravity(Gravity.CENTER);
            ImageView img = new ImageView(context);
            img.setImageResource(R.drawable.search_show_more);
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                    (int) (45 * density), FrameLayout.LayoutParams.MATCH_PARENT);
            param.gravity = Gravity.CENTER;
            img.setLayoutParams(param);
            img.setPadding((int) (10 * density), 0, (int) (10 * density), 0);
            convertView_.addView(img);
        }

        // Badges are exclusive: VIP wins over prevue, and the "new" badge is considered only when
        // neither of those applies.
        if ("1".equals(item.pay) && model.videoType == 21) {
            convertView_
                    .addView(createIconView(R.drawable.detail_icon_vip));
        } else if (item.isPrevue == 1) { // 花絮
            convertView_.addView(createIconView(R.drawable.detail_icon_tidbit));
        } else if (model.comingStatus == 4
                && (model.videoType == 21 || model.videoType == 22)
                && layoutMode != LAYOUT_MODE_1LINE) { // 一行一屏不打new类型
            // ns is vsTitle and d is this cell's title, both parsed as integers; an ns of 0 means
            // no "new" badge.
            int ns = ParseUtil.parseInt(model.vsTitle);
            int d = ParseUtil.parseInt(item.title);
            // Most types flag only the cell equal to ns, using the small icon for type 3. Types 2
            // and 75099 also flag ns - 1, so with vsTitle "24" both "23" and "24" get the small
            // icon. In both cases an episode already recorded in PlayHistory gets no badge.
            if (model.type != 2 && model.type != 75099) {
                if (ns != 0 && d == ns) {// 显示new
                    boolean watched = PlayHistory.isVideoPlayed(context, model.id, item.id);
                    if (!watched) {
                        if (model.type == 3) {
                            convertView_.addView(createIconView(R.drawable.detail_icon_new_small));
                        } else {
                            convertView_.addView(createIconView(R.drawable.detail_icon_new));
                        }
                    }
                }
            } else if (ns != 0 && (d == ns - 1 || d == ns)) {// 倒数第二集也标记New
                if (!PlayHistory.isVideoPlayed(context, model.id, item.id))
                    convertView_.addView(createIconView(R.drawable.detail_icon_new_small));
            }
        }
        // The button goes in at index 0 so that the arrow and badge, added earlier, draw above it
        // in the FrameLayout.
        convertView_.addView(itemBtn, 0);

        return convertView_;
    }

    /**
     * Decodes the drawable and scales it to 80 percent, so a 40 by 20 pixel icon becomes 32 by 16,
     * then pins it to the cell's top-right corner.
     */
    private ImageView createIconView(int resId) {
        ImageView img = new ImageView(context);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        Matrix matrix = new Matrix();
        matrix.postScale(0.80f, 0.80f); //长和宽放大缩小的比例
        Bitmap bitMap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        img.setImageBitmap(bitMap);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.TOP | Gravity.RIGHT;
        img.setLayoutParams(param);
        return img;
    }

    /**
     * Does nothing until setListener has run. It reports position p together with the sourceId and
     * categoryId stored there, and passes 1 for a virtual model, else 0.
     */
    void reportClick(ChannelInfo info, int p) {
        if (listener != null) {
            listener.onVideoClick(0, model.isVirtual ? 1 : 0, model.id, model.title, sourceId, categoryId, p,
                    false);
        }
    }

    /**
     * A null or empty list counts as all numeric. A title longer than four characters, one that is
     * not an int, or a null title (its NullPointerException is caught) makes the result false.
     */
    private static boolean isAllShortNumeric(List<ComingSoon> list) {
        boolean result = true;
        try {
            if (list != null) {
                for (ComingSoon item : list) {
                    String text = item.title;
                    if (text.length() > 4) {
                        result = false;
                        break;
                    }
                    Integer.parseInt(item.title);
                }
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Scans at most the first ten titles and stops at the first decisive one. A title longer than
     * four characters gives false, a parseable one gives true, and any other title is skipped.
     * Example: "ab" then "3" yields true, but "Trailer" first yields false at once.
     */
    private static boolean hasShortNumeric(List<ComingSoon> list) {
        boolean result = false;
        if (list != null) {
            int range = 10;
            if (list.size() <= range) {
                range = list.size();
            }
            for (int i = 0; i < range; i++) {
                String text = list.get(i).title;
                try {
                    if (text.length() > 4) {
                        result = false;
                        break;
                    }
                    Integer.parseInt(text);
                    result = true;
                    break;
                } catch (Exception e) {
                    // not a number, check the next title
                }
            }
        }
        return result;
    }

    public int getSpanCount() {
        // Grid mode reports 12 spans and list mode 2, matching the two cell styles built in
        // createItemView.
        return layoutMode != LAYOUT_MODE_1LINE ? 12 : 2;
    }

    public ComingSoon getSearchItem(int p) {
        return items.get(p);
    }

    public void setListener(VideoClickListener l, int sid, int cid) {
        this.listener = l;
        this.sourceId = sid;
        this.categoryId = cid;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int p) {
        return getSearchItem(p);
    }

    @Override
    public long getItemId(int p) {
        // Ids are plain positions, so they change whenever items shift.
        return p;
    }

    @Override
    public View getView(int p, View convertView, ViewGroup parent) {
        return createItemView(p, convertView, parent);
    }
}
