package cmb.pb.util;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Stand-in for the China Merchants Bank secure keyboard (not served): its pages ask for the
 * keyboard with "cmbkb://" links; without the keyboard no link is taken, so the web view goes on.
 */
public class CMBKeyboardFunc {

	public CMBKeyboardFunc(Activity activity) {
	}

	/** Whether the link was the bank keyboard's and was handled: never, here. */
	public boolean HandleUrlCall(WebView webView, String url) {
		return false;
	}
}
