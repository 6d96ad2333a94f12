/*
 * Handles the dialog's send button: it checks the network, the length, empty text, a ten-second
 * limit between sends, the video id and, for replies, whether the parent is still unchecked, then
 * posts through CommentsV3Manager. After posting it inserts the comment locally through
 * CommentManager, clears and dismisses the dialog, records the send time and reports the new
 * count. It reads and writes CommentManager's videoId, lastSendTime, replyDialog and commentCount
 * directly.
 */
package com.zalnera.androidphone.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.commentsv3.CommentsV3Manager;
import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

import java.util.List;

class SendClickListener implements View.OnClickListener {
	final CommentManager manager;
	final Context context;
	final EditText input;
	final boolean isReply;
	final FeedBeanModel parent;
	final FeedBeanModel replyTarget;
	final List items;
	final CommentCountListener listener;
	
	SendClickListener(CommentManager commentManager, Context context, EditText editText, boolean reply, FeedBeanModel parent, FeedBeanModel current, List list, CommentCountListener listener) {
		this.manager = commentManager;
		this.context = context;
		this.input = editText;
		this.isReply = reply;
		this.parent = parent;
		this.replyTarget = current;
		this.items = list;
		this.listener = listener;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View v) {
		if (ChannelDetailHelper.checkNetwork(this.context)) {
			// Trimmed, so whitespace-only input counts as empty.
			String content = this.input.getText().toString().trim();

			// More than 300 characters after trimming is refused, and the dialog stays open.
			if (content.length() > 300) {
				ChannelDetailToastUtil.showCustomToast(this.context,
						"评论超过300字符", Toast.LENGTH_SHORT,
						true);
			} else {

				long diffTime = System.currentTimeMillis()
						- manager.lastSendTime;
				LogUtils.error("comment: diffTime-" + diffTime + "lastSendTime: " + manager.lastSendTime);
				// A negative difference means the clock went back; it is treated as ten seconds so
				// sending is not blocked.
				if (diffTime < 0) {
					diffTime = 10 * 1000;
				}
				if (TextUtils.isEmpty(content)) {
					ChannelDetailToastUtil.showCustomToast(this.context,
							this.context.getString(R.string.send_null),
							Toast.LENGTH_SHORT, true);
				} else if (manager.lastSendTime != -1
						&& diffTime < (10 * 1000)) {

					// Seconds left, e.g. a send 4300 ms ago gives 10 - 4 = 6.
					int time = 10 - (int) (diffTime / 1000);
					ChannelDetailToastUtil.showCustomToast(this.context,
							this.context.getString(R.string.send_comment_too_fast, time),
							Toast.LENGTH_SHORT, true);
				} else {

					// With no video loaded, nothing is posted.
					if (TextUtils.isEmpty(manager.videoId)) {
						ChannelDetailToastUtil.showCustomToast(this.context,
								this.context.getString(R.string.comment_null),
								Toast.LENGTH_SHORT, true);
					} else {
						if (this.isReply) {
							// Replying to a comment that is still unchecked is refused; the return
							// leaves the dialog open with its text.
							if (parent != null && parent.isUnCheckComment()) {
								ChannelDetailToastUtil.showCustomToast(this.context,
										this.context.getString(R.string.comment_checking),
										Toast.LENGTH_SHORT, true);
								
								return;
							}
							// The argument before content is the parent's pid when set and
							// non-zero, else the parent's id, e.g. pid 0 and id 88 give "88";
							// every parent-derived argument is null when parent is null.
							new CommentsV3Manager()
									.postComment(
											context,
											"zalnera",
											manager.videoId,
											AccountPreferences
													.getLoginToken(context),
											AccountPreferences
													.getUsername(context),
											this.parent != null ? (parent.getId() + "") : null,
											this.parent != null
													&& this.parent.getUser() != null ? this.parent
													.getUser().getUser_name()
													: null,
											this.parent != null
													&& this.parent.getUser() != null ? this.parent
													.getUser().getNick_name()
													: null,
											this.parent != null ? ((this.parent.getPid() != null && this.parent.getPid() != 0) ? (this.parent
													.getPid() + "") : this.parent
													.getId() == null ? null
													: (this.parent.getId() + ""))
													: null, content, null);
						} else {
							// A new top-level comment needs only the video, the login token, the
							// user name and the text.
							new CommentsV3Manager()
									.postNewState(
											context,
											"zalnera",
											manager.videoId,
											AccountPreferences.getLoginToken(context),
											AccountPreferences.getUsername(context),
											content,
											null);
						}
						// The local insert happens right after the post is started, without
						// waiting for its result.
						manager.addLocalComment(this.context, content, isReply,
								this.parent, this.replyTarget,
								this.items);
						input.setText("");
						manager.replyDialog.dismiss();
						// The send time is recorded only after a post, so refused attempts do not
						// restart the ten-second wait.
						manager.lastSendTime = System.currentTimeMillis();
						if (this.listener != null) {
							// Reports commentCount, which addLocalComment raised for a new comment
							// and left unchanged for a reply.
							this.listener.onCountChanged(manager.commentCount);
						}
					}

				}
			}
		}
	}

	
}
