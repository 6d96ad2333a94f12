/*
 * Section header for a comment list: a grey bar with a type label and an optional count, updated
 * from a CommentTypeData passed to onResult.
 */
package com.zalnera.androidphone.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.comment.data.CommentTypeData;

public class CommentTitleTypeView extends RelativeLayout implements ResultListener {

	private TextView typeText;
	private TextView numText;
	
	public CommentTitleTypeView(Context context) {
		super(context);
		initView();
	}

	public CommentTitleTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public CommentTitleTypeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		this.setBackgroundColor(0xFFEBEBEB);
		inflate(getContext(), R.layout.comment_layout_type_view, this);
		typeText = (TextView) findViewById(R.id.type_text);
		numText = (TextView) findViewById(R.id.num);
	}
	
	@Override
	public void onResult(Object obj) {
		// Objects of any other type leave both labels unchanged.
		if(obj instanceof CommentTypeData){
			CommentTypeData data = (CommentTypeData) obj;
			// Type 241 shows the hottest-comments label with no count; every other type shows the
			// newest-comments label.
			if(data.mType == 241){
				typeText.setText("最热评论");
				numText.setVisibility(View.GONE);
			} else {
				typeText.setText("最新评论");
				// The count appears only when positive and is formatted through the comment_num
				// string resource; for example, mNum 0 hides it and mNum 12 fills 12 into that
				// format.
				if(data.mNum>0){
					numText.setText(String.format(getResources().getString(R.string.comment_num),data.mNum));
					numText.setVisibility(View.VISIBLE);
				}else{
					numText.setVisibility(View.GONE);
				}
			}
		}
	}
	


}
