/*
 * Loads a channel in the background from the channel_vid extra, then hosts a DownloadFragment for
 * it, with an episode title that opens series selection. Picking a different episode shows the
 * series container while SeriesLoadTask runs. onSeriesListLoaded then stores the videos on
 * seriesData, hides the container and pushes the updated channel to the fragment. seriesData must
 * be loaded before showDownloadFragment, and showDownloadFragment must have run before
 * onSeriesListLoaded, because each uses state the earlier step sets.
 */
package com.zalnera.androidpad.ui.download;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.EpisodeInfo;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.detail.helper.DetailHelper;
import com.zalnera.androidpad.ui.detail.presenter.DownloadController;

import java.util.ArrayList;

public class DownloadSeriesSelectActivity extends FragmentActivity {

	public boolean hasSeries;
	public int currentSeriesIndex;
	private DownloadController seriesAdapter;
	ChannelInfo seriesData;
	View seriesContainer;
	private DownloadFragment downloadFragment;
	TextView seriesTitleView;
	final Handler handler = new SuggestionPanel(this);

	final void showDownloadFragment() {
		// Skipped once the activity is finishing; commitAllowingStateLoss lets the add go through
		// even after state has been saved, instead of throwing.
		if (!isFinishing()) {
			downloadFragment = new DownloadFragment(null, seriesData, seriesAdapter, ((TextView) findViewById(R.id.series_text)),
					((TextView) findViewById(R.id.download_status)));
			getSupportFragmentManager().beginTransaction().add(R.id.fragment, downloadFragment).commitAllowingStateLoss();
			if (seriesData.isSeries()) {
				seriesTitleView.setVisibility(View.VISIBLE);
				EpisodeInfo episode = DetailHelper.getEpisode(seriesData, currentSeriesIndex);
				seriesTitleView.setText(episode.title);
				seriesTitleView.setOnClickListener(new SeriesTitleClickListener(this));
			}
		}
	}

 @SuppressWarnings("boxing")
	void onSeriesSelected(EpisodeInfo episode) {
		// Choosing the episode already shown does nothing.
		if (currentSeriesIndex != episode.index) {
			seriesTitleView.setText(episode.title);
			seriesContainer.setVisibility(View.VISIBLE);
			TaskRunner.execute(new SeriesLoadTask(this, episode));
		}
	}

	@SuppressWarnings("boxing")
	void onSeriesListLoaded(ArrayList<VideoInfo> videoList) {
		seriesData.setVideos(videoList);
		seriesContainer.setVisibility(View.GONE);
		downloadFragment.setChannel(seriesData);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_series_select_main);
		seriesAdapter = new DownloadController(this, null);
		seriesTitleView = (TextView) findViewById(R.id.title_text);
		seriesContainer = findViewById(R.id.series_container);
		findViewById(R.id.back_btn).setOnClickListener(new BackClickListener(this));
		// A missing channel_vid extra gives 0.
		TaskRunner.execute(new ChannelLoadTask(this, getIntent().getLongExtra("channel_vid", 0)));
		BaseActivity.onActivityCreate(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		BaseActivity.onActivityPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BaseActivity.onActivityResume(this);
	}

}
