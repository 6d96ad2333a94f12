package com.mivaro.newstatistics.a.a;

import android.content.Context;

import com.mivaro.newstatistics.a.RequestQueue;

/**
 * Makes the statistics SDK's request queue.
 */
public class n {
    public static RequestQueue a(Context context) {
        return new RequestQueue();
    }
}
