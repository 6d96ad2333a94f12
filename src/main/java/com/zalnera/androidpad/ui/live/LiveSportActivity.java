/*
 * Shows live sports or game programs for one category passed in the launch intent, in an
 * expandable list topped by a recommendation cover. onCreate reads the category, builds the views,
 * picks sports or game mode from the category id and registers broadcast receivers. onResume then
 * calls loadData every time, which cancels earlier tasks and starts the program load and, while no
 * channel programs are held, the channel list load. Tapping a program goes through playProgram,
 * which plays in-app, hands off to the separate sports app, or offers to download that app.
 */
package com.zalnera.androidpad.ui.live;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.data.model.CategoryItem;
import com.zalnera.android.data.model.ChannelProgram;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.data.model.live.ProgramDetail;
import com.zalnera.android.data.model.program.ProgramItem;
import com.zalnera.android.data.model.live.ProgramQuery;
import com.zalnera.android.data.statistics.StatisticsAgent;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.android.util.DateUtils;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.android.util.ViewUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.common.ScreenUtils;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.ui.download.app.DownloadAppActions;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;
import com.zalnera.androidpad.ui.ms.dmc.DMCRenderListPopup;
import com.zalnera.androidpad.ui.recommend.CoverType;
import com.zalnera.androidpad.ui.recommend.RecommendCover;
import com.zalnera.androidpad.utils.DacUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class LiveSportActivity extends BaseActivity {
	
	public String cid;                                
	public String showPlayer;                            
	public View errorArea;
    final Handler handler = new UiHandler(this);
	public SportGroupItem groupItem;
    public final RadioGroup.OnCheckedChangeListener checkedChangeListener = new CheckedChangeListener(this);
	ExpandableListView listView;
	LoadTask programTask;
	GameLoadTask channelTask;
	/**
	 * Null unless the category id equals the sports or game channel id; loadData does nothing
	 * while it is null.
	 */
	private TypeSelector typeState;
	/**
	 * Stays null when no category was passed; loadData never reaches it then because typeState is
	 * also null.
	 */
	ArrayList<ProgramItem> programs; 
	ArrayList<ChannelProgram> channelPrograms;
	String today;
	View contentArea;
	View adSpace;
	LiveCenterAdapter2 adapter;
	private LiveAlarmDao alarmStore;
	private Intent launchIntent;
	private CategoryItem category;
	private TextView titleView;
	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
	private BroadcastReceiver unicomReceiver = new UnicomReceiver(this);
	private DMCRenderListPopup renderListPopup;
	RecommendCover recommendCover;
	/**
	 * When empty, loadData never starts the channel list task.
	 */
	private String channelListId;
	public ArrayList<Object> groups = new ArrayList<Object>();

	/**
	 * Returns a new list holding the programs whose date and time have not yet passed, sorted by
	 * ProgramItem's natural order; the source list is left as it was, and empty input gives an
	 * empty list.
	 */
	public static ArrayList<ProgramItem> removeExpired(ArrayList<ProgramItem> source) {
		ArrayList<ProgramItem> program = new ArrayList<ProgramItem>();
		for (ProgramItem item : source) {
			Boolean isPassed = DateUtils.isPassed(item.getDate(), item.getTime());
			if (!isPassed) {
				program.add(item);
			}
		}
		Collections.sort(program);
		return program;
	}

	final void loadData() {
		// onResume can run with no category or a category matching neither mode; returning here
		// avoids touching the uninitialised lists.
		if (typeState == null) {
			return;
		}
		// Restores the content area and hides the error area whenever content is not currently
		// visible.
		if(!ViewUtil.isVisible(contentArea)){
		ViewUtil.show(contentArea);
		ViewUtil.hide(errorArea);
		}
		switch (typeState.getType()) {
		case SPORTS_TV_TYPE:
			// Page 1 is a fresh load, so old rows are dropped and the adapter notified before the
			// new task fills the list.
			if(typeState.getPage()==1){
				programs.clear();
				if(adapter != null){
				   adapter.notifyDataSetChanged();
				}
			}
			// Both earlier tasks are cancelled, but the channel task is recreated only while
			// channelPrograms is still empty, so once channels are held only the program task runs
			// again.
			LoadTask.cancel(programTask);
			LoadTask.cancel(channelTask);
			if(channelPrograms.isEmpty()&& !TextUtils.isEmpty(channelListId)){
			    channelTask = new GameLoadTask(this, channelListId);
				TaskRunner.execute(channelTask);
			}
			programTask = new SportsLoadTask(this, this, ProgramQuery.sportsQuery());
			TaskRunner.execute(programTask);
			break;
		// Same steps as the sports case; only the query differs.
		case GAME_TV_TYPE:
			if(typeState.getPage()==1){
				programs.clear();
				if(adapter != null){
				   adapter.notifyDataSetChanged();
				}
			}
			LoadTask.cancel(programTask);
			LoadTask.cancel(channelTask);
			if(channelPrograms.isEmpty()&& !TextUtils.isEmpty(channelListId)){
			    channelTask = new GameLoadTask(this, channelListId);
				TaskRunner.execute(channelTask);
			}
			programTask = new SportsLoadTask(this, this, ProgramQuery.gameQuery());
			TaskRunner.execute(programTask);
			break;
		}

	}

	private void initViews() {
		contentArea = findViewById(R.id.area_content);
		titleView = (TextView) findViewById(R.id.nav_title);
		// Needs category to be non-null; onCreate calls initViews only in that case.
		titleView.setText(category.getTitle());
		listView = (ExpandableListView) findViewById(R.id.program_live_list);
		recommendCover = new RecommendCover(this,CoverType.RECOMMEND);
		// The recommendation cover is the list's header view, so it scrolls with the programs.
		listView.addHeaderView(recommendCover);
		errorArea = findViewById(R.id.error_area);
		adSpace = findViewById(R.id.ad_space);
		listView.setOnChildClickListener(new ChildClickListener(this));
        listView.setOnGroupExpandListener(new GroupExpandListener(this));
		groupItem = new SportGroupItem();
		// The single group starts with this checked id; setCheckedId replaces it later.
		groupItem.checkedId = 2131362853;
		groups.add(groupItem);
	}
	
	
	private void downloadSportsApp(){
		// Downloads need mounted external storage; without it only a notice is shown.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			DacUtils.getInstance().showNoSdcard(this);
			Logger.error("无sdcard");
		} else {
			String url = ScreenUtils.sportsAppUrl;
			// The package name is the URL's last path segment without its extension, e.g.
			// ".../sports.apk" gives "sports"; a URL with no '.' after its last '/' makes
			// substring throw.
			int last = url.lastIndexOf("/");
			int suffix = url.lastIndexOf(".");
			String packageName = url.substring(last + 1 , suffix);
			AppDetail app = new AppDetail();
			
			app.setName(packageName);
			app.setPackageName(packageName);
			app.setDownloadUrl(url);
			app.type = "app";
			DownloadInfo downloadItem = DownloadAppActions.findByPackage(this,app.getPackageName());
			// With no existing download entry the user is asked first; an entry with status 3 is
			// passed to install, any other status only shows a toast.
			if (downloadItem == null) {
				showDownloadDialog(app);
			} else {
				if (downloadItem.status != 3) {
					Toast.makeText(this, R.string.app_in_download_list, Toast.LENGTH_LONG).show();
				} else {
					DownloadAppActions.install(this,downloadItem.id, "2");
				}
			}
		}
	}
	
	
	/**
	 * Stores the chosen id on the group, drops the loaded programs and hands groups back to the
	 * adapter; it starts no load itself.
	 */
	public void setCheckedId(int checkedId){
		groupItem.checkedId = checkedId;
		if(!programs.isEmpty()){
		   programs.clear();
		}
		if(adapter != null){
		   adapter.setGroups(groups);
		}
	}
	
	/**
	 * With no program detail nothing happens. When playType is 0 and this activity shows the
	 * sports channel, playback goes to the external sports app if installed, otherwise its
	 * download is offered; every other case plays in-app.
	 */
	public void playProgram(ProgramItem programItem){
		try {
			VideoItem liveVideo = new VideoItem();
			ProgramDetail pver = programItem.getDetail();
			if(pver != null){
			  liveVideo.setChannelId(ChannelIdUtil.parse(pver.channelId));
			  liveVideo.setProgramTitle(programItem.title);
			  if(programItem.playType == 0 && ScreenUtils.sportsChannelId.equals(cid)){
				  if(DacUtils.getInstance().isAppInstalled(this,ScreenUtils.sportsAppPackage)){
					  // Paid programs open the sports app's first screen with the jump extra, free
					  // ones open its player with the channel id in a zalnera2 URI; on a mobile
					  // network either path shows a confirmation dialog with a callback instead of
					  // launching.
					  if(programItem.payType > 0){
						 if(NetworkUtil.isMobileNetwork(this)){
						    DacUtils.showMobileNetworkDialog(this,new PlayCallback(this));
					  }else{
						  Intent intent = new Intent();
				          ComponentName comp = new ComponentName(ScreenUtils.sportsAppPackage,  
		   			                     "com.zalnera.androidpad.ui.FirstActivity");
						  intent.setComponent(comp); 
						  intent.putExtra("jump_to_sport_live", true);
						  // FLAG_ACTIVITY_NEW_TASK is required to start the other app's activity
						  // in its own task.
						  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				          startActivity(intent);
					  }
					  }else{
						  if(NetworkUtil.isMobileNetwork(this)){
							  DacUtils.showMobileNetworkDialog(this,new PlayLiveCallback(this,pver));
						}else{
							Intent intent = new Intent(Intent.ACTION_VIEW);
							    Uri data = Uri.parse("zalnera2://" + pver.channelId+"?source="+ScreenUtils.source);
				                intent.setData(data);
				                ComponentName comp = new ComponentName(ScreenUtils.sportsAppPackage,  
		   			             "com.zalnera.androidpad.ui.VideoPlayerActivity");
					            intent.setComponent(comp); 
						        // A failure to launch the sports app's player is only logged.
						        try {
						            startActivity(intent);
						        } catch (Exception e) {
						            Logger.error(e+"");
						        }
						   }
					  }
			      }else{
			    	  downloadSportsApp();
			       }
			  	}else{
			  		Intent intent = new Intent(this, VideoPlayerFragmentActivity.class);
			  		intent.putExtra("videoPlayer_LiveVideo", liveVideo);
			  		intent.putExtra("view_from", 32);
					// showPlayer goes through ChannelIdUtil.parse just like the channel id.
					intent.putExtra("show_player", ChannelIdUtil.parse(this.showPlayer));
					intent.putExtra("cid", cid);
			  		startActivity(intent);
			  		// findAlarm gives -1 when no alarm matches channel and start time; a match is
			  		// updated with the current time and flag 1 and reported as a live_alarm_play
			  		// event, after the player has been started.
			  		if( alarmStore.findAlarm(pver.channelId, programItem.startTime)>-1){
			  			 alarmStore.updateAlarm(pver.channelId, programItem.startTime, new Date().getTime(),1);
			  			 StatisticsAgent.onEvent(this, "live_alarm_play");
					}	
			      }
				}

		}catch(Exception e){
			Logger.error(e+"");
		}
	}
	
	
	/**
	 * Confirming starts the download through DownloadConfirmListener; the negative button just
	 * closes the dialog.
	 */
	protected void showDownloadDialog(AppDetail programAppDetail){
    	new AlertDialog.Builder(this).setTitle(R.string.notice).setMessage(getString(R.string.app_download_title))
		.setPositiveButton(R.string.ok, new DownloadConfirmListener(this,programAppDetail))
		.setNegativeButton(R.string.cancel, null).create().show();
		}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_sport);
		
		alarmStore = new LiveAlarmDao(this);
        launchIntent = getIntent();
        // Without this extra nothing is initialised and loadData returns early on every resume.
        category = (CategoryItem) launchIntent.getSerializableExtra("channel_p");
        if(category != null){
        	initViews();
        	showPlayer = category.getShowPlayer();
        	channelListId = category.getChannelListId();
        	 cid = category.getId();
        	 // Any other id leaves typeState null, so nothing is ever loaded.
        	 if(ScreenUtils.sportsChannelId.equals(cid)){
        		 typeState = new TypeSelector(LiveChannelType.SPORTS_TV_TYPE);
        	 }else if(ScreenUtils.gameChannelId.equals(cid)){
        		 typeState = new TypeSelector(LiveChannelType.GAME_TV_TYPE);
        	 }
        	 ViewUtil.gone(adSpace);
             channelPrograms = new ArrayList<ChannelProgram>();
    		 programs = new ArrayList<ProgramItem>();
    		 today = DateUtils.getDateString(0,
    					"yyyy-MM-dd");
    		 
    		 // Without a network at creation only a toast is shown; the receivers, render popup
    		 // and page 1 are not set up, though loadData still runs from onResume.
    		 if(!NetworkUtil.isNetworkAvailable(this)){
    			Toast.makeText(this, getString(R.string.has_none_network), Toast.LENGTH_SHORT).show();
    		}else{
    			if (DownloadManager.getInstance(this).isDmcEnabled()) {
    				renderListPopup = new DMCRenderListPopup(this, listView);
    			}
    			 if (typeState != null) {
    				 typeState.setPage(1);
    			 }
    			try {
    				// Registration is wrapped so a failure is logged rather than aborting
    				// onCreate.
    				IntentFilter intent = new IntentFilter();
    		        intent.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    		        registerReceiver(connectivityReceiver, intent);
    		        registerReceiver(unicomReceiver,new IntentFilter("UNICOM_AUTO_NUMBER_SUCCESS_ACTION"));
    			} catch (Exception e) {
    				Logger.error(e+"");
    			} 
    		} 
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if( renderListPopup != null){
			renderListPopup.dismiss();
		}
		// Receivers are registered only when a network was available in onCreate; unregistering
		// one that was never registered throws IllegalArgumentException, which this catch absorbs.
		try {
			unregisterReceiver(connectivityReceiver);
			unregisterReceiver(unicomReceiver);
		} catch (Exception e) {
			Logger.error(e+"");
		}	
	}
	
	@Override
	protected void onPause(){
		super.onPause();	
		if(recommendCover != null){
			// Stops the cover's automatic switching while the activity is not in front.
			recommendCover.cancelAutoSwitch();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, including the first one after onCreate.
		loadData();
	}
	
    /**
     * When OperatorUtil reports downloads restricted, paid programs (payType > 0) are removed in
     * place and the same list, or null, is returned. Decrementing i after a removal rechecks the
     * slot the next element moved into: [paid, paid, free] becomes [free].
     */
    public ArrayList<ProgramItem> filterPrograms(ArrayList<ProgramItem> programs)
    {
       if(OperatorUtil.isDownloadRestricted(this)) {
    	   if(programs != null ){
    		   for(int i = 0; i < programs.size();i++){
    			   if(programs.get(i).payType > 0){
    				   programs.remove(i);
    				   i--;
    			   }
    		   }
    	   }
       }
       return programs;
   }
}
