/*
 * Edits one channel's categories. The channel is looked up in RecommendCache by the intent's
 * "channel_id". Only when it has a non-empty pList does the screen show its name, fill the list
 * through CategoryEditAdapter and arm the OK button with a CategorySaveListener bound to this
 * activity. positions exposes the adapter's position map to that listener.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.model.Channel;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;

import java.util.HashMap;

public class CategoryEditActivity extends BaseActivity {
	
	private TextView titleView;
	private ListView listView;
	private TextView okButton;
	
	private Intent intent;
	Channel channel;
	com.zalnera.android.data.database.RecommendCache database;
	CategoryEditAdapter adapter;
	
	HashMap<String, Integer> positions;
	private void initViews() {
		titleView = (TextView) findViewById(R.id.category_edit_title);
		listView = (ListView) findViewById(R.id.category_edit_listview);
        okButton = (TextView) findViewById(R.id.category_edit_ok);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.category_edit_activity);
        initViews();

	    intent = getIntent();
	    if(null != intent){
	    	database = new com.zalnera.android.data.database.RecommendCache(this);
	    	channel = database.findChannel(intent.getStringExtra("channel_id"));
	        // With no channel or an empty pList, the list stays empty and the OK button has no
	        // listener.
	        if(null != channel && null != channel.pList && !channel.pList.isEmpty()){
		        titleView.setText(channel.getName());
		        adapter = new CategoryEditAdapter(this, channel);
		        listView.setAdapter(adapter);
		        adapter.notifyDataSetChanged();
		        // positions points to the adapter's own map, not a copy.
		        positions = adapter.positionMap;
		        
		        okButton.setOnClickListener(new CategorySaveListener(this));
	        }
	    }
	}

}
