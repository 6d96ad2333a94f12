/*
 * Callback that receives the list position of a row whose countdown has ended.
 */
package com.zalnera.androidphone.ui.fans.adapter;

/**
 * Item完成后的回调接口
 */
public interface ItemFinishListener {

    void onItemFinished(int index);

}
