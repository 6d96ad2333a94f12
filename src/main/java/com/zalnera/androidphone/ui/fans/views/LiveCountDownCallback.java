/*
 * Countdown callback that waits for the countdown to end and ignores ticks. On finish it rebinds a
 * LiveModelView with the model, adapter, index and refresh flag captured at construction, then
 * tells the adapter's position listener which item finished.
 */
package com.zalnera.androidphone.ui.fans.views;

import com.zalnera.android.data.fans.model.BaseFansModel;
import com.zalnera.android.data.fans.model.LiveModel;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.fans.adapter.BaseLiveAdapter;

class LiveCountDownCallback
    implements CountDownCallback
{
    LiveCountDownCallback(LiveModelView liveModelView, BaseFansModel baseFansModel, BaseLiveAdapter baseLiveAdapter, int index, boolean refresh, LiveModel liveModel)
    {
        view = liveModelView;
        fansModel = baseFansModel;
        adapter = baseLiveAdapter;
        this.index = index;
        this.refresh = refresh;
        this.liveModel = liveModel;
    }

    @Override
    public void onFinish()
    {
        LogUtils.debug("tiantangbao fans --> count down finish");
        // Replaying the stored arguments lets bindModel redraw the item now that the countdown has
        // ended.
        view.bindModel(fansModel, adapter, index, refresh);
        // The finished item is identified by liveModel.index, not the constructor's index. The
        // notice is skipped when the adapter or its position listener is null.
        if(adapter != null && adapter.getPositionListener() != null)
            adapter.getPositionListener().onItemFinished(liveModel.index);
    }

    @Override
    public void onTick(long l)
    {
    }

    final BaseLiveAdapter adapter;
    final BaseFansModel fansModel;
    final int index;
    final boolean refresh;
    final LiveModel liveModel;
    final LiveModelView view;
}
