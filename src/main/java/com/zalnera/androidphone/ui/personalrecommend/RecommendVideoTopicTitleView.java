/*
 * Title bar of a topic row, holding a title text and an icon inflated from a layout; the topic row
 * sets the text with setTitle and attaches the icon's click listener with setIconListener.
 */
package com.zalnera.androidphone.ui.personalrecommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;

public class RecommendVideoTopicTitleView extends LinearLayout {
    public TextView titleView;
    public ImageView iconView;
    private Context context;

    public RecommendVideoTopicTitleView(Context context) {
        this(context, null);
    }

    public RecommendVideoTopicTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this as parent so the layout's params apply, then added by hand because
        // attachToRoot is false.
        View view = inflater.inflate(R.layout.recommend_topic_title, this, false);
        titleView = (TextView) view.findViewById(R.id.title);
        iconView = (ImageView) view.findViewById(R.id.icon);
        addView(view);
    }

    public void setIconListener(View.OnClickListener listener) {
        iconView.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
