/*
 * Sources of a recommendation request; getValue gives the string sent as the "src" parameter.
 */
package com.zalnera.android.data.shortvideo.list;

public enum ShortVideoRecommendListHandler$SourceType {
    HOME("1"), JIANSHI("2"), OTHER("3");

    String value;

    ShortVideoRecommendListHandler$SourceType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
