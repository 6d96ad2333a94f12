/*
 * Contract for a view binding that applies skin resources, resets, or reports its id.
 */
package com.zalnera.androidphone.skin;

import android.content.res.Resources;
import android.view.View;

public interface SkinApplier {
	void reset();
	void apply(Resources resources, String packageName);
	int findSkinId(View view);
}
