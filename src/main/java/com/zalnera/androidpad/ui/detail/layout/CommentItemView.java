/*
 * Shows one comment and its nested replies as a tree of itself, at most three levels deep, and
 * handles the actions on each comment. The top view (depth 0) binds the first comment and acts as
 * rootView for every descendant. That root holds the state the whole tree shares: the reply row,
 * the popup dialog, the topped flag and the comment id used for paging. bindReplies must run first
 * on a top-level view: it sets up the list that loadChildren clears and routes the comments
 * through addReply, which creates child views one level deeper. A click opens an operation popup,
 * and its items send the top, report, vote or profile requests, each with its own callback object.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.channel.ChannelFollowItem;
import com.zalnera.android.data.request.CommentRequest;
import com.zalnera.android.data.request.comment.ReportCommentRequest;
import com.zalnera.android.data.request.comment.TopCommentRequest;
import com.zalnera.android.data.request.vote.VoteRequest;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.android.util.DateUtils;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.detail.helper.DetailHelper;
import com.zalnera.androidpad.ui.usercenter.FollowerCenterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论层项
 *
 */
public class CommentItemView extends LinearLayout implements View.OnClickListener {
	/**
	 * Zero selects the night colours in the constructor and is passed down to every child view.
	 */
	private int theme = 0; // default theme
	private TextView nameText;
	TextView voteText;
	View divider;
	ImageView arrowIcon;
	private TextView contentText;
	private TextView extraText;
	private TextView floorText;
	private TextView titleText;
	private AsyncImageView avatarImage;
	private LinearLayout childContainer;
	private LinearLayout replyContainer;
	protected boolean isTopLevel;

	/**
	 * Name of the logged-in user, read once at construction; bindComment shows "我" for comments by
	 * this user.
	 */
	private String selfUserName;
	/**
	 * Set from outside; the profile action compares it with the comment author on the root view.
	 */
	private String currentUserName;
	/** 是否有头部 */
	private boolean hasHeader;

	Comment comment;
	/** 评论层级 */
	protected int depth;
	/** 是否为嵌套的第三层 */
	protected boolean isThirdLevel;
	private boolean clickable;
	private boolean showTopCount;
	private boolean topped;
	/**
	 * Screen Y of the last ACTION_DOWN; the popup in onClick is placed relative to it.
	 */
	private int touchY;
	@SuppressWarnings("deprecation")
	private Dialog popupDialog;

	CommentItemView rootView;
	/**
	 * Reset by bindReplies and cleared by loadChildren, so loadChildren relies on bindReplies
	 * having run first.
	 */
	List<Comment> items;

	ProgressDialog progressDialog;

	CommentCallback callback;
	boolean submitting, loading;
	/**
	 * Id sent by loadChildren as the channel id of CommentRequest; addReply keeps it on the root
	 * view only.
	 */
	private String commentId;

	// 最多显示3层
	protected CommentItemView childView;
	/**
	 * On the root, this is the depth-2 view whose reply container holds the collapsed replies;
	 * addReplies and hideReplyViews reach it through rootView.
	 */
	CommentItemView replyRow;
	PlayerController playerController;
	Handler handler = new CommentHandler(this);

