/*
 * Loads paged comments for one video, turns each response into a flat list of typed items (codes
 * 241 to 245) for the caller's listener, and handles posting: the login check, the reply dialog
 * and an immediate local insert. reloadForVideo resets paging and turns on the top section,
 * refresh requests again with the stored token, and a response is dropped unless it belongs to the
 * latest request. Counts, the next-page token, the open dialog and the last send time live in
 * fields that SendClickListener and LoginCallback read and write.
 */
package com.zalnera.androidphone.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.commentsv3.CommentsV3Manager;
import com.zalnera.android.data.commentsv3.handler.UpParams;
import com.zalnera.android.data.commentsv3.model.BaseCommentsModel;
import com.zalnera.android.data.commentsv3.model.CommentItem;
import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.commentsv3.model.StateListV3Model;
import com.zalnera.android.data.commentsv3.model.TopAndNewListV3Model;
import com.zalnera.android.data.commentsv3.model.UserBeanModel;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.comment.data.CommentTypeData;
import com.zalnera.androidphone.ui.abstract_detail.ActivityResultHelper;
import com.zalnera.androidphone.ui.abstract_detail.ComponentHost;

import java.util.ArrayList;
import java.util.List;

public class CommentManager<T extends CommentItem> {

	/**
	 * Obtained from the host only when the context is a ComponentHost; otherwise null, and
	 * LoginCallback then skips forwarding the result.
	 */
	ActivityResultHelper detailCallback;

	private Context context;
	private Class<T> modelClass;

	CommentListener<T> listener;

	private String sourceId;

	/**
	 * Incremented per request; a response whose captured id no longer matches is ignored, so only
	 * the newest request reaches the listener.
	 */
	int requestId;
	String videoId;
	int pageIndex;
	/**
	 * Token for the next page; empty means the first page, and reloadForVideo resets it.
	 */
	private String nextToken = "";
	/**
	 * A page with fewer new comments than this ends the list.
	 */
	private final int pageSize = 10;
	/**
	 * Total shown to the caller; set from the top and new counts on the first load and raised by
	 * one for each local new comment.
	 */
	int commentCount;
	/**
	 * Count placed in the 242 header item.
	 */
	int newCount;
	/**
	 * True only for the first load after reloadForVideo: it adds the top section, the 242 header
	 * and the totals, and is cleared after a successful load.
	 */
	boolean showHot;
	/**
	 * Kept so sendComment can refuse to open a second dialog while one shows, and so
	 * SendClickListener can dismiss it.
	 */
	Dialog replyDialog;
	/**
	 * -1 until the first send; SendClickListener uses it to allow one post per ten seconds.
	 */
	long lastSendTime = -1;
	boolean hasMoreData;
	
	public CommentManager(Context context, Class<T> modelClass, String sourceId, CommentListener<T> listener) {
		this.context = context;
		this.modelClass = modelClass;
		this.listener = listener;
		this.sourceId = sourceId;
		if (context instanceof ComponentHost) {
			detailCallback = ((ComponentHost) context).getComponent(ActivityResultHelper.class);
		}
	}
	
	// position just after the last item of type 242
	private int findNewListIndex(List<T> list) {
		// Scans the whole list and keeps the last match, e.g. types [241, 245, 242, 245] find
		// index 2 and return 3; a null or empty list, or one with no 242, gives -1.
		int resultIndex = -1;
		if (list != null && list.size() != 0) {
			
			for (int i = 0; i < list.size(); ++i) {
				T item = list.get(i);
				if (item != null && item.getCommentType() == 242) {
					resultIndex = i;
				}
			}
			
			if (resultIndex >= 0) {
				++resultIndex;
			}
			
		}
		return resultIndex;
	}
	
	private T createItem(int type, Object value) {
		T item = null;
		
		try {
			// modelClass needs a public no-argument constructor; any failure is logged and null
			// returned, so every caller checks for null.
			item = modelClass.newInstance();
			item.setCommentData(value);
			item.setCommentType(type);
		} catch (Exception e) {
			LogUtils.error("create simple data error");
		}
		
		return item;
	}
	
