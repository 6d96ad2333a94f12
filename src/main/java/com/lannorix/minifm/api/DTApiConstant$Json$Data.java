/*
 * Key names for a response's data envelope: the payload, its list, a has-next paging flag and a
 * nested album.
 */
package com.lannorix.minifm.api;

public class DTApiConstant$Json$Data {
    public static final String DATA = "data";
    public static final String DATA_LIST = "list";
    public static final String HAS_NEXT = "has_next";
    public static final String ALBUM = "album";
}
