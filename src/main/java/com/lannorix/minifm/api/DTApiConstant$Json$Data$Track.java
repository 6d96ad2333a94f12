/*
 * JSON key names for a track object, with two separate play URL keys that differ by their 16 and
 * 32 suffix.
 */
package com.lannorix.minifm.api;

final class DTApiConstant$Json$Data$Track {
    static final String ID = "id";
    static final String PLAY_MP3_URL_16 = "play_mp3_url_16";
    static final String PLAY_MP3_URL_32 = "play_mp3_url_32";
    static final String TITLE = "title";
    static final String DURATION = "duration";
    static final String PLAY_COUNT = "play_count";
    static final String COMMENT_COUNT = "comment_count";
}
