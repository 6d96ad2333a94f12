/*
 * Hosts two fragments found in the layout, one under each of two text tabs. It switches between
 * them with a slide animation, hiding one and showing the other. Tab clicks also start or stop
 * video playback and auto-play in the first fragment. The activity's pause and resume are passed
 * on to that first fragment. onCreate must call initViews before bindListeners and selectTab,
 * since both rely on the tabs and fragment slots it fills.
 */
package com.zalnera.androidphone.ui.guessyoulike;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidpad.R;

public class GuessYouLikeActivity extends FragmentActivity implements View.OnClickListener {

	private TextView wonderfulTab = null;
	private TextView ppTab = null;
	/**
	 * Slot 0 holds the wonderful-moment fragment and slot 1 the pp-theater fragment, both taken
	 * from the layout rather than added by a transaction.
	 */
	private Fragment[] fragments = new Fragment[2];
	private TextView selectedTab;

	private void initViews() {
		wonderfulTab = (TextView) findViewById(R.id.guess_you_like_wonderful_tv);
		ppTab = (TextView) findViewById(R.id.guess_you_like_pp_tv);

		fragments[0] = getSupportFragmentManager()
				.findFragmentById(R.id.fragment_wonderful_moment);
		fragments[1] = getSupportFragmentManager()
				.findFragmentById(R.id.fragment_pp_theater);
	}

	/**
	 * Out-of-range indexes and a tab that is already selected are ignored, so a repeated click
	 * runs no transaction.
	 */
	private void selectTab(int index) {
		if (index < 0 || index >= fragments.length) {
			return;
		}

		if (wonderfulTab == null || ppTab == null) {
			return;
		}

		if (index == 0 && selectedTab == wonderfulTab) {
			return;
		}

		if (index == 1 && selectedTab == ppTab) {
			return;
		}

		// The previous tab goes back to the title color with no background before the new tab
		// turns white on the rounded blue drawable.
		if (selectedTab != null) {
			selectedTab.setTextColor(getResources().getColor(
					R.color.model_title));
			selectedTab.setBackgroundDrawable(null);
		}
		selectedTab = index == 0 ? wonderfulTab : ppTab;
		selectedTab.setTextColor(Color.WHITE);
		selectedTab.setBackgroundResource(R.drawable.round_edge_solid_blue_bg);

		FragmentTransaction t = getSupportFragmentManager()
				.beginTransaction();
		switch (index) {
			case 0:
				t.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out);
				break;

			case 1:
				t.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out);
				break;

			default:
				break;
		}

		// With two slots, fragments.length - index - 1 is the other slot: index 0 hides slot 1,
		// and index 1 hides slot 0.
		t.hide(fragments[fragments.length - index - 1])
				.show(fragments[index])
				.commit();
	}

	private void bindListeners() {
		wonderfulTab.setOnClickListener(this);
		ppTab.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}

		// Moving to tab 1 pauses the first fragment's videos and turns its auto-play off.
		// Returning to tab 0 resumes them and turns auto-play back on.
		switch (v.getId()) {
			case R.id.guess_you_like_wonderful_tv:
				selectTab(0);
				((WonderfulMomentFragment)fragments[0]).resumeVideos();
				((WonderfulMomentFragment)fragments[0]).setAutoPlay(true);
				break;
			case R.id.guess_you_like_pp_tv:
				selectTab(1);
				((WonderfulMomentFragment)fragments[0]).pauseVideos();
				((WonderfulMomentFragment)fragments[0]).setAutoPlay(false);
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guess_you_like);
		initViews();
		bindListeners();
		selectTab(0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (fragments[0] != null) {
			((WonderfulMomentFragment)fragments[0]).pausePlayback();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// resumePlayback resumes videos only while the fragment's autoPlay flag is on, so coming
		// back while tab 1 is shown keeps them paused.
		if (fragments[0] != null) {
			((WonderfulMomentFragment)fragments[0]).resumePlayback();
		}
	}
}
