/*
 * Adapter over a list of screenshot URLs, where each row is an inflated gallery item whose image
 * view loads the URL at that position.
 */
package com.zalnera.androidpad.ui.app_recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

public class AppRecommmendGalleryAdapter extends BaseAdapter {

    private final ArrayList<String> urls;

    private final LayoutInflater inflater;

    private final Context context;

    public AppRecommmendGalleryAdapter(Context context, ArrayList<String> list) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.urls = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return urls != null ? urls.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // Reuses the recycled view when one is given and inflates only otherwise. The URL is set
        // in both cases, so a reused row shows the image for its new position.
        if (convertView == null) {
            view = inflater.inflate(R.layout.app_recommend_screenshot_gallery_item, null);
        } else {
            view = convertView;
        }

        AsyncImageView shot = (AsyncImageView)view.findViewById(R.id.gallery_item_image);
        shot.setImageUrl(urls.get(position));

        return view;
    }
}
