/*
 * String keys read from an album object in the API's JSON data, such as its id, title and image.
 */
package com.lannorix.minifm.api;

final class DTApiConstant$Json$Data$Album {
    static final String ID = "id";
    static final String TITLE = "title";
    static final String IMAGE_URL = "image_url";
    static final String DESCRIPTION = "description";
    static final String SUB_CATEGORY_TITLE = "sub_category_title";
}
