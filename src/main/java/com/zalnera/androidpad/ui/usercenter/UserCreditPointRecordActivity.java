/*
 * Shows the user's credit point records in a pull-to-refresh list. onResume starts a first load
 * when no records are held, and a pull gesture calls onRefresh, which starts a refresh. loadData
 * checks the network, runs a CloudRequest through TaskRunner and hands the result to a
 * LoadCallback that knows whether the load came from a pull. RefreshHandler keeps a reference to
 * this activity.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.android.data.model.userpoints.CreditRecord;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.refreshlist.OnRefreshListener;
import com.zalnera.androidpad.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidpad.ui.cloud.task.CloudRequest;

import java.util.ArrayList;

public class UserCreditPointRecordActivity extends BaseActivity implements OnRefreshListener {
	PullToRefreshListView refreshList;
	CreditRecordAdapter adapter;
	ArrayList<CreditRecord> records;
	View emptyView;
	Handler handler = new RefreshHandler(this);
	
	private void initViews() {
		refreshList = (PullToRefreshListView) findViewById(R.id.listView);
		refreshList.setPullEnabled(true);
		refreshList.setOnRefreshListener(this);
		emptyView = findViewById(R.id.loading);
		emptyView.setVisibility(View.GONE);
	}
	
	private void loadData(boolean pullToRefresh) {
		// Without a network no request is sent. A pull-started refresh must still be closed with
		// onRefreshComplete, or the list would stay in its refreshing state.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			if (pullToRefresh) {
				refreshList.onRefreshComplete();
			}
			Toast.makeText(this, getResources().getString(R.string.error_network), Toast.LENGTH_SHORT).show();
			return;
		} 
		
		// The loading view only appears for a first load; a pull refresh already shows its own
		// progress in the list header.
		if (!pullToRefresh) {
			emptyView.setVisibility(View.VISIBLE);
		}
		CloudRequest request = new CloudRequest("");
		request.setCallback(new LoadCallback(this, pullToRefresh));
		TaskRunner.execute(request);
	}
	
	
	@Override
	public void onLoadMore() {
		
	}
	
	@Override
	public void onRefresh() {
		loadData(true);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_point_record);
        initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume until records holds at least one entry, so returning to a filled
		// screen sends no new request.
		if (records== null || records.isEmpty()) {
			loadData(false);
		}
	}

}