	private List<T> buildItems(TopAndNewListV3Model model) {
		
		List<T> resultList = new ArrayList<T>();

		StateListV3Model top = model.getTopComment();
		StateListV3Model nm = model.getNewComment();
		// With neither section present, the empty layout for the current mode is used.
		if (top == null && nm == null) {
			resultList = buildEmptyItems(showHot);
		} else {
		
			List<FeedBeanModel> topDataList = new ArrayList<FeedBeanModel>();
			List<FeedBeanModel> newDataList = new ArrayList<FeedBeanModel>();
		
			int topCount = 0;
			int newCount = 0;
			
			// Totals are taken only on the first load, e.g. top count 3 and new count 40 give
			// commentCount 43 and a 242 header showing 40.
			if (showHot) {
				if (top != null) {
					topDataList = top.getCommentsList();
					topCount = top.getCount();
				}
				
				if (nm != null) {
					newCount = nm.getCount();
					commentCount = newCount;
				}
				this.newCount = newCount;
				commentCount = topCount + newCount;
			} else {
				// A later page with no new comments is just a single 243 item.
				if (nm == null || nm.getCommentsList() == null || nm.getCommentsList().isEmpty()) {
					
					resultList = buildEmptyItems(false);
					
					return resultList;
				}
			}
			
			
			if (nm != null) {
				newDataList = nm.getCommentsList();
				// The next-page token is stored here, before the listener sees the result.
				nextToken = nm.getNt();
			}
			
			if ((topDataList != null && !topDataList.isEmpty()) || (newDataList != null && !newDataList.isEmpty())) {
				if (topDataList != null && topDataList.size() > 0) {
					// Top section: one 241 item, then one 245 item per comment marked hot.
					T data = createItem(241, new CommentTypeData(241, 0));
					
					if (data != null) {
						resultList.add(data);
						
						for (FeedBeanModel day : topDataList) {
							day.setHot(true);
							data = createItem(245, day);
                            if (data != null) {
                                resultList.add(data);
                            }
						}
					}
				}
				
				if (newDataList != null && newDataList.size() > 0) {
					
					T data = createItem(242, new CommentTypeData(242, this.newCount));

					
					if (data != null) {
						// The 242 header is added only on the first load, so later pages append
						// plain 245 items.
						if (showHot) {
							resultList.add(data);
						}
						for (FeedBeanModel day : newDataList) {
							day.setHot(false);
							data = createItem(245, day);
                            if (data != null) {
                                resultList.add(data);
                            }
						}
						
						// A short page ends the list, e.g. 7 of 10 gives seven 245 items, then a
						// 243 item and hasMoreData false; a full page of 10 leaves hasMoreData
						// true.
						if (newDataList.size() < pageSize) {
							hasMoreData = false;
							data = createItem(243, null);
							if (data != null) {
								resultList.add(data);
							}
						} else {
							hasMoreData = true;
						}
					}
					
				}
			} else {
				// Both lists null or empty: empty layout.
				resultList = buildEmptyItems(showHot);
			}
		}
		
		return resultList;
	
	}
	
	
	/**
	 * When hot, a 242 header with count 0 followed by a 244 item, the 244 added only if the header
	 * was created; otherwise a lone 243 item.
	 */
	private List<T> buildEmptyItems(boolean hot) {
		List<T> result = new ArrayList<T>();
		
		if (hot) {
			T data = createItem(242, new CommentTypeData(242, 0));
			T data2 = createItem(244, null);
			if (data != null) {
				result.add(data);
				if (data2 != null) {
					result.add(data2);
				}
			}
		} else {
			T data = createItem(243, null);
			if (data != null) {
				result.add(data);
			}
		}
		return result;
	}
	
	/**
	 * Puts the short token in as the id and open_id as the platform, then runs the post on the
	 * thread pool through CommentSendRunnable so the caller does not block.
	 */
	public static void sendCommentAsync(Context context, 
			String open_id, String shortToken) {
		UpParams params = new UpParams();
		params.setId(shortToken);
		params.setPlatform(open_id);
		ThreadPool.add(new CommentSendRunnable(context, params));
	}
	
	/**
	 * Shows a just-posted comment without reloading: it builds a FeedBeanModel flagged unchecked,
	 * stamped with the current time and the signed-in account's name, nickname, avatar and VIP
	 * flag.
	 */
	final void addLocalComment(Context context, String content, boolean reply, FeedBeanModel parent, FeedBeanModel current, List<T> dataSource) {
		FeedBeanModel comment = new FeedBeanModel();

		comment.setContent(content);
		// The parent's author names and id are copied into the at-name fields and pid.
		if (parent != null && parent.getUser() != null) {
			comment.setAtUserName(parent.getUser().getUser_name());
			comment.setAtNickName(parent.getUser().getNick_name());
			comment.setPid(parent.getId());
		}
		comment.setUnCheckComment(true);
		comment.setCreate_time(System.currentTimeMillis());
		comment.setAppplt("aph");
		UserBeanModel user = new UserBeanModel();
		user.setUser_name(AccountPreferences.getUsername(context));
		user.setNick_name(AccountPreferences.getNickName(context));
		user.setIcon(AccountPreferences.getAvatarURL(context));
		user.setVip(AccountPreferences.isVip(context)?"1":"0");
		comment.setUser(user);

		// A reply goes to the front of current's reply list, created if null, and the reply count
		// rises by one; current must not be null here.
		if (reply) {
			if (current.getReplys() == null) {
				current.setReplys(new ArrayList<FeedBeanModel>());
			}
			current.getReplys().add(0, comment);
			current.setReply_ct(current.getReply_ct() + 1);
			
			ChannelDetailToastUtil
			.showCustomToast(context,
					"发送评论成功", Toast.LENGTH_SHORT, true);
		} else {
			// A negative count is left as it is.
			if (this.commentCount >= 0) {
				++this.commentCount;
			}
			
			int newListIndex = findNewListIndex(dataSource);

			// The comment is placed just after the last 242 header; with no header nothing is
			// added and no toast is shown.
			if (newListIndex != -1) {
				
				
				// E.g. [242, 244] gives index 1 and size 2, so the 244 item is replaced, leaving
				// [242, 245]; any other item in that last slot is pushed down instead. If the list
				// ends with the header, size equals the index and nothing is added.
				if (dataSource.size() == newListIndex + 1) {
					CommentItem item = dataSource.get(newListIndex);
					T data = createItem(245, comment);
					if (data != null) {
						if (item.getCommentType() == 244) {
							dataSource.set(newListIndex, data);
						} else {
							dataSource.add(newListIndex, data);
						}
					}
				} else if (dataSource.size() > newListIndex + 1) {
					T data = createItem(245, comment);
					if (data != null) {
						dataSource.add(newListIndex, data);
					}
				}
				ChannelDetailToastUtil
                .showCustomToast(context,
                        "发送评论成功", Toast.LENGTH_SHORT, true);
			}
		}
	}
	
