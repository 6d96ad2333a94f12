package com.mivaro.newstatistics.a.a;

import android.content.Context;

import com.mivaro.newstatistics.a.RequestQueue;

/**
 * Makes the statistics SDK's request queue.
 */
public class RequestQueueFactory {
    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}
