package com.mivaro.newstatistics.a.a;

import android.content.Context;

import com.mivaro.newstatistics.a.q;

/**
 * Makes the statistics SDK's request queue.
 */
public class n {
    public static q a(Context context) {
        return new q();
    }
}
