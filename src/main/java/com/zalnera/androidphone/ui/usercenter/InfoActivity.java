/*
 * Shows a dialog-sized screen of title and content pairs, sized from the menu width. The header
 * text comes from a string resource id extra. Titles and contents each come from a string-array
 * resource id extra when it is nonzero, otherwise from a string array extra. For each title index,
 * one bold colored title view and one spaced content view are appended to the container, so
 * contents must have at least as many entries as titles.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.usercenter.view.DialogTitleBar;

/**
 * 按标题与内容列表显示说明信息的界面
 */
public class InfoActivity extends BaseActivity {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		int width = UserCenterUtils.getMenuWidth(this);
		// Keeps a 718:1220 height-to-width ratio with integer division; for example a width of 610
		// gives 610*718/1220 = 359 pixels.
		int height = width * 718 / 1220;
		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
		View view = View.inflate(this, R.layout.activity_info, null);
		
		setContentView(view, params);

		DialogTitleBar titleBar = (DialogTitleBar) findViewById(R.id.title_bar);
		titleBar.setText(getIntent().getIntExtra("EXTRA_TITLE_RES", 0));
		
		int titleID = getIntent().getIntExtra("EXTRA_TITLE_ARRAY_RES", 0);
		int contentID = getIntent().getIntExtra("EXTRA_CONTENT_ARRAY_RES", 0);
		String[] titles = null;
		String[] contents = null;
		
		// The resource id wins. An id of 0, the default when the extra is absent, falls back to
		// the plain string array extra, and the same rule applies to contents below.
		if(titleID != 0) {
			titles = getResources().getStringArray(titleID);
		} else {
			titles = getIntent().getStringArrayExtra("EXTRA_TITLE_ARRAY");
		}
		
		if(contentID != 0) {
			contents = getResources().getStringArray(contentID);
		} else {
			contents = getIntent().getStringArrayExtra("EXTRA_CONTENT_ARRAY");
		}
		
		LinearLayout container = (LinearLayout) findViewById(R.id.container);
        // Views are added in pairs, title then content, so the container alternates in the same
        // index order as the arrays.
        for (int i = 0; i < titles.length; i++) {
            TextView titleTextView = new TextView(this);
            // Title color is a fixed opaque ARGB literal; fake bold thickens the strokes without
            // needing a bold typeface.
            titleTextView.setTextColor(0xFFFAA519);
            titleTextView.getPaint().setFakeBoldText(true);
            String title = titles[i];
            titleTextView.setText(title);
            container.addView(titleTextView);
            
            TextView contentTextView = new TextView(this);
            LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            		ViewGroup.LayoutParams.WRAP_CONTENT);
			// These margins are raw pixels while the text size below is in dip, so the spacing
			// does not scale with screen density the way the text does.
			innerParams.topMargin = 15;
			innerParams.bottomMargin = 15;
            contentTextView.setLayoutParams(innerParams);
            contentTextView.setTextColor(getResources().getColor(R.color.model_title));
            String content = contents[i];
            contentTextView.setText(content);
            contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			contentTextView.setLineSpacing(0, 1.2f);
            container.addView(contentTextView);
        }
	}

}
