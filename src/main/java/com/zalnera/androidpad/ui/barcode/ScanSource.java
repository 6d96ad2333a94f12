package com.zalnera.androidpad.ui.barcode;

/** Who asked for the scan: the app itself, or another app through the scanner's SCAN intent. */
enum ScanSource {
	NONE, NATIVE_APP_INTENT
}
