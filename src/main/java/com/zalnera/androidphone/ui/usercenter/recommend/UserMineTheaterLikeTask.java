/*
 * Calls DataService.ClickLikeVideo for one theater entry with the given type and acts on the
 * result. Success posts a UserMineTheaterLikeDoneRunnable to the view, so the callback runs on the
 * UI thread. Failure shows a toast picked by type.
 */
package com.zalnera.androidphone.ui.usercenter.recommend;

import android.view.View;
import android.widget.Toast;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.androidphone.ui.detail.layout.serials.DownloadStartListener;

/**
 * 猜你喜欢列表项点喜欢或顶请求的任务类
 *
 */
class UserMineTheaterLikeTask implements Runnable {
    final UserMineTheaterView theaterView;
    final RecommendResult$RecommendItem item;
    final String type;
    final View view;
    final DownloadStartListener callback;

    UserMineTheaterLikeTask(UserMineTheaterView theaterView, RecommendResult$RecommendItem item, String type, View view, DownloadStartListener listener) {

        this.theaterView = theaterView;
        this.item = item;
        this.type = type;
        this.view = view;
        this.callback = listener;
    }

    @Override
    public void run() {
        // Synchronous call; its boolean result decides the branch.
        boolean result = DataService.get(theaterView.context).ClickLikeVideo(item, type);
        if (result) {
            // view.post hands the runnable to the UI thread's message queue.
            view.post(new UserMineTheaterLikeDoneRunnable(this));
        } else {
            // Type "2" shows the like-failure toast and "0" the cancel-failure toast; other types
            // show nothing.
            if ("2".equals(type)) {
                ChannelDetailToastUtil.showCustomToast(theaterView.context, "点赞失败!", Toast.LENGTH_SHORT, true);
            } else if ("0".equals(type)) {
                ChannelDetailToastUtil.showCustomToast(theaterView.context, "取消失败!", Toast.LENGTH_SHORT, true);
            }
        }
    }
}
