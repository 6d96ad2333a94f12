/*
 * Displays one chat message row. Inflation builds the avatar, text and time views, and setData
 * fills them, showing the message age as whole seconds, minutes or hours followed by a fixed
 * suffix text.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnera.android.data.fans.model.ChatMessage;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.Calendar;

public class AutoScrollChatRoomItemView extends FrameLayout {
    private AsyncImageView avatarView;
    private TextView contentView;
    private TextView timeView;
    /**
     * Holds the last non-null message bound to this row. AutoScrollChatRoomView compares it by
     * reference to skip an update that changes nothing.
     */
    private ChatMessage message;
    private Context context;

    public AutoScrollChatRoomItemView(Context context) {
        this(context, null);
    }

    public AutoScrollChatRoomItemView(Context context, AttributeSet attr) {
        super(context, attr);
        this.initViews();
        this.context=context;
    }

    private void initViews() {
        this.inflate(this.getContext(), R.layout.recommend_caht_list_item, this);
        this.avatarView = (AsyncImageView)this.findViewById(R.id.user_image);
        this.contentView = (TextView)this.findViewById(R.id.content_text);
        this.timeView = (TextView)this.findViewById(R.id.time_text);
    }

    public ChatMessage getData() {
        return this.message;
    }

    public void setData(ChatMessage message) {
        // A null message leaves both the row and its stored message unchanged.
        if(message != null) {
            this.message = message;
            this.contentView.setText(message.content);
            this.avatarView.setCircleImageUrl(message.facePic, R.drawable.avatar_online);
            // Age is now minus message.time in milliseconds. For example, 150000 ms is 150 s,
            // which is not under 60, and 2 minutes, which is under 60, so the minutes branch shows
            // 2. From 60 minutes on, the hours branch shows whole hours.
            long time = System.currentTimeMillis() - message.time;
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(message.time);
            cal.setTimeInMillis(System.currentTimeMillis());
            LogUtils.info("tomchen=======tiem" + time);
            if(time / 1000L < 60L) {
                this.timeView.setText(time / 1000L + "\u79d2\u524d");
            } else if(time / 1000L >= 60L && time / 60000L < 60L) {
                this.timeView.setText(time / 60000L + "\u5206\u949f\u524d");
            } else if(time / 60000L >= 60L) {
                this.timeView.setText(time / 3600000L + "\u5c0f\u65f6\u524d");
            }
        }

    }
}
