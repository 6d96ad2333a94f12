/*
 * Declares how a ViewGroup is shown and hidden and how an AnimatorListenerAdapter is registered
 * with the implementer.
 */
package com.zalnera.androidphone.ui.detail;

import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

public interface ViewTransitionHelper {
    void addAnimatorListener(AnimatorListenerAdapter listener);

    void showView(ViewGroup view);

    void hideView(ViewGroup view);
}
