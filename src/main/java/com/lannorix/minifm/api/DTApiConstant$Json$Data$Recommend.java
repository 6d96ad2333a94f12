/*
 * JSON key names for a recommendation entry, including the ids of the track or album it points to
 * and a paging order value.
 */
package com.lannorix.minifm.api;

public final class DTApiConstant$Json$Data$Recommend {
    public static final String IMAGE_URL = "imge_url";
    public static final String NAME = "name";
    public static final String TYPE = "type";
    public static final String LAST_DATA_ORDER = "last_data_order";
    public static final String TRACK_ID = "track_id";
    public static final String ALBUM_ID = "album_id";
}
