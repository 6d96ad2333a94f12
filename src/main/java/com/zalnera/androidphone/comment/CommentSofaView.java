/*
 * Vertical LinearLayout that inflates comment_layout_sofa_view into itself when constructed. show
 * and onResult have empty bodies, so the view changes nothing after construction.
 */
package com.zalnera.androidphone.comment;

import android.content.Context;
import android.widget.LinearLayout;

import com.zalnera.androidpad.R;

public class CommentSofaView extends LinearLayout implements ResultListener{
	
	protected Context context;


	public CommentSofaView(Context context) {
		super(context);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		initView();
	}
	
	private void initView() {
		inflate(context, R.layout.comment_layout_sofa_view, this);
	}

	public void show() {
		
	}

	@Override
	public void onResult(Object obj) {
		
	}

}
