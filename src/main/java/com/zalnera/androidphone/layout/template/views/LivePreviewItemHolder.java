/*
 * Holder for one live preview row's time, connector lines, image, title, status mark and
 * reservation button parts. It is built only through create, which looks up each view by fixed id
 * in an inflated row. LivePreviewAdapter stores the holder in the row's tag and reads it back for
 * recycled rows.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

class LivePreviewItemHolder {

    public TextView timeView;

    /**
     * leftLine and rightLine are the timeline connectors toward the previous and next items.
     */
    public View leftLine;

    public View rightLine;

    public AsyncImageView image;

    public TextView titleView;

    public TextView markView;

    /**
     * Tappable reservation area; reserveText and reserveIcon show whether the item is reserved.
     */
    public View bookLayout;

    public TextView reserveText;

    public ImageView reserveIcon;

    private LivePreviewItemHolder() {

    }

    public static LivePreviewItemHolder create(View view) {
        LivePreviewItemHolder holder = new LivePreviewItemHolder();
        holder.timeView = (TextView) view.findViewById(R.id.tv_time);
        holder.leftLine = view.findViewById(R.id.line_left);
        holder.rightLine = view.findViewById(R.id.line_right);
        holder.image = (AsyncImageView) view.findViewById(R.id.iv_image);
        holder.markView = (TextView) view.findViewById(R.id.tv_mark);
        holder.titleView = (TextView) view.findViewById(R.id.tv_title);
        holder.bookLayout = view.findViewById(R.id.layout_book);
        holder.reserveText = (TextView) view.findViewById(R.id.tv_reserve);
        holder.reserveIcon = (ImageView) view.findViewById(R.id.iv_reserve);
        return holder;
    }

}
