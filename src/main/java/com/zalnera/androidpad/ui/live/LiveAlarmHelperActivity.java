/*
 * A fragment that lists stored live alarms from LiveAlarmDao, with buttons to toggle edit mode and
 * to clear every alarm. onCreateView inflates the layout, opens the store, creates a renderer
 * popup when DMC is enabled, then loads the alarms and binds the listeners. onResume reloads only
 * when LiveAlarmDao's last-modified time differs from the one recorded at the last load. Removing
 * an alarm cancels its scheduled reminder through LiveAlarmReceiver before deleting it from the
 * store and the list.
 */
package com.zalnera.androidpad.ui.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.model.AlarmItem;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.data.statistics.StatisticsAgent;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.ui.ms.dmc.DMCRenderListPopup;

import java.util.ArrayList;

public class LiveAlarmHelperActivity extends Fragment {

	ListView listView;
	ArrayList<AlarmItem> alarms;
	LiveAlarmDao alarmStore;
	private DMCRenderListPopup renderPopup;
	private Button actionButton;
	private Button clearButton;
	LiveAlarmHelperAdapter adapter = null;
	boolean editMode = false;

	private Context context = null;

	private View rootView = null;

	/**
	 * Holds the store's modification time seen by the last reloadAlarms; onResume compares against
	 * it to decide whether to reload.
	 */
	private long lastUpdateTime = 0;

