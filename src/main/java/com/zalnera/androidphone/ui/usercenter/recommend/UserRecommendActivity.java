/*
 * Shows recommendations for a tag in a flippable stack. onCreate checks the extra_tag_name extra.
 * initViews then sets up the title, stack view, pager adapter and button listeners, and after that
 * loadRecommends starts a background request. The request reports to onResult, which hands the
 * list to RecommendResultRunnable on the UI thread. The listeners and that runnable share
 * stackView and pagerAdapter through package access.
 */
package com.zalnera.androidphone.ui.usercenter.recommend;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.common.AppUtil;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.layout.stackview.FlippableStackView;

import java.util.ArrayList;

public class UserRecommendActivity extends FragmentActivity implements RecommendCallback {

	private String tagName = "";
	
	FlippableStackView stackView = null;
	RecommendPagerAdapter pagerAdapter = null;
	
	private View heartBrokenView = null;
	private View heartView = null;
	
	private void initViews() {
		
		((TitleBar) findViewById(R.id.title_bar)).setText(tagName);
		stackView = (FlippableStackView) findViewById(R.id.stack_view);
		
		// The height is 85 percent of the screen width: a width of 1080 pixels gives 918.
		stackView.getLayoutParams().height = (int) (AppUtil.getScreenWidth(this) * 0.85);
		pagerAdapter = new RecommendPagerAdapter(this, getSupportFragmentManager());
		
		heartView = findViewById(R.id.recommend_heart);
		heartView.setOnClickListener(new RecommendFavoriteClickListener(this));
		
		heartBrokenView = findViewById(R.id.recommend_heart_broken);
		// The broken-heart button only steps the stack back a page; it saves nothing.
		heartBrokenView.setOnClickListener(new RecommendPrevClickListener(this));
		
		findViewById(R.id.info_iv).setOnClickListener(new RecommendImpressionClickListener(this));
	}
	
	private void loadRecommends() {
		findViewById(R.id.progress).setVisibility(View.VISIBLE);
		
		new UserRecommendRequest(this, tagName, this).start3();
	}

	@Override
	public void onResult(boolean success, ArrayList<UserRecommend> list) {
		runOnUiThread(new RecommendResultRunnable(this, success, list));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_recommend);
		
		// A missing or empty tag closes the screen without building views or loading anything.
		if (getIntent() == null || !getIntent().hasExtra("extra_tag_name")) {
			
			finish();
			
		} else {
			
			tagName = getIntent().getStringExtra("extra_tag_name");
			
			if (TextUtils.isEmpty(tagName)) {
				
				finish();
				
			} else {
				
				// initViews must run first, because the result runnable uses stackView and
				// pagerAdapter.
				initViews();
				loadRecommends();
				
			}
		}
	}
	
}
