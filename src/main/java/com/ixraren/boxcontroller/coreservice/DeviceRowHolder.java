package com.ixraren.boxcontroller.coreservice;

import android.widget.TextView;

/**
 * Row holder of DeviceAdapter.
 */
class DeviceRowHolder {
	TextView textView;
}
