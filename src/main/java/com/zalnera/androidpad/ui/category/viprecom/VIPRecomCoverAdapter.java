/*
 * Feeds a Gallery with an endless run of pages, each a horizontal row of three cover cells taken
 * from a list of video items. The constructor stretches the gallery to the screen width and keeps
 * that width, which getView later splits into three equal cells to size each cover image and its
 * caption. getCount reports an unbounded count whenever there is data, and getView folds each
 * position back onto the number of whole pages, so scrolling wraps around. setItems swaps the list
 * and asks the gallery to rebuild.
 */
package com.zalnera.androidpad.ui.category.viprecom;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.display.ScreenUtils;

import java.util.ArrayList;

public class VIPRecomCoverAdapter extends BaseAdapter {

    Context context;

    private ArrayList<? extends VideoItem> items;

    LayoutInflater inflater;

    Gallery gallery;

    int itemWidth;

    /**
     * The context must be an Activity, since it is cast to get the inflater and screen width. The
     * gallery's layout params must be LinearLayout.LayoutParams, because they are cast before the
     * width is set.
     */
    public VIPRecomCoverAdapter(Context context, ArrayList<? extends VideoItem> item, Gallery gallery){
        super();
        this.context = context;
        this.items = item;
        inflater = ((Activity)context).getLayoutInflater();

        itemWidth = ScreenUtils.getScreenWidth((Activity)context);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gallery.getLayoutParams();
        params.width = itemWidth;
        gallery.setLayoutParams(params);
        this.gallery = gallery;
    }

    public void setItems(ArrayList<? extends VideoItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE lets the gallery scroll without an end, and getView reduces each
        // position to a real page. A null or empty list gives 0, so getView never runs without
        // data.
        return (items == null || items.isEmpty())? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Reduces the position by the same page count that getView uses and uses the result
        // directly as a list index.
        return (items == null || items.isEmpty())? null : items.get(position%Math.max(1, items.size()/3));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView = convertView;
        // A fresh row holds three inflated cells with width 0 and weight 1, so they share the row
        // equally. Each cell's tag keeps a holder for its image and caption, so recycled rows skip
        // findViewById.
        if(contentView == null){
            LinearLayout llayout = new LinearLayout(context);
            contentView = llayout;
            llayout.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);

            for(int i=0; i<3;++i){
                View itemView = inflater.inflate(R.layout.recom_cover_item_portrait, null);
                ItemViewHolder holder = new ItemViewHolder(this);
                holder.image = (AsyncImageView) itemView.findViewById(R.id.recom_cover_img_item);
                holder.title = (TextView) itemView.findViewById(R.id.recom_cover_desc_item);
                itemView.setTag(holder);
                llayout.addView(itemView, params);
            }
        }

        ViewGroup contentLayout = (ViewGroup) contentView;
        int count = items.size();
        // Only whole pages are shown, or a single partial page when there are fewer than three
        // items. With 10 items there are 3 pages; position 5 gives page 2,
        // and dataIndex 6 shows items 6 to 8. Item 9 is never reached.
        position = position % Math.max(1, count/3);
        int dataIndex = position * 3;
        ItemViewHolder holder;
        View videoItemView;
        int imgWidth=0, imgHeight=0;
        for(int i=0; i<3; ++i){
            videoItemView = contentLayout.getChildAt(i);
            holder = (ItemViewHolder) videoItemView.getTag();
            videoItemView.setPadding(15,24,15,10);

            // The row padding mirrors the cell's side padding, 15 on each side. It must be set
            // before the width calculation below, which subtracts it.
            contentView.setPadding(videoItemView.getPaddingRight(),0,videoItemView.getPaddingLeft(),0);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.image.getLayoutParams();

            // Computed once per call from the first cell and reused for the other two. With a
            // 1280-pixel screen and zero margins and image padding: (1280 - 15 - 15) / 3 = 416,
            // minus 30 of cell padding gives 386, and the height is 386 * 0.61 = 235 after
            // truncation.
            if(imgWidth == 0){

                //计算imageView的尺寸
                imgWidth = (itemWidth - contentView.getPaddingLeft() - contentView.getPaddingRight())/3
                        - (videoItemView.getPaddingLeft()+videoItemView.getPaddingRight()+params.leftMargin+params.rightMargin
                                +holder.image.getPaddingLeft()+holder.image.getPaddingRight());
                imgHeight = (int) (imgWidth * 0.61f);
            }

            params.width = imgWidth;
            // The image's own top and bottom padding are added so the drawable area keeps the 0.61
            // ratio.
            params.height = imgHeight + holder.image.getPaddingTop()
                    + holder.image.getPaddingBottom();

            holder.image.setLayoutParams(params);

            // Every cell starts hidden with its image tag and bitmap cleared, so a recycled row
            // shows nothing stale. Only a cell that receives a non-null item is made visible
            // again.
            videoItemView.setVisibility(View.INVISIBLE);
            holder.image.setTag(null);
            holder.image.setImageBitmap(null);
            ViewGroup.LayoutParams textParams = holder.title.getLayoutParams();
            textParams.width = imgWidth;

            // Slots past the end of the list stay invisible. dataIndex advances even for a null
            // entry, so that slot stays empty instead of pulling in the next item.
            if(dataIndex < count){
                final VideoItem item = this.items.get(dataIndex);
                dataIndex++;

                if(item == null){
                    continue;
                }
                videoItemView.setVisibility(View.VISIBLE);
                holder.image.setImageUrl(item.getImageUrl());
                holder.title.setText(item.getTitle());

                videoItemView.setOnClickListener(new ItemClickListener(this, item));

                videoItemView.setOnTouchListener(new CoverTouchListener(this));
            }
        }

        return contentView;
    }
}
