/*
 * Caches the child views of one app list item so a binder can set its image, icon, title and
 * download count without repeated lookups.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

public class AppItemHolder {
    public View layoutImage;
    public AsyncImageView imageView;
    public View layoutIcon;
    public AsyncImageView iconView;
    public TextView titleView;
    public TextView downloadNumView;

    /**
     * Looks each child up once by id; an id missing from the given view leaves its field null, and
     * a child of another type fails its cast.
     */
    public static AppItemHolder fromView(View view) {
        AppItemHolder holder = new AppItemHolder();
        holder.layoutImage = view.findViewById(R.id.layout_image);
        holder.imageView = (AsyncImageView) view.findViewById(R.id.iv_image);
        holder.layoutIcon = view.findViewById(R.id.layout_icon);
        holder.iconView = (AsyncImageView) view.findViewById(R.id.iv_icon);
        holder.titleView = (TextView) view.findViewById(R.id.tv_title);
        holder.downloadNumView = (TextView) view.findViewById(R.id.tv_download_num);
        return holder;
    }
}
