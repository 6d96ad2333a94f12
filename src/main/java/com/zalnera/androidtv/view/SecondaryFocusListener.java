package com.zalnera.androidtv.view;

/**
 * The secondary button of TVErrorView grows while focused, as the primary one does.
 */
final class SecondaryFocusListener extends PrimaryFocusListener {
    SecondaryFocusListener(TVErrorView view) {
        super(view);
    }
}
