/*
 * Shows a web page for a notice. It reads a NoticeLinkParam under "key_passed_param", the key
 * NoticeActivity uses, sets the title text and loads the URL in a WebView.
 */
package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.StringUtils2;
import com.zalnera.androidpad.R;

public class NoticeLinkActivity extends BaseActivity {

	private void setTitleText(String title) {
		TextView tv = (TextView) findViewById(R.id.title);
		tv.setText(title);
	}

	private void readIntent() {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			NoticeLinkParam p = (NoticeLinkParam) b
					.getSerializable("key_passed_param");
			// With no extras or no param, the page stays blank and the title is not set. An empty
			// URL still sets the title but loads nothing.
			if (p != null) {
				setTitleText(p.title);
				loadWebPage(p.url);
			}
		}
	}

	private void loadWebPage(String url) {
		if (!StringUtils2.isEmpty(url)) {
			WebView webView = (WebView) findViewById(R.id.web); 
			final View progressView = findViewById(R.id.progressBar);
			// NoticeWebViewClient receives this activity and the progress bar view.
			webView.setWebViewClient(new NoticeWebViewClient(this, progressView));
			if (!StringUtils2.isEmpty(url)) {
				webView.loadUrl(url);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity);
		readIntent();

	}
}