	/**
	 * Depth 0 is the top view, which becomes its own rootView and gets the outer padding. Depth 2
	 * (depth + 1 == 3) also inflates the reply-row layout above the normal item. The header layout
	 * replaces comment_item only when hasHeader is true at depth 0, so hasHeader stays false on
	 * every other view. All later findViewById lookups search whichever layouts were added here.
	 */
	protected CommentItemView(Context context, int depth, boolean clickable,
			boolean hasHeader, int theme) {
		super(context);
		final Resources res = getResources();
		this.theme = theme;
		this.selfUserName = UserSession.isLogin(getContext()) ? UserSession
				.getUserName(getContext()) : null;
		this.depth = depth;
		this.clickable = clickable;
		isThirdLevel = 3 == (depth + 1);
		isTopLevel = depth == 0;
		int left = res.getDimensionPixelSize(R.dimen.comment_horizontal_padding);
		int top = res.getDimensionPixelSize(R.dimen.comment_vertical_padding);
		if (isTopLevel) {
			rootView = this;
			setPadding(left, top, left, top);
		}
		if (clickable) {
			setOnClickListener(this);
		}

		if (isThirdLevel) {
			this.setOrientation(LinearLayout.VERTICAL);
			View root = LayoutInflater.from(getContext()).inflate(
					R.layout.comment_thirdcomment_layout, this, false);
			addView(root);
			replyContainer = (LinearLayout) findViewById(R.id.comment_reply_container);
			this.divider = findViewById(R.id.comment_thirdcomment_reply);
			this.titleText = (TextView) findViewById(R.id.comment_reply_title);
			this.arrowIcon = (ImageView) findViewById(R.id.comment_thirdcomment_arrow);
			if (theme == 0) {// NIGHT
				titleText.setTextColor(getResources().getColor(
						R.color.comment_night_content_font_color));
				divider.setBackgroundResource(R.drawable.comment_title_bg);
			}
		}

		if (isTopLevel && hasHeader) {
			int padding = res.getDimensionPixelSize(R.dimen.comment_vertical_padding);
			setPadding(padding, padding * 3 / 2, padding, padding / 2);
			View root = LayoutInflater.from(getContext()).inflate(
					R.layout.comment_section_header, this, false);
			addView(root);
			this.hasHeader = hasHeader;
		} else {
			View root = LayoutInflater.from(getContext()).inflate(
					R.layout.comment_item, this, false);
			addView(root);
		}

		this.childContainer = (LinearLayout) findViewById(R.id.comment_content_container);
		this.nameText = (TextView) findViewById(R.id.comment_name);
		this.voteText = (TextView) findViewById(R.id.comment_vote);
		this.contentText = (TextView) findViewById(R.id.comment_text);
		this.extraText = (TextView) findViewById(R.id.comment_extra);
		this.floorText = (TextView) findViewById(R.id.comment_floor);
		this.avatarImage = (AsyncImageView) findViewById(R.id.comment_avatar);

		if (theme == 0) {// NIGHT
			View commentItemContainer = findViewById(R.id.comment_item_container);
			commentItemContainer.setBackgroundResource(R.drawable.comment_title_bg);
			contentText.setTextColor(getResources().getColor(
					R.color.comment_night_content_font_color));
			voteText.setTextColor(getResources().getColor(
					R.color.comment_night_content_font_color));
			nameText.setTextColor(getResources().getColor(
					R.color.comment_night_content_font_color));

		}
	}

	/**
	 * 构造器1
	 * 
	 * @param context
	 * @param clickable
	 */
	public CommentItemView(Context context, boolean clickable, int theme) {
		this(context, 0, clickable, false, theme);
	}

	/**
	 * 构造器2
	 * 
	 * @param context
	 * @param clickable
	 * @param hasHeader
	 */
	public CommentItemView(Context context, boolean clickable,
			boolean hasHeader, int theme) {
		this(context, 0, clickable, hasHeader, theme);
	}

	/**
	 * The submitting flag stops a second report from starting while it is true. A progress dialog
	 * stays up until ReportCallback handles the result.
	 */
	private void reportComment(String videoId, String commentId) {
		if (!submitting && DetailHelper.checkNetwork(getContext())) {
			submitting = true;
			progressDialog = new ProgressDialog(this.getContext());
			progressDialog.setTitle(R.string.progress_dialog_default_title);
			progressDialog.setMessage(getResources().getString(
					R.string.progress_dialog_default_message));
			progressDialog.setCancelable(true);
			progressDialog.show();
			new ReportCommentRequest(getContext(), commentId,UserSession.getToken(getContext())).execute(
					new ReportCallback(this));
		}
	}

	/**
	 * The reply row's spinner is shown and its arrow hidden while loading. With no commentId there
	 * is nothing to fetch, so the reply row is hidden and loading is reset at once; otherwise the
	 * root comment's refId is sent as the video id.
	 */
	final void loadChildren() {
		if (!loading) {
			if (rootView.replyRow != null) {
				rootView.replyRow.divider.findViewById(R.id.comment_thirdcomment_progress)
						.setVisibility(View.VISIBLE);
			}
			if (rootView.replyRow.arrowIcon != null) {
				rootView.replyRow.arrowIcon.setVisibility(View.GONE);
			}
			loading = true;
			items.clear();
			String channelId = commentId;
			if (TextUtils.isEmpty(channelId)) {
				hideReplyViews();
				loading = false;
			} else {
				String vid = rootView.comment.refId;
				new CommentRequest(getContext()).execute(vid, channelId,
						new TopRequestCallback(this, channelId));
			}
		}
	}

