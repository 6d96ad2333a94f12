/*
 * Shows the back_button drawable and hands clicks to a BackButtonClickListener built on this view.
 * Its only constructor takes XML attributes.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalnera.androidpad.R;

public class BackButton extends ImageView {

    public BackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    private void setupView() {
        setImageResource(R.drawable.back_button);
        setOnClickListener(new BackButtonClickListener(this));
    }
}
