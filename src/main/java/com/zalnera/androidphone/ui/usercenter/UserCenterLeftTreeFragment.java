/*
 * Holds the user-center module list and a selected index, and shows the list through TreeAdapter.
 * refreshContent replaces the fragment in the container given to newInstance with one built by
 * UserCenterFragmentFactory for the selected module. setModules refreshes at once, while
 * selectTarget only moves the index and leaves the swap to the next onResume through
 * pendingRefresh. The index survives recreation under the key curPos, and TreeItemClickListener
 * and FragmentSwitcher each receive this fragment.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.barcode.BarcodeCaptureActivity;

import java.util.ArrayList;

public class UserCenterLeftTreeFragment extends Fragment {

	private View rootView;
	
	private ListView listView;
	
	private TreeAdapter adapter;
	
	private BaseUserCenterFragment currentFragment;
	
	Context context;
	
	/**
	 * Always non-null; setModules clears and refills this same list object instead of replacing
	 * it.
	 */
	ArrayList<Module> modules = new ArrayList<Module>();

	int selectedPosition = 0;

	/**
	 * The entry fragment adds this tree through its child manager, so this is that same manager,
	 * and containerId refers to a view in the entry layout.
	 */
	FragmentManager fragmentManager = null;
	
	int containerId;

	private FragmentSwitcher fragmentCallback;
	
	/**
	 * Set by selectTarget and consumed by onResume, which applies the new selection once the
	 * fragment is resumed.
	 */
	private boolean pendingRefresh = false;
	
	public static UserCenterLeftTreeFragment newInstance(int rightFragmentContainerId) {
		Bundle args = new Bundle();
		args.putInt("container_id", rightFragmentContainerId);
		UserCenterLeftTreeFragment leftTree = new UserCenterLeftTreeFragment();
		leftTree.setArguments(args);
		return leftTree;
	}
	
	/**
	 * Scans every module and keeps the last index whose target and link both match; for example,
	 * target A over [A, B, A] selects 2. With no match the index stays unchanged, and an index
	 * past the end is reset to 0.
	 */
	private void selectModulePosition(String target, String link, ArrayList<Module> modules) {
		if(!TextUtils.isEmpty(target)&&!TextUtils.isEmpty(link)&&modules != null && !modules.isEmpty()) {
			for(int i = 0;i < modules.size();i++) {
				Module module = modules.get(i);
				if(target.equals(module.target)&&link.equals(module.link)) {
					selectedPosition = i;
				}
			}
			if(selectedPosition >= modules.size()) {
				selectedPosition = 0;
			}
		}
	}
	
	private void initListView() {
		listView = (ListView) rootView.findViewById(R.id.listview);
		adapter = new TreeAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TreeItemClickListener(this));
	}

	/**
	 * Refreshes the list and then acts on the selected module; any exception along the way is
	 * logged and the fragment swap is skipped.
	 */
	final void refreshContent() {//切换个人中心模块
		try {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			LogUtils.debug("july31:UserCenterLeftTreeFragment refresh run");
			if(!modules.isEmpty()&&selectedPosition < modules.size()) {
				Module module = modules.get(selectedPosition);
				// The scan link opens the barcode screen instead of swapping fragments, and the
				// index is set to -1.
				if("native".equals(module.target) && module.link.contains("pptv://page/discover/scan")) {
        			Intent intent = new Intent(context, BarcodeCaptureActivity.class);
        			context.startActivity(intent);
        			selectedPosition = -1;
				} else {
				// Rewrites the stored module in place, so later refreshes of this entry reuse the
				// new target and a URL built again at each refresh.
				if("usercenter_vip_sports".equals(module.moudleId)) {
					module.target = "sport_vip";
					module.link = buildVipUrl();
				}
				currentFragment = UserCenterFragmentFactory.createFragment(context, module.target, module.link);
				if(currentFragment != null) {
					currentFragment.setCallback(fragmentCallback);
					if(fragmentManager != null) {
						// The old stack in the manager is cleared before the replace, so only the
						// new module's fragment stays in the container.
						currentFragment.clearStack(fragmentManager);
						fragmentManager.beginTransaction().replace(containerId, currentFragment).commitAllowingStateLoss();
					}
				}
				}
			}
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
	}

	/**
	 * Logged-out users get the base address only. Logged-in users get user details appended as
	 * query parameters, and an empty nickname is replaced by the username.
	 */
	private String buildVipUrl() {
		StringBuilder url = new StringBuilder("https://sports.example/vip/home.html");
		if(AccountPreferences.getLogin(context)) {
			String username = AccountPreferences.getUsername(context);
			String nickname = AccountPreferences.getNickName(context);
			String avatar = AccountPreferences.getAvatarURL(context);
			String token = AccountPreferences.getLoginToken(context);
			// query values are encoded so that they cannot add or override parameters
			url.append("?username=")
			.append(Uri.encode(username))
			.append("&nickname=")
			.append(Uri.encode(!TextUtils.isEmpty(nickname)?nickname:username))
			.append("&avatar=")
			.append(Uri.encode(avatar))
			.append("&token=")
			.append(Uri.encode(token))
			.append(DataCommon.addBipParam(context));
		}
		return url.toString();
	}

	private void readArguments() {
		Bundle args = getArguments();
		if(args != null) {
			// The id comes from the argument set by newInstance and defaults to 0 when that key is
			// missing.
			containerId = args.getInt("container_id");
			LogUtils.debug("july35:LeftFragment mRightContainerId = "+containerId + ",getID = "+getId());		
		}
	}
	
	public void selectTarget(String target,String link) {
		selectModulePosition(target, link, modules);
		pendingRefresh = true;
	}

	/**
	 * Null or empty input is ignored. When a row other than the first is selected, its target and
	 * link are searched for in the new list; for example, a selected module at index 3 that now
	 * sits at 1 moves the index to 1. After that the list is refilled and refreshed.
	 */
	public void setModules(ArrayList<Module> modules) {
		if(modules != null && !modules.isEmpty()) {
			if(this.modules == null) {
				this.modules = new ArrayList<Module>();
			}
			if(!this.modules.isEmpty()&&selectedPosition>0){
				LogUtils.debug("vivili:old pos= "+selectedPosition);
				
				selectModulePosition(this.modules.get(selectedPosition).target, this.modules.get(selectedPosition).link, modules);
				
				LogUtils.debug("vivili:new pos= "+selectedPosition);
				
			}
			this.modules.clear();
			this.modules.addAll(modules);
			LogUtils.debug("july31:UserCenterLeftTreeFragment setData run");
			refreshContent();
		}
	}

	public boolean handleBackPressed() {
		// Delegates to the current module fragment; without one, the back press is not consumed.
		return currentFragment != null && currentFragment.isBackIntercepted();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = getActivity();
		fragmentManager = getFragmentManager();
		// Built once per attach and given to each module fragment in refreshContent.
		fragmentCallback = new FragmentSwitcher(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_usercenter_left_tree, container, false);
			readArguments();
			initListView();
		}

		// A saved index overrides the current one, even when the view was cached and not inflated
		// again.
		if (savedInstanceState != null) {
			selectedPosition = savedInstanceState.getInt("curPos");
			LogUtils.debug("july31:UserCenterLeftTreeFragment onCreateView savedInstanceState run");	
		}
		LogUtils.debug("july31:UserCenterLeftTreeFragment onCreateView run");	
		if (rootView != null && rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.debug("july31:UserCenterLeftTreeFragment onDestroy run");	
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtils.debug("july31:UserCenterLeftTreeFragment onDestroyView run");	
	}
	
	@Override
	public void onPause() {
		super.onPause();
		LogUtils.debug("july31:UserCenterLeftTreeFragment onPause run");	
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared after the refresh, so a deferred selection is applied only once.
		if(pendingRefresh) {
			refreshContent();
			pendingRefresh = false;
		}
		LogUtils.debug("july31:UserCenterLeftTreeFragment onResume run "+getId());	
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so that onCreateView can restore the same row after the fragment is recreated.
		outState.putInt("curPos", selectedPosition);
		LogUtils.debug("july31:UserCenterLeftTreeFragment onSaveInstanceState run");	
	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtils.debug("july31:UserCenterLeftTreeFragment onStop run");	
	}

}
