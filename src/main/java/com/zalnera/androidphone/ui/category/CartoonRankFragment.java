/*
 * One page of the rank list for a single tag. onCreate reads the tag from the arguments.
 * onCreateView builds the view once, sets the adapter and queues a CartoonRankLoadTask on
 * ThreadPool. Results come back through onLoadSuccess or onLoadFailed, which switch the loading
 * and empty views and clear the isRefreshing and isLoadingMore flags. The channels list is the
 * data the adapter displays, and buildParams supplies the request parameters.
 */
package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.data.model.CMSDimension$Tag;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;

import java.util.ArrayList;

public class CartoonRankFragment extends Fragment {
	
	private CMSDimension$Tag tag;
	PullToRefreshListView listView;
	private BaseAdapter adapter;
	private View rootView;
	private View loadingView;
	private View emptyView;
	
	Context context;
	ArrayList<ChannelInfo> channels = new ArrayList<ChannelInfo>();
	/**
	 * Sent as the "c" parameter in buildParams.
	 */
	private int pageSize = 20;
	/**
	 * Set in initAdapter and read by setStarRating; it stays 0 until initAdapter has run.
	 */
	private float density;
	Handler handler = new  CartoonRankHandler(this);
	
	private View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_cartoon_rank, null);
		
		loadingView = view.findViewById(R.id.ll_loading);
		loadingView.setVisibility(View.VISIBLE);
		emptyView = view.findViewById(R.id.empty);
		emptyView.setOnClickListener(new CartoonRankRetryListener(this));
		emptyView.setVisibility(View.GONE);
		
		listView = (PullToRefreshListView) view.findViewById(R.id.listview);
		listView.setPullRefreshEnable(true);
		// Only pull-to-refresh is on; loading more rows by pulling up is disabled.
		listView.setPullLoadEnable(false);
		listView.setPullAndRefreshListViewListener(new CartoonRankRefreshListener(this));
		
		return view;
	}
	
	// maps a 0-10 score to 0-5 lit stars
	void setStarRating(LinearLayout starLayout, double score) {
		int star = 0;
		// The score is truncated before the switch, so 7.9 becomes 7 and lights 4 stars. Each pair
		// (1,2), (3,4) and so on shares a star count. Negative values truncated to 0 and anything
		// above 10 give 0 stars.
		switch ((int) score) {
		case 0:
			star = 0;
			break;
		case 1:
			 star = 1;
			 break;
		case 2:
			 star = 1;
			 break;
		case 3:
			 star = 2;
			 break;
		case 4:
			 star = 2;
			 break;
		case 5:
			 star = 3;
			 break;
		case 6:
			 star = 3;
			 break;
		case 7:
			 star = 4;
			 break;
		case 8:
			 star = 4;
			 break;
		case 9:
			 star = 5;
			 break;
		case 10:
			 star = 5;
			 break;
		default:
			star = 0;
			break;
		}
		
		// Old stars are removed first, so a layout used again still ends with exactly five.
		starLayout.removeAllViews();
		for (int i = 0; i < 5; i ++) {
			ImageView p = new ImageView(context);
			// The product is cast, so at density 1.5 each star is (int) 13.5 = 13 px.
			LayoutParams lp = new LayoutParams((int)(density*9), (int)(density*9));
			p.setLayoutParams(lp);
			p.setScaleType(ScaleType.FIT_XY);
			
			if(i < star) {
				p.setImageResource(R.drawable.rank_star_light);
			} else {
				p.setImageResource(R.drawable.rank_star_dark);
			}
			starLayout.addView(p, i);
		}
	}
	
	void setRankText(TextView rankText, int rank) {
		// Only ranks 1 to 20 are drawn. A null view or an out-of-range rank leaves the TextView as
		// it was.
		if(null != rankText && rank >= 1 && rank <= 20) {
			rankText.setText(""+rank);
			// Ranks 1, 2 and 3 each get their own background colour; every other rank shares one.
			switch(rank) {
				case 1: 
					rankText.setBackgroundColor(context.getResources().getColor(R.color.cartoon_rank_first));
					break;
				case 2:
					rankText.setBackgroundColor(context.getResources().getColor(R.color.cartoon_rank_second));
					break;
				case 3: 
					rankText.setBackgroundColor(context.getResources().getColor(R.color.cartoon_rank_third));
					break;
				default:
					rankText.setBackgroundColor(context.getResources().getColor(R.color.cartoon_rank_text));
					break;
			}
		}
	}
	
	/**
	 * Null is ignored. The channel is passed as "detail", with "view_from" fixed at 2.
	 */
	void openDetail(ChannelInfo channelInfo) {
		if(null != channelInfo) {
			Intent intent = new Intent();
			intent.setClass(context, VodDetailActivity.class);
			intent.putExtra("detail", channelInfo);
			intent.putExtra("view_from", 2);
			startActivity(intent);
		}
	}
	
	private void initAdapter() {
		// Density is read before the adapter is created, so star sizes are known when rows are
		// bound.
		density = context.getResources().getDisplayMetrics().density;
		// The adapter is created only once and reused on later calls.
		if(null == adapter) {
			adapter = new CartoonRankAdapter(this, context);
		}
		listView.setAdapter(adapter);
	}
	
	/**
	 * isRefreshing marks a pull refresh in progress; isLoadingMore is set by loadData and cleared
	 * by both callbacks.
	 */
	boolean isRefreshing = false;
	boolean isLoadingMore = false;
	final void onLoadSuccess() {
		// Returns early if the fragment is detached or its activity is finishing, so no view work
		// runs then.
		if(getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		
		if(isRefreshing) {
			isRefreshing = false;
			listView.stopRefresh();
		}
		if(null != adapter) {
			adapter.notifyDataSetChanged();
		}
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		isLoadingMore = false;
	}
	
	final void onLoadFailed() {
		if(getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		
		if(isRefreshing) {
			isRefreshing = false;
			listView.stopRefresh();
		}
		LogUtils.error("linqiuwen cartoon rank list load data fail");
		// With no data yet, the full empty view (tap to retry) is shown. With data, the rows stay
		// and only a toast is shown when the network is down.
		if (null == channels || channels.isEmpty()){
			if(!NetworkUtils.isNetworkAvailable(context)){
		   		 Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
		      }
			emptyView.setVisibility(View.VISIBLE);
		} else {
			if(!NetworkUtils.isNetworkAvailable(context)){
				ToastUtil.showShortMsg(context, R.string.network_err);
			}
		}
		loadingView.setVisibility(View.GONE);
		isLoadingMore = false;
	}
	
	final void loadData() {
		// During a pull refresh the list shows its own indicator, so the loading overlay is kept
		// hidden.
		if(!isRefreshing){
			loadingView.setVisibility(View.VISIBLE);
		}
		isLoadingMore = true;
		CartoonRankLoadTask task = new CartoonRankLoadTask(this);
		ThreadPool.add(task);
	}
	
	/**
	 * All values are strings, and "s" is always "1". The tag's params are merged last with putAll,
	 * so a tag key with the same name replaces the fixed value.
	 */
	protected Bundle buildParams() {
		Bundle params = new Bundle();
		params.putString("c", ""+pageSize);
		params.putString("s", "1");
		params.putString("type", "3");
		params.putString("ver", "2");
		params.putString("virtual", "0");
		params.putString("vt", "3,21");
		params.putString("order", "t");
        if (tag != null) {
        	Bundle extra = new Bundle();
            CategoryUtil.putParams(extra, tag.param);
            if (extra != null) {
                params.putAll(extra);
            }
        }
		return params;
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// context is set here, so methods that use it need the fragment to be attached first.
		this.context = activity;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
        	// If there are no arguments, tag stays null and buildParams sends only the fixed
        	// values.
        	tag = (CMSDimension$Tag) bundle.getSerializable("extra_key_tag");
        }
    }
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built and data loaded only the first time. Later calls reuse rootView and
		// detach it from its old parent, because a View can have only one parent.
		if(null == rootView) {
			rootView = createView(inflater);
			initAdapter();
			loadData();
		}
		
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
        }
		return rootView;
	}
}
