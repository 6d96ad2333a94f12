/*
 * Drives the upper part of a channel detail screen: a brief intro view above a list of typed rows
 * fed by ChannelDetailContentAdapter. Callers push the channel info and the current video through
 * setData or setDataWithType. refreshDetail then optionally rebuilds the row slots from the layout
 * map for detailShowType and refreshes the intro. Outside teens mode it also starts a
 * FeatureLoader request whose TitbitLoadCallback is given this fragment. Attaching to a
 * ComponentHost activity registers a ChannelDetailVideoProvider, which is removed again on detach,
 * and info, video and show type travel through the saved instance state.
 */
package com.zalnera.androidphone.ui.detail;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.abstract_detail.ComponentHost;
import com.zalnera.androidphone.ui.detail.layout.item.ChannelBriefIntroView;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;
import com.zalnera.androidphone.ui.detail.model.data.DetailItemModel;
import com.zalnera.androidphone.ui.detail.support.FeatureLoader;
import com.zalnera.androidphone.ui.teensstyle.TeensStateHelper;

import java.util.ArrayList;
import java.util.List;

public class ChannelDetailContentFragment extends Fragment {

	/**
	 * Package-private and never assigned in this class. While it is null, markPlayed always falls
	 * back to a new VideoEx.
	 */
	ArrayList<VideoEx> videoList;
	private VideoEx currentVideo;
	private ChannelDetailInfo info;
	private ChannelSelectionMapper dataHelper;
	private ChannelBriefIntroView briefIntroView;
	private ListView contentList;
	private List<DetailItemModel> items;
	private ChannelDetailContentAdapter adapter;
	private View rootView;
	/**
	 * Picks the layout map used by initItems. It also steers how loadVideoInfo chooses a video id,
	 * where the values 1 and 2 are tested.
	 */
	int detailShowType;
	ComponentHost detailHost;

