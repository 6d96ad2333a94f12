package com.zalnera.androidpad.ui.share.third;

import android.content.Context;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.share.ShareItem;

/** The account of the third-party sign-in, bound when that sign-in left a token. */
public class ThirdShareProvider extends ShareItem {

	public ThirdShareProvider(Context context) {
		super(context, "third");
	}

	@Override
	public String getName() {
		return context.getString(R.string.share_name_third);
	}

	@Override
	public int getIconResId() {
		return R.drawable.share_more;
	}
}
