/*
 * Picks the gather endpoint: a plain-http pre address in debug mode, otherwise an https address.
 */
package com.galvedor.lib.utils;

import com.galvedor.lib.GalveDorManager;

public class YXUrlUtils {
    private static final String TAG = "GalveDor:[YXUrlUtils]";

    public static String getYXGatherUrl() {
        return GalveDorManager.isDebug() ? "http://gather-pre.example/device/startup.do"
                : "https://gather.example/device/startup.do";
    }
}
