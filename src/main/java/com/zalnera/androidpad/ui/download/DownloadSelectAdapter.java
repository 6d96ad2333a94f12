/*
 * Feeds a download picker with one check box per episode of an OnDemandVideo, in one of two paging
 * styles fixed at construction. In grid mode a page holds 28 items, and currentPage picks which
 * slice getCount and getItem expose. In list mode a page holds 10 items and the list grows from
 * item 0 up to currentPage times 10. Callers change the page with setCurrentPage and must then
 * call notifyDataSetChanged.
 */
package com.zalnera.androidpad.ui.download;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.OnDemandVideo;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.provider.DownloadCountHelper;

public class DownloadSelectAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private OnDemandVideo data;
	private int currentPage;
	
	// 显示模式：0为Grid列表，1为自定义Button列表
	private int pageMode;

	/**
	 * Ceiling division: 30 items at 28 per page give 30 % 28 = 2, so 30 / 28 + 1 = 2 pages, while
	 * 20 items at 10 per page give exactly 2; pageSize must not be zero.
	 */
	private int pageCount(int dataCount, int pageSize) {
		if (dataCount % pageSize != 0) {
			// 不能整除就补上不够一页的尾巴
			dataCount = dataCount / pageSize + 1;
		} else {
			dataCount = dataCount / pageSize;
		}
		return dataCount;
	}

	/**
	 * Starts on page 1. Pages are 1-based, so getCount and getItem subtract 1 before computing
	 * offsets.
	 */
	public DownloadSelectAdapter(Context context, OnDemandVideo data, int pageMode) {
		super();
		this.context = context;
		this.data = data;
		this.pageMode = pageMode;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 注意后面可以有部分不够一页的尾巴
		currentPage = 1;
	}

	public int getPageCount() {
		if(pageMode == MODE_GRID) return pageCount(data.getVideoCount(), 28);
		else return pageCount(data.getVideoCount(), 10);
	}

	public void setCurrentPage(int page) {
		currentPage = page;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	@Override
	public int getCount() {
		int realEnd;
		int dataCount = data.getVideoCount();

		// 支持grid和非grid两种显示
		switch(pageMode) {
		case MODE_GRID:
			// Grid shows only the current page's slice: with 30 items, page 2 gets 30 - 28 = 2
			// items, and full pages are capped at 28.
			realEnd = dataCount - (currentPage - 1) * 28;
			realEnd = Math.min(28, realEnd);
			break;
		default:
			// List mode is cumulative: with 25 items, page 2 shows the first 20 and page 3 shows
			// all 25.
			realEnd = currentPage * 10;
			realEnd = Math.min(realEnd, dataCount);
			break;
		}
		return realEnd;
	}

	@Override
	public Object getItem(int position) {
		// List positions index the whole list directly because the list always starts at item 0;
		// grid positions are offset by the first index of the current 28-item page.
		if(pageMode == MODE_LIST) return data.getVideoList().get(position);
		else return data.getVideoList().get((currentPage - 1) * 28 + position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types keep recycled grid cells out of list rows; getItemViewType returns
		// pageMode, so pageMode must stay 0 or 1.
		return MODE_MAX;
	}
	
	@Override
	public int getItemViewType(int position) {
		return pageMode;
	}
	
	static final int MODE_GRID = 0;
	static final int MODE_LIST = 1;
	private static final int MODE_MAX = 2;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		int viewType = getItemViewType(position);
		if (convertView == null) {
			View view = null;
			holder = new ItemHolder();
			
			// 注意分开处理：保存checkbox引用以传递给holder
			switch(viewType) {
			case MODE_GRID:
				view = inflater.inflate(R.layout.item_widget, null);
				holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
				break;
			case MODE_LIST:
				view = inflater.inflate(R.layout.row_widget, null);
				holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
				break;
			default:
				return null;
			}
			view.setTag(holder);
			convertView = view;
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		// An episode with an empty title falls back to the show's title, so the check box still
		// gets a label.
		holder.item = (DMCEvent) getItem(position);
		if(TextUtils.isEmpty(holder.item.getTitle())) {
			holder.checkBox.setText(data.getTitle());
		}
		else holder.checkBox.setText(holder.item.getTitle());
		// The checked state is recomputed on every bind because a recycled view may still show
		// another episode's state.
		holder.checkBox.setChecked(DownloadCountHelper.isDownloaded(context, holder.item.getChannelId(),
				holder.item.getEpisodeId()));
		return convertView;
	}
}
