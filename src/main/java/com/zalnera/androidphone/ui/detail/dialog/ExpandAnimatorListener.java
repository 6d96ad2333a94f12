package com.zalnera.androidphone.ui.detail.dialog;

import android.animation.Animator;

/**
 * Animator listener used to set the text view to display the appropriate text when starting and ending the animation.
 */
class ExpandAnimatorListener implements Animator.AnimatorListener {

    final boolean expanded;
    final ExpandTexView view;

    ExpandAnimatorListener(ExpandTexView view, boolean expanded) {
        this.view = view;
        this.expanded = expanded;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Collapsing keeps the full text while the view shrinks and only switches to the truncated
        // text once the animation ends.
        if (!expanded) {
            view.setText(view.truncatedText);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Expanding shows the full text at the start, so it is already in place while the view
        // grows.
        if (expanded) {
            view.setText(view.fullText);
        }
    }

}
