/*
 * Renders one followed-channel row with poster, title, subtitle and a follow or unfollow button.
 * bind fills the views and then calls requestStatus, which sends value 3 through
 * ChannelDataService with a SubscribeCallback for the reply. subscribe disables the button before
 * each call. toggleSubscription sends 0 or 1 depending on the shared subscribed flag, and
 * checkLogin routes logged-out users to LoginActivity.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.channel.ChannelFollowItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.detail.helper.DetailHelper;
import com.zalnera.androidpad.ui.entertainment.columns.ChannelDataService;
import com.zalnera.androidpad.ui.login.LoginActivity;

public class MyChannelItemLayout extends LinearLayout {

    private View contentView;
    TextView actionButton;
    private AsyncImageView posterImage;
    private TextView titleView;
    private TextView subtitleView;

    ChannelFollowItem item;

    Context context;
    private boolean dataBound;
    private boolean readOnly;
    boolean subscribed;

    /**
     * Field initializers run before the constructor body, so this listener exists when initViews
     * attaches it.
     */
    private OnClickListener clickListener = new ActionClickListener(this);

    private final int STATE_NONE = 0;
    private final int STATE_ACTIVE = 1;
    private final int STATE_REQUEST = 3;
    private final String pageSize = "200";

    Handler handler = new SubscribeHandler(this);

    public MyChannelItemLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }


    /**
     * Starts LoginActivity and returns false when no user is logged in; otherwise returns true
     * with no side effects.
     */
    final boolean checkLogin() {
        final boolean loggedIn;
        if (!UserSession.isLoggedIn(context)) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            loggedIn = false;
        } else {
            loggedIn = true;
        }
        return loggedIn;
    }

    final void showFollowButton() {
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(R.string.my_notsub);
        actionButton.setBackgroundResource(R.drawable.btn_my_entertain_sub);
    }

    final void showUnfollowButton() {
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(R.string.my_already_sub);
        actionButton.setBackgroundResource(R.drawable.btn_unsub);
    }

    /**
     * Sends 0 (STATE_NONE) when currently subscribed and 1 (STATE_ACTIVE) otherwise.
     */
    final void toggleSubscription() {
        if (subscribed) {
            subscribe(0);
        } else {
            subscribe(1);
        }
    }

    /**
     * Sends only when the row is not read-only, has an item and DetailHelper.isAvailable passes; a
     * skipped call re-enables the button instead.
     */
    public void subscribe(int isSubscribe) {
        if (!readOnly && item != null && DetailHelper.isAvailable(context)) {
            actionButton.setEnabled(false);
            String uid = UserSession.getUid(context);
            SubscribeCallback callback = new SubscribeCallback(this, isSubscribe);
            ChannelDataService.updateSubscription(context, item.id, uid, isSubscribe, callback);
        } else {
            actionButton.setEnabled(true);
        }
    }


    public void initViews() {
        // Inflated without attaching and then added, so the XML root's params are resolved against
        // this layout.
        contentView = LayoutInflater.from(context).inflate(R.layout.my_entertain_item, this, false);
        addView(contentView);

        posterImage = (AsyncImageView) contentView.findViewById(R.id.channel_poster);
        titleView = (TextView) contentView.findViewById(R.id.channel_title);
        subtitleView = (TextView) contentView.findViewById(R.id.channel_subtitle);
        actionButton = (TextView) contentView.findViewById(R.id.channel_action_button);
        actionButton.setEnabled(false);
        actionButton.setOnClickListener(clickListener);

        // Content stays hidden and the button disabled until an item is bound.
        contentView.setVisibility(View.GONE);

        // Covers an item stored by bind before the views existed, which bind records without
        // setting dataBound.
        if (item != null && !dataBound) {
            setItem(item);
        }

    }

    public void setItem(ChannelFollowItem item) {
        bind(item, false);
    }

    public void bind(ChannelFollowItem item, boolean readOnly) {
        this.item = item;
        // readOnly is updated only when views exist, and it must be set before requestStatus so
        // read-only rows skip the status call.
        if (item != null && contentView != null) {
            this.readOnly = readOnly;
            // Hidden on each bind; showFollowButton or showUnfollowButton makes it visible again.
            actionButton.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            posterImage.setImageUrl(item.imageUrl, R.drawable.default_channel_icon);
            titleView.setText(item.title);
            subtitleView.setText(item.subtitle);
            this.requestStatus();
            this.dataBound = true;
        }
    }

    public void requestStatus() {
        subscribe(STATE_REQUEST);
    }
}
