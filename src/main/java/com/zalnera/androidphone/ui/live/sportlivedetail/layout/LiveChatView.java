/*
 * Shows a live chat list backed by the shared comment list of the DanmuManager singleton, with an
 * input box and a send button. The constructor caps that list at 200 entries and registers this
 * view as its count listener. onCountChanged then refreshes the adapter and scrolls to the newest
 * entry while autoScroll is true. Input, scroll and click events go to helper listener classes
 * that are handed this view, and sendComment checks the network, the login state, a ten-second
 * send interval and empty text before passing the text to DanmuManager.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.danmu.data.DanmuData;
import com.zalnera.androidphone.ui.singtoknown.detail.CountListener;
import com.zalnera.androidphone.ui.singtoknown.detail.DanmuManager;
import com.zalnera.androidphone.ui.singtoknown.detail.FifoList;
import com.zalnera.androidphone.ui.videoplayer.logic.ToastHelper;

public class LiveChatView extends RelativeLayout implements CountListener {

	/**
	 * Static, so every instance shares it; it is refreshed in the constructor and before each
	 * send.
	 */
	public static String username;
	Context context;
	/**
	 * The same list object DanmuManager holds; it is not a copy, and the adapter and scrolling
	 * read its size.
	 */
	FifoList<DanmuData> commentSource;
	ChatAdapter adapter;

	private EditText inputEdit;
	Button sendButton;

	private ListView chatList;

	/**
	 * Package-visible; onCountChanged auto-scrolls only while it is true.
	 */
	boolean autoScroll;
	private InputMethodManager inputMethodManager;
	private Toast toast;

	/**
	 * Value of SystemClock.elapsedRealtime() at the last successful send, in milliseconds; it
	 * starts at 0.
	 */
	private long lastSendTime;

	public LiveChatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		commentSource = DanmuManager.getInstance().danmuList;
		commentSource.setMaxSize(200);
		DanmuManager.getInstance().setCountListener(this);
		username = AccountPreferences.getUsername(this.context);
		autoScroll = true;
		inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		initViews();
	}

	public LiveChatView(Context context) {
		this(context, null);
	}

	private void initViews() {
		inflate(context, R.layout.live_chat_view, this);
		inputEdit = (EditText) findViewById(R.id.input);
		sendButton = (Button) findViewById(R.id.sendbtn);
		chatList = (ListView) findViewById(R.id.chatlist);

		adapter = new ChatAdapter(this);
		chatList.setAdapter(adapter);

		chatList.setOnScrollListener(new ChatScrollListener(this));
		inputEdit.setOnEditorActionListener(new ChatEditorActionListener(this));
		inputEdit.addTextChangedListener(new ChatTextWatcher(this));
		sendButton.setOnClickListener(new ChatSendClickListener(this));
	}

	/**
	 * The checks run in order, and the first failure shows a toast and returns; any earlier toast
	 * is cancelled so they do not stack. A missing login also starts the login flow.
	 */
	final void sendComment() {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			if (toast != null) {
				toast.cancel();
			}
			toast = ToastHelper.makeToastWithLength(
					context.getString(R.string.send_nonetwork), context, true);
			return;
		}
		if (!AccountPreferences.getLogin(context)) {
			if (toast != null) {
				toast.cancel();
			}
			toast = ToastHelper.makeToastWithLength(
					context.getString(R.string.login_first), context, true);
			PPTVAuth.login(context, null, new Bundle[0]);
			return;
		}
		username = AccountPreferences.getUsername(context);
		long diff = SystemClock.elapsedRealtime() - lastSendTime;
		// Remaining wait, in whole seconds rounded down: if 7300 ms have passed, (10000 - 7300) /
		// 1000 gives 2. A remainder under one second gives 0 and is raised to 1.
		if (diff < (long) 10 * 1000) {
			long seconds = (10 * 1000 - diff) / 1000;
			if (seconds == 0) {
				seconds = 1;
			}
			String msg = String.format(
					context.getString(R.string.send_comment_too_fast), seconds);
			if (toast != null) {
				toast.cancel();
			}
			toast = ToastHelper.makeToastWithLength(msg, context, true);
			return;
		}
		String text = inputEdit.getText().toString();
		if (text == null || text.equals("") || text.trim().equals("")) {
			if (toast != null) {
				toast.cancel();
			}
			toast = ToastHelper.makeToastWithLength(
					context.getString(R.string.noneinput), context, true);
			inputEdit.setText(null);
			return;
		}
		DanmuManager.getInstance().sendDanmu(context, text);
		// Recorded only after a send, so rejected attempts do not restart the ten-second wait.
		lastSendTime = SystemClock.elapsedRealtime();
		inputEdit.setText(null);
		hideKeyboard();
	}

	/**
	 * True when the last visible row is the last comment.
	 */
	final boolean isAtBottom() {
		return chatList.getLastVisiblePosition() == commentSource.size() - 1;
	}

	public void scrollToBottom() {
		chatList.setSelection(commentSource.size() - 1);
	}

	/**
	 * Called by DanmuManager through CountListener whenever the comment count changes.
	 */
	@Override
	public void onCountChanged(int newCount) {
		adapter.notifyDataSetChanged();
		if (autoScroll) {
			chatList.smoothScrollToPosition(commentSource.size() - 1);
		}
	}

	public void hideKeyboard() {
		inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Pairs with setPosition to save and restore the first visible row, for example across a
	 * rebuild.
	 */
	public int getCurrentPosition() {
		return chatList.getFirstVisiblePosition();
	}

	public void setPosition(int position) {
		chatList.setSelection(position);
	}
}
