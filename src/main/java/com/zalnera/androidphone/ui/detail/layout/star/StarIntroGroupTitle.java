/*
 * Shows the caption for one group of a star's works, chosen by a numeric kind.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;

public class StarIntroGroupTitle extends LinearLayout {

    private Context context;
    private TextView titleView;

    public StarIntroGroupTitle(Context context) {
        this(context, null);
    }

    public StarIntroGroupTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.channel_detail_star_intro_group_title, this);
        titleView = (TextView) findViewById(R.id.star_group_title);
    }

    /**
     * The codes match the group types built in StarIntroductionView: 1 is movies, 2 variety shows,
     * 3 TV series and 4 works (used for the cartoon group), while 17 gets a
     * category-recommendation caption; any other value, including 0, gets the generic
     * representative-programmes caption.
     */
    public void setData(int subType) {
        switch (subType) {
            case 1:
                titleView.setText("代表电影");
                break;
            case 2:
                titleView.setText("代表综艺");
                break;
            case 3:
                titleView.setText("代表电视剧");
                break;
            case 4:
                titleView.setText("代表作品");
                break;
            case 17:
                titleView.setText("分类推荐");
                break;

            default:
                titleView.setText("代表节目");
                break;
        }
    }

}