     private FeatureLoader presenter;
    private ChannelDetailVideoProvider detailListener;

    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof ComponentHost) {
			detailHost = (ComponentHost) getActivity();
		}
        // Needs detailHost, so it must run after the cast above. When the activity is not a
        // ComponentHost, nothing is registered.
        registerListener();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dataHelper = new ChannelSelectionMapper();
		// Restored values overwrite anything stored earlier through setDataWithType. The show type
		// keeps its current value when the key is absent.
		if (savedInstanceState != null) {
			info = (ChannelDetailInfo) savedInstanceState.getSerializable("channelDetailInfo");
			currentVideo = (VideoEx) savedInstanceState.getSerializable("videoEx");
			detailShowType = savedInstanceState.getInt("detailShowType", detailShowType);
		}
		// rootView is not cleared in onDestroyView, so a rebuilt view returns the same inflated
		// views, list and adapter instead of inflating again.
		if (rootView == null) {
            presenter = new FeatureLoader();
			rootView = inflater.inflate(R.layout.channel_detail_fragment_content, container, false);
			briefIntroView = (ChannelBriefIntroView) rootView.findViewById(R.id.brief_intro);
			contentList = (ListView) rootView.findViewById(R.id.content_list);
			// Without info, the list has no adapter until setDataWithType or setData supplies
			// data.
			if (info != null) {
				refreshDetail(true);
			}
		}
		// 青少年模式下隐藏右侧布局
		if(getContext() != null) {
			// Runs on every onCreateView, including reuse of the kept root, so a change of teens
			// mode shows up when the view is rebuilt.
			briefIntroView.setRightLayoutVisible(!TeensStateHelper.isTeensState(getContext()));
		}
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
    public void onDetach() {
    	super.onDetach();
    	unregisterListener();
    }
	
	@Override
	public void onResume() {
		super.onResume();
		refreshIntro();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("channelDetailInfo", info);
		outState.putSerializable("videoEx", currentVideo);
		outState.putSerializable("detailShowType", detailShowType);
	}
	
	public void refreshIntro() {
		if (isAdded() && briefIntroView != null) {
			briefIntroView.refresh();
		}
	}
	
	public void setData(ChannelDetailInfo info, VideoEx video) {
		// The same video id arriving again is ignored, and a null on either side always refreshes.
		// This path never rebuilds the row slots; it only refreshes the intro, the video info and
		// the adapter.
		if (currentVideo == null || video == null || (currentVideo.getVid() != video.getVid())) {
			this.info = info;
			currentVideo = video;
			refreshDetail(false);
		}
	}
	
	public void setDataWithType(ChannelDetailInfo info, VideoEx video, int showType) {
		this.info = info;
		this.currentVideo = video;
		this.detailShowType = showType;
		// Before the view exists the values are only stored. onCreateView then calls
		// refreshDetail(true) itself once info is set.
		if (rootView != null) {
			refreshDetail(true);
		}
	}

	/**
	 * 在视频列表中标记播放过的视频，并返回对应的 VideoEx。
	 */
	public VideoEx markPlayed(Video video) {
		VideoEx  playingVideo = null;
		if(null != videoList){
			// Every entry is visited. Entries with the matching id become played and last played,
			// and any other entry that was last played loses that mark.
			for(VideoEx ex : videoList){
				if(ex.getVid() == video.getVid()){
					ex.getVideoPlayedInfo().setPlayed(true);
					ex.getVideoPlayedInfo().setLastPlayed(true);
					playingVideo = ex;
				} else if(ex.getVideoPlayedInfo().isLastPlayed()){
					ex.getVideoPlayedInfo().setLastPlayed(false);
				}
			}
		}
		//列表中没有，补0
		if(playingVideo == null){
			playingVideo = new VideoEx(video, 0);
		}
		return playingVideo;
	}

	/**
	 * With forceInit true, the slots and adapter are rebuilt first. Both paths refresh the intro
	 * and, outside teens mode, request video info, with firstLoad equal to forceInit.
	 */
	private void refreshDetail(boolean forceInit) {
		if (forceInit) {
			initItems();
		}
		refreshIntro();
		if(getContext() != null && !TeensStateHelper.isTeensState(getContext())) {
			loadVideoInfo(forceInit);
		}
		notifyAdapter();
	}
	
	private void initItems() {
		// Creates one empty DetailItemModel per map entry, so a map of 5 entries yields 5
		// placeholder slots. applyTypeData(1) then fills the slots of group 1.
		SparseIntArray map = dataHelper.buildTypeMap(detailShowType);
		if (map != null && map.size() != 0) {
			items = new ArrayList<>();
			for (int i = 0; i < map.size(); i++) {
				items.add(new DetailItemModel());
			}
			adapter = new ChannelDetailContentAdapter(getActivity(), items);
			contentList.setAdapter(adapter);
			applyTypeData(1);
		}
	}
	
	/**
	 * Needs items to exist, which means initItems has run with a non-empty map. In the group, each
	 * slot whose mapped value is not -1 is replaced with a model of that type; slots mapped to -1
	 * are left untouched.
	 */
	final void applyTypeData(int idx) {
		if (dataHelper != null) {
			List<Integer> dataIndex = dataHelper.getGroupItems(idx);
			if (dataIndex != null) {
				for (int index : dataIndex) {
					if (dataHelper.getMappedValue(index) != -1) {
						items.set(index, new DetailItemModel(dataHelper.getMappedValue(index)));
					}
				}
			}
			notifyAdapter();
		}
	}
	
	final void clearTypeData(int bigType) {
		if (dataHelper != null) {
			List<Integer> dataIds = dataHelper.getGroupItems(bigType);
			if (dataIds != null) {
				for (int index : dataIds) {
					if (dataHelper.getMappedValue(index) != -1) {
						// Mapped slots go back to a model with TYPE_DEFAULT. Unmapped slots are kept.
						items.set(index, new DetailItemModel(DetailItemModel.TYPE_DEFAULT));
					}
				}
			}
			notifyAdapter();
		}
		
	}
	
	private void loadVideoInfo(boolean firstLoad) {
		// A request is made only when info is missing or has a VIP channel type, and the current
		// video is missing or has playType 0.
		if ((info == null || ChannelDetailHelper.isVipChannelType(info.getType())) 
				&& (currentVideo == null || currentVideo.playType == 0)) {
			long vid = 0;
			// On a first load, show type 2 with a current video uses the video's id, otherwise the
			// channel's id. Later loads use 0 when info or the video is missing or the show type
			// is 1, and the video's id otherwise. For example, a later load with show type 2 and
			// video id 42 requests 42.
			if (firstLoad) {
				if (info != null) {
					if (detailShowType == 2 
							&& currentVideo != null) {
						vid = currentVideo.getVid();
					} else {
						vid = info.getVid();
					}
				}
			} else {
				if (info == null || (1 == detailShowType) || (currentVideo == null)) {
					vid = 0;
				} else {
					vid = currentVideo.getVid();
				}
			}
			// presenter only exists after onCreateView, so calls made before that send no request.
			if(presenter != null && getActivity() != null){
				presenter.load(getActivity().getApplicationContext(),vid,
						new TitbitLoadCallback(this));
			}

		}
	}
	
	private void notifyAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void registerListener() {
		if (detailHost != null) {
            // A new provider is created on each attach, and unregisterListener removes that same
            // instance.
            detailListener = new ChannelDetailVideoProvider(this);
			detailHost.addComponent(detailListener);
		}
	}
	
	private void unregisterListener() {
		if (detailHost != null) {
			detailHost.removeComponent(detailListener);
		}
	}
	
	public ArrayList<VideoEx> getVideoList() {
		return videoList;
	}

}
