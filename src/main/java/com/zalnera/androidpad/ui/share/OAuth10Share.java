package com.zalnera.androidpad.ui.share;

import android.content.Context;

/**
 * A share platform signed in with OAuth 1.0.
 */
public abstract class OAuth10Share extends ShareItem implements OAuth10Provider {

	protected OAuth10Share(Context context, String platform) {
		super(context, platform);
	}

	@Override
	public int getAuthType() {
		return 1;
	}
}
