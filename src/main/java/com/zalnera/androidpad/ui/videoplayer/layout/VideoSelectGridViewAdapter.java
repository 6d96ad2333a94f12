/*
 * Adapts a list of episodes into single-line TextView cells for a grid, styled by each episode's
 * play state. A cell's tag is an ItemHolder that carries the episode, a CheckBox that is never
 * added to any layout, and an optional DownloadInfo. When select mode is on, each cell's
 * background and checkbox are set from the episode's download state. That state comes either from
 * the local downloadTasks list or from DownloadCountHelper queries. setItems replaces the data and
 * column mode and triggers a redraw.
 */
package com.zalnera.androidpad.ui.videoplayer.layout;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalnera.android.data.model.EpisodeItem;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.detail.layout.holder.ItemHolder;
import com.zalnera.androidpad.ui.download.provider.DownloadCountHelper;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;

import java.util.ArrayList;

public class VideoSelectGridViewAdapter extends BaseAdapter
{
	/**
	 * Used for building views and resources and passed to DownloadCountHelper queries.
	 */
	private final Context context;
	private ArrayList<EpisodeItem> items;
	private String emptyText;
	/**
	 * Only the value 2 is treated specially: cells fill the row width and align left; any other
	 * value gives fixed-size, centred cells.
	 */
	private int columns = 1;
	/**
	 * When true, getView also computes download state for each cell.
	 */
	private boolean selectMode;
	/**
	 * Chooses between looking up downloadTasks by video id (true) and asking DownloadCountHelper
	 * by channel and video id (false).
	 */
	private boolean multiSelect;
	private float density;//屏幕的像素密度
	/**
	 * Searched by findTaskById; when null, every lookup returns null.
	 */
	private ArrayList<DownloadInfo> downloadTasks;
	
	public VideoSelectGridViewAdapter(Context context,
			ArrayList<EpisodeItem> items, int columns, String emptyText) {
		super();
		this.context = context;
		this.items = items;
		this.columns = columns;
		this.emptyText = emptyText;
		
		// Density scales the dp sizes used for cell layout, e.g. 30 dp at density 2.0 becomes a 60
		// px cell height.
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		density = displayMetrics.density;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid asks for no views and getItemAt is not reached.
		return items==null?0:items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createItemView(position, convertView, parent);
	}
	
	/**
	 * Throws for an out-of-range position, like ArrayList.get.
	 */
	public EpisodeItem getItemAt(int position) {
		return items.get(position);
	}
	
	public void setEmptyText(String emptyText) {
		this.emptyText = emptyText;
	}

	/**
	 * The column value is stored as given and applies to every cell built after the redraw.
	 */
	public void setItems(ArrayList<EpisodeItem> items, int columns) {
		this.items = items;
		this.columns = columns;
		notifyDataSetChanged();
	}
	
	/**
	 * Does not call notifyDataSetChanged, so the change shows only when cells are next built.
	 */
	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}
	
	/**
	 * A new TextView and ItemHolder are built on every call; convertView is not read.
	 */
	private View createItemView(int position, View convertView, ViewGroup parent) {
		EpisodeItem item = items.get(position);
		
		TextView tv = new TextView(context);
		
		{
			// The holder's checkbox is never shown and only records the checked state for code
			// that reads the tag.
			ItemHolder holder = new ItemHolder();
			holder.checkBox = new CheckBox(context);
			holder.episode = item;
			tv.setTag(holder);
		}
		
		tv.setSingleLine();
		tv.setEllipsize(TruncateAt.END);
		tv.setTextSize(14);
		
		// With 2 columns a cell is full width and 30 dp tall, e.g. 60 px tall at density 2.0;
		// otherwise it is 50 by 30 dp.
		if (columns==2) {
			tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, (int)(30*density)));
			tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		} else {
			tv.setLayoutParams(new AbsListView.LayoutParams((int)(50*density), (int)(30*density)));
			tv.setGravity(Gravity.CENTER);
		}
		
		// An episode with a null or empty title shows the adapter's empty text.
		tv.setText(TextUtils.isEmpty(item.getTitle()) ? emptyText: item.getTitle());
		// Playing is tested before finished, so an episode reporting both gets the playing style.
		if(item.getPlayState().isPlaying()) {
			tv.setTextColor(this.context.getResources().getColor(R.color.button_orange));
			tv.setBackgroundResource(R.drawable.live_normal);
		}
		else if(item.getPlayState().isFinished()) {
			tv.setTextColor(this.context.getResources().getColor(R.color.main_menu_web_item_pressed_color));
			tv.setBackgroundResource(R.drawable.live_selected);
		}
		else {
			tv.setTextColor(0xffc8c8c8);
			tv.setBackgroundResource(R.drawable.player_cickable_bg);
		}
		
		// The select-mode backgrounds below replace the play-state background chosen above.
		if (selectMode) {
			boolean isDownloaded = false;
			// A task counts as downloaded just by being present in downloadTasks, whatever its
			// status.
			if(multiSelect) {
				DownloadInfo downloadInfo = findTaskById(((ItemHolder)tv.getTag()).episode.getVideoId());
				isDownloaded = downloadInfo != null;
				((ItemHolder)tv.getTag()).checkBox.setChecked(isDownloaded);
				
				if(downloadInfo != null) {
					((ItemHolder)tv.getTag()).downloadInfo = downloadInfo;
				}
				
			} else  {
				isDownloaded = DownloadCountHelper.isDownloaded(context, ((ItemHolder)tv.getTag()).episode.getChannelId(), ((ItemHolder)tv.getTag()).episode.getVideoId());
				((ItemHolder)tv.getTag()).checkBox.setChecked(isDownloaded);
			}
			// For an episode with sub items, the result of isVideoDownloaded by video id replaces
			// the result from either branch above.
			if(((ItemHolder)tv.getTag()).episode.hasSubItems()) {
				isDownloaded = DownloadCountHelper.isVideoDownloaded(context, ((ItemHolder)tv.getTag()).episode.getVideoId());
			}
			
			// status 3: download finished
			if(isDownloaded) {
				// Status 3 from either the matched task or DownloadCountHelper gives the finished
				// background; a downloaded episode with any other status gets the selected
				// background.
				if((((ItemHolder)tv.getTag()).downloadInfo!=null && ((ItemHolder)tv.getTag()).downloadInfo.status==3) 
						|| DownloadCountHelper.getDownloadStatus(context, ((ItemHolder)tv.getTag()).episode.getChannelId(), ((ItemHolder)tv.getTag()).episode.getVideoId())==3) {
					tv.setBackgroundResource(R.drawable.downloaded_successful_bg_tv);
				} else {
					tv.setBackgroundResource(R.drawable.downloaded_select_bg_tv);
				}
			} else {
				tv.setBackgroundResource(R.drawable.undown_select_bg_tv);
			}
			((ItemHolder)tv.getTag()).checkBox.setChecked(isDownloaded);
		}
			
		// These padding values are raw pixels and are not scaled by density.
		tv.setPadding(10, 5, 10, 5);
		
		return tv;
	}
	
	/**
	 * Returns the first non-null task whose taskId equals the given video id, or null. Any
	 * exception during the scan is caught and also yields null.
	 */
	private DownloadInfo findTaskById(long taskId) {
		try {
			if(downloadTasks != null) {
				for(DownloadInfo downloadInfo : downloadTasks) {
					if(downloadInfo != null && downloadInfo.taskId == taskId) {
						return downloadInfo;
					}
				}
			}
		} catch (Exception e) {
			
		}
		
		return null;
	}
}
