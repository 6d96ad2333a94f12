package com.zalnera.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Subclasses fill messageView in initViews, which runs only once inflation has finished.
 */
public abstract class BaseMediaLoading extends RelativeLayout {

	protected TextView messageView;
	/** The loading text (what is being loaded, or why it stopped); subclasses fill it in initViews. */
	protected TextView loadingTextView;

	public BaseMediaLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	protected abstract void initViews();
	
	public void showMessage(String message){
		setMessage(message);
		this.setVisibility(View.VISIBLE);
	}

	public void setMessage(String message){
		// Text set before initViews assigns messageView is dropped without notice.
		if(messageView != null){
			messageView.setText(message);
		}
	}

	public void setLoadingText(String text) {
		if (loadingTextView != null) {
			loadingTextView.setText(text);
		}
	}

	/** Shows the overlay with the text. */
	public void show(String text) {
		setLoadingText(text);
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

}
