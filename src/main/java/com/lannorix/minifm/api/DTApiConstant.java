/*
 * Host names and path segments for building API request addresses, with a second host and longer
 * partner paths used for testing. Paths with more than one segment are joined with File.separator,
 * not a literal slash.
 */
package com.lannorix.minifm.api;

import java.io.File;

public class DTApiConstant {
    public static final String API_HOST = "api.example";
    public static final String PPTV_PATH = "partner";
    public static final String PPTV_API_RECOMMEND = "recommend";
    public static final String PPTV_ALBUMTRACK_PATH = "partner";
    public static final String PPTV_ALBUM_TRACK = "album" + File.separator + "track";

    public static final String TEST_API_HOST = "203.0.113.10";
    public static final String TEST_PPTV_PATH = "a2" + File.separator + "app2.0" + File.separator + "partner";
    public static final String TEST_PPTV_ALBUMTRACK_PATH = "a2" + File.separator + "app2.0" + File.separator + "partner";
}
