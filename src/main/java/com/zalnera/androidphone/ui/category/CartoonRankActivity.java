/*
 * Shows a tabbed rank screen. onCreate inflates the layout, wires the views and starts a
 * ChannelRankLoadTask bound to this activity. On success, onTagsLoaded turns each tag of the
 * dimension field into one CartoonRankFragment page and ties the tab strip to the pager. On
 * failure, onTagsLoadFailed shows the empty view, which has a retry click listener.
 */
package com.zalnera.androidphone.ui.category;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.data.model.CMSDimension$Tag;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidpad.R;

import java.util.List;

public class CartoonRankActivity extends FragmentActivity {
	
	private PagerSlidingTabStrip tabStrip;
	
	private ViewPager viewPager;
	private RankPagerAdapter pagerAdapter;
	CMSDimension dimension;
	View loadingView;
	View emptyView;
	
	private void initViews() {
		loadingView = findViewById(R.id.ll_loading);
		loadingView.setVisibility(View.VISIBLE);
		
		emptyView = findViewById(R.id.empty);
		emptyView.setVisibility(View.GONE);
		emptyView.setOnClickListener(new CartoonRankClickListener(this));
		
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		ColorStateList colors = getResources().getColorStateList(R.color.category_pager_tab_text_color);
		tabStrip.setTextColor(colors);
		
		viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is created here but attached to the pager only in onTagsLoaded, after every
        // page has been added.
        pagerAdapter = new RankPagerAdapter(this, getSupportFragmentManager());
	}
	
	final void loadTags() {
		ChannelRankLoadTask task = new ChannelRankLoadTask(this);
		task.execute();
	}
	
	/**
	 * dimension and its tagList must already be set when this runs. Each tag goes in as the
	 * "extra_key_tag" argument, which CartoonRankFragment.onCreate reads back, and its title
	 * becomes the tab label.
	 */
	final void onTagsLoaded() {
        LogUtils.info("linqiuwen cartoon rank list load tag data success");
		
        loadingView.setVisibility(View.INVISIBLE);
        
		List<CMSDimension$Tag> tagList = dimension.tagList;
		for (CMSDimension$Tag tag : tagList) {
			CartoonRankFragment fragment = new CartoonRankFragment();
			Bundle args = new Bundle();
			args.putSerializable("extra_key_tag", tag);
			fragment.setArguments(args);
			pagerAdapter.addFragment(fragment, tag.title);
		}
		viewPager.setAdapter(pagerAdapter);
		// The strip is bound only after the pager has its filled adapter.
		tabStrip.setViewPager(viewPager);
	}
	
	/**
	 * The network toast appears only when no connection is available; the empty view is shown
	 * either way.
	 */
	final void onTagsLoadFailed() {
		LogUtils.error("linqiuwen cartoon rank list load tag data fail");
		loadingView.setVisibility(View.INVISIBLE);
		emptyView.setVisibility(View.VISIBLE);
		if(!NetworkUtils.isNetworkAvailable(this)){
	   		 Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
	        }
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cartoon_rank);
		initViews();
		loadTags();
	}
	
	
	
}
