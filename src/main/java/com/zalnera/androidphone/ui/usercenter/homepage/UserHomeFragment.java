/*
 * Hosts the user home page, a pull-to-refresh list backed by UserHomeAdapter. When the activity is
 * created it shows local rows: base info plus the empty recommendation placeholder. Each resume or
 * pull starts a DataLoadThread, and HomeHandler applies its result. The items list, the loading
 * flag and loadThread are shared with those package classes. A back press pops this fragment
 * manager's back stack before the host handles it.
 */
package com.zalnera.androidphone.ui.usercenter.homepage;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.usercenter.BaseUserCenterFragment;
import com.zalnera.androidphone.ui.usercenter.callback.FragmentCallback;
import com.zalnera.androidphone.ui.usercenter.template.UserBaseInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 我的个人中心页面
 *
 */
public class UserHomeFragment extends BaseUserCenterFragment {

	PullToRefreshListView listView;
	UserHomeAdapter adapter;
	private FragmentCallback callback2;
	ArrayList<BaseModel> items = new ArrayList<BaseModel>();
	DataLoadThread loadThread = null;
	
	FragmentManager fragmentManager = null;
	private BackStackListener backStackListener;
	
	boolean loading = false;
	/**
	 * The handler is created with the fragment, so it is bound to the thread that constructs the
	 * fragment, and DataLoadThread posts its results here.
	 */
	Handler handler = new HomeHandler(this);

	public static UserHomeFragment newInstance() {
		UserHomeFragment f = new UserHomeFragment();
		Bundle args = new Bundle();
		f.setArguments(args);
		return f;
	}
	
	/**
	 * When the adapter is still null the rows stay in items, which initViews later passes to the
	 * adapter.
	 */
	private void loadLocalData(){
		UserBaseInfoModel baseInfoModel = UserBaseInfoModel.getUserBaseInfo(context);
		List baseInfoList = new ArrayList();
		baseInfoList.add(baseInfoModel);
		
		Module baseInfoModule = new Module();
		baseInfoModule.templateId = "t_usercenter_login";
		baseInfoModule.list = baseInfoList;
		// 添加用户基础信息组件
		items.clear();
		items.add(baseInfoModule);
		
		Module emptyModule = new Module();
		emptyModule.templateId = "t_short_empty";
		items.add(emptyModule);
		
		if (adapter != null) {
			LogUtils.debug("july33:UserHomeFragment initLocalData run");
			adapter.setItems(items);
		}
	}
	
	/**
	 * 加载数据
	 */
	final void loadRemoteData() {
		// Calls are ignored while a load runs. With no network nothing starts and loading stays
		// false.
		if (!loading) {
			try {
				if (NetworkUtils.isNetworkAvailable(context)) {
					// loading is set before the thread starts, so a second call in between cannot
					// launch another thread; HomeHandler clears the flag.
					loading = true;
					loadThread = new DataLoadThread(this);
					loadThread.start();
				}
			} catch (Exception e) {
				LogUtils.error(e + "");
			}
		}
	}

	/**
	 * Returns an empty string once the context is gone or the activity is finishing, so the
	 * background thread can still build titles.
	 */
	public String getSafeString(int id) {
		if (context == null || ((Activity) context).isFinishing()
				) {
			return "";
		}
		return context.getString(id);
	}
	
	@Override
	public void initViews() {
		listView = (PullToRefreshListView) rootView.findViewById(R.id.usercenter_listview);
		adapter = new UserHomeAdapter(context,callback2);
		listView.setAdapter(adapter);
		adapter.setItems(items);
		listView.setPullRefreshEnable(true);
		listView.setPullAndRefreshListViewListener(new HomeRefreshListener(this));
		backStackListener = new BackStackListener(this);
		// This needs fragmentManager from onCreate to be set first; onDestroy removes the
		// listener.
		fragmentManager.addOnBackStackChangedListener(backStackListener);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_user_home;
	}

	@Override
	public boolean isBackIntercepted() {
		boolean intercepted = false;
		// Example: with two entries, a back press pops one and returns true, so the host keeps the
		// page open.
		if (fragmentManager !=null && fragmentManager.getBackStackEntryCount() > 0) {
			intercepted = true;
			LogUtils.debug("july35:fragmentstack num = "+fragmentManager.getBackStackEntryCount());
			fragmentManager.popBackStack();
		}
		return intercepted;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadLocalData();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both values are captured here because initViews later passes callback2 to the adapter
		// and registers on fragmentManager.
		callback2 = getCallback();
		fragmentManager = getFragmentManager();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		LogUtils.debug("july31:UserHomeFragment onCreateView run");
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		if (fragmentManager != null && backStackListener != null) {
			fragmentManager.removeOnBackStackChangedListener(backStackListener);
		}
		super.onDestroy();
		LogUtils.debug("july31:UserHomeFragment onDestroy run");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		LogUtils.debug("july31:UserHomeFragment onPause run");
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.debug("july31:UserHomeFragment onResume run");
		// Every resume reloads remote data, so returning to the page refreshes the recommendations
		// and the VIP flag.
		loadRemoteData();
	}
	
	@Override
	public void onStop(){
		super.onStop();
		LogUtils.debug("july31:UserHomeFragment onStop run");
	}
}
