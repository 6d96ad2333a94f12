/*
 * Hosts a subtitle list built in code rather than from XML, sized to half the screen's width and
 * height, and backed by a SubtitleAdapter that receives this layout.
 */
package com.zalnera.androidpad.ui.videoplayer.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalnera.androidpad.R;

import java.io.File;
import java.util.List;

public class SubtitleSwitchLayout extends LinearLayout{

	private ListView subtitleList;
	
	private SubtitleAdapter subtitleAdapter;
	
	/**
	 * Package-visible, like subtitleNames and selectedSubtitle; nothing in this class assigns
	 * them.
	 */
	List<File> subtitleFiles;
	
	String[] subtitleNames;
	
	String selectedSubtitle;
	
	public SubtitleSwitchLayout(Context context, AttributeSet attrs){
		super(context, attrs);
		subtitleList =new ListView(context);
		// Sizes come from display metrics at construction and are not updated later; a 1280x800
		// screen gives a 640x400 list.
		int width = getResources().getDisplayMetrics().widthPixels/2;
		int height = getResources().getDisplayMetrics().heightPixels/2;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		addView(subtitleList, params);
		subtitleList.setCacheColorHint(Color.TRANSPARENT);
		subtitleList.setBackgroundResource(R.drawable.local_list_line_bg);
		subtitleList.setDivider(getResources().getDrawable(R.drawable.local_list_line));
		subtitleAdapter = new SubtitleAdapter(this);
		subtitleList.setAdapter(subtitleAdapter);
	}
	
}
