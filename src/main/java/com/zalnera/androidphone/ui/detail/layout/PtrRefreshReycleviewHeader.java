/*
 * Pull-to-refresh header that PtrFrameLayout drives through the PtrUIHandler callbacks. Prepare
 * shows the arrow with a pull hint, and crossing the refresh offset flips the arrow and the hint.
 * Begin swaps the arrow for a progress spinner, complete shows a finished message, and reset hides
 * both indicators. The two rotation animations are built once in initView and replayed on each
 * crossing.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.videoplayer.layout.PlayerProgress;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header layout for recycler views
 */
public class PtrRefreshReycleviewHeader extends LinearLayout implements PtrUIHandler {
    private LinearLayout headerContainer;
    private ImageView arrowView;
    private PlayerProgress progressView;
    private TextView hintView;

    /**
     * fillAfter holds the arrow at the end angle, so it points up after rotateUp until rotateDown
     * brings it back.
     */
    private Animation rotateUpAnimation;
    private Animation rotateDownAnimation;

    private final int rotateDuration = 180;

    public PtrRefreshReycleviewHeader(Context context) {
        super(context);
        initView(context);
    }

    public PtrRefreshReycleviewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The hint text stays visible.
     */
    private void hideIndicators() {
        hideArrow();
        progressView.setVisibility(INVISIBLE);
    }

    private void hideArrow() {
        arrowView.clearAnimation();
        arrowView.setVisibility(INVISIBLE);
    }

    protected void initView(Context context) {
        // Inflating without a parent drops the layout root's XML layout params, so addView gives
        // it this LinearLayout's defaults.
        headerContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.app_pull_recycleview_header, null);
        addView(headerContainer);
        // Keeps the content at the bottom edge, the part that is revealed first as the list is
        // pulled down.
        setGravity(Gravity.BOTTOM);
        setHorizontalGravity(Gravity.CENTER_HORIZONTAL);

        // These lookups work because the inflated layout has already been added as a child.
        arrowView = (ImageView) findViewById(R.id.xlistview_header_arrow);
        hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        progressView = (PlayerProgress) findViewById(R.id.xlistview_header_progress);

        // Both rotations pivot on the arrow's centre and last rotateDuration, 180 ms.
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setDuration(rotateDuration);
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setDuration(rotateDuration);
        rotateDownAnimation.setFillAfter(true);
    }


    @Override
    public void onUIReset(PtrFrameLayout frame) {
        hideIndicators();
    }


    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // Reacts only when the refresh offset is crossed, not on every move. With an offset of
        // 120, moving from 125 to 118 takes this branch, and moving from 118 to 125 takes the next
        // one.
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                hintView.setVisibility(VISIBLE);
                // The hint is rewritten only when frame.isPullToRefresh() is false; the arrow
                // rotates either way.
                if (! frame.isPullToRefresh()) {
                    // Reads "pull down to refresh".
                    hintView.setText("下拉刷新");
                }
                if (arrowView != null) {
                    // Clearing first makes the new rotation start from its own starting angle.
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateDownAnimation);
                }
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                hintView.setVisibility(VISIBLE);
                if (! frame.isPullToRefresh()) {
                    // Reads "release to refresh".
                    hintView.setText("松手后刷新");
                }
                if (arrowView != null) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateUpAnimation);
                }
            }
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        arrowView.setVisibility(View.VISIBLE);
        progressView.setVisibility(INVISIBLE);
        hintView.setVisibility(View.VISIBLE);

        // Same "pull down to refresh" text that the position callback uses.
        hintView.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        hideArrow();
        progressView.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.VISIBLE);


        // Reads "refreshing".
        hintView.setText("正在刷新");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        hideArrow();
        progressView.setVisibility(View.INVISIBLE);
        hintView.setVisibility(View.VISIBLE);

        // Reads "update complete".
        hintView.setText("更新完成");
    }
}
