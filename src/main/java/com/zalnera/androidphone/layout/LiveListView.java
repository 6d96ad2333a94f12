/*
 * Expandable list with a ball loading row as its header and footer, which asks a listener for more
 * data when scrolling reaches either end. Callers report progress through setLoadingState or
 * setLoadingStateWithHide, which resize that row to one of four heights and record whether that
 * end is complete. A complete end is not requested again on scroll. First visible item and visible
 * count are also forwarded to the listener on every scroll.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.zalnera.androidpad.R;

public class LiveListView extends QQListView {

	public interface OnLoadingListener {
		/** The top of the list came into view, or its loading row was tapped to retry. */
		void onLoadHead();

		void onScroll(int firstVisibleItem, int visibleItemCount);

		/** The end of the list came into view, or its loading row was tapped to retry. */
		void onLoadTail();
	}


	/**
	 * Full loading row height in pixels is 60 dp, for example 120 at density 2.
	 */
	int loadingHeight = (int)(getResources().getDisplayMetrics().density * 60);
	
	BallLoadingView headerLoading;
	
    private BallLoadingView footerLoading;
	
	private ImageView stretchImage;
	
	/**
	 * True while that end is not loading, which stops onScrollChanged from calling the listener
	 * for it.
	 */
	boolean headerComplete;
	
	boolean footerComplete;
	
	LiveListView.OnLoadingListener loadingListener;
	
	@Override
	protected void onDataReset() {
		
	}
	
	public LiveListView(Context context, AttributeSet attripute) {
		super(context, attripute);
		setChildDivider(getResources().getDrawable(R.drawable.list_dashline_dividor));
        setCacheColorHint(0);
        setVerticalFadingEdgeEnabled(false);
        setGroupIndicator(new ColorDrawable(Color.TRANSPARENT));
        setVerticalScrollBarEnabled(false);
        setChildDivider(new ColorDrawable(0xffdcdcdc));
        setDividerHeight(1);
		setSelector(new ColorDrawable(Color.TRANSPARENT));
		headerLoading = new BallLoadingView(context, null);
		headerLoading.setLoadingState(true, false);
		footerLoading = new BallLoadingView(context, null);
		footerLoading.setLoadingState(true, false);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, loadingHeight);
		headerLoading.setLayoutParams(params);
		footerLoading.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, loadingHeight));
		addHeaderView(headerLoading);
		addFooterView(footerLoading);
		setFooterDividersEnabled(false);
		setHeaderDividersEnabled(false);

        stretchImage = new ImageView(context);
        stretchImage.setScaleType(ImageView.ScaleType.FIT_XY);

	}
	
	private void updateLoadingView(BallLoadingView loadingView, boolean isLoading, boolean isError, boolean hide){
		AbsListView.LayoutParams params = (AbsListView.LayoutParams) loadingView.getLayoutParams();
		if(hide){
			// Height 0 collapses the row while keeping it in the list, so a later call can show it
			// again.
			params.height = 0;
			loadingView.setLoadingState(true, false);
			loadingView.requestLayout();
		} else {
			if(!isLoading){
				if(isError){
					// The failure row can be tapped to retry through LoadMoreClickListener. It is
					// two thirds high, with the division done first: 120 / 3 * 2 = 80.
					loadingView.setMessage("加载失败，点击重新加载", new LoadMoreClickListener(this, loadingView));
					loadingView.setLoadingState(true, true);
					params.height = loadingHeight / 3 * 2;
					loadingView.requestLayout();
				} else {
					// When there is no more data the footer shows an empty message and the header
					// shows the no-more text. Both get half height, for example 60.
					loadingView.setMessage(loadingView == footerLoading ? "" : "没有更多了", null);
					loadingView.setLoadingState(true, true);
					params.height = loadingHeight / 2;
					loadingView.requestLayout();
				}
			} else {
				// While loading, the row gets the full height.
				params.height = loadingHeight;
				loadingView.setLoadingState(false, false);
				loadingView.requestLayout();
			}
		}
	}
	
	public void setLoadingState(boolean isLoading, boolean isError, boolean footer){
		setLoadingStateWithHide(isLoading, isError, footer, false);
	}
	
	public void setLoadingStateWithHide(boolean isLoading, boolean isError, boolean footer, boolean hide){
		if(footer){
			updateLoadingView(footerLoading, isLoading, isError, hide);
			// Any state other than loading marks that end complete, including error and hidden.
			footerComplete = !isLoading;
		} else {
			updateLoadingView(headerLoading, isLoading, isError, hide);
			headerComplete = !isLoading;
		}
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Needs a listener and a non-empty adapter. The header check wins whenever row 0 is
		// visible, so a short list that shows both ends only asks for the head.
		if(loadingListener != null && getAdapter() != null && getAdapter().getCount() != 0){
			if(getFirstVisiblePosition() == 0){
				if(!headerComplete){
					loadingListener.onLoadHead();
				}
			} else {
				int lastPos = getLastVisiblePosition();
				if(!footerComplete){
					// The tail is requested only when the last visible position is the adapter's
					// last one.
					if(lastPos == getAdapter().getCount() - 1){
						loadingListener.onLoadTail();
					}
				}
			}
		}
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Every group tap is reported as handled.
		return true;
	}
	
	public void setOnLoadingListener(LiveListView.OnLoadingListener onLoadingListener){
		this.loadingListener = onLoadingListener;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		if (loadingListener != null)
			loadingListener.onScroll(firstVisibleItem, visibleItemCount);
	}
}