	/**
	 * 评论内容
	 * 
	 * @param input
	 */
	private void bindComment(Comment input) {
		comment = input;
		String name = null;
		if (TextUtils.isEmpty(input.user.getNickName())) {
			name = input.user.getName();
		} else {
			name = input.user.getNickName();
		}

		if (isTopLevel && hasHeader) {
			name = name == null ? "" : name;
			if (name.equals(selfUserName)) {
				name = "我";
			} else {
				name = name + " ";
			}
			if ("Ballot".equals(input.type)) {
				name += "：";
			} else {
				name += getResources().getString(R.string.comment_section_title);
			}
		}

		nameText.setText(name);
		if (!TextUtils.isEmpty(input.user.getAvatarUrl())) {
			avatarImage.setImageUrl(input.user.getAvatarUrl(), R.drawable.detail_sohu_avatar);
		}

		if (isTopLevel) {
			floorText.setVisibility(View.GONE);
			if (showTopCount) {
				// A count of "0" or the literal "null" shows nothing; 12 shows "12人顶".
				voteText.setText(("null".equals(input.upCount) || "0".equals(input.upCount)) ? ""
						: input.upCount + "人顶");
			} else {
				voteText.setText(DateUtils.format(ChannelIdUtil.parseLong(input.createTime)));
			}
		} else {
			floorText.setVisibility(View.VISIBLE);
			floorText.setText(input.floor + "楼");
		}
		contentText.setText(input.deleted ? getResources().getString(R.string.comment_is_deleted) : input.content);
		if (isTopLevel && input.attachment != null) {
			if ("Movie".equalsIgnoreCase(input.attachment.getType())) {
				bindMovie(input);
			} else if ("Channel".equalsIgnoreCase(input.attachment.getType())) {
				bindChannel(input);
			}
		}
	}

	/**
	 * Sends a single-option vote with the user's token, only when the network check passes.
	 */
	private void submitVote(String itemId) {
		if (DetailHelper.checkNetwork(getContext())) {
			String token = UserSession.getToken(getContext());
			String[] options = { itemId };
			new VoteRequest(getContext(), token, options)
					.execute(new VoteCallback(this));
		}
	}

	private void toggleTop() {
		new TopCommentRequest(getContext(), comment.id,
				UserSession.getToken(getContext())).execute(new TopCommentCallback(this));
	}

	/**
	 * Only refIds with the "Channel_" prefix are bound; "Channel_123" gives channel id "123".
	 */
	private void bindChannel(Comment input) {
		if (input.refId == null || !input.refId.startsWith("Channel_")) {
			return;
		}
		MyChannelItemLayout c = new MyChannelItemLayout(getContext());
		ChannelFollowItem item = new ChannelFollowItem();
		item.channelId = input.refId.substring("Channel_".length());
		item.title = input.attachment.getTitle();
		item.imageUrl = input.attachment.getBackgroundUrl();
		c.bind(item, true);
		c.setOnClickListener(new ChannelClickListener(this, item));
		childContainer.setVisibility(View.VISIBLE);
		if (isTopLevel && hasHeader) {
			findViewById(R.id.comment_header_extra_top_line).setVisibility(
					View.VISIBLE);
		}
		childContainer.addView(c);
	}

	private void dismissPopup() {
		if (rootView.popupDialog != null && rootView.popupDialog.isShowing()) {
			rootView.popupDialog.dismiss();
		}
	}

