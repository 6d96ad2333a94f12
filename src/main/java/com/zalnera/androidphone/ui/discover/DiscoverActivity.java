/*
 * Builds the discover screen: onCreate finds the loading, empty and content views, then creates
 * the template container for PAGE_URL and attaches a DiscoverTemplateListener, which later fills
 * those views. onResume refreshes the container's adapter and onPause pauses it.
 */
package com.zalnera.androidphone.ui.discover;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.layout.template.container.TemplateContainerImpl;

/**
 * The discover page (pptv://page/discover): its modules as the server lists them, in the template
 * container, under a title bar.
 */
public class DiscoverActivity extends FragmentActivity {

    /**
     * Page address the template container loads its module list for.
     */
    static final String PAGE_URL = "pptv://page/discover";

    TemplateContainerImpl templateContainer;
    ViewGroup contentLayout;
    View loadingView;
    TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discover_activity);
        ((TitleBar) findViewById(R.id.discover_title)).setText(R.string.discover_title);
        contentLayout = (ViewGroup) findViewById(R.id.discover_content);
        loadingView = findViewById(R.id.discover_loading);
        emptyView = (TextView) findViewById(R.id.discover_empty);
        // The "view_from" extra is passed through to the container, -1 when the intent lacks it.
        templateContainer = new TemplateContainerImpl(this, PAGE_URL, getIntent().getIntExtra("view_from", -1));
        // The listener writes to the view fields above, so they are all set before attach.
        templateContainer.attach(new DiscoverTemplateListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        templateContainer.refreshAdapter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        templateContainer.pause();
    }
}
