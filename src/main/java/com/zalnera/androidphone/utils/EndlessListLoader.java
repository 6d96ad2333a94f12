package com.zalnera.androidphone.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Pages a list in as it is scrolled: when the last row comes into view and fewer than total rows
 * are shown, the next page's address (buildUrl) is fetched and its reply handed to onPageLoaded,
 * on the main thread (null when the fetch failed). The loading view, when given, stands under the
 * list while a page loads.
 */
public abstract class EndlessListLoader implements AbsListView.OnScrollListener {
    private final int total;
    private final int pageSize;
    private final BaseAdapter adapter;
    private final View loadingView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ListView listView;
    private int pageIndex = 1;
    private boolean loading;

    public EndlessListLoader(int total, int pageSize, BaseAdapter adapter, View loadingView) {
        this.total = total;
        this.pageSize = pageSize;
        this.adapter = adapter;
        this.loadingView = loadingView;
    }

    /** The address of page pageIndex (one-based). */
    protected abstract String buildUrl(int pageIndex);

    /** The reply of a page, or null when it could not be fetched. */
    protected abstract void onPageLoaded(String result);

    public void setListView(ListView listView) {
        this.listView = listView;
        listView.setOnScrollListener(this);
    }

    /** Back to the first page, as after a refresh of the whole list. */
    public void reset() {
        pageIndex = 1;
        loading = false;
        showLoading(false);
    }

    private boolean hasMore() {
        return adapter.getCount() < total && pageIndex * pageSize < total;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && hasMore()) {
            loadNextPage();
        }
    }

    private void loadNextPage() {
        loading = true;
        pageIndex++;
        final String url = buildUrl(pageIndex);
        showLoading(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = fetch(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        showLoading(false);
                        onPageLoaded(result);
                    }
                });
            }
        }, "EndlessListLoader").start();
    }

    private void showLoading(boolean show) {
        if (loadingView == null || listView == null) {
            return;
        }
        if (show && listView.getFooterViewsCount() == 0) {
            listView.addFooterView(loadingView, null, false);
        } else if (!show) {
            listView.removeFooterView(loadingView);
        }
    }

    private static String fetch(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
