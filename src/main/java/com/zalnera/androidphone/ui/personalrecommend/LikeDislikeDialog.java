/*
 * Dialog offering like, dislike and cancel choices for a topic. onCreate inflates the layout,
 * sizes it and wires each control to a small listener class that holds this dialog: the like and
 * dislike listeners call the listener field and then dismiss, while cancel only dismisses.
 * setActionListener must be called before the user taps, since a null listener leaves like and
 * dislike taps without effect.
 */
package com.zalnera.androidphone.ui.personalrecommend;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidpad.R;

public class LikeDislikeDialog extends Dialog {

    private ImageView likeIcon, dislikeIcon;
    /**
     * Package-visible so the click listener classes can read it directly.
     */
    TopicActionListener listener;

    public LikeDislikeDialog(Context context) {
        super(context, R.style.credit_dialog);
    }

    public void setActionListener(TopicActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View childView = View.inflate(getContext(), R.layout.dialog_like_topic, null);
        // Width is the smaller of screen width and screen height minus 37dp on each side, and
        // height is 172dp. For example, a 1280px smaller side at density 2 gives 1280 - 148 = 1132px.
        setContentView(childView, new ViewGroup.LayoutParams(Math.min(DisplayUtil.screenWidthPx(getContext()), DisplayUtil.screenHeightPx(getContext())) - DisplayUtil.dip2px(getContext(), 37) * 2, DisplayUtil.dip2px(getContext(), 172)));
        likeIcon = (ImageView) childView.findViewById(R.id.icon_like);
        dislikeIcon = (ImageView) childView.findViewById(R.id.icon_dislike);
        likeIcon.setOnClickListener(new LikeClickListener(this));
        dislikeIcon.setOnClickListener(new DislikeClickListener(this));
        childView.findViewById(R.id.tv_cancel).setOnClickListener(new CancelClickListener(this));
        getWindow().setWindowAnimations(R.style.dialog_anim_scale_in_out);
    }
}
