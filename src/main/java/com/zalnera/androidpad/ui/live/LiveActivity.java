/*
 * Shows the live program lists of one channel, which arrives in the "channel_p" intent extra, and
 * switches between list types through a TypeSelector. onCreate reads the channel, builds the views
 * and item lists, and picks the starting type from the channel type. onResume clears the lists,
 * resets the page to 1 and calls reloadData. reloadData cancels running tasks, starts a
 * ProgramLoadTask for the channel URL while programs is empty, and starts one main task chosen by
 * the type. The tasks and the listener classes receive this activity and work on its list fields,
 * page state and views.
 */
package com.zalnera.androidpad.ui.live;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.model.AlarmItem;
import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.data.model.CategoryItem;
import com.zalnera.android.data.model.LiveItem;
import com.zalnera.android.data.model.RecommendItem;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.data.model.sports.SportsItem;
import com.zalnera.android.data.model.sports.SportsSource;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DateUtils;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.android.util.ViewUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.config.ScreenUtils;
import com.zalnera.androidpad.layout.BigBackgroudDrawable;
import com.zalnera.androidpad.layout.SwitchPoint;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.ui.download.app.DownloadAppActions;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;
import com.zalnera.androidpad.ui.ms.dmc.DMCRenderListPopup;
import com.zalnera.androidpad.ui.recommend.CoverType;
import com.zalnera.androidpad.ui.recommend.RecommendCover;
import com.zalnera.androidpad.ui.videoplayer.fragment.VideoFragment;
import com.zalnera.androidpad.utils.DacUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * 广播列表
 */
public class LiveActivity extends FragmentActivity {

	public static final String TAG = LiveActivity.class.getSimpleName();

	private View toggleButton;

	//常量
	private final int maxSize = 32;
	//种类 
	TypeSelector typeSelector;
	/**
	 * This is the list-loading task last started; reloadData passes it to LoadTask.cancel before
	 * replacing it.
	 */
	LoadTask mainTask;
	//EPG URL
	ProgramLoadTask urlTask;

	View bannerView;
	View bottomView;
	ListView listView;
	private TextView nameView;
	RadioGroup tabGroup;
	RadioGroup typeGroup;
	Gallery gallery;
	RecommendCover recommendCover;
	TextView programNameView;
	SwitchPoint switchPoint;
	View emptyView;
	public View playerView;

	// 适配器
	LiveListAdapter listAdapter;
	RadioStationAdapter radioAdapter;

	RecommendSearchHelper recommendHelper;
	private CategoryItem channel;
	RadioGroupCheckHelper tabController;


	DMCRenderListPopup renderPopup;
	private Intent intent;
	public String channelName;
	public String channelType;
	String channelUrl;
	
	VideoFragment videoFragment;
	int layoutMode;
	String currentDate;
	ArrayList<SportsItem> categoryItems;
	ArrayList<RecommendItem> programs;
	ArrayList<AlarmItem> alarms;

	private Boolean isLoading = false;
	ArrayList<LiveItem> liveItems;
	ArrayList<VideoItem> liveVideos;
	LiveAlarmDao alarmStore;
	int selectedIndex = -1;
	