	private void requestComments() {
		// Cleared first so it stays false if the call fails.
		hasMoreData = false;
		
		// Captured so each callback can tell whether a newer request has started.
		final int fRequestId = ++requestId;

		new CommentsV3Manager().fetchCommentList(
				context,
				videoId,
				nextToken,
				String.valueOf(pageSize),
				"zalnera", sourceId, new CommentsV3Manager.CommentListener() {
					@Override
					public void onSuccess(BaseCommentsModel result) {
						TopAndNewListV3Model model = result instanceof TopAndNewListV3Model ? (TopAndNewListV3Model) result : null;
						if (fRequestId == requestId && model != null && listener != null) {
						
							// Arguments are evaluated left to right, so buildItems stores the
							// response's next token before the refresh flag is computed from it.
							listener.onCommentsLoaded(buildItems(model), nextToken == null || nextToken.equals(""), commentCount, hasMoreData);
							showHot = false;
							
							
						} 
					}

					@Override
					public void onFail(int code) {
					
						if (fRequestId == requestId && listener != null) {
							// On failure the caller gets the empty layout for the current mode,
							// and showHot stays set so a retry still builds the top section.
							listener.onCommentsLoaded(buildEmptyItems(showHot), nextToken == null || nextToken.equals(""), commentCount, hasMoreData);
						}
					}
				});
	}
	
	public void refresh() {
		requestComments();
	}
	
	/**
	 * Opens the comment dialog, sending the user through login first if needed; dataSource
	 * receives a local new comment, parent and current describe the comment being replied to.
	 */
	public void sendComment(final Context context, final List<T> dataSource, final FeedBeanModel parent, final FeedBeanModel current, final boolean reply, final CommentCountListener countListener, boolean keyboardMode) {

        // The toast and the login flow are given this context as an Activity.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("you must use an activity");
        }


		if  (!reply && dataSource == null) {
			throw new IllegalArgumentException("you must specify the index and data source when you make a new comment");
		}

		// When not logged in, the user is told to log in and LoginCallback calls this method again
		// with the same arguments once login completes.
		boolean login = AccountPreferences.getLogin(context);

		if (!login) {
			ChannelDetailToastUtil.showCustomToast((Activity)context,
                    context.getString(R.string.detail_if_login),
                    Toast.LENGTH_SHORT, true);

			IAuthUiListener authUiListener = new LoginCallback(CommentManager.this, context, dataSource, parent, current, reply, countListener, keyboardMode);

			PPTVAuth.login(context, authUiListener);
		} else {
			// Only one dialog at a time; a call while it is showing does nothing.
			if (replyDialog != null && replyDialog.isShowing()) {
				return;
			}
			
			replyDialog = new CommentDialog(context, keyboardMode);
			
			replyDialog.show();
			// The dialog inflated these views in its constructor, so they can be found after
			// show().
			final EditText edit = (EditText) replyDialog.findViewById(R.id.reply_edit);
			TextView replyBtn = (TextView) replyDialog.findViewById(R.id.replybtn);
			
			if (reply) {
				// The hint names the reply target by nickname, falling back to user name, then to
				// empty.
				if (current != null && current.getUser() != null) {
					String nickName = current.getUser().getNick_name();
					if (TextUtils.isEmpty(nickName)) {
						nickName = current.getUser().getUser_name();
						if (nickName == null) {
							nickName = "";
						}
					}
					edit.setHint("回复"+nickName);
				} 
			} else {
				edit.setHint("");
			}
			
			// The send button gets everything needed to post and to update dataSource.
			replyBtn.setOnClickListener(new SendClickListener(CommentManager.this, context, edit, reply, current, parent, dataSource, countListener));
			
			
		}
	}
	
	/**
	 * Starts a video's comments from the first page with the top section on, resetting count and
	 * paging state before the request.
	 */
	public void reloadForVideo(String videoId) {
		this.videoId = videoId;
		this.nextToken = "";
		this.showHot = true;
		this.hasMoreData = false;
		commentCount = 0;
		requestComments();
	}
}
