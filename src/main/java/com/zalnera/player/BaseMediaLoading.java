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

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

}
