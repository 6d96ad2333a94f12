/*
 * Looks up the avatar, name, description and opus list views of one movie star row once, at
 * construction, so MovieStarAdapter can rebind a recycled row; the opus list keeps its work views
 * between binds for the adapter to trim or extend.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

public class MovieStarViewHolder {
    AsyncImageView avatarView;
    TextView nameView;
    TextView descView;
    LinearLayout opusList;

    public MovieStarViewHolder(View itemView) {
        avatarView = (AsyncImageView) itemView.findViewById(R.id.movie_star_header_iv);
        nameView = (TextView) itemView.findViewById(R.id.movie_star_name_tv);
        descView = (TextView) itemView.findViewById(R.id.movie_star_desc_tv);
        opusList = (LinearLayout) itemView.findViewById(R.id.movie_star_opus_list);
    }
}
