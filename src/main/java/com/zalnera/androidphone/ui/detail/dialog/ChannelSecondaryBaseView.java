/*
 * Base view for channel sections. loadData checks the network and then hands a ViewDataTask to
 * ThreadPool, which calls the subclass's getData. Results come back through the shared
 * ChannelSecondaryHandler as onDataLoaded or onLoadError.
 */
package com.zalnera.androidphone.ui.detail.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;

/**
 * 频道数据加载子VIEW基类
 * 
 */
public abstract class ChannelSecondaryBaseView<T> extends FrameLayout {

    public Context context;
    /**
     * Created with the view, so the handler binds to the looper of the constructing thread and
     * holds the view only weakly.
     */
    public ChannelSecondaryHandler handler = new ChannelSecondaryHandler(this);

    public ChannelSecondaryBaseView(Context context) {
        this(context, null);
    }

    public ChannelSecondaryBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    protected abstract void onDataLoaded(T dataModule);

    protected abstract void onNoNetwork();

    protected abstract void onLoadError(String errMsg);

    protected abstract void getData();

    public void loadData() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            onNoNetwork();
            return;
        }
        ThreadPool.add(new ViewDataTask(this));
    }
}
