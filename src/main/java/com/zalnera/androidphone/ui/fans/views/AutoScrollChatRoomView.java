/*
 * Shows the newest chat messages in a scroll view whose only child is a vertical LinearLayout of
 * item rows. setMessages keeps the rows in step with the list: one or two messages appear as
 * given. A longer list is cut to its last three, the top row is recycled to the bottom, and the
 * rows slide up. Height changes go through RelativeLayout.LayoutParams, so the parent must supply
 * that type.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.zalnera.android.data.fans.model.ChatMessage;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

public class AutoScrollChatRoomView extends ScrollView {
    private Context context;
    private FansViewMarker listener;
    private LinearLayout container;

    public AutoScrollChatRoomView(Context context) {
        this(context, null);
    }

    public AutoScrollChatRoomView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        this.container = new LinearLayout(this.context);
        this.container.setOrientation(LinearLayout.VERTICAL);
        // Rows go into this container, never into the scroll view itself, because a ScrollView
        // holds a single child.
        this.addView(this.container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Each row gets a 7 dp bottom margin. Adding the third row fixes the view height to 87 dp plus
     * the bottom padding.
     */
    private void addItem(Context context, LinearLayout container, ChatMessage message) {
        AutoScrollChatRoomItemView item = new AutoScrollChatRoomItemView(context);
        item.setData(message);
        container.addView(item);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)item.getLayoutParams();
        lp.bottomMargin = DisplayUtil.dip2px(this.context, 7D);
        item.setLayoutParams(lp);
        if(this.container.getChildCount() == 3) {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)this.getLayoutParams();
            param.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            param.height = DisplayUtil.dip2px(this.context, 87D) + this.getPaddingBottom();
            this.setLayoutParams(param);
        }

    }

    /**
     * Rebinds the first childCount rows to the list items at the same positions. childCount must
     * not exceed either the row count or the list size.
     */
    private void updateItems(ArrayList<ChatMessage> list, int childCount) {
        for(int i = 0; i < childCount; ++i) {
            ((AutoScrollChatRoomItemView)this.container.getChildAt(i)).setData(list.get(i));
        }

    }

    public void setMessages(ArrayList<ChatMessage> list, String tag) {
        if(list != null && !list.isEmpty()) {
            LogUtils.info("samzhao   " + list.size() + ", " + this.container.getChildCount() + "," + tag);
            if(list.size() <= 2) {
                // Growing case: the existing rows are rebound, then new rows are appended for the
                // extra messages.
                if(this.container.getChildCount() < list.size()) {
                    this.updateItems(list, this.container.getChildCount());
                    for(int i = this.container.getChildCount(); i < list.size(); ++i) {
                        this.addItem(this.context, this.container, list.get(i));
                    }
                } else if(this.container.getChildCount() > list.size()) {
                    // Shrinking case: the first list-size rows are rebound, then one row is
                    // removed from index 0 for each surplus row, and the height returns to
                    // wrap-content.
                    this.updateItems(list, list.size());
                    for(int i = this.container.getChildCount(), z = list.size(); z < i; ++z) {
                        this.container.removeViewAt(0);
                    }
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)this.getLayoutParams();
                    param.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    param.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    this.setLayoutParams(param);
                } else if(this.container.getChildCount() == list.size()) {
                    this.updateItems(list, list.size());
                }

                // Clears any upward offset left by an earlier slide animation.
                this.container.setTranslationY(0F);
            } else {
                // Keep only the last three messages and scroll the oldest one out.
                ArrayList result = new ArrayList();
                // For a list of 5, the loop takes indices 4, 3 and 2 and inserts each at the
                // front, so result holds items 2, 3 and 4 in list order.
                for(int i = list.size(); i > list.size() - 3; --i) {
                    result.add(0, list.get(i - 1));
                }
                if(this.container.getChildCount() == result.size()) {
                    // When three rows already show and the last one is bound to the very same
                    // newest message object, nothing has changed and no animation runs.
                    if(((AutoScrollChatRoomItemView)this.container.getChildAt(this.container.getChildCount() - 1)).getData() == result.get(result.size() - 1)) {
                        return;
                    }
                } else if(this.container.getChildCount() < result.size()) {
                    for(int i = this.container.getChildCount(); i < result.size(); ++i) {
                        this.addItem(this.context, this.container, (ChatMessage) result.get(i));
                    }
                }
                // The top row moves to the bottom and all three rows are rebound to result. The
                // container then animates from 0 to 47 dp up over one second, and it keeps that
                // offset until the next animation or short-list update.
                AutoScrollChatRoomItemView v = (AutoScrollChatRoomItemView)this.container.getChildAt(0);
                this.container.removeView(v);
                this.container.addView(v);
                this.updateItems(result, result.size());
                ObjectAnimator anim = ObjectAnimator.ofFloat(this.container, "translationY", new float[]{0F, -DisplayUtil.dip2px(this.context, 47D)});
                anim.setDuration(1000L);
                anim.start();
            }
        } else {
            // A null or empty list removes every row and returns the height to wrap-content.
            this.container.removeAllViews();
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)this.getLayoutParams();
            param.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            param.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            this.setLayoutParams(param);
        }
    }

    public boolean hasItems() {
        return this.container.getChildCount() > 0;
    }

    public void setOnShowChatRoomListener(FansViewMarker listener) {
        this.listener = listener;
    }
}
