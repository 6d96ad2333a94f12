/*
 * Shows the VIP purchase screen as a window sized to its content. It adds a compact
 * VipPurchaseFragment, passing the "android_vip" price code as the "pricecode" argument, into the
 * vip_purchase container.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup.LayoutParams;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.usercenter.my_privilege.vip.VipPurchaseFragment;

public class VipPurchaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_purchase_dialog);
		
		// Sets the window to wrap its content after the layout is set, so the dialog-style window
		// fits the fragment.
		getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		VipPurchaseFragment fragment = new VipPurchaseFragment();
		Bundle bundle = new Bundle();
		bundle.putString("pricecode", "android_vip");
		fragment.setArguments(bundle);
		fragment.setCompact(true);
		
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.add(R.id.vip_purchase, fragment);
		transaction.commit();
	}

}
