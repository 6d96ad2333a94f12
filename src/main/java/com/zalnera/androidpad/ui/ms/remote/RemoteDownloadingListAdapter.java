/*
 * Binds in-progress downloads to rows that show a cover, title, status icon and text, a progress
 * bar, downloaded and total bytes, and speed. getStatusText and getStatusIcon turn the numeric
 * status into resources. getView resets a recycled row and then fills it from the current
 * DownloadInfo. setItems replaces the list and refreshes. setSelectable only sets a flag that
 * getView reads.
 */
package com.zalnera.androidpad.ui.ms.remote;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;

import java.util.ArrayList;

public class RemoteDownloadingListAdapter extends BaseAdapter {
	
	private ArrayList<DownloadInfo> items;
	
	private Context context;
	private LayoutInflater inflater;
	private boolean	selectable;
	
	public RemoteDownloadingListAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
    /**
     * Maps status codes to string resources: 1 running, 0 pending, 6 finished, 2 failed, 4 paused,
     * 3 paused for Wi-Fi disconnect. Any other code returns 0.
     */
    public static int getStatusText(int status) {
		
		if(status == 1){
			return R.string.down_running;
		}
		if (status == 0) {
			return R.string.down_pending;
		}
		if (status == 6) {
			return R.string.down_finish;
		}
		if (status == 2) {
			return R.string.down_failed;
		}
		if (status == 4) {
			return R.string.down_pause;
		}
		if (status == 3) {
			return R.string.down_pause_for_wifi_disconnect;
		}
		
		return 0;
    	
	}
	
	/**
	 * Codes 2 and 4 share the pause icon, and code 1 gets the downloading icon. Every other code
	 * keeps the default small download icon.
	 */
	private int getStatusIcon(int status){
		int iconId = R.drawable.down_download_icon_small;
		switch (status ) { 
		case 1:
			iconId = R.drawable.ic_remote_download_state_downloading;
	        break;
	    case 2:
	    case 4:
	    	iconId = R.drawable.down_pause_state_icon;
	        break;	            
		}
		return iconId;
	}
	
	public void setItems(ArrayList<DownloadInfo> data) {
		this.items = data;
		notifyDataSetChanged();
	}
	
	public void setSelectable(boolean val){
		this.selectable = val;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so items must be identified by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadingViewHolder holder = null;
		View view;
		if(convertView == null){
			view = inflater.inflate(R.layout.ms_download_popup_item_download_ing, null);
			holder = new DownloadingViewHolder();
			holder.thumbnail = (AsyncImageView) view.findViewById(R.id.mydown_small_thumbnail);
			holder.cover = (AsyncImageView) view.findViewById(R.id.mydown_cover);
			holder.badge = (AsyncImageView) view.findViewById(R.id.mydown_vivid_title_icon);
			holder.preview = (AsyncImageView) view.findViewById(R.id.mydown_thumbnail);
			holder.title = (TextView) view.findViewById(R.id.myfilm_item_title);
			holder.progressBar = (ProgressBar) view.findViewById(R.id.mydown_progress_bar);
			holder.percentText = (TextView) view.findViewById(R.id.mydown_progress_bar_percent_text);
			holder.icon = (ImageView) view.findViewById(R.id.imageViewTag);
			holder.statusText = (TextView) view.findViewById(R.id.down_status);
			holder.sizeText = (TextView) view.findViewById(R.id.date);
			holder.speedText = (TextView) view.findViewById(R.id.down_speed_ing);
			
			
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (DownloadingViewHolder) view.getTag();
		}
		
		DownloadInfo item = items.get(position);
		
		// Every view is reset before binding so that a recycled row cannot show the previous
		// item's images, progress, sizes or speed.
		holder.preview.setVisibility(View.GONE);
		holder.cover.setVisibility(View.GONE);
		holder.badge.setVisibility(View.GONE);
		holder.thumbnail.setVisibility(View.GONE);
		
		holder.cover.setImageBitmap(null);
		holder.badge.setImageBitmap(null);
		holder.thumbnail.setImageBitmap(null);
		holder.preview.setImageBitmap(null);
		holder.title.setText("");
		holder.title.setMaxLines(2);
		// This icon is set up to three times per bind: here, then to the status icon, then back to
		// the select frame if the adapter is selectable.
		holder.icon.setImageResource(R.drawable.ic_select_frame);
		holder.statusText.setText("");
		holder.progressBar.setProgress(0);
		holder.percentText.setText("");
		holder.sizeText.setText("");
		holder.speedText.setText("");
		
		holder.icon.setVisibility(View.VISIBLE);
		holder.progressBar.setVisibility(View.VISIBLE);
		holder.percentText.setVisibility(View.VISIBLE);
		holder.sizeText.setVisibility(View.VISIBLE);
		holder.speedText.setVisibility(View.VISIBLE);
		
		String url = item.imageUrl;
		holder.cover.setVisibility(View.VISIBLE);
		holder.cover.setImageUrl(url, R.drawable.channel_nourl);
		
		String title = item.title;
		holder.title.setText(title);
		
		long size = item.totalBytes;
		int status = item.status;
		
		holder.icon.setImageResource(getStatusIcon(status));
		holder.statusText.setText(getStatusText(status));
		
		// Speed appears only for status 1 (running). Otherwise speedText stays blank from the
		// reset.
		if(status == 1)
		{
			String speed = Formatter.formatFileSize(context, item.speedBytes)+"/s";
			holder.speedText.setText(speed);
		}
		
		ProgressBar progressBar = holder.progressBar;
		progressBar.setIndeterminate(false);
		progressBar.setProgress(0);
		
		StringBuffer buffer = new StringBuffer();
		// The size > 0 check avoids division by zero. The product is formed in long arithmetic, so
		// large files do not overflow. For example, 250 of 1000 bytes gives 25000 / 1000 = 25%.
		if(size > 0){
			long download = item.currentBytes;
			int progress = (int)(download*100/size);
			
			buffer.append(Formatter.formatFileSize(context, download))
				  .append("/")
				  .append(Formatter.formatFileSize(context, size));
			holder.sizeText.setText(buffer.toString());
			
			progressBar.setIndeterminate(false);
			progressBar.setProgress(progress);
			holder.percentText.setText(progress + "%");	
			
		}else{
			progressBar.setIndeterminate(false);
			progressBar.setProgress(0);
		}
		
		// In selection mode the select frame replaces the status icon set earlier.
		if(selectable){
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(R.drawable.ic_select_frame);
		}
		return view;
	}
	
}
