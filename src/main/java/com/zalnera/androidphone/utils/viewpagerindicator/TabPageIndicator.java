package com.zalnera.androidphone.utils.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The phone screens' tab strip over a ViewPager: the same indicator the pad's screens use
 * (com.zalnera.androidpad.utils.viewpagerindicator.TabPageIndicator), under the phone package
 * its layouts and screens name.
 */
public class TabPageIndicator extends com.zalnera.androidpad.utils.viewpagerindicator.TabPageIndicator {

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
