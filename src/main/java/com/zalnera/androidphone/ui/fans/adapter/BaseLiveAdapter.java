/*
 * Adds three things to the list adapter for subclasses and their listeners to read: a selected row
 * index, an item-finish callback and a map of chat message lists by key. The setters only store
 * values and do not refresh the list.
 */
package com.zalnera.androidphone.ui.fans.adapter;

import android.content.Context;

import com.zalnera.android.data.fans.model.ChatMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Base live list adapter
 */
public abstract class BaseLiveAdapter<T> extends BaseListAdapter<T> {

    /**
     * -1 matches no row, so LiveListAdapter clears the player view from every row until a position
     * is set.
     */
    protected int selectedPosition = -1;
    /**
     * CountDownListener reads this directly when a row's countdown ends; it may stay null.
     */
    protected ItemFinishListener positionListener;
    // 按键缓存的聊天消息
    public Map<String, ArrayList<ChatMessage>> chatMessages;

    public BaseLiveAdapter(Context context) {
        super(context);
        chatMessages = new HashMap<String, ArrayList<ChatMessage>>();
    }

    /**
     * 选中的item
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * 设置item监听器
     */
    public void setPositionListener(ItemFinishListener positionListener) {
        this.positionListener = positionListener;
    }

    /**
     * 当前选中的item
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 当前item的监听器
     */
    public ItemFinishListener getPositionListener() {
        return positionListener;
    }
}
