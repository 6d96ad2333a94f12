/*
 * A LinearLayout that inflates an update notice holding an info text, an update button and a close
 * button. The close and update buttons get small listener classes that receive this view, and the
 * listener set through setOnUpdateListener is kept in a package-visible field. slideView moves a
 * view up into place from one own height below, or down out of place, over 300 ms with an
 * accelerate-decelerate curve. An empty message 0 is posted to the handler at the end of
 * initialization.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;

public class UpdateTipsView extends LinearLayout{

    public interface OnUpdateListener {
        void onUpdate();

        void onIgnore();
    }

    /**
     * Used for inflation and cast to Activity in slideView, so this view must be created with an
     * Activity context.
     */
    Context context;
    View contentView;
    UpdateTipsView.OnUpdateListener updateListener;
    private TextView infoText, updateButton;
    private View closeButton;

    Handler handler = new UpdateTipsHandler(this);

    public UpdateTipsView(Context context) {
        this(context, null);
    }

    public UpdateTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpdateTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }
    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.update_tips_layout, null);
        addView(contentView);
        infoText = (TextView)contentView.findViewById(R.id.update_info);
        updateButton = (TextView)contentView.findViewById(R.id.update_btn);
        closeButton = contentView.findViewById(R.id.update_tips_close_button);
        closeButton.setOnClickListener(new UpdateTipsDismissListener(this));
        updateButton.setOnClickListener(new UpdateTipsActionListener(this));
        // The message is queued, not handled inline, so it is processed after the constructor has
        // finished and the child views are found.
        handler.sendEmptyMessage(0);
    }

    final void slideView(View view, boolean show) {
        // Does nothing once the Activity is finishing, so no animation starts on a screen that is
        // closing.
        if (!((Activity)context).isFinishing()) {
            if (show) {
                view.setVisibility(View.VISIBLE);
                // Y moves from one full own height below to the resting position, sliding the view
                // up into sight. fillAfter keeps the view at the end position.
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,1,Animation.RELATIVE_TO_SELF,0);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                animation.setDuration(300);
                animation.setFillAfter(true);
                animation.setAnimationListener(new UpdateTipsSlideInListener(this));
                view.startAnimation(animation);
            } else {
                // The reverse slide, from rest down by one own height. Visibility is not changed
                // here; UpdateTipsAnimationListener is given the view for the end of the
                // animation.
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,1);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                animation.setDuration(300);
                animation.setFillAfter(true);
                animation.setAnimationListener(new UpdateTipsAnimationListener(this, view));
                view.startAnimation(animation);
            }
        }
    }

    /**
     * Must be called after construction, because infoText is looked up in initViews.
     */
    public void setInfoText(String text) {
        infoText.setText(text);
    }

    public void setOnUpdateListener(UpdateTipsView.OnUpdateListener listener) {
        updateListener = listener;
    }
}
