/*
 * Shows one channel's categories for editing. The "channel_id" extra selects the CategoryList
 * loaded from ChannelStore. Only when it has categories does the activity set the title, attach a
 * CategoryEditAdapter, take the adapter's indexMap as selectionMap and wire the save button to
 * ChannelSaveListener. Otherwise the list stays empty and the save button has no listener.
 */
package com.zalnera.androidpad.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.model.CategoryList;
import com.zalnera.android.data.store.ChannelStore;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;

import java.util.HashMap;

public class CategoryEditActivity extends BaseActivity {

	ChannelStore channelStore;
	CategoryEditAdapter adapter;
	CategoryList channel;
	HashMap<String, Integer> selectionMap;
	
	private TextView titleView;
	private ListView listView;
	private TextView saveView;
	
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_drop_category);
		
		// Views must be bound first because the intent handling below writes to them.
		bindViews();
		
		intent = getIntent();
		if (intent!=null) {
			channelStore = new ChannelStore(this);
			channel = channelStore.getCategoryList(intent.getStringExtra("channel_id"));
	    	if (channel!=null && channel.categories!=null && !channel.categories.isEmpty()) {
				titleView.setText(channel.getTitle());
				adapter = new  CategoryEditAdapter(this, channel);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				// selectionMap refers to the same map object as the adapter's indexMap, so changes
				// made through the adapter show up here.
				selectionMap = adapter.indexMap;
				saveView.setOnClickListener(new ChannelSaveListener(this));
				
	    	}
		}
	}

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.channel_title);
		listView = (ListView) findViewById(R.id.channel_list);
		saveView = (TextView) findViewById(R.id.channel_save);
	}
	
	
}
