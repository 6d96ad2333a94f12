/*
 * Shows a search page ad from the first material of the current AdInfo, either as a decoded image
 * or as an MRAID page in an MraidContainer, and hides the other view. The constructor inflates the
 * layout and wires the listeners. showAd posts message 5 with adIndex when the media is usable and
 * message 10 otherwise. showAdContent opens the material's link, and onAdClose releases the
 * container once reset has set shown.
 */
package com.zalnera.androidphone.ad.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdMaterial;
import com.zalnera.android.ad.MaterialMode;
import com.zalnera.android.ad.mraid.MraidCallback;
import com.zalnera.android.ad.mraid.MraidContainer;
import com.zalnera.android.ad.mraid.MraidUtils;
import com.zalnera.android.util.AdUtils;
import com.zalnera.androidpad.R;

public class SearchPageAdView extends PageAdView {

	private Context viewContext;
	View closeButton;
	private ImageView adImage;

	public SearchPageAdView(Context context) {
		super(context);
		this.viewContext = context;
		// Must run before showAd, which uses adImage and webView2 without a null check.
		prepareAd();
	}

	@Override
	protected int getAdTotalLoop() {
		return 1;
	}

	@Override
	protected void onAdStart() {
	}

	@Override
	protected void onAdEnd() {
	}

	@Override
	protected void onAdClose() {
		// The container is released only after reset has set shown and only if the layout supplied
		// one.
		if (shown && webView2 != null) {
			webView2.release();
		}
	}

	private MraidContainer webView2;

	@Override
	protected boolean showAd() {
		if (super.showAd()) {
			AdInfo info = adDataManager.getCurrentAd();
			// A missing ad posts message 10 but still returns true, because the base showAd
			// succeeded.
			if (info == null) {
				handler.sendMessage(handler.obtainMessage(10, adIndex, 0,
						null));
			} else {
				// Only the first material is used; an empty list makes get(0) throw.
				AdMaterial material = info.getMaterialList().get(0);
				String localFile = material.localPath;
				int mode = material.mtrMode;
				if (mode == MaterialMode.IMAGE) {
					Bitmap bitmap = AdUtils.getBitmapByLocalPath(
							context, localFile);
					if (bitmap != null) {
						adImage.setVisibility(View.VISIBLE);
						webView2.setVisibility(View.GONE);
						adImage.setImageBitmap(bitmap);
						handler.sendMessage(handler.obtainMessage(5,
								adIndex, 0, null));
					} else {
						handler.sendMessage(handler.obtainMessage(10,
								adIndex, 0, null));
					}
				} else if (mode == MaterialMode.MRAID) {
					// Message 5 is posted before loading starts, and the outer listener is set
					// before load so its callbacks reach mraidListener.
					if (MraidUtils.isValidMraid(localFile)) {
						adImage.setVisibility(View.GONE);
						webView2.setVisibility(View.VISIBLE);
						handler.sendMessage(handler.obtainMessage(5,
								adIndex, 0, null));
						webView2.setOuterListener(mraidListener);
						webView2.load(material.getSrc(), localFile);
					} else {
						handler.sendMessage(handler.obtainMessage(10,
								adIndex, 0, null));
					}
				} else {
					handler.sendMessage(handler.obtainMessage(10,
							adIndex, 0, null));
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Set only by a successful reset and read by onAdClose.
	 */
	boolean shown = false;

	@Override
	public boolean reset() {
		if (super.reset()) {
			shown = true;
			webView2.resume();
			return true;
		}
		return false;
	}

	@Override
	protected void showAdContent() {
		// Reads the same first material as showAd; a null or empty link does nothing.
		String link = adDataManager.getCurrentAd().getMaterialList().get(0).getLink();
		if (!TextUtils.isEmpty(link)) {
			openUrl( link);
		}
	}

	/**
	 * Instance initializers run before the constructor body, so this is set before prepareAd.
	 */
	private MraidCallback mraidListener = new SearchPageAdMraidListener(this);

	public void prepareAd() {
		LayoutInflater inflater = LayoutInflater.from(viewContext);
		inflater.inflate(R.layout.search_ad_view, this, true);

		adImage = (ImageView) findViewById(R.id.ad_image);
		closeButton = findViewById(R.id.ad_close_btn);
		webView2 = (MraidContainer) findViewById(R.id.ad_webview);
		adImage.setOnClickListener(new SearchPageAdJumpListener(this));
		closeButton.setOnClickListener(new SearchPageAdCloseListener(this));
	}
}