	/**
	 * When the store has alarms, a fresh adapter is built and both buttons are enabled. When it is
	 * empty, both buttons are disabled and the empty views shown, and an adapter made earlier is
	 * also cleared.
	 */
	public void reloadAlarms() {
		alarms = alarmStore.getAlarmItems();
		lastUpdateTime = LiveAlarmDao.getLastModified();
		alarmStore.refresh();
		
		if (!alarms.isEmpty()) {
			actionButton.setEnabled(true);
			clearButton.setEnabled(true);
			
			adapter = new LiveAlarmHelperAdapter(this, alarms);
			listView.setEmptyView(rootView.findViewById(R.id.no_alarm_view));
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else if ( adapter != null ){
			adapter.clear();
			adapter.notifyDataSetChanged();
			actionButton.setEnabled(false);
			clearButton.setEnabled(false);
			rootView.findViewById(R.id.no_alarm_view).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.no_alarm_icon).setVisibility(View.VISIBLE);
			
		} else {
			actionButton.setEnabled(false);
			clearButton.setEnabled(false);
			rootView.findViewById(R.id.no_alarm_view).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.no_alarm_icon).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * launchPlayer sends this as the view_from extra, and it is passed along with each reminder
	 * cancellation.
	 */
	private static int viewFromType = 32;

	public void playLive(VideoItem video, int viewFrom,String aid) {
		
		if (renderPopup == null) {
			launchPlayer(video, viewFrom, aid);
		} else {
			renderPopup.show(video, new EpisodeClickListener(this,video,viewFrom,aid));
		}
		
		// The statistics event is recorded whether the player opens directly or the popup is
		// shown.
		StatisticsAgent.onEvent(context, "live_alarm_play");
	}

	public void playAlarm(AlarmItem alarm) {

		if (alarm == null)
			return;
		
		VideoItem liveVideo = new VideoItem();
		String startTime = alarm.getStartTime();
		String endTime = alarm.getEndTime();

		// Both strings are split at their first space: with a start of "A B" and an end of "C D",
		// date becomes A, startTime B and endTime D. Unless both contain a space, these fields
		// stay unset.
		if (startTime != null && endTime != null) {
			int index = startTime.indexOf(" ");
			int index2 = endTime.indexOf(" ");
			if (index != -1 && index2 != -1) {
				liveVideo.date = startTime.substring(0, index);
				liveVideo.startTime = startTime.substring(index + 1);
				liveVideo.endTime = endTime.substring(index2 + 1);
			}
		}
		liveVideo.setVid(ChannelIdUtil.parseId(alarm.getVid()));
		liveVideo.setTitle(alarm.getTitle());
		// The viewFrom value 0 ends up in the show_player extra.
		launchPlayer(liveVideo, 0,alarm.getCid());
	}

	final void launchPlayer(VideoItem vi, int viewFrom,String aid) {
		Intent intent = new Intent(context, VideoPlayerFragmentActivity.class);
		intent.putExtra("videoPlayer_LiveVideo", vi);
		intent.putExtra("view_from", viewFromType); // 播放内容的来源
		// The viewFrom argument goes into show_player, while view_from always carries
		// viewFromType.
		intent.putExtra("show_player", viewFrom);
		intent.putExtra("cid", aid);	
		startActivity(intent);
		
	}

	public boolean isEditMode() {

		return editMode;
	}

	public void setEditMode(boolean enabled) {
		// Acts only when the mode actually changes. It refreshes adapter, which exists only after
		// a load has found alarms.
		if (this.editMode != enabled) {
			this.editMode = enabled;

			if (enabled == true) {
				actionButton.setText(R.string.cancel_adjust);
			} else {
				actionButton.setText(R.string.adjust_mode);
			}

			adapter.notifyDataSetChanged();
		}
	}

	public View getRootView() {
		return rootView;
	}

	public void removeAlarm(AlarmItem alarm) {
		
		if (alarm != null) {
			// cancelAlarm runs before delete because it looks up the alarm's index in the store.
			// When the list becomes empty, a reload switches to the empty state.
			cancelAlarm(alarm);
			alarmStore.delete(alarm);
			alarms.remove(alarm);
			adapter.notifyDataSetChanged();

			if (alarms.isEmpty())
				reloadAlarms();
		}
	}

	private void cancelAlarm(AlarmItem alarm) {

		int index = this.alarmStore.getAlarmIndex(alarm.getVid(), alarm.getStartTime());

		// An index of -1 means the store has no such alarm, so no reminder is cancelled.
		if (index > -1) {
			LiveAlarmReceiver.cancelAlarm(context, alarm.getVid(), alarm.getTitle(), alarm.getStartTime(), viewFromType, index);
			StatisticsAgent.onEvent(context, "live_alarm_cancel");
		}

	}

	public void clearAllAlarms() {
		
		// Each reminder is cancelled before the store is cleared, because cancelAlarm needs every
		// alarm's stored index.
		for (AlarmItem alarm : alarms) {
			cancelAlarm(alarm);
		}

		if (alarmStore != null) {
			alarmStore.clearAll();
		}

		alarms.clear();

		reloadAlarms();
	}

	private void bindListeners(){
		this.clearButton.setOnClickListener(new ClearAlarmsClickListener(this));	
		this.actionButton.setOnClickListener(new EditModeClickListener(this));
		this.listView.setOnItemClickListener(new DeleteConfirmListener2(this));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		// Reset here because the view is rebuilt each time the fragment creates it.
		editMode = false;
		context = inflater.getContext();
		rootView = inflater.inflate(R.layout.live_alarm_helper_view, null);
		listView = (ListView) rootView.findViewById(R.id.live_alarm_list);
		alarmStore = new LiveAlarmDao(context);
		actionButton = (Button) rootView.findViewById(R.id.adjust);
		clearButton = (Button) rootView.findViewById(R.id.clear_alarm);
		
		if (DownloadManager.getInstance(context).isDmcEnabled()){
			renderPopup = new DMCRenderListPopup(getActivity(),listView);
		}
		
		// The list and buttons are looked up before this call, because reloadAlarms enables or
		// disables them.
		reloadAlarms();
		bindListeners();
		
		return rootView;
	}

	@Override
	public void onResume() {

		// Reloads only when the store has changed since the last load; otherwise the existing
		// adapter is refreshed in place.
		if (lastUpdateTime != LiveAlarmDao.getLastModified()) {
			reloadAlarms();
		} else if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (this.renderPopup != null ){
			renderPopup.dismiss();
		}	
	}

}