	/**
	 * Message code 8 is the only one handled. It hides the bottom bar; scheduleHide posts it and
	 * cancelHide removes it.
	 */
	@SuppressLint("HandlerLeak")
	final Handler hideHandler = new Handler() {
	
		@Override
		public void handleMessage(Message msg) {
	
			if (msg.what == 8) {
				bottomView.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Restarts a 3-second countdown to hide the bottom bar. Because any pending hide is removed
	 * first, repeated calls keep the bar visible until 3 seconds after the last call. Nothing is
	 * posted once the activity is finishing.
	 */
	final void scheduleHide() {

		cancelHide();

		if (!isFinishing()) {

			Message msg = new Message();
			msg.what = 8;
			hideHandler.sendMessageDelayed(msg, 3000);
		}
	}
	
	final AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);
	
	/**
	 * Accepts null because onCreate calls it before the lists are assigned, and onResume can run
	 * with them still null when no channel was passed.
	 */
	final void clearList(ArrayList<?> list) {
		if (list != null)
			list.clear();
	}
	
	private final AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			selectProgram(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
		
	/**
	 * The position is wrapped into the size of programs, so a larger selection position maps back
	 * onto the list: with 5 programs, position 12 selects index 2. Nothing happens while programs
	 * is null or empty.
	 */
	private void selectProgram(int position) {
		
		if ((programs == null) || programs.isEmpty()) return;

		position = position % programs.size();

		if (programs.size() > 0 && programs.size() > position) {
			
			String name = programs.get(position).getName();
			programNameView.setText(name);

			updateSwitchPoint(position);
		}

	}
	
	private void updateSwitchPoint(int index) {
		if (switchPoint != null)
			switchPoint.selectPoint(index);
	}
	
	/**
	 * Returns a new list holding the alarms that DateUtils.isExpired does not report as expired
	 * for their start and end dates. The list is sorted in the items' natural order. The input is
	 * only iterated, not changed, and must not be null; an empty input gives an empty result.
	 */
	public static ArrayList<AlarmItem> filterAlarms(ArrayList<AlarmItem> list) {
		
		ArrayList result = new ArrayList();
		Iterator iterator = list.iterator();
		
		while (true) {
			if (!iterator.hasNext()){
				Collections.sort(result);
				return result;
			}
			AlarmItem alarm = (AlarmItem) iterator.next();
			if (!Boolean.valueOf(DateUtils.isExpired(alarm.getStartDate(), alarm.getEndDate())))
				result.add(alarm);
		}
	
	}
	
	/**
	 * Applies the same filter and sort as filterAlarms to live items.
	 */
	public static ArrayList<LiveItem> filterLiveItems(ArrayList<LiveItem> list)
	  {
	    ArrayList result = new ArrayList();
	    Iterator iterator = list.iterator();
	    while (true)
	    {
	      if (!iterator.hasNext())
	      {
	        Collections.sort(result);
	        return result;
	      }
	      LiveItem liveItem = (LiveItem)iterator.next();
	      if (!Boolean.valueOf(DateUtils.isExpired(liveItem.getStartDate(), liveItem.getEndDate())))
	        result.add(liveItem);
	    }
	  }
	
	/**
	 * Applies the same filter and sort as filterAlarms to sports items.
	 */
	public static ArrayList<SportsItem> filterSportsItems(ArrayList<SportsItem> list){
		ArrayList result = new ArrayList();
	    Iterator iterator = list.iterator();
	    while (true)
	    {
	      if (!iterator.hasNext())
	      {
	        Collections.sort(result);
	        return result;
	      }
	      SportsItem sportsItem = (SportsItem)iterator.next();
	      if (!Boolean.valueOf(DateUtils.isExpired(sportsItem.getStartDate(), sportsItem.getEndDate())))
	    	  result.add(sportsItem);
	    }
	}
	
	/**
	 * The divider is set again with each adapter, so switching adapters keeps the same row
	 * separator. With keepPosition (a later page's adapter) the list stays where it was scrolled;
	 * otherwise a new adapter shows the list from the top.
	 */
	<T> void setListAdapter(ArrayAdapter<T> adapter, boolean keepPosition) {
		// The position is read first, since setAdapter moves the list back to the top.
		int firstVisible = listView.getFirstVisiblePosition();
		listView.setDivider(getResources().getDrawable(R.drawable.list_item_line));
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		if (keepPosition) {
			listView.setSelection(firstVisible);
		}
	}
	
	/**
	 * Every load starts here, for the current type and page. Page 1 empties the lists that this
	 * type fills, so later pages append to them.
	 */
	final void reloadData() {
		
		// Switches to the banner, with the list and the empty view hidden, before any task is
		// started.
		if (!ViewUtil.isVisible(bannerView)){
			ViewUtil.setInvisible(listView);
			ViewUtil.setVisible(bannerView);
			ViewUtil.setInvisible(emptyView);
		}
		
		switch (typeSelector.getType()) {
		
			case RECOMMEND_TV_TYPE: 
				
				if (typeSelector.getPage() == 1){
					alarms.clear();
					liveVideos.clear();
					liveItems.clear();
				}
				// Unlike the other cases, this one cancels only mainTask; a running urlTask is
				// left as it is.
				LoadTask.cancel(mainTask);
				
				// Programs are fetched only while the list is empty and only when the channel has
				// a URL. Because onResume empties programs, they are fetched again after each
				// resume.
				if (programs.isEmpty() && !TextUtils.isEmpty(channelUrl)){
					urlTask = new ProgramLoadTask(this,channelUrl);
					TaskRunner.execute(urlTask);
				}

				// layoutMode, read once in onCreate, picks the task: the value 1 loads LiveTask,
				// and any other value loads RecommendTask.
				if (layoutMode == 1){
					mainTask = new LiveTask(LiveActivity.this);
				} else {
					mainTask = new RecommendTask(LiveActivity.this);
				}
								
				TaskRunner.execute(mainTask);
				break;
				
			// The radio, satellite and city types share the same steps: clear liveVideos on page
			// 1, cancel both tasks, fetch programs if needed, then load with ThumbnailLoader.
			case RADIO_STATION:
				if (typeSelector.getPage() == 1)
					liveVideos.clear();
				LoadTask.cancel(mainTask);
				LoadTask.cancel(urlTask);
				
				if (programs.isEmpty() && !TextUtils.isEmpty(channelUrl)){
					urlTask = new ProgramLoadTask(this,channelUrl);
					TaskRunner.execute(urlTask);
				}
				mainTask = new ThumbnailLoader(this);
				TaskRunner.execute(mainTask);
				break;
			case SATELLITE_TV_TYPE:
				if (typeSelector.getPage() == 1)
					liveVideos.clear();
				LoadTask.cancel(mainTask);
				LoadTask.cancel(urlTask);
				
				if (programs.isEmpty() && !TextUtils.isEmpty(channelUrl)){
					urlTask = new ProgramLoadTask(this,channelUrl);
					TaskRunner.execute(urlTask);
				}
				mainTask = new ThumbnailLoader(this);
				TaskRunner.execute(mainTask);
				break;
			case CITY_TV_TYPE:
				if (typeSelector.getPage() == 1)
					liveVideos.clear();
				LoadTask.cancel(mainTask);
				LoadTask.cancel(urlTask);
				
				if (programs.isEmpty() && !TextUtils.isEmpty(channelUrl)){
					urlTask = new ProgramLoadTask(this,channelUrl);
					TaskRunner.execute(urlTask);
				}
				mainTask = new ThumbnailLoader(this);
				TaskRunner.execute(mainTask);
				break;
			// The sports and game types fill categoryItems instead, and differ only in the
			// SportsSource handed to SportsTask.
			case SPORTS_TV_TYPE:
				if (typeSelector.getPage() == 1)
					categoryItems.clear();
				LoadTask.cancel(mainTask);
				LoadTask.cancel(urlTask);
				
				if (programs.isEmpty() && !TextUtils.isEmpty(channelUrl)){
					urlTask = new ProgramLoadTask(this,channelUrl);
					TaskRunner.execute(urlTask);
				}
				mainTask = new SportsTask(this,SportsSource.forSports());
				TaskRunner.execute(mainTask);
				break;
			case GAME_TV_TYPE:
				if (typeSelector.getPage() == 1)
					categoryItems.clear();
				LoadTask.cancel(mainTask);
				LoadTask.cancel(urlTask);
				
				if (programs.isEmpty() && !TextUtils.isEmpty(channelUrl)){
					urlTask = new ProgramLoadTask(this,channelUrl);
					TaskRunner.execute(urlTask);
				}
				mainTask = new SportsTask(this,SportsSource.forGames());
				TaskRunner.execute(mainTask);			
				break;
			// Any other type starts no task.
			default:break;		
		}
	}
	
	/**
	 * Requires channel to be set, because its title is shown immediately; onCreate calls this only
	 * when the extra was present.
	 */
	protected void initViews() {

		bannerView = findViewById(R.id.live_banner);
		nameView = (TextView) findViewById(R.id.category_tv);
		nameView.setText(channel.getTitle());
		typeGroup = (RadioGroup) findViewById(R.id.live_type_group);
		typeGroup.setOnCheckedChangeListener(typeCheckListener);
		listView = (ListView) findViewById(R.id.live_list);
		listView.setOnItemClickListener(itemClickListener);

		recommendCover = new RecommendCover(this, CoverType.RECOMMEND);
		// The cover is added as a list header here, before setListAdapter installs any adapter, so
		// list positions count this header row.
		listView.addHeaderView(recommendCover);
		
		recommendHelper = new RecommendSearchHelper(this);
		recommendHelper.init();
	
		tabGroup = (RadioGroup) findViewById(R.id.tab_group);
		tabGroup.setOnCheckedChangeListener(tabCheckListener);
		tabController = new RadioGroupCheckHelper(tabGroup);
		tabController.init();
		
		playerView = findViewById(R.id.player_stub);
		// Only radio channels get an embedded VideoFragment; the lifecycle methods check it for
		// null before using it.
		if (ScreenUtils.CHANNEL_TYPE_RADIO.equals(channelType)){
			videoFragment = new VideoFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container_layout, videoFragment).commit();
		}
		
		emptyView = findViewById(R.id.empty_view);
		toggleButton = findViewById(R.id.play_toggle);
		toggleButton.setOnClickListener(new ToggleClickListener(this));
		bottomView = findViewById(R.id.bottom_view);
		BaseActivity.onCreateActivity(this);
	}
	
	final void startDownload() {
		
		// Without mounted external storage, only the no-SD-card handler and the log line run.
		if (Environment.getExternalStorageState().equals("mounted") == false)
        {
			DacUtils.getInstance().onNoSdcard(this);
            Logger.e("无sdcard");
        }else
        {
        	String url = ScreenUtils.APP_DOWNLOAD_URL;
        	// The id is the last path segment without its extension, e.g. .../player.apk gives
        	// player, so the URL needs a dot after its last slash.
        	final String id = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
        	AppDetail epgItem = new AppDetail();
        	epgItem.setName(id);
        	epgItem.setId(id);
        	epgItem.setUrl(url);
        	epgItem.type = "app";
        	
        	DownloadInfo info = DownloadAppActions.getDownloadInfo(this, epgItem.getId());
    		// With no existing download record the user is asked to confirm. A record in state 3
    		// is opened through DownloadAppActions; any other state only shows a toast saying the
    		// package already exists.
    		if (info == null) {
    			showDownloadDialog(epgItem);
                
    		} else {
    			int state = info.state;
    			if (state != 3) {
    				Toast.makeText(this, R.string.apk_already_exits, Toast.LENGTH_LONG).show();
    				return;
    			} else {
    				DownloadAppActions.openDownload(this, info.id, "2");
    			}
    		}
       }
	}
	
	protected void showDownloadDialog(final AppDetail epgItem) {

		// The download starts only from DownloadConfirmListener on the positive button; cancel
		// just closes the dialog.
		new AlertDialog.Builder(this).setTitle(R.string.notice)
				.setMessage(getString(R.string.live_list_download_confirm))
				.setPositiveButton(R.string.download, new DownloadConfirmListener(this,epgItem))
				.setNegativeButton(R.string.cancel, null).create().show();
	}
	
	private void cancelHide() {

		hideHandler.removeMessages(8);
	}

	public View.OnClickListener clickListener = new ClickListener(this);
	
	public final AdapterView.OnItemClickListener itemClickListener = new ProgramItemClickListener(this);
	 
	final AdapterView.OnItemClickListener radioItemClickListener = new RadioItemClickListener(this);	
		
	private final RadioGroup.OnCheckedChangeListener tabCheckListener = new TabCheckListener(this);
	
	private final RadioGroup.OnCheckedChangeListener typeCheckListener = new TypeCheckListener(this);
	
	public void playVideo(VideoItem videoItem, int viewFrom,boolean flag) {
		// The player activity opens directly when flag is true or when no renderer popup exists.
		// Otherwise the popup lets the user pick a target, and RenderSelectCallback receives the
		// choice.
		if ((flag)||(renderPopup == null))
		{
			Intent playIntent = new Intent(this, VideoPlayerFragmentActivity.class);
			playIntent.putExtra("videoPlayer_LiveVideo",	videoItem);
			playIntent.putExtra("view_from", viewFrom);
			startActivity(playIntent);
			return;
		}
		
		renderPopup.show(videoItem, new RenderSelectCallback(this,videoItem,viewFrom));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		setContentView(R.layout.live_list);
		findViewById(R.id.middle_container_layout).setBackgroundDrawable(new BigBackgroudDrawable(this));
		// layoutMode is read once here and decides between LiveTask and RecommendTask in
		// reloadData.
		layoutMode = DownloadManager.getInstance(this).getLiveMode();
		alarmStore = new LiveAlarmDao(this);
		
		this.intent = getIntent();
		this.channel = ((CategoryItem) intent.getSerializableExtra("channel_p"));

		// With no channel extra nothing else is set up. typeSelector then stays null, so onResume
		// starts no load.
		if (channel != null) {

			this.channelName = channel.getChannelName();
			this.channelUrl = channel.getUrl();
			this.channelType = channel.getType();

			initViews();

			// Live channels start on the satellite type with the type switcher shown, and radio
			// channels start on the radio type with the switchers hidden. Any other channel type
			// leaves typeSelector null.
			if (ScreenUtils.CHANNEL_TYPE_LIVE.equals(this.channelType)) {
				ViewUtil.setInvisible(listView);
				ViewUtil.setGone(tabGroup);
				ViewUtil.setGone(bottomView);
				ViewUtil.setGone(playerView);
				if (listView != null) {
					clearList(liveVideos);
					clearList(liveItems);
					clearList(alarms);
					clearList(categoryItems);
					clearList(programs);

					listView.invalidateViews();
				}
				typeSelector = new TypeSelector(LiveChannelType.SATELLITE_TV_TYPE);
				ViewUtil.setVisible(typeGroup);
				ViewUtil.setVisible(findViewById(R.id.video_switch_container));
			} else if (ScreenUtils.CHANNEL_TYPE_RADIO.equals(this.channelType)) {
				typeSelector = new TypeSelector(LiveChannelType.RADIO_STATION);
				ViewUtil.setGone(typeGroup);
				ViewUtil.setGone(findViewById(R.id.video_switch_container));
				ViewUtil.setGone(tabGroup);
			}
			ViewUtil.setGone(bottomView);

			// 直播资源
			liveVideos = new ArrayList<VideoItem>();
			// 数据
			liveItems = new ArrayList<LiveItem>();
			// 预约
			alarms = new ArrayList<AlarmItem>();
			programs = new ArrayList<RecommendItem>();
			categoryItems = new ArrayList<SportsItem>();
			// 当前日期
			currentDate = DateUtils.getDateString(0, "yyyy-MM-dd");

			
			
			// The renderer popup exists only when the network is up and DMC is enabled; without it
			// playVideo always opens the player directly.
			if (!NetworkUtil.isNetworkAvailable(this))
				Toast.makeText(this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
			else{
				if (DownloadManager.getInstance(this).isDmcEnabled()) {
					renderPopup = new DMCRenderListPopup(this,typeGroup);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The popup is dismissed and the embedded player released, but only if each was created.
		if (renderPopup != null)
			renderPopup.dismiss();
		
		if (videoFragment != null){
			videoFragment.releasePlayer();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		if (videoFragment != null)
			videoFragment.pausePlayer();

		BaseActivity.onPauseActivity(this);
		
		if (videoFragment != null){
	
			videoFragment.onPause();
		}
		
		// The cover's automatic switching stops while the activity is in the background.
		if (recommendCover != null)
			recommendCover.cancelAutoSwitch();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		if (videoFragment != null)
			videoFragment.resumePlayer();
		
		BaseActivity.onResumeActivity(this);
		
		
		// Each resume with a network connection clears programs, liveVideos and categoryItems and
		// reloads from page 1, so the lists are rebuilt rather than appended to.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, getString(R.string.network_not_connected), Toast.LENGTH_SHORT).show();
		} else {
			
				clearList(programs);
				clearList(liveVideos);
				clearList(categoryItems);
				if (this.typeSelector != null) {
					this.typeSelector.setPage(1);
					reloadData();
				}			
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		if (videoFragment != null){
			videoFragment.stopPlayer();
			
			// After the player stops, the player view is hidden and the radio adapter's selection
			// reset to -1, but only when both exist.
			if ((playerView != null) && (radioAdapter != null)) {
				playerView.setVisibility(View.GONE);
				radioAdapter.setSelectedIndex(-1);
				radioAdapter.notifyDataSetChanged();
			}
		}
	}

}
