/*
 * Checks how a scan intent's extras are parsed: DecodeFormatManager turns SCAN_FORMATS or
 * SCAN_MODE into a set of barcode formats, and DecodeHintManager turns extras named after
 * DecodeHintType values into a hint map.
 */
package com.zalnera.androidpad.ui.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;

/** What another app's SCAN intent asks the scan screen for: formats and decoding hints. */
@RunWith(RobolectricTestRunner.class)
public class ScanIntentTest {

	@Test
	public void namedFormatsWinOverTheModeAndUnknownNamesAreDropped() {
		// The format list mixes ", " and "," as separators and includes a name that is not a
		// BarcodeFormat; the explicit list wins over the 1D mode given next to it.
		Intent intent = new Intent("com.google.zxing.client.android.SCAN")
				.putExtra("SCAN_FORMATS", "QR_CODE, EAN_13,NOT_A_CODE").putExtra("SCAN_MODE", "ONE_D_MODE");
		Collection<BarcodeFormat> formats = DecodeFormatManager.parseFormats(intent);
		assertEquals(EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.EAN_13), formats);

		// With only SCAN_MODE set to ONE_D_MODE, the result holds one-dimensional formats such as
		// CODE_128 and UPC_A.
		Collection<BarcodeFormat> oneD = DecodeFormatManager.parseFormats(new Intent().putExtra("SCAN_MODE", "ONE_D_MODE"));
		assertTrue(oneD.contains(BarcodeFormat.CODE_128) && oneD.contains(BarcodeFormat.UPC_A));
		// An unknown mode name gives null, not an empty set.
		assertNull(DecodeFormatManager.parseFormats(new Intent().putExtra("SCAN_MODE", "NO_SUCH_MODE")));
	}

	@Test
	public void hintsAreTheExtrasNamedAfterHintTypesOfTheRightKind() {
		// TRY_HARDER is given as the string "yes", PURE_BARCODE as a false boolean,
		// ALLOWED_LENGTHS as an int array, and SCAN_WIDTH, which is not a hint type, is added as a
		// plain extra.
		Intent intent = new Intent().putExtra("TRY_HARDER", "yes").putExtra("ALLOWED_LENGTHS", new int[] { 8, 13 })
				.putExtra("PURE_BARCODE", false).putExtra("CHARACTER_SET", "UTF-8").putExtra("SCAN_WIDTH", 1);
		Map<DecodeHintType, ?> hints = DecodeHintManager.parseHints(intent);
		// A string value for a boolean hint counts as true, while an actual false boolean stays
		// false.
		assertEquals(Boolean.TRUE, hints.get(DecodeHintType.TRY_HARDER));
		assertEquals(Boolean.FALSE, hints.get(DecodeHintType.PURE_BARCODE));
		assertEquals(13, ((int[]) hints.get(DecodeHintType.ALLOWED_LENGTHS))[1]);
		assertTrue("the character set goes its own way", !hints.containsKey(DecodeHintType.CHARACTER_SET));
		// When no extra matches a hint type, the result is null rather than an empty map.
		assertNull(DecodeHintManager.parseHints(new Intent().putExtra("SCAN_WIDTH", 1)));
	}
}
