/*
 * Fills a grid with share targets, each cell an inflated icon and label whose holder is reused
 * through the view tag. Icon and text sizes are fixed at construction from the fullScreen flag. A
 * tap on an icon either fills a WeixinShare with the current video's data and shares it directly,
 * or hands the item to ShareActivity through a static field and starts that activity. The video
 * data must be supplied through setVideo or setLiveVideo before a tap. The two paths give
 * different priority when both are set.
 */
package com.zalnera.androidpad.ui.videoplayer.layout;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.data.history.HistorySyncManager;
import com.zalnera.android.util.DensityUtil2;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.share.ShareActivity;
import com.zalnera.androidpad.ui.share.ShareItem;
import com.zalnera.androidpad.ui.share.weixin.WeixinShare;

import java.util.List;

public class VideoShareGridViewAdapter extends BaseAdapter {
	Context context;
	private List<ShareItem> shares;
	private ChannelInfo2 channel;
	private VideoInfo video;
	private VideoItem liveVideo;
	/**
	 * Icon edge in dp, converted to pixels per cell by DensityUtil2.dipToPx.
	 */
	private int thumbSize;
	private int textSize;
	
	public VideoShareGridViewAdapter(Context context, List<ShareItem> shares, boolean fullScreen) {
		this.context = context;
		this.shares = shares;
		
		// Full screen gives 60 dp icons with 16-size labels; otherwise 50 dp icons with 14-size
		// labels.
		if(fullScreen) {
			thumbSize = 60;
			textSize = 16;
		} else {
			thumbSize = 50;
			textSize = 14;
		}
	}
	
	@Override
	public int getCount() {
		return shares.size();
	}

	@Override
	public Object getItem(int position) {
		return shares.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareItemHolder holder = null;
		
		// A recycled cell keeps its ShareItemHolder in the tag, so views are looked up only when a
		// cell is first inflated.
		if (convertView == null) {
			holder = new ShareItemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.share_item_view, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.share_icon_iv); 
			holder.label = (TextView)convertView.findViewById(R.id.share_label_tv); 
			convertView.setTag(holder);
		} else {
			holder = (ShareItemHolder)convertView.getTag();
		}
		
		final ShareItem item = shares.get(position);
		holder.icon.setImageResource(item.getIconResId());
		
		ViewGroup.LayoutParams iconLayout = holder.icon.getLayoutParams();
		// Width and height get the same value, making the icon square.
		iconLayout.width = iconLayout.height = DensityUtil2.dipToPx(context, thumbSize);
		holder.icon.setLayoutParams(iconLayout);
		
		holder.label.setText(item.getTitle());
		holder.label.setTextSize(textSize);
		
		// Only the icon is clickable; a new listener is bound on each call so a recycled cell
		// shares its current item.
		holder.icon.setOnClickListener(new ShareClickListener(item));
		
		return convertView;
	}
	
	/**
	 * Channel and video data take priority over liveVideo here; with neither set, nothing is
	 * shared. The same string serves as title and content, built from R.string.share_content with
	 * an empty second argument. Share type 1 goes to shareToSession and type 2 to shareToTimeline;
	 * any other type sends nothing.
	 */
	final void fillShareContent(ShareItem item) {
		String shareTitle = "";
		String shareContent = "";
		
		// Callers pass only WeixinShare items here, as ShareClickListener checks the type first.
		WeixinShare shareItem = (WeixinShare)item;
		
		if (channel != null && video != null) {
			shareTitle = HistorySyncManager.getVideoTitle(channel, video);
			shareContent = context.getString(R.string.share_content, shareTitle, "");
			// Channel mode carries both the channel id and the video id as strings.
			shareItem.title = shareItem.content = shareContent;
			shareItem.channelMode = true;
	        shareItem.targetId = channel.getId() + "";
	        shareItem.videoId = video.getId() + "";
	        shareItem.url = channel.getUrl();
	        
	        if (shareItem.getShareType() == 1) {
				shareItem.shareToSession();
			} else if (shareItem.getShareType() == 2) {
				shareItem.shareToTimeline();
			}
		} else if (liveVideo != null) {
			// For a live video the subtitle is appended to the title when not empty, and no
			// separate video id is set.
			shareTitle = liveVideo.getTitle();
			if (!TextUtils.isEmpty(liveVideo.getSubtitle())) {
				shareTitle += liveVideo.getSubtitle();
			}
			shareContent = context.getString(R.string.share_content, shareTitle, "");
			shareItem.title = shareItem.content = shareContent;
			shareItem.channelMode = false;
	        shareItem.targetId = liveVideo.getId() + "";
	        shareItem.url = liveVideo.getUrl();
			
			if (shareItem.getShareType() == 1) {
				shareItem.shareToSession();
			} else if (shareItem.getShareType() == 2) {
				shareItem.shareToTimeline();
			}
		}
		
	}
	
	/**
	 * Unlike fillShareContent, liveVideo takes priority here over channel and video.
	 */
	private void startShare(ShareItem item) {
		// The item is stored statically before startActivity so ShareActivity can read it after it
		// starts.
		ShareActivity.shareTarget = item; /* 跳出分享页, 分享目标站点对象继续传递 */
		
        Intent intent = new Intent();
        intent.setAction("video");
        // The action starts as "video" and becomes "live" only when a live video is set; the
        // extras differ to match.
        if (liveVideo!=null) {
            intent.setAction("live");
            intent.putExtra("video", liveVideo);
        } else {
            intent.putExtra("channel", channel);
            intent.putExtra("video", video);        	
        }
        intent.setClass(context, ShareActivity.class);
        context.startActivity(intent);
	}
	
	/**
	 * Neither setter clears the other's data, so values from an earlier call remain on this
	 * adapter.
	 */
	public void setVideo(ChannelInfo2 c, VideoInfo v) {
		this.channel = c;
		this.video = v;
	}
	
	public void setLiveVideo(VideoItem v) {
		this.liveVideo = v;
	}
	
	public void setShares(List<ShareItem> shares) {
		this.shares = shares;
		notifyDataSetChanged();
	}
	
	private class ShareClickListener implements View.OnClickListener {
		private final ShareItem item;
		ShareClickListener (ShareItem item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			// WeixinShare items are shared in place; every other item opens ShareActivity.
			if (item instanceof WeixinShare) {
				fillShareContent(item);
			} else {
				startShare(item);
			}
		}
	}

}
