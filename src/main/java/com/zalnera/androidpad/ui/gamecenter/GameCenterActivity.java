/*
 * Hosts the game center screen and hands its pager, tab indicator and buttons to a
 * GameCenterController. The activity creates, attaches, starts and destroys that controller in
 * step with its own lifecycle. Tracking is paused and resumed with the activity. On resume the
 * controller is refreshed whenever LoginActivity.wasBackPressed() reports true.
 */
package com.zalnera.androidpad.ui.gamecenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.login.LoginActivity;
import com.zalnera.androidpad.utils.viewpagerindicator.TabPageIndicator;

public class GameCenterActivity extends FragmentActivity {
    private Context context;
    private GameCenterController controller;

    private void setupViews() {
        this.initPager();
        this.initButtons();
        // Attach comes after the pager and buttons are handed over, so the controller already
        // holds them when attached.
        this.controller.attach(this);
    }

    private void initPager() {
        ViewPager pager = (ViewPager) findViewById(R.id.pager);

        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.pager_indicator);
        this.controller.setupPager(this.getSupportFragmentManager(), pager, indicator);
    }

    private void initButtons() {
        Button back = (Button) findViewById(R.id.back);
        TextView search = (TextView) findViewById(R.id.menu_search_img_icon);
        this.controller.setupButtons(back, search);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // The controller is built before setContentView, but views are looked up only afterwards,
        // since findViewById needs the layout in place.
        this.controller = new GameCenterController(context);
        setContentView(R.layout.gmeces_gamecenter);
        this.setupViews();
        this.controller.start();
    }

    @Override
    protected void onDestroy() {
        // The controller is torn down before the activity's own destroy runs.
        controller.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
                super.onPause();
                BaseActivity.pauseTracking(this);
    }

    @Override
    protected void onResume() {
                super.onResume();
                BaseActivity.resumeTracking(this);
                if (LoginActivity.wasBackPressed()) {
                    controller.refresh(0);
                }
    }


}
