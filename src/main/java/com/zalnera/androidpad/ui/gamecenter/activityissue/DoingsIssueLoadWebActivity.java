/*
 * Screen that inflates its layout, finds a loading view, a list, a title text and a web view, and
 * hands all four to one DoingsIssuePageHelper, which drives the page from then on.
 */
package com.zalnera.androidpad.ui.gamecenter.activityissue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;

public class DoingsIssueLoadWebActivity extends BaseActivity {
	private Activity activity;
	private DoingsIssuePageHelper pageHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView has to run before initViews, since every findViewById there searches this
		// layout.
		setContentView(2130903047);
		this.activity = this;
		initViews();
	}

	private void initViews() {
		View loadingView = findViewById(R.id.game_center_doings_loading_view);

		ListView list = (ListView) findViewById(R.id.game_center_doings_category_listview);
		pageHelper = new DoingsIssuePageHelper(activity, list, loadingView);

		TextView tittleView = (TextView) findViewById(R.id.game_center_doings_title_textview);
		WebView webView = (WebView) findViewById(R.id.game_center_doings_content_webiew);

		pageHelper.setTitleView(tittleView);
		pageHelper.setWebView(webView);
	}
}
