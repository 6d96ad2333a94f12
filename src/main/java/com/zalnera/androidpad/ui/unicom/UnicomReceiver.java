/*
 * A broadcast receiver whose onReceive is empty, so any broadcast delivered to it is ignored.
 */
package com.zalnera.androidpad.ui.unicom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UnicomReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {

	}

}
