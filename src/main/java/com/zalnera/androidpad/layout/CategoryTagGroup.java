/*
 * RelativeLayout that inflates a tag-group layout, draws its title in fake bold and keeps a
 * reference to its HorizontalTextListView2.
 */
package com.zalnera.androidpad.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;

public class CategoryTagGroup extends RelativeLayout {

	private Context context;
	private TextView titleView;
	private HorizontalTextListView2 listView;
	
	public CategoryTagGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	
	private void initView() {
		// Inflating with a null root drops the root element's layout_ attributes; addView then
		// gives the child default parameters.
		View view = inflate(context, R.layout.tag_group_tag_layout, null);
		addView(view);
		
		titleView = (TextView) view.findViewById(R.id.tag_group_title);
		titleView.getPaint().setFakeBoldText(true);
		listView = (HorizontalTextListView2) view.findViewById(R.id.tag_group_listview);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

}
