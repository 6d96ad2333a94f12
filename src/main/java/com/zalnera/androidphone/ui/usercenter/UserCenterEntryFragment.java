/*
 * Hosts the user-center screen. A left tree fragment sits in usercenter_left_container and places
 * the selected module's fragment into usercenter_right_container. Module loading is queued on
 * ThreadPool as LoadDataRunnable, and showLeftTree hands the modules list to the tree. On a resume
 * that follows a real departure, AccountUpgradeChecker checks for an account upgrade, and
 * launchAccountUpgrade opens AccountUpgradeActivity at most once until request 273 returns.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.model.accountupgrade.AccountUpgrade;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.accountupgrade.AccountUpgradeActivity;

import java.util.ArrayList;

/**
 * 基于模块框架的个人中心
 *
 *
 */
public class UserCenterEntryFragment extends Fragment {

	private View contentView;
	
	private UserCenterLeftTreeFragment leftFragment;
	
	Handler handler;
	
	Context context;
	
	private AccountUpgradeChecker upgradeChecker;
	
	ArrayList<Module> modules;

	/**
	 * True when the last pause was not caused by opening the upgrade screen; it starts as true so
	 * that the first onResume runs an upgrade check.
	 */
	private boolean alreadyGoAway = true;
	
	/**
	 * Blocks a second upgrade launch; it is cleared when request 273 returns and when the view is
	 * first built.
	 */
	private boolean upgradeLaunched = false;
	
	public UserCenterEntryFragment() {
		super();
		handler = new Handler(new UserCenterHandlerCallback(this));
	}

	/**
	 * Launches only if no upgrade screen is already open, the fragment is in the resumed phase
	 * (alreadyGoAway is false), and an activity is present.
	 */
	final void launchAccountUpgrade(AccountUpgrade mAccountUpgrade) {
		if (!upgradeLaunched&&!alreadyGoAway&&getActivity() != null) {
			final Intent intent = new Intent(getActivity(),
					AccountUpgradeActivity.class);
			intent.putExtra("extra_account_upgrade_info", mAccountUpgrade);

			BipManager.sendInfo(intent, getActivity(),
					"pptv://page/usercenter/accountupgrade");
			// Request code 273 links this launch to the branch in onActivityResult that clears
			// upgradeLaunched.
			this.startActivityForResult(intent, 273);	
			this.upgradeLaunched=true;
		}
	}
	
	/**
	 * Has no effect while modules is null or empty. Otherwise it makes sure the tree exists, gives
	 * it the list, and then applies any navigation target from the arguments.
	 */
	final void showLeftTree() {
		if(modules != null && !modules.isEmpty()) {
			if(leftFragment == null) {
				leftFragment = UserCenterLeftTreeFragment.newInstance(R.id.usercenter_right_container);
				getChildFragmentManager().beginTransaction().replace(R.id.usercenter_left_container, leftFragment).commitAllowingStateLoss();
			}
			leftFragment.setModules(modules);
			applyArguments();
		}
	}
	
	private void applyArguments() {
		Bundle args = getArguments();
		if(args != null) {
			String target = args.getString("target");
			String link = args.getString("link");
			navigateToTarget(target, link);
		}
	}
	
	private void loadModulesAsync() {
		ThreadPool.add(new LoadDataRunnable(this));
	}

	/**
	 * Ignored unless both target and link are non-empty and the tree already exists.
	 */
	public void navigateToTarget(String target, String link) {
		if(!TextUtils.isEmpty(target)&&!TextUtils.isEmpty(link)) {
			if(leftFragment != null) {
				leftFragment.selectTarget(target, link);
			}
		}
	}
	
	/**
	 * True only when the tree reports that its current module consumed the back press.
	 */
	public boolean handleBackPressed() {
		return leftFragment != null && leftFragment.handleBackPressed();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode==273) {
			upgradeLaunched=false;
			LogUtils.debug("july31:UserCenterEntryFragment onActivityResult run");
		}
		
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtils.debug("july31:UserCenterEntryFragment onCreateView run");
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_usercenter_entry, container, false);
			LogUtils.debug("july31:UserCenterEntryFragment onCreateView mLeftFragment "+ leftFragment);
			// The tree is created here as well as in showLeftTree, so it is already in place
			// before the asynchronous module load finishes.
			if(leftFragment == null) {
				leftFragment = UserCenterLeftTreeFragment.newInstance(R.id.usercenter_right_container);
				getChildFragmentManager().beginTransaction().replace(R.id.usercenter_left_container, leftFragment).commitAllowingStateLoss();
			}
			loadModulesAsync();
			upgradeLaunched=false;
		}
		if (contentView != null && contentView.getParent() != null) {
			((ViewGroup)contentView.getParent()).removeView(contentView);
		}
		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.debug("july31:UserCenterEntryFragment onDestroy run");
	}
	
	/**
	 * A pause caused by opening the upgrade screen sets alreadyGoAway to false, so returning from
	 * that screen does not start another check; any other pause sets it to true.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if(upgradeLaunched){
			alreadyGoAway=false;
		}else{
			alreadyGoAway=true;
		}
		
		LogUtils.debug("july31:UserCenterEntryFragment onPause run, alreadyGoAway = "+alreadyGoAway);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (upgradeChecker == null) {
			upgradeChecker = new AccountUpgradeChecker(this);
		}
		
		// Example: on the first resume the flag is true and a check runs. A pause caused by the
		// upgrade launch then makes it false, so the next resume skips the check.
		if(alreadyGoAway){
			upgradeChecker.checkAccountUpgrade(null);
		}
		// Set to false while the fragment is resumed, which is the state launchAccountUpgrade
		// requires.
		alreadyGoAway=false;
		
		LogUtils.debug("july31:UserCenterEntryFragment onResume run,alreadyGoAway = "+alreadyGoAway);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		LogUtils.debug("july31:UserCenterEntryFragment onStop run, alreadyGoAway = "+alreadyGoAway);
	}

}
