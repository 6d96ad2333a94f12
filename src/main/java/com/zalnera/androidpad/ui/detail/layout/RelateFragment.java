/*
 * Shows items related to one ChannelInfo in a grid and opens a clicked item in
 * ChannelDetailActivity. The info is passed to the constructor and is also kept in the arguments,
 * which onCreate reads back. The view is inflated once and reused. setupGrid starts a
 * LoadRelatedTask on TaskRunner only when the info is present, and a RelateHandler is bound to the
 * fragment.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.RelatedItem;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.ui.detail.ChannelDetailActivity;

import java.util.List;

public class RelateFragment extends Fragment implements AdapterView.OnItemClickListener {
	
	GridView gridView;
	View rootView;
	RelateAdapter adapter;
	ChannelInfo videoInfo;
	List<RelatedItem> relatedItems;
	Context context;
	LayoutInflater inflater;
	
	Handler handler = new RelateHandler(this);
	
	public RelateFragment() {
	}

	/**
	 * The info is kept in the arguments too, so a fragment recreated by the system through the
	 * no-argument constructor reads it back in onCreate.
	 */
	public RelateFragment(ChannelInfo info) {
		videoInfo = info;
		Bundle args = new Bundle();
		args.putSerializable("videoInfo", info);
		setArguments(args);
	}

	private void setupGrid() {
		if(videoInfo != null) {
			gridView.setOnItemClickListener(this);
			adapter = new RelateAdapter(this);
			TaskRunner.execute(new LoadRelatedTask(this));
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			videoInfo = (ChannelInfo) getArguments().getSerializable("videoInfo");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater infl, ViewGroup container, Bundle savedInstanceState) {
		inflater = infl;
		context = inflater.getContext();
		// Keeping rootView means a fragment that comes back to the screen neither inflates again
		// nor starts another load.
		if(rootView == null) {
		    	context = getActivity() == null ? infl.getContext() : getActivity();
			
			rootView = inflater.inflate(2130903110, container,false);
			gridView = (GridView) rootView.findViewById(2131362080);
			rootView.findViewById(2131362081).setVisibility(View.VISIBLE);
			setupGrid();
		}
		return rootView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), ChannelDetailActivity.class);
		RelatedItem item = (RelatedItem) gridView.getAdapter().getItem(position);
		// The item id is turned into a string and parsed by ChannelIdUtil into a new ChannelInfo2;
		// view_from is set to 28.
		intent.putExtra("detail", new ChannelInfo2(ChannelIdUtil.parseId("" + item.id)));
		intent.putExtra("view_from", 28);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
