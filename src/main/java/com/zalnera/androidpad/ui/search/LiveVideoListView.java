/*
 * Horizontally scrolling list of live-video items, loaded a page at a time for a keyword. search
 * resets the list state and requests the first page. Reaching the scroll end goes through a
 * listener built on this view, and each item view gets its own click listener. page, hasMore and
 * loading hold the paging state and sit next to the handler with package visibility.
 */
package com.zalnera.androidpad.ui.search;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.Logger;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

public class LiveVideoListView extends LinearLayout {

	com.zalnera.android.data.model.VideoListData videoList = new com.zalnera.android.data.model.VideoListData();
	OnItemSelectListener listener;

	private LayoutInflater inflater;

	Context context;

	int page = 0;
	boolean hasMore = true;
	boolean loading = false;

	final Handler handler = new LiveVideoHandler(this);

	private LinearLayout itemContainer;

	CustomHorizontalScrollView scrollView;

	String keyword;

	View emptyView;

	public LiveVideoListView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public LiveVideoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private View createItemView(com.zalnera.android.data.model.VideoItem d) {
		View v = inflater.inflate(R.layout.video_list_item_1, null);

		AsyncImageView img = (AsyncImageView) v
				.findViewById(R.id.video_list_item_thumb);
		// Prefers the large image and falls back to the plain image URL when the large one is
		// empty or null.
		String poster = TextUtils.isEmpty(d.getLargeImage()) ? d.getImageUrl()
				: d.getLargeImage();
		img.setImageUrl(poster, R.drawable.my_post_bg);

		TextView titleView = (TextView) v
				.findViewById(R.id.video_list_item_title);
		titleView.setText(d.getTitle());

		TextView subtitleView = (TextView) v
				.findViewById(R.id.video_list_item_subtitle);
		// When there is a subtitle, the localized episodes label is prepended to it. Otherwise the
		// text is blanked.
		if(!TextUtils.isEmpty(d.getSubtitle())){
			subtitleView.setText(context.getString(R.string.episodes)+d.getSubtitle());
		}else{
			subtitleView.setText("");
		}

		v.setOnClickListener(new VideoClickListener(this, d));

		return v;
	}

	void addItems(ArrayList<com.zalnera.android.data.model.VideoItem> list) {
		for (com.zalnera.android.data.model.VideoItem d : list) {
			View v = createItemView(d);
			itemContainer.addView(v);
		}
	}

	private void init() {
		inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(R.layout.live_channel_list, null);
		addView(rootView);
		itemContainer = (LinearLayout) findViewById(R.id.live_channel_item_container);
		scrollView = (CustomHorizontalScrollView) findViewById(R.id.live_channel_list_scrollview);
		scrollView.setEndReachedListener(new ScrollEndListener(this));
		emptyView = findViewById(R.id.empty);
	}

	/**
	 * 按照关键词载入相应的频道
	 */
	final void loadNextPage() {
		// When there are no further pages, no thread is started and the empty view is hidden.
		if (hasMore) {
			Thread loadLive = new LoadLiveVideosTask(this);
			loadLive.start();
		} else {
			Logger.info("No more live videos!");
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * 滚动到最左边
	 */
	public void scrollToStart() {
		// Posting defers the scroll to the view's message queue, so it runs on the UI thread after
		// the current work rather than immediately.
		scrollView.post(new ScrollToStartTask(this));
	}

	/**
	 * 注册点击事件
	 */
	public void setListener(OnItemSelectListener l) {
		this.listener = l;
	}

	/**
	 * 更新搜索关键词，重置当前列表状态
	 */
	public void search(String key) {
		// The order matters: a fresh data list, scroll back, old item views removed, then paging
		// reset to page 0 with hasMore true before the first page is requested. The loading flag
		// is not touched here.
		this.keyword = key;
		videoList = new com.zalnera.android.data.model.VideoListData();
		scrollToStart();
		itemContainer.removeAllViews();
		page = 0;
		hasMore = true;
		loadNextPage();
	}

}
