/*
 * Shows the comments for one video in a pull-to-refresh expandable list. setVideoId stores the id
 * and calls reload, which resets paging state, empties the shown groups, then requests the video
 * detail and the first page of comments. loadMore requests later pages from nextCursor while
 * hasNextPage is set. Each request is given this view and the requestVersion current when it was
 * made. setSortOrder stores the order and restyles the list.
 */
package com.zalnera.androidpad.ui.videoplayer.layout;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.comment.CommentService;
import com.zalnera.android.data.comment.model.result.CommentResult;
import com.zalnera.android.data.comment.request.CommentLoader;
import com.zalnera.android.data.comment.request.CommentRequest;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.refreshlist.PullToRefreshExpandableListView;
import com.zalnera.androidpad.layout.refreshlist.PullToRefreshListViewFooter;
import com.zalnera.androidpad.ui.detail.layout.Comment;
import com.zalnera.androidpad.ui.detail.layout.CommentCallback;

import java.util.List;

public class PlayerCommentView extends LinearLayout {
	private float density;
	View headerView;
	PullToRefreshExpandableListView listView;
	ProgramViewHolder adapter;
	String videoId;
	List<List<Comment>> pendingGroups;
	List<List<Comment>> commentGroups;
	// 每次重新加载时递增, 用于丢弃过期请求的回调
	int requestVersion;
	String nextCursor = "";
	boolean hasNextPage;
	boolean isLoading;
	TextView tipView, hintView;
	int sortOrder = 1;
	Comment currentComment;

	public PlayerCommentView(Context context) {
		super(context);
		initView(LayoutInflater.from(context), this, null);
	}

	public PlayerCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(LayoutInflater.from(context), this, null);
	}

	/**
	 * Field initializers run after the superclass constructor but before the constructor body, so
	 * headerClickListener is already set when initView attaches it to the header.
	 */
	private View.OnClickListener headerClickListener = new HeaderClickListener(this);
	CommentCallback dataCallback = new CommentDataCallback(this);
	
	/**
	 * Only sortOrder 0 changes colours, dividers and the footer; any other value leaves the
	 * styling as it is.
	 */
	private void applyTheme() {

		if (sortOrder == 0) {
			listView.setBackgroundColor(getResources().getColor(
					R.color.color_player_bg));
			listView.setDividerHeight(1);
			listView.setChildDivider(getResources().getDrawable(
					R.color.player_comment_divider_timeline));
			headerView.setBackgroundColor(getResources().getColor(
					R.color.color_player_select_bg));
			tipView.setBackgroundResource(R.drawable.player_select_bg);
			PullToRefreshListViewFooter footer = (PullToRefreshListViewFooter) listView
					.getFooterView();
			// The footer may not exist, so it is styled only when present.
			if (footer != null) {
				footer.setBackgroundColorResource(R.color.color_player_bg);
				footer.setTextColorResource(R.color.color_refresh_left_textcolor, -1);
			}
		} 

	}
	private void initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		density = inflater.getContext().getResources().getDisplayMetrics().density;

		// Inflated without attaching, then added explicitly as this layout's child at the end.
		View rootView = inflater.inflate(R.layout.comment_list, container, false);

		hintView = (TextView) rootView.findViewById(R.id.comment_hint);

		headerView = rootView.findViewById(R.id.comment_header);
		tipView = (TextView) rootView.findViewById(R.id.comment_tip);
		headerView.setOnClickListener(headerClickListener);

		listView = (PullToRefreshExpandableListView) rootView
				.findViewById(R.id.comment_listview);
		listView.setGroupIndicator(null);
		adapter = new ProgramViewHolder(this);

		listView.setAdapter(adapter);
		listView.setRefreshListener(new RefreshCallback(this));
		listView.setPullRefreshEnabled(true);
		rootView.setOnTouchListener(new TouchListener(this));

		addView(rootView);

	}

	/**
	 * Does nothing while no video id is set. Paging state is reset and requestVersion bumped
	 * before the lists are cleared and the adapter notified, so the old comments disappear and any
	 * earlier request holds an older version than the two fetches below.
	 */
	final void reload() {
		if (videoId != null) {
			hasNextPage = false;
			isLoading = false;
			nextCursor = "";
			requestVersion++;
			// Either list may still be null here; they are emptied in place, not replaced.
			if (commentGroups != null) {
				commentGroups.clear();
			}
			if (pendingGroups != null) {
				pendingGroups.clear();
			}
			// Closes any load-more in progress and switches load-more off.
			listView.onLoadMoreComplete();
			listView.setLoadMoreEnabled(false);
			adapter.notifyDataSetChanged();

			fetchDetails();
			fetchComments();

		}
	}

	private void fetchComments() {
		// The version at call time is passed with this view to CommentLoadCallback.
		int requestVer = requestVersion;
		hintView.setVisibility(View.GONE);
		CommentRequest data = new CommentRequest();
		data.setVideoId(videoId);
		CommentLoader refresher = new CommentLoader(
				getContext(), data);
		refresher.load(CommentResult.class,
				new CommentLoadCallback(this, requestVer));
	}

	private void fetchDetails() {
		final int requestVer = requestVersion;
		CommentService commentService = new CommentService(
				getContext());
		commentService.requestDetail(videoId, new VideoViewHolder(this, requestVer));
		
	}

	final void loadMore() {
		// Without a next page, only the load-more indicator is closed and no request is made.
		if (!hasNextPage) {
			listView.onLoadMoreComplete();
			return;
		}

		int requestVer = requestVersion;
		CommentRequest data = new CommentRequest();
		data.setVideoId(videoId);
		// Continues from the stored cursor, which reload resets.
		data.setCursor(nextCursor);
		CommentLoader refresher = new CommentLoader(
				getContext(), data);
		refresher.load(CommentResult.class,
				new OnVideoSelectListener(this, requestVer));
	}

	public void setSortOrder(int order) {
		sortOrder = order;
		applyTheme();
	}

	public void setVideoId(String id) {
		this.videoId = id;
		reload();
	}

}
