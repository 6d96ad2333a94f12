/*
 * Shows a list of VIP prices for the price code passed in the fragment arguments. When its view is
 * created it checks the network and starts a single PriceLoadTask on the thread pool. The task
 * stores the loaded list in priceList and posts to handler, which either builds the adapter
 * through showPrices or hides the loading view and shows the empty tip.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.vip;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.zalnera.android.data.model.VipPriceResult;
import com.zalnera.android.data.model.VipPriceResult$VipPrice;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

public class BuyVipFragment extends Fragment {

	ListView listView;
	View loadingView;
	View emptyView;

	Activity activity;
	private PriceLoadTask priceTask;
	private VIPListAdapter adapter;

	private String priceCode;
	/**
	 * Written by the background task before it sends message 0, then read on the handler's thread
	 * in showPrices.
	 */
	ArrayList<VipPriceResult$VipPrice> priceList;

	/**
	 * A Handler created this way is bound to the looper of the thread that constructs the
	 * fragment, so the task's messages are handled on that thread.
	 */
	final Handler handler = new BuyVipHandler(this);

	private void bindViews(View view) {
		listView = (ListView) view.findViewById(R.id.price_listview);
		loadingView = view.findViewById(R.id.price_loading);
		emptyView = view.findViewById(R.id.price_empty_tip);
	}

	private void loadPrices() {
		// With no network it only shows a toast, so the loading view is never made visible.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			Toast.makeText(activity, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			return;
		}
		// The task field is never cleared, so prices load at most once per fragment instance, even
		// if onCreateView runs again.
		if (priceTask == null) {
			loadingView.setVisibility(View.VISIBLE);
			priceTask = new PriceLoadTask(this, this, priceCode);
			ThreadPool.add(priceTask);
		}
	}

	public VIPListAdapter getAdapter() {
		return adapter;
	}

	protected void showPrices() {
		loadingView.setVisibility(View.GONE);
		adapter = new VIPListAdapter(activity, priceList);
		listView.setAdapter(adapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		Bundle args = getArguments();
		if (args != null) {
			// Without arguments priceCode stays null and is passed to the task unchanged.
			priceCode = args.getString("pricecode");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.buy_vip_fragment, null);
		bindViews(view);
		loadPrices();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
