/*
 * Checks two MRAID helpers: whether an HTML file counts as an MRAID ad, and how expand properties
 * are read from JSON.
 */
package com.zalnera.android.ad.mraid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MraidRulesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Only a page that loads mraid.js is an MRAID ad; its expand properties keep defaults for what it leaves out. */
	@Test
	public void mraidPageAndExpandProperties() throws Exception {
		File ad = tmp.newFile("ad.html");
		Files.write(ad.toPath(), "<script src=\"mraid.js\"></script><p>ad</p>".getBytes("UTF-8"));
		File plain = tmp.newFile("plain.html");
		Files.write(plain.toPath(), "<p>no script</p>".getBytes("UTF-8"));
		// The page with the mraid.js script tag counts as MRAID. A page without that tag does not,
		// and neither does a file that does not exist.
		assertTrue(MraidUtils.isValidMraid(ad.getPath()));
		assertFalse(MraidUtils.isValidMraid(plain.getPath()));
		assertFalse(MraidUtils.isValidMraid(new File(tmp.getRoot(), "missing.html").getPath()));

		// Width and useCustomClose take the given values. Height stays at its default of -1 and
		// isModal at true.
		MraidProperties p = MraidProperties.fromJson("{\"width\":320,\"useCustomClose\":true}");
		assertEquals(320, p.width);
		assertEquals(-1, p.height);
		assertTrue(p.useCustomClose);
		assertTrue(p.isModal);
		// Text that is not JSON gives the defaults rather than an error, so width is -1.
		assertEquals(-1, MraidProperties.fromJson("not json").width);
	}
}