	/**
	 * Any movie field that is empty or the literal "null" (the director also when "0") hides its
	 * row instead of showing a bare label.
	 */
	private void bindMovie(Comment input) {
		View content = LayoutInflater.from(getContext()).inflate(
				R.layout.comment_movie_thin, childContainer, false);
		TextView title = (TextView) content.findViewById(R.id.comment_name);
		if (TextUtils.isEmpty(input.attachment.getTitle())
				|| "null".equals(input.attachment.getTitle())) {
			title.setVisibility(View.GONE);
		} else {
			title.setText(input.attachment.getTitle());
		}

		TextView directorview = (TextView) content
				.findViewById(R.id.comment_movie_director);
		if (TextUtils.isEmpty(input.attachment.getDirector())
				|| "0".equals(input.attachment.getDirector())
				|| "null".equals(input.attachment.getDirector())) {
			directorview.setVisibility(View.GONE);
		} else {
			directorview.setText(getContext().getString(
					R.string.comment_movie_director)
					+ input.attachment.getDirector());
		}

		TextView actorview = (TextView) content
				.findViewById(R.id.comment_movie_actors);
		if ((TextUtils.isEmpty(input.attachment.getActors()))
				|| "null".equals(input.attachment.getActors())) {
			actorview.setVisibility(View.GONE);
		} else {
			actorview.setText(getContext().getString(
					R.string.comment_movie_actor)
					+ input.attachment.getActors());
		}

		TextView positionview = (TextView) content
				.findViewById(R.id.comment_movie_islam);
		if ((TextUtils.isEmpty(input.attachment.getArea()))
				|| "null".equals(input.attachment.getArea())) {
			positionview.setVisibility(View.GONE);
		} else {
			positionview.setText(getContext().getString(
					R.string.comment_movie_islam)
					+ input.attachment.getArea());
		}

		TextView playdateview = (TextView) content
				.findViewById(R.id.comment_movie_playdate);
		if ((TextUtils.isEmpty(input.attachment.getPlayDate()))
				|| "null".equals(input.attachment.getPlayDate())) {
			playdateview.setVisibility(View.GONE);
		} else {
			playdateview.setText(getContext().getString(
					R.string.comment_movie_playdate)
					+ input.attachment.getPlayDate());
		}
		AsyncImageView poster = (AsyncImageView) content
				.findViewById(R.id.comment_movie_poster);
		String url_s = input.attachment.getPosterUrl();
		// With no poster URL, the background image takes its place. If neither URL exists, the
		// poster view stays visible with no URL set.
		if (TextUtils.isEmpty(url_s) || "null".equals(url_s)) {
			if (TextUtils.isEmpty(input.attachment.getBackgroundUrl())
					|| "null".equals(input.attachment.getBackgroundUrl())) {

			} else {
				poster.setVisibility(View.GONE);
				AsyncImageView background = (AsyncImageView) content
						.findViewById(R.id.comment_movie_background);
				background.setImageUrl(input.attachment.getBackgroundUrl(), R.drawable.ic_default_detail_background);
				background.setVisibility(View.VISIBLE);
			}
		} else {
			poster.setImageUrl(input.attachment.getPosterUrl(), R.drawable.ic_default_detail_moviething);
		}
		content.setOnClickListener(new MovieClickListener(this));
		View vertical_line_container = content
				.findViewById(R.id.comment_vertical_line_container);
		// Measuring with 0, 0 (an UNSPECIFIED spec) gives the line container's natural height,
		// which then becomes the card's minimum height.
		vertical_line_container.measure(0, 0);
		content.setMinimumHeight(vertical_line_container.getMeasuredHeight());
		childContainer.setVisibility(View.VISIBLE);
		if (isTopLevel && hasHeader) {
			findViewById(R.id.comment_header_extra_top_line).setVisibility(
					View.VISIBLE);
		}
		childContainer.addView(content);

	}

