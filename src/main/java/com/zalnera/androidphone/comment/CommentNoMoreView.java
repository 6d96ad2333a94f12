/*
 * Inflates comment_layout_no_more_view into itself and sends clicks on its text view to a
 * NoMoreClickListener built with this view. The view implements ResultListener, but its onResult
 * ignores every result.
 */
package com.zalnera.androidphone.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zalnera.androidpad.R;

public class CommentNoMoreView extends LinearLayout implements ResultListener {

	public CommentNoMoreView(Context context) {
		super(context);
		initView();
	}
	
	public CommentNoMoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public CommentNoMoreView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView(){
		inflate(getContext(), R.layout.comment_layout_no_more_view,this);
		findViewById(R.id.text).setOnClickListener(new NoMoreClickListener(this));
	}

	@Override
	public void onResult(Object obj) {
	}
}
