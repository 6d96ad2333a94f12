/*
 * Posted by UserMineTheaterLikeTask after a successful request; it runs the task's callback when
 * one was given.
 */
package com.zalnera.androidphone.ui.usercenter.recommend;

/**
 * 猜你喜欢列表项点喜欢或顶请求的运行接口
 *
 */
class UserMineTheaterLikeDoneRunnable implements Runnable {

    final UserMineTheaterLikeTask task;

    UserMineTheaterLikeDoneRunnable(UserMineTheaterLikeTask t) {
        task = t;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onDownloadStarted();
        }
    }
}