	/**
	 * Prefers this view's own reply row and falls back to the root's, so it works when called on
	 * any view in the tree.
	 */
	public void hideReplyViews() {
		if (replyRow != null) {
			replyRow.divider.setVisibility(View.GONE);
		} else if (rootView.replyRow != null) {
			rootView.replyRow.divider.setVisibility(View.GONE);
		}
		
		if(replyRow != null){
			replyRow.arrowIcon.setVisibility(View.GONE);
		}else if(rootView.replyRow != null){
			rootView.replyRow.arrowIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * @param l
	 *            回复栏的点击监听
	 */
	public void setReplyClickListener(View.OnClickListener l) {
		if (replyRow != null) {
			replyRow.divider .setVisibility(View.VISIBLE);
			replyRow.divider.setOnClickListener(l);
		} else if (rootView.replyRow != null) {
			rootView.replyRow.divider.setVisibility(View.VISIBLE);
			rootView.replyRow.divider.setOnClickListener(l);
		}
	}

	/**
	 * Routes a reply down the tree. An empty top view binds it as its own comment. A view above
	 * depth 2 that already has a child passes it on. Otherwise a new child one level deeper is
	 * made. At depth 2 this branch runs on every call, so each reply is appended as a depth-3
	 * sibling in replyContainer.
	 */
	protected void addReply(Comment reply) {
		if (isTopLevel && comment == null) {
			bindComment(reply);
		} else if (!isThirdLevel && childView != null) {
			childView.addReply(reply);
		} else {
			childView = new CommentItemView(getContext(), depth + 1, clickable,
					false, theme);
			childView.playerController = playerController;
			childView.rootView = rootView;
			childView.callback = callback;

			// A depth-1 parent makes the depth-2 child, which becomes the root's reply row, and
			// the parent's id becomes the paging id. At depth 2 the id of the newest reply is
			// stored instead.
			if (childView.isThirdLevel) {
				rootView.replyRow = childView;
				rootView.commentId = comment.id;
			} else if (!isThirdLevel) {
				rootView.commentId = comment.id;
			} else {
				rootView.commentId = reply.id;
			}
			if (isThirdLevel) {
				replyContainer.setVisibility(View.VISIBLE);
				replyContainer.addView(childView);
			} else {
				childContainer.setVisibility(View.VISIBLE);
				if (isTopLevel && hasHeader) {
					findViewById(R.id.comment_header_extra_top_line)
							.setVisibility(View.VISIBLE);
				}
				// If the top comment has a movie or channel card, the reply is inserted at index 0
				// so it sits above that card.
				if (isTopLevel && comment != null && comment.attachment != null) {
					childContainer.addView(childView, 0);
				} else {
					childContainer.addView(childView);
				}
			}
			childView.bindComment(reply);
		}
	}

	/**
	 * Walks the single childView chain; depth-3 siblings created earlier keep the callback they
	 * were given at creation.
	 */
	public void setCallback(CommentCallback callback) {
		this.callback = callback;
		if (childView != null) {
			childView.setCallback(callback);
		}
	}

	public void setPlayerController(PlayerController controller) {
		playerController = controller;
		if (childView != null) {
			childView.setPlayerController(controller);
		}
	}

	public void setUserName(String name) {
		this.currentUserName = name;
	}

	/**
	 * 添加回复
	 * 
	 * @param replies
	 */
	public void addReplies(List<Comment> replies) {
		if (replies == null || replies.isEmpty()) {
			return ;
		}
		CommentItemView container = rootView.replyRow;
		if (container == null || !container.isThirdLevel) {
			return;
		}
		for (int i = 0; i < replies.size(); i++) {
			container.addReply(replies.get(i));
		}
	}

	public void setShowTopCount(boolean show) {
		showTopCount = show;
	}

	/**
	 * 绑定内容
	 * 
	 * @param comments
	 */
	public void bindReplies(List<Comment> comments) {
		if (!isTopLevel || comments == null) {
			return;
		}

		childContainer.removeAllViews();
		// The field is replaced by an empty list; the local list below with the same name holds
		// the direct chain.
		items = new ArrayList<Comment>();

		List<Comment> items = new ArrayList<Comment>();
		List<Comment> subs = new ArrayList<Comment>();
		boolean containsMore = false;
		for (int i = 0; i < comments.size(); i++) {
			Comment c = comments.get(i);
			if (c == null) {
				containsMore = true;
			} else {
				if (i < 2 || i == comments.size() - 1) {
					items.add(c);
				} else {
					subs.add(c);
				}
			}
		}

		for (Comment c : items) {
			addReply(c);
		}

		if (!subs.isEmpty()) {
			addReplies(subs);
			subs.clear();
		}

		if (containsMore) {
			addReply(new MoreComment(this));
		}
		// A single comment without a header loses the container's padding and background.
		if (comments.size() <= 1) {
			View v = findViewById(R.id.comment_item_container);
			if (!hasHeader) {
				v.setPadding(0, 0, 0, 0);
				v.setBackgroundResource(0);
			}
		}
	}

	/** 记录按下时的屏幕纵坐标，用于定位操作弹窗 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int[] location = new int[2];
			this.getLocationOnScreen(location);
			int localY = (int) event.getY();
			touchY = location[1] + localY;
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * The popup lives on rootView, so only one is open per tree. Its Y is touchY minus 75dp,
	 * clamped to 0: at density 2, touchY 400 gives 250, and touchY 100 gives 0. The top label
	 * always shows the root comment's count.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		if (v == this) {
			if (rootView.popupDialog == null || !rootView.popupDialog.isShowing()) {
				rootView.popupDialog = new Dialog(getContext(),
						android.R.style.Theme_Panel);
				Dialog dialog = rootView.popupDialog;
				dialog.setCanceledOnTouchOutside(true);
				dialog.setContentView(R.layout.comment_operation_popup);
				Window window = dialog.getWindow();
				window.getAttributes().gravity = Gravity.TOP
						| Gravity.CENTER_HORIZONTAL;
				DisplayMetrics dm = getResources().getDisplayMetrics();

				int y = (int) (touchY - dm.density * 75.0F);
				y = (y <= 0 ? 0 : y);
				window.getAttributes().y = y;

				TextView top = (TextView) dialog
						.findViewById(R.id.comment_operation_fun_label1);
				dialog.findViewById(R.id.comment_operation_fun_item1)
						.setOnClickListener(this);
				if(rootView.topped) {
					top.setText(String.format("已顶(%s)", ChannelIdUtil.parseInt(rootView.comment.upCount)));
				} else {
					top.setText(String.format("顶(%s)", ChannelIdUtil.parseInt(rootView.comment.upCount)));
				}
				// The author of a non-deleted comment sees item3; any other user sees item4, which
				// opens the author's profile.
				if (UserSession.isLogin(getContext())
						&& comment.user.getName().equals(
								UserSession.getUserName(getContext()))) {
					if (comment.deleted == false) {
						View delete = dialog
								.findViewById(R.id.comment_operation_fun_item3);
						delete.setVisibility(View.VISIBLE);
						delete.setOnClickListener(this);
					}
				} else {
					View moive = dialog.findViewById(R.id.comment_operation_fun_item4);
					moive.setVisibility(View.VISIBLE);
					moive.setOnClickListener(this);
				}
				dialog.findViewById(R.id.comment_operation_fun_item6).setOnClickListener(this);
				dialog.show();
			}
			return;
		}

		// Viewing a profile is handled before the login check, so it works while logged out.
		if (R.id.comment_operation_fun_item4 == v.getId()) {
			if (rootView.currentUserName != null
					&& rootView.currentUserName.equals(comment.user
							.getName())) {
				dismissPopup();
				Toast.makeText(getContext(), R.string.in_current_user_center, Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent(getContext(),
						FollowerCenterActivity.class);
				intent.putExtra("user", comment.user);
				getContext().startActivity(intent);
				dismissPopup();
			}
			return;
		}

		// 未登录
		if (!UserSession.isLogin(getContext())) {
			if (getContext() instanceof Activity) {
				DetailHelper.showDialog((Activity) getContext(), getContext()
						.getString(R.string.dialog_title_default),
						getContext().getString(R.string.dialog_content_login),
						1);
			} else {
				Toast.makeText(getContext(), R.string.dialog_content_login,
						Toast.LENGTH_SHORT).show();
			}
			return;
		}

		if (R.id.comment_operation_fun_item1 == v.getId()) {
			// topped is set before the request is sent, so repeated taps on the top item never
			// send a second request.
			if (!rootView.topped) {
				rootView.topped = true;
				rootView.toggleTop();
			}
			dismissPopup();
		} else if (R.id.comment_operation_fun_item6 == v.getId()) {
			if (callback != null) {
				callback.onReply(comment);
			}
			dismissPopup();
		} else if (R.id.comment_operation_fun_item3 == v.getId()) {
			Logger.e(this.comment.type);
			if ("Ballot".equals(this.comment.type) && this.comment.media != null) {
				submitVote(String.valueOf(this.comment.media.getId()));
			}
			reportComment(comment.refId, comment.id);
			dismissPopup();
		} else if (R.id.comment_operation_fun_item2 == v.getId()) {
			// Plays only media that exists, is not deleted and is not marked lost; the host player
			// is paused first so the two do not play together.
			if (comment.media != null && !comment.deleted && !((comment.media != null) && (comment.media.isResourceLost()))) {
				if (playerController != null) {
					Logger.e("pause video player");
					playerController.pause();
				}
				PlayerDialog dialog = new PlayerDialog(getContext(),
						comment.user, comment.media);
				dialog.setOnDismissListener(new PlayerDismissListener(this));
				dialog.setPlayerController(playerController);
				dialog.show();
				dismissPopup();
			} else {
				Toast.makeText(getContext(), getContext()
						.getString(R.string.player_dialog_resource_lost),
						Toast.LENGTH_SHORT).show();
				dismissPopup();
			}
		}

	}

}
