/*
 * UrlParamParser.parseUrl gathers a URL's query and fragment parameters into one Bundle,
 * percent-decoding values, so t%2B1 becomes t+1, and letting fragment values overwrite query
 * values of the same name.
 */
package com.zalnera.androidpad.ui.share.renren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlParamParserTest {

	@Test
	public void readsQueryAndFragmentAndTheFragmentWins() {
		Bundle params = UrlParamParser.parseUrl(
				"http://graph.example/oauth/login_success.html?state=a&expires_in=10#access_token=t%2B1&expires_in=2592000");
		assertEquals("a", params.getString("state"));
		assertEquals("t+1", params.getString("access_token"));
		// expires_in is 10 in the query and 2592000 in the fragment; the fragment's value is kept.
		assertEquals("2592000", params.getString("expires_in"));
	}

	@Test
	public void pairsWithoutAValueNameAreSkipped() {
		Bundle params = UrlParamParser.parseUrl("http://graph.example/cb#=x&error");
		assertFalse(params.containsKey(""));
		// Neither a pair with an empty name nor a bare name with no equals sign becomes a key.
		assertFalse(params.containsKey("error"));
	}
}
