/*
 * Hosts the message center: a title bar, two tab labels and a ViewPager holding the activity page
 * (tab 0) and the system page (tab 1). Each child page hands its adapter back through
 * onAdapterUpdated or onAdapterReady. This fragment then attaches a selection listener that leads
 * to updateTitleBar. currentTab decides which adapter edit mode, select-all and title-bar state
 * apply to. Static entry points let this package's listener classes drive tab switching, edit mode
 * and select-all.
 */
package com.zalnera.androidphone.ui.usercenter.privatemsg;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.MeTitleBar;
import com.zalnera.androidphone.ui.usercenter.BaseUserCenterFragment;

public class MessageFragment extends BaseUserCenterFragment implements View.OnClickListener, AdapterListener, AdapterUpdateListener, AdapterReadyListener, AdapterBinder {

	ActivityMessageFragment activityFragment;
	SystemMessageFragment systemFragment;
	
	private MeTitleBar titleBar;
	
    private TextView activityTab;
	private TextView systemTab;
	
	/**
	 * Index 0 is the unselected text color and index 1 is white; selectTab indexes this array by
	 * tab position.
	 */
	private static int[] tabColors = new int[]{
		R.color.download_titlebar_tabview_unselect_text,		
		R.color.white
	};
	
	private ViewPager viewPager;
	private MessagePagerAdapter pagerAdapter;
	
	private ActivityMessageAdapter activityAdapter;
	private SystemMessageAdapter systemAdapter;
	
	int currentTab = 0;
	
	/**
	 * Title bar states: 5 when all are selected, 4 when some are, 3 otherwise. For example, 2
	 * selected with selectAll false shows 2 in state 4.
	 */
	final void updateTitleBar(int selectedNum, boolean selectAll){
		if (selectAll) {
			titleBar.setSelectedNum(selectedNum);
			titleBar.setState(5);
		} else if (selectedNum > 0) {
			titleBar.setSelectedNum(selectedNum);
			titleBar.setState(4);
		} else {
			titleBar.setState(3);
		}
	}
	
	// Entry points for the listener classes of this package
	static void switchTab(MessageFragment fragment, int position) {
		fragment.selectTab(position);
	}
	
	static void changeEditMode(MessageFragment fragment, boolean isEditMode) {
		fragment.setEditMode(isEditMode);
	}
	
	private void setEditMode(boolean isEditMode) {
		// Any tab other than 0 routes to the system adapter.
		if (currentTab == 0) {
			if (activityAdapter != null) {
				activityAdapter.setEditMode(isEditMode);
			}
		} else {
			if (systemAdapter != null) {
				systemAdapter.setEditMode(isEditMode);
			}
		}
	}
	
	static void changeSelectAll(MessageFragment fragment, boolean isEditMode) {
		fragment.selectAll(isEditMode);
	}
	
	private void selectAll(boolean isEditMode) {
		if (currentTab == 0) {
			if (activityAdapter != null) {
				activityAdapter.selectAll(isEditMode);
				// The count shown is the full row count when checking and 0 when clearing; a
				// currentTab other than 0 or 1 changes nothing.
				titleBar.setSelectedNum(((isEditMode)? activityAdapter.getCount() : 0));
			}
		} else if (currentTab == 1) {
			if (systemAdapter != null) {
				systemAdapter.selectAll(isEditMode);
				titleBar.setSelectedNum(((isEditMode)? systemAdapter.getCount() : 0));
			}
		}
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.member_center_message_layout;
	}
	
	@Override
	public void initViews() {
        titleBar = (MeTitleBar) rootView.findViewById(R.id.title_bar);
        titleBar.setBackVisibility(View.VISIBLE);
        
        viewPager = (ViewPager) rootView.findViewById(R.id.message_viewPager);
        
        activityTab = (TextView) rootView.findViewById(R.id.act_msg_tab);
        activityTab.setOnClickListener(this);
        systemTab = (TextView) rootView.findViewById(R.id.system_msg_tab);
        systemTab.setOnClickListener(this);
        
        // Using the child fragment manager makes the pages child fragments, which
        // ActivityMessageFragment.onAttach relies on through getParentFragment.
        pagerAdapter = new MessagePagerAdapter(getChildFragmentManager());
        
        activityFragment = new ActivityMessageFragment();
        pagerAdapter.addFragment(activityFragment);
        systemFragment = new SystemMessageFragment();
        pagerAdapter.addFragment(systemFragment);
        viewPager.setAdapter(pagerAdapter);
        
        titleBar.setOperationListener(new TitleBarOperationListener(this));
        
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        
	}

	/**
	 * Switching tabs leaves edit mode and clears the selection on the new tab's adapter, which
	 * must already have been delivered since it is used without a null check. State 1 is set for
	 * an empty list and 2 otherwise.
	 */
	private void selectTab(int position) {
		
		currentTab = position;
		
		if (position == 0) {
			if (activityAdapter.getCount() == 0) {
				titleBar.setState(1);
			} else {
				titleBar.setState(2);
			}
			activityAdapter.setEditMode(false);
			activityAdapter.resetSelection();
		} else if (position == 1) {
			if (systemAdapter.getCount() == 0) {
				titleBar.setState(1);
			} else {
				titleBar.setState(2);
			}
			systemAdapter.setEditMode(false);
			systemAdapter.resetSelection();
		}
		
		viewPager.setCurrentItem(position);
		
		// Position 0 gives the activity tab tabColors[1] (white) and the system tab tabColors[0],
		// and position 1 reverses them; only positions 0 and 1 are valid.
		activityTab.setTextColor(getResources().getColor(tabColors[tabColors.length - 1 - position]));
		systemTab.setTextColor(getResources().getColor(tabColors[position]));
		
		if (position == 0) {
			systemTab.setBackgroundDrawable(null);
			activityTab.setBackgroundResource(R.drawable.download_titlebar_tabview_select_text_bg);
		} else if ( 1 == position) {
			systemTab.setBackgroundResource(R.drawable.download_titlebar_tabview_select_text_bg);
			activityTab.setBackgroundDrawable(null);
		}
		
	}
	

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.act_msg_tab:
			selectTab(0);
			break;
		case R.id.system_msg_tab:
			selectTab(1);
			break;
		}
		
	}


	@Override
	public void onAdapterReady(SystemMessageAdapter adapter) {
		systemAdapter = adapter;
		if (systemAdapter != null) {
			systemAdapter.setSelectionListener(new MessageEditListenerB(this));
		}
	}

	@Override
	public void onAdapterBound(ActivityMessageAdapter adapter) {
		// Updates the title bar only while the activity tab is current.
		if (currentTab == 0 && adapter != null) {
			titleBar.setState(adapter.getCount() > 0 ? 2 : 1);
		}
	}


	@Override
	public void bindAdapter(SystemMessageAdapter adapter) {
		// Same check for the system tab, driven by currentTab 1.
		if (currentTab == 1 && adapter != null) {
			titleBar.setState((adapter.getCount() > 0) ? 2 : 1);
		}
	}


	@Override
	public void onAdapterUpdated(ActivityMessageAdapter adapter) {
		
		// Keeps the activity adapter for tab operations and attaches MessageEditListenerA to
		// receive its selection changes.
		activityAdapter = adapter;
		if (activityAdapter != null) {
			activityAdapter.setSelectionListener(new MessageEditListenerA(this));
		}
	}


}
