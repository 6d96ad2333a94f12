/*
 * Pager adapter over a list of fragments that only grows through addFragment; fragments are never
 * removed.
 */
package com.zalnera.androidphone.ui.usercenter.recommend;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class RecommendPagerAdapter extends FragmentPagerAdapter {

	final UserRecommendActivity activity;
    private List<Fragment> fragments;
    
    public RecommendPagerAdapter(UserRecommendActivity ac, FragmentManager fm) {
    	
        super(fm);
        
        activity = ac;
    }  

    public void addFragment(Fragment fragment) {
    	// The list is created on the first add, so until then getCount is 0 and getItem returns
    	// null.
    	if (fragments == null) {
    		fragments = new ArrayList<Fragment>();
    	}
        fragments.add(fragment);
    }  
  
    @Override  
    public int getCount() {
    	
        return (fragments != null) ? fragments.size() : 0;
    }  
  
    @Override  
    public Fragment getItem(int position) {
    	
        // A position at or past the size gives null instead of throwing.
        return (fragments != null && position < fragments.size()) ? fragments.get(position) : null;
    }  
}
