package com.zalnera.androidpad.layout.refreshlist;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.zalnera.android.util.PreferenceUtil;
import com.zalnera.androidpad.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * List with a pull-down refresh header and a load-more footer, the plain-list sibling of
 * {@link PullToRefreshExpandableListView}, whose refresh logic it repeats: a ListView cannot take
 * it by inheritance (an ExpandableListView refuses a ListAdapter and turns item clicks into group
 * clicks, which its screens' item listeners and header rows rely on), and the two share the
 * header, footer, layout listener, delayed-collapse task and refresh-time store. It is its own scroll listener and forwards to any
 * external one. The screens name its switches and callbacks in several ways; each name below
 * says which of the two it is.
 */
public class PullToRefreshListView extends ListView
    implements AbsListView.OnScrollListener
{
    /**
     * Minimum time in ms the refresh header stays open. onRefreshComplete delays the collapse by
     * the remainder.
     */
    private static final long DEFAULT_RETURN_TIME = 800;
    private Scroller scroller;
    private int totalItemCount;
    /**
     * -1 means no touch position yet. Reset whenever a gesture ends without a move.
     */
    private float lastTouchY = -1;
    private OnScrollListener externalScrollListener;
    private RefreshListener refreshListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMore;
    private boolean loadMoreEnabled;
    private boolean refreshing = false;
    private PullToRefreshListViewHeader headerView;
    RelativeLayout headerContent;
    private TextView lastUpdatedText;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm");
    private PullToRefreshListViewFooter footerView;
    private boolean footerAdded = false;
    private int scrollTarget;
    private long refreshStartTime = 0;
    private Context context = null;
    private String refreshKey = "";

    public PullToRefreshListView(Context context)
    {
        super(context);
        initView(context);
        configureList();
    }

    public PullToRefreshListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
        configureList();
    }

    public PullToRefreshListView(Context context, AttributeSet attrs,
                                           int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
        configureList();
    }

    private void moveHeader(float deltaY)
    {
        // The header height follows the finger. State 1 means past refreshHeight and state 0 below
        // it. State 2 is left untouched while refreshing.
        headerView.setVisibleHeight((int)deltaY + headerView.getVisibleHeight());
        if (pullRefreshEnabled && !refreshing)
        {
            if (headerView.getVisibleHeight() > refreshHeight)
            {
                headerView.setState(1);
            }
            else
            {
                headerView.setState(0);
            }
        }
        // Keeps the list pinned at the top while the header grows.
        setSelection(0);
    }

    private void initView(Context context)
    {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Goes through super because this class's setOnScrollListener only stores the external
        // listener.
        super.setOnScrollListener(this);

        this.context = context;

        // init header view
        headerView = new PullToRefreshListViewHeader(context);
        headerContent = (RelativeLayout) headerView.findViewById(R.id.xlistview_header_content);
        lastUpdatedText = (TextView) headerView.findViewById(R.id.xlistview_header_time);
        // Added as a header, so it sits at position 0, which the touch logic checks.
        addHeaderView(headerView);

        // init footer view
        footerView = new PullToRefreshListViewFooter(context);
        footerView.hide();

        // init header height
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
    }

    private void configureList()
    {
        // 0 is a transparent cache colour hint, so the background shows while scrolling.
        setCacheColorHint(0);
    }

    final void updateLastRefreshTime()
    {
        // Saves the current time, then shows it, so the label reads the moment of this call.
        saveRefreshTime();
        String lastStamp = formatRefreshTime();
        lastUpdatedText.setText(lastStamp);
    }

    int refreshHeight;

    /**
     * Starts high so load-more cannot fire before onScroll reports the real count.
     */
    private int lastItemCount = 1000;

    private void notifyScrollListener()
    {
        if (externalScrollListener instanceof PullToRefreshExpandableListView$OnXScrollListener)
        {
            ((PullToRefreshExpandableListView$OnXScrollListener) externalScrollListener).onListScrolled(this);
        }
    }

    final void resetHeaderHeight()
    {
        // Skips when already collapsed, or when refreshing with the header not above
        // refreshHeight. Otherwise animates over 400 ms to refreshHeight while refreshing, or to
        // 0.
        int height = headerView.getVisibleHeight();
        if (height == 0)
        {
            return;
        }
        // 正在刷新且头部未超过刷新高度时保持不动
        if (refreshing && height <= refreshHeight)
        {
            return;
        }
        int finalHeight = 0; if (refreshing && height > refreshHeight)
                                 finalHeight = refreshHeight;
        // 0 tells computeScroll to drive the header rather than the footer.
        scrollTarget = 0;
        int delta = finalHeight - height;
        scroller.startScroll(0, height, 0, delta, 400);
        invalidate();
    }

    private void startLoadMore()
    {
        loadingMore = true;
        // loadingMore stays true until onLoadMoreComplete. The footer is shown only when a
        // listener exists.
        footerView.setState(2);
        if (refreshListener != null)
        {
            footerView.show();
            refreshListener.onLoadMore();
        }
    }

    private void saveRefreshTime()
    {
        long time = System.currentTimeMillis();
        PreferenceUtil.putLong(context, "PullToRefresh", refreshKey, time);
    }

    private String formatRefreshTime()
    {
        // With no saved time, the current time is shown.
        long lastTime = PreferenceUtil.getLong(context, "PullToRefresh",
            refreshKey,
            System.currentTimeMillis());
        Date dt = new Date(lastTime);
        return dateFormat.format(dt);
    }

    @Override
    public void setAdapter(ListAdapter adapter)
    {
        // Footer is added once, and before the adapter, as older platform versions require.
        if (!footerAdded)
        {
            footerAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    public View getFooterView()
    {
        return footerView;
    }

    public void setRefreshListener(RefreshListener listener)
    {
        refreshListener = listener;
    }

    public void setOnRefreshListener(RefreshListener listener)
    {
        refreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled)
    {
        setPullRefreshEnabled(enabled);
    }

    public void setPullEnabled(boolean enabled)
    {
        setPullRefreshEnabled(enabled);
    }

    public void setPullToRefreshEnabled(boolean enabled)
    {
        setPullRefreshEnabled(enabled);
    }

    public void setPullRefreshEnable(boolean enabled)
    {
        setPullRefreshEnabled(enabled);
    }

    public void setPullLoadEnable(boolean enabled)
    {
        setLoadMoreEnabled(enabled);
    }

    public void setPullLoadEnabled(boolean enabled)
    {
        setLoadMoreEnabled(enabled);
    }

    public void refresh()
    {
        triggerRefresh();
    }

    public void stopRefresh()
    {
        onRefreshComplete();
    }

    public void onRefreshFailed()
    {
        onRefreshComplete();
    }

    public void stopLoadMore()
    {
        onLoadMoreComplete();
    }

    public void onLoadComplete()
    {
        onLoadMoreComplete();
    }

    /** The last page came: the footer says so and no further page is asked for. */
    public void onNoMoreData()
    {
        loadingMore = false;
        loadMoreEnabled = false;
        footerView.show();
        footerView.setHint(R.string.xlistview_footer_hint_no_more);
    }

    /** Loading a page failed: the footer says so; the next scroll to the end tries again. */
    public void onLoadFailed()
    {
        loadingMore = false;
        footerView.show();
        footerView.setHint(R.string.xlistview_footer_hint_failed);
    }

    public void setPullRefreshEnabled(boolean enabled)
    {
        pullRefreshEnabled = enabled;
        if (!pullRefreshEnabled)
        {
            headerContent.setVisibility(View.INVISIBLE);
        }
        else
        {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    public void onRefreshComplete()
    {
        // Does nothing unless a refresh is running. Example: finishing after 300 ms runs the
        // collapse and time update 500 ms later.
        if (refreshing)
        {
            refreshing = false;
            long cost = System.currentTimeMillis() - refreshStartTime;
            if (cost < DEFAULT_RETURN_TIME)
            {
                new Handler().postDelayed(new DelayedRefreshTask(this),
                                          DEFAULT_RETURN_TIME - cost);
            }
            else
            {
                resetHeaderHeight();
                updateLastRefreshTime();
            }
        }
    }

    public void setLoadMoreEnabled(boolean enabled)
    {
        loadMoreEnabled = enabled;
        if (!loadMoreEnabled)
        {
            footerView.hide();
        }
        else
        {

            // Re-enabling clears loadingMore so a new load can start.
            loadingMore = false;
            footerView.show();
            footerView.setState(0);
        }
    }

    public void onLoadMoreComplete()
    {
        if (loadingMore)
        {
            loadingMore = false;
            footerView.hide();
            footerView.setState(0);
        }
    }

    @Override
    public void computeScroll()
    {
        if (scroller.computeScrollOffset())
        {
            // 0 表示头部回弹
            if (scrollTarget == 0)
            {
                // Each frame applies the scroller's Y as the header height or the footer margin.
                headerView.setVisibleHeight(scroller.getCurrY());
            }
            else
            {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            notifyScrollListener();
        }
        super.computeScroll();
    }

    public void triggerRefresh()
    {
        String lastStamp = formatRefreshTime();
        lastUpdatedText.setText(lastStamp);

        refreshing = true;
        headerView.setState(2);
        if (refreshListener != null)
        {
            // refreshStartTime is only set when a listener exists.
            refreshStartTime = System.currentTimeMillis();
            refreshListener.onRefresh();
        }
        // A 1 ms scroll opens the header to refreshHeight almost at once.
        scroller.startScroll(0, 0, 0, refreshHeight, 1);
        invalidate();
    }

    @Override
    public void onScroll(AbsListView view,
                         int firstVisiableItem,
                         int visibleItemCount,
                         int totalItemCount)
    {
        this.totalItemCount = totalItemCount;
        if (externalScrollListener != null)
        {
            externalScrollListener.onScroll(view, firstVisiableItem,
                                            visibleItemCount, totalItemCount);
        }

        // totalItemCount includes the header and footer rows.
        lastItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (externalScrollListener != null)
        {
            externalScrollListener.onScrollStateChanged(view, scrollState);
        }

        // Load-more starts on any scroll state change while the last row is visible and no
        // refresh, load or disable blocks it.
        if (getLastVisiblePosition() == lastItemCount - 1 &&
            !loadingMore &&
            !refreshing && loadMoreEnabled)
        {
            startLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (lastTouchY == -1)
            lastTouchY = event.getRawY();

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y is used so header growth does not shift the reference point.
                final float deltaY = event.getRawY() - lastTouchY;
                lastTouchY = event.getRawY();
                if (getFirstVisiblePosition() == 0 &&
                    (headerView.getVisibleHeight() > 0 || deltaY > 0))
                {
                    // Damped: a 90 px drag grows the header by 50 px.
                    moveHeader(deltaY / 1.8f);
                    notifyScrollListener();
                }
                else if (getLastVisiblePosition() == (totalItemCount - 2))
                {

                }
                break;
            default:
                // Up, cancel and other actions end the drag. A pull past refreshHeight starts a
                // refresh, then the header snaps back.
                lastTouchY = -1;
                if (getFirstVisiblePosition() == 0)
                {
                    if (!refreshing && pullRefreshEnabled &&
                        headerView.getVisibleHeight() > refreshHeight)
                    {
                        refreshing = true;
                        headerView.setState(2);
                        if (refreshListener != null)
                        {
                            refreshStartTime = System.currentTimeMillis();
                            refreshListener.onRefresh();

                        }
                    }
                    resetHeaderHeight();
                }
                else if (getLastVisiblePosition() == totalItemCount - 2)
                {
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener)
    {
        // Stores the listener instead of replacing this view's own, so refresh and load-more keep
        // working.
        externalScrollListener = listener;
    }
}
