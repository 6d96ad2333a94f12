/*
 * Hosts a SimpleFilterFragment in R.id.container. It passes a channel type, picture type 1 and the
 * pay filter flag as arguments.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.category.ChannelListFragment;
import com.zalnera.androidphone.ui.category.SimpleFilterFragment;

/**
 * 使用观影券
 */
public class MovieListActivity extends FragmentActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_used_ticket);
		
				FragmentManager fm = getSupportFragmentManager();
	            Bundle arg = new Bundle();
	            arg.putInt("extra_key_channel_type", 75099);
	            arg.putInt("extra_key_picture_type", 1);
	            arg.putBoolean("extra_key_filter_pay",true);
				ChannelListFragment fragment = new SimpleFilterFragment();
				fragment.setArguments(arg);
				// Adding only on a fresh start keeps a recreated activity from stacking a second
				// fragment over the one the manager restores. commitAllowingStateLoss avoids the
				// exception a plain commit raises after state is saved.
				if (savedInstanceState == null) fm.beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
	}

}
