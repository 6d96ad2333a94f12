/*
 * List adapter for a video feed in which one shared inline player plays in at most one row.
 * getView binds rows and marks them active or idle against activePosition. A row tap runs
 * WonderfullPlayClickListener, which deactivates the old row and calls activateItem; activateItem
 * fades the cover and posts a delayed message that PlayHandler turns into binding the player.
 * Listeners and the handler share the package-visible fields, and pause, suspend and resume gate
 * playback through playEnabled and the UnicomPlaybackController registration.
 */
package com.zalnera.androidphone.ui.guessyoulike.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.android.data.wonderful.WonderfulViewHolder;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;
import com.zalnera.androidphone.ui.guessyoulike.UnicomPlaybackController;
import com.zalnera.androidphone.ui.guessyoulike.view.PlayStopListener;
import com.zalnera.androidphone.ui.guessyoulike.view.RecommendItemView;
import com.zalnera.androidphone.ui.share.ShareDialog;
import com.zalnera.androidphone.ui.share.ShareListener;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class WonderfullAdapter extends BaseAdapter {
	List<RecommendResult$RecommendItem> items;
	Context context;
	private LayoutInflater inflater;
	private int coverWidth;
	private int coverHeight;
    View activeView;
    /**
     * -1 means no row is active; activateItem sets this together with activeView, and
     * deactivateItem clears both.
     */
    int activePosition = -1;
    RecommendItemView videoPlayerView;
    /**
     * Cleared after the first no-network toast in activateItem, so later activations stay silent;
     * nothing here sets it back.
     */
    private boolean networkToastShown = true;
    ShareDialog shareDialog;
    ShareListener shareCallback = new ShareResultListener(this);
    private Handler playHandler = new PlayHandler(this);
    PlayStopListener playStateCallback = new PlayStateListener(this);
    boolean playEnabled = true;
    private boolean active = true;
    
	public WonderfullAdapter(Context context) {
		this.context = context;
		
		// Taking the shorter screen side keeps the size independent of orientation, and the height
		// keeps 16:9: a 1080 by 1920 screen gives 1080 wide and 607 high after integer division.
		int orin = this.context.getResources().getDisplayMetrics().widthPixels;
		int widPixs = this.context.getResources().getDisplayMetrics().heightPixels;
		coverWidth = Math.min(orin, widPixs);
		
		coverHeight = coverWidth*9/16;
		items = new ArrayList<RecommendResult$RecommendItem>();
		inflater = LayoutInflater.from(context);
	}
	
	
    /**
     * Clears playEnabled so a pending play message does nothing, unregisters the player, restores
     * the play button and resets the player, but keeps activePosition and activeView so resume can
     * reactivate that row.
     */
    public void pause() {
        this.playEnabled = false;
        UnicomPlaybackController.setPlayer(null, null, null, -1, false);
        if (activeView != null) {
            WonderfulViewHolder viewHolder = (WonderfulViewHolder) activeView.getTag();
            viewHolder.playButton.setVisibility(View.VISIBLE);
            viewHolder.cover.clearAnimation();
        }
        if (videoPlayerView != null) {
            videoPlayerView.reset();
        }
    }
    
    /**
     * first is decremented before the test, so with first 5 and count 4 an active position from 4
     * to 8 stays, while 3 or 9 is deactivated.
     */
    public void onPageRangeChanged(int first, int count) {
        if (activePosition != -1) {
            first--;
            LogUtils.debug("##set vp->first:" + first + ", count:" + count
                    + ", current:" + activePosition);
            if (activePosition < first || activePosition > (first + count)) {
                deactivateItem(activeView, activePosition);
            }
        }
    }
    
    /**
     * Acts only when position is the active one and a row is active: restores the play button,
     * clears the cover fade, forgets the row and resets the player.
     */
    public void deactivateItem(View item, int position) {
        LogUtils.debug("##--deactive-item->" + position);
        if (activePosition == position && activeView != null) {
            WonderfulViewHolder viewHolder = (WonderfulViewHolder) activeView.getTag();
            viewHolder.playButton.setVisibility(View.VISIBLE);
            viewHolder.cover.clearAnimation();
            activePosition = -1;
            activeView = null;
            videoPlayerView.reset();
        }
    }
    
    /**
     * With no network it returns early, toasting only once; a non-forced call also returns on
     * Wi-Fi when Wi-Fi autoplay is disabled, otherwise the row becomes active and play is
     * scheduled.
     */
    public void activateItem(View item, int position, boolean play) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (networkToastShown) {
                networkToastShown = false;
                Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        if (!play && NetworkUtils.isWifiNetwork(context.getApplicationContext())
                && !ConfigUtil.isWifiAutoplayEnabled(context.getApplicationContext())) return;

        if (activePosition != position && videoPlayerView != null) {
            videoPlayerView.reset();
        }

        activePosition = position;
        activeView = item;
        WonderfulViewHolder viewHolder = (WonderfulViewHolder) activeView.getTag();
        viewHolder.playButton.setVisibility(View.GONE);
        Animation cfa = AnimationUtils.loadAnimation(context, R.anim.alpha_out);
        cfa.setDuration(2000);
        cfa.setFillAfter(true);
        viewHolder.cover.startAnimation(cfa);

        // Removing the earlier pending message means rapid activations give one play, 500 ms after
        // the last call.
        if (playHandler.hasMessages(0)) {
            playHandler.removeMessages(0);
        }
        playHandler.sendEmptyMessageDelayed(0, 500);

        LogUtils.debug("##--active-item->" + position);
    }	

	/**
	 * Matches PPTheaterAdapter's version apart from the view_from value; null items and
	 * non-positive ids are ignored.
	 */
	protected void startVodDetail(RecommendResult$RecommendItem item) {
		if(item == null)
			return;
		
		long vid = item.getId();
		if (vid <= 0){
			return;
		}
		Intent intent = new Intent();
		ChannelInfo detail = new ChannelInfo(vid);
	
		intent.setClass(context, VodDetailActivity.class);
		intent.putExtra("detail",  detail);
		intent.putExtra("view_from", 37);
		intent.putExtra("show_player", 1);
		
		
		context.startActivity(intent);
	}

	/**
	 * A null or empty list keeps the current items, yet the player is still replaced and the list
	 * refreshed; a non-empty list replaces items in order.
	 */
	public void setData(List<RecommendResult$RecommendItem> list,RecommendItemView videoPlayer) {
		if (null != list && list.size() > 0) {
			items.clear();
			int size = list.size();
			for (int i = 0; i < size; i++) {
				items.add(list.get(i));
			}
		}
		
		videoPlayerView = videoPlayer;

		// 刷新数据
		notifyDataSetChanged();
	}

	public void setActive(boolean active) {
        LogUtils.debug("##set Active->"+active);
        this.active = active;
        if ((!active) && this.playHandler.hasMessages(0))
            this.playHandler.removeMessages(0);
    }
	
	/**
	 * If a row is still recorded as active, it is activated again with play forced, which repeats
	 * the network check and posts a new play message.
	 */
	public void resume() {
        playEnabled = true;
        if (activeView != null && activePosition != -1) {
            activateItem(activeView, activePosition, true);
        }
    }
	
	/**
	 * Disables playback and unregisters the player like pause, but leaves the active row as it is
	 * and calls show on the player instead of reset.
	 */
	public void suspend() {
        playEnabled = false;
        UnicomPlaybackController.setPlayer(null, null, null, -1, false);
        if (videoPlayerView != null)
            videoPlayerView.show();
    }
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		if (position >= 0 && position < items.size()) {
			return items.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View convert, ViewGroup root) {
		WonderfulViewHolder viewHolder = null;
		// New rows keep a WonderfulViewHolder as their main tag and the cover under
		// list_item_play_view, and the video container is fixed to the computed cover height.
		if (null == convert) {
			convert = inflater.inflate(R.layout.item_wonderfull_video, root, false);
			viewHolder = new WonderfulViewHolder();
			viewHolder.title = (TextView) convert.findViewById(R.id.video_title);
			viewHolder.playText = (TextView) convert.findViewById(R.id.play_tv);
			viewHolder.cover = (AsyncImageView) convert.findViewById(R.id.player_cover);
			viewHolder.infoLayout = convert.findViewById(R.id.video_info_layout);
			viewHolder.shareView = convert.findViewById(R.id.video_share);
			viewHolder.coverLayout = convert.findViewById(R.id.video_cover_layout);
			viewHolder.playButton = convert.findViewById(R.id.play_btn);
			
			View layout = convert.findViewById(R.id.wonderfull_video_item);
			layout.getLayoutParams().height = coverHeight;
			convert.setTag(R.id.list_item_play_view, viewHolder.cover);
			convert.setTag(viewHolder);
		} else {
			viewHolder = (WonderfulViewHolder) convert.getTag();
		}
		// WonderfullPlayClickListener reads this stored position from the tapped view.
		viewHolder.position = pos;
		 // A recycled view bound to any non-active position gets its play button back and its
		 // player container emptied, so it never keeps the inline player.
		 if(activePosition != pos){
	        	viewHolder.playButton.setVisibility(View.VISIBLE);
				viewHolder.cover.clearAnimation();
				ViewGroup videoPlayerLayout = (ViewGroup) convert.findViewById(R.id.video_player_layout);
				videoPlayerLayout.removeAllViews();
	        
	        }else{
	        	viewHolder.playButton.setVisibility(View.GONE);
	        }
		//添加播放按钮监听
		View.OnClickListener callback = new WonderfullPlayClickListener(this);
		convert.setOnClickListener(callback);
		RecommendResult$RecommendItem item = (RecommendResult$RecommendItem) getItem(pos);
		if(item != null){
			viewHolder.cover.getLayoutParams().height = coverHeight;
			viewHolder.cover.setImageUrl("http://v.img.images.example/cp308/"
					+ item.getVideoPic());
			viewHolder.title.setText(item.getTitle());
			if (item.getViews() > 0) {
				viewHolder.playText.setVisibility(View.VISIBLE);
				String views = "播放：<font color='#1887dc'>"
						+ AppUtils.formatCount(item.getViews(), 0) + "</font>";
				viewHolder.playText.setText(Html.fromHtml(views));
			} else {
				viewHolder.playText.setVisibility(View.GONE);
			}
			viewHolder.infoLayout.setOnClickListener(new WonderfullItemClickListener(this,item));
			viewHolder.shareView.setOnClickListener(new ShareClickListener(this,item));
		}
		
		return convert;
	}

}
