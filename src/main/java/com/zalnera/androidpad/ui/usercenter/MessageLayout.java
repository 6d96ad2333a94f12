/*
 * A LinearLayout that inflates a pull-to-refresh message list and loads pages of one of three
 * kinds chosen by mode, using uid, pageKey and nextToken. The host calls setParams to set these
 * values and refresh the list, and may set a PostCallback and a keyword. Each load bumps requestId
 * and hands that number to its callback. postResult reloads the reply cache and forwards a code to
 * MessageHandler. showPostDialog lets a logged-in user post while a comment is selected.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.social.message.MessageListLoader;
import com.zalnera.android.data.social.message.MessageRequest;
import com.zalnera.android.data.social.message.NextTokenLoader;
import com.zalnera.android.data.social.message.NextTokenRequest;
import com.zalnera.android.data.social.model.cache.MessageCache;
import com.zalnera.android.data.social.model.cache.ReplyGroup;
import com.zalnera.android.data.social.model.response.MessageListResponse;
import com.zalnera.android.data.social.model.response.NextTokenResponse;
import com.zalnera.android.data.social.model.response.ReplyResponse;
import com.zalnera.android.data.social.reply.ReplyLoader;
import com.zalnera.android.data.social.reply.ReplyRequest;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidpad.ui.detail.helper.DetailHelper;
import com.zalnera.androidpad.ui.detail.layout.Comment;
import com.zalnera.androidpad.ui.detail.layout.PlayerController;
import com.zalnera.androidpad.ui.detail.layout.PostDialogFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageLayout extends LinearLayout {

    PullToRefreshListView listView;

    View emptyView;

    /**
     * Reply groups by string key; postResult replaces the whole map from the data source's store.
     */
    Map<String, ReplyGroup> cache;

    MessageCache dataSource;

    /**
     * 0 loads the message list and needs login, 1 the next-token list, 2 replies; any other value
     * loads nothing.
     */
    int mode;

    MessageAdapter adapter;

    List<List<Comment>> pages;

    String nextToken = "";

    private String pageKey;

    int requestId;

    PostCallback listener;

    /**
     * Comment the post dialog acts on; while it is null, showPostDialog does nothing.
     */
    Comment selectedItem;

    PlayerController itemListener = new PlayerListener(this);

    private String uid;

    Handler handler = new MessageHandler(this);

    String keyword;

    /**
     * Swaps in the store's current reply map before sending the code, so the handler works with
     * the fresh cache.
     */
    void postResult(int code) {
        cache = dataSource.getStore().getReplies();
        handler.sendEmptyMessage(code);
    }

    private void initList() {
        cache = new HashMap<String, ReplyGroup>();
        pages = new ArrayList<List<Comment>>();
        adapter = new MessageAdapter(this);
        // ColorDrawable(0) is fully transparent, which hides the row selector here and the divider
        // in the constructor.
        listView.setSelector(new ColorDrawable(0));
        // Pull and load-more both start off; setParams turns pull-to-refresh on once there are
        // parameters to load with.
        listView.setPullRefreshEnabled(false);
        listView.setLoadMoreEnabled(false);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new RefreshListener(this));
    }

    public MessageLayout(Context context, AttributeSet atts) {

        super(context, atts);
        // Inflated with attachToRoot false and then added explicitly, so the findViewById calls
        // below search that inflated child.
        addView(LayoutInflater.from(context).inflate(R.layout.ucmessage, this, false));
        emptyView = findViewById(R.id.empty);
        listView = (PullToRefreshListView) findViewById(R.id.listview_share);
        listView.setDivider(new ColorDrawable(0));

        initList();

    }

    /**
     * 加载一页消息列表
     */
    final void loadPage() {

        // The login check returns before requestId changes, so the callback of an earlier request
        // still holds the latest number.
        if (mode == 0 && !UserSession.isLoggedIn(getContext())) {
            return;
        }

        requestId++;
        // Copied into a local so the callback keeps this request's number even after later loads
        // increment the field.
        int currentRequest = requestId;

        emptyView.setVisibility(View.GONE);
        if (mode == 0) {
            MessageRequest action = new MessageRequest();
            action.setUid(this.uid)
            .setPageKey(this.pageKey)
            .setNextToken(this.nextToken);
            new MessageListLoader(getContext(), action).load(MessageListResponse.class, new ListResultCallback(
                    this, currentRequest));
        } else if (mode == 1) {
            // Unlike modes 0 and 2, the next-token request carries no pageKey.
            NextTokenRequest action = new NextTokenRequest();
            action.setUid(this.uid).setNextToken(this.nextToken);
            Logger.debug("NextToken:" + nextToken);
            new NextTokenLoader(getContext(), action).load(NextTokenResponse.class, new NextTokenCallback(this,
                    currentRequest));
        } else if (mode == 2) {
            ReplyRequest action = new ReplyRequest();
            action.setUid(this.uid)
            .setPageKey(this.pageKey)
            .setNextToken(this.nextToken);
            new ReplyLoader(getContext(), action).load(ReplyResponse.class,
                    new ReplyResultCallback(this, currentRequest));
        }

    }
    public void showPostDialog() {

        if (selectedItem == null) {
            return;
        }

        if (!UserSession.isLoggedIn(getContext())) {
            // Logged out: shows the need-login dialog with code 1. The context is cast to
            // Activity, so this view must sit inside an Activity.
            DetailHelper.showDialog((Activity) getContext(), getContext()
                    .getString(R.string.need_login),
                    getContext().getString(R.string.login_hint),
                    1);
        } else {
            Dialog dialog = PostDialogFactory.create((Activity) getContext());
            View greenButton = dialog.findViewById(R.id.green_button);
            final EditText et = (EditText) dialog.findViewById(R.id.et_say);
            // The submit listener gets the text box, the button and the dialog they belong to.
            greenButton.setOnClickListener(new PostSubmitListener(
                    this, et, greenButton, dialog));
            dialog.show();
        }

    }

    public void setListener(PostCallback listener) {
        this.listener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * The fields are set before refresh so anything the refresh triggers sees the new uid, pageKey
     * and mode.
     */
    public void setParams(String uid, int type, String pageKey) {
        this.uid = uid;
        this.pageKey = pageKey;
        this.mode = type;
        listView.setPullRefreshEnabled(true);
        listView.refresh();
    }
}
