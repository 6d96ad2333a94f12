/*
 * Holder for an image with a title and subtitle, filled by looking up fixed ids in an inflated
 * view.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

public class ImageTextViewHolder {

    public AsyncImageView image;

    public TextView title;

    public TextView subtitle;

    /**
     * To get non-null fields, the view must contain iv_image, tv_title and tv_subtitle; a view of
     * another type under one of those ids makes its cast throw.
     */
    public static ImageTextViewHolder create(View view) {
        ImageTextViewHolder vh = new ImageTextViewHolder();
        vh.image = (AsyncImageView) view.findViewById(R.id.iv_image);
        vh.title = (TextView) view.findViewById(R.id.tv_title);
        vh.subtitle = (TextView) view.findViewById(R.id.tv_subtitle);
        return vh;
    }

}
