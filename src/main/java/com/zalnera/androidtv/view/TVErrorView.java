/*
 * A playback error panel inflated from a layout, with a message, a loading indicator and two
 * buttons; it starts hidden and callers attach the buttons' click listeners and, optionally, a
 * background view. Showing the panel hides that background view and gives focus to the primary
 * button, and hiding the panel shows the background view again. showLoading swaps in the loading
 * text, reveals the indicator and posts a delayed message to a handler built around this view.
 */
package com.zalnera.androidtv.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;

public class TVErrorView extends LinearLayout {

    Button primaryButton;
    Button secondaryButton;

    TextView messageView;
    View loadingView;

    /**
     * Message text kept apart from what is on screen; it starts as the layout's text and is
     * replaced only by setMessage.
     */
    String defaultText;

    private View backgroundView;
    private final Handler delayHandler = new DelayHandler(this);

    public TVErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TVErrorView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.player_error, this);

        primaryButton = (Button) findViewById(R.id.primary_button);
        secondaryButton = (Button) findViewById(R.id.secondary_button);

        messageView = (TextView) findViewById(R.id.message);
        loadingView = findViewById(R.id.loading_layout);

        // Read right after inflation, so it holds whatever text the layout defines for the message
        // view.
        defaultText = messageView.getText().toString();

        primaryButton.setOnFocusChangeListener(new PrimaryFocusListener(this));
        secondaryButton.setOnFocusChangeListener(new SecondaryFocusListener(
                this));

        primaryButton.setOnKeyListener(new PrimaryKeyListener(this));
        secondaryButton.setOnKeyListener(new SecondaryKeyListener(this));

        // This runs the override below while backgroundView is still null, so only the panel
        // itself is hidden.
        this.setVisibility(View.GONE);
    }

    public void showLoading() {
        messageView
                .setText(R.string.player_error_loading);
        loadingView.setVisibility(View.VISIBLE);

        // Message 0 arrives one second later; defaultText is not changed here.
        delayHandler.sendEmptyMessageDelayed(0 /*int what*/, 1000 /*long delayMillis*/);
    }

    public void setSecondaryClickListener(OnClickListener listener) {
        secondaryButton.setOnClickListener(listener);
    }

    public void setBackgroundView(View backgroundView) {
        this.backgroundView = backgroundView;
    }

    public void setMessage(String message) {
        messageView.setText(message);
        defaultText = message;
    }

    public void setPrimaryClickListener(OnClickListener listener) {
        primaryButton.setOnClickListener(listener);
    }

    @Override
    public void setVisibility(int visibility) {
        // The background and the panel swap: GONE shows the background and VISIBLE hides it, while
        // INVISIBLE leaves the background as it is.
        if (backgroundView != null) {
            if (visibility == View.GONE) {
                backgroundView.setVisibility(View.VISIBLE);
            } else if (visibility == VISIBLE) {
                backgroundView.setVisibility(View.GONE);
            }
        }

        super.setVisibility(visibility);

        // Focus is requested only after the panel is visible, because a hidden view cannot take
        // focus.
        if (visibility == View.VISIBLE) {
            primaryButton.requestFocus();
        }
    }
}
