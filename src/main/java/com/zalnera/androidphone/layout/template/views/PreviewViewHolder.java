/*
 * Caches the views of one preview cell (image, title, subtitle, corner mark, date badge, left and
 * right lines) so PreviewAdapter can rebind a reused cell without new lookups.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

public class PreviewViewHolder {
    public AsyncImageView imageView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView markView;
    public TextView dateView;
    public View leftLine;
    public View rightLine;

    /**
     * Expects a view inflated from the preview item layout; an id missing from it leaves that
     * field null.
     */
    public static PreviewViewHolder fromView(View view) {
        PreviewViewHolder h = new PreviewViewHolder();
        h.dateView = (TextView) view.findViewById(R.id.tv_date);
        h.leftLine = view.findViewById(R.id.left_line);
        h.rightLine = view.findViewById(R.id.right_line);
        h.imageView = (AsyncImageView) view.findViewById(R.id.iv_image);
        h.markView = (TextView) view.findViewById(R.id.tv_mark);
        h.titleView = (TextView) view.findViewById(R.id.tv_title);
        h.subtitleView = (TextView) view.findViewById(R.id.tv_subtitle);
        return h;
    }
}
