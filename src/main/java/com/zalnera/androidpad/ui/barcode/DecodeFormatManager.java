package com.zalnera.androidpad.ui.barcode;

import android.content.Intent;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

/**
 * The barcode formats a SCAN intent asks for: "SCAN_FORMATS" (format names, comma separated) or
 * "SCAN_MODE" (a family of formats). Null when it names none, so the decoder tries its defaults.
 */
final class DecodeFormatManager {

	static final Set<BarcodeFormat> PRODUCT_FORMATS = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
			BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED);
	static final Set<BarcodeFormat> ONE_D_FORMATS = EnumSet.of(BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
			BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);
	static final Set<BarcodeFormat> QR_CODE_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE);
	static final Set<BarcodeFormat> DATA_MATRIX_FORMATS = EnumSet.of(BarcodeFormat.DATA_MATRIX);

	static {
		ONE_D_FORMATS.addAll(PRODUCT_FORMATS);
	}

	private DecodeFormatManager() {
	}

	static Collection<BarcodeFormat> parseFormats(Intent intent) {
		String names = intent.getStringExtra("SCAN_FORMATS");
		if (!TextUtils.isEmpty(names)) {
			Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
			for (String name : names.split(",")) {
				try {
					formats.add(BarcodeFormat.valueOf(name.trim()));
				} catch (IllegalArgumentException e) {
					// not a format name: skipped
				}
			}
			return formats.isEmpty() ? null : formats;
		}
		String mode = intent.getStringExtra("SCAN_MODE");
		if ("PRODUCT_MODE".equals(mode)) {
			return PRODUCT_FORMATS;
		} else if ("ONE_D_MODE".equals(mode)) {
			return ONE_D_FORMATS;
		} else if ("QR_CODE_MODE".equals(mode)) {
			return QR_CODE_FORMATS;
		} else if ("DATA_MATRIX_MODE".equals(mode)) {
			return DATA_MATRIX_FORMATS;
		}
		return null;
	}
}
