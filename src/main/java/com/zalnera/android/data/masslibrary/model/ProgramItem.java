/*
 * Holds one song row of the music search (title, singer, source, picture and play address), read
 * through getters only, with no setter in this class.
 */
package com.zalnera.android.data.masslibrary.model;

/** A song of the mass library's music search. */
public class ProgramItem {

    private String title;
    private String singer;
    private String source;
    private String imageUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getSinger() {
        return singer;
    }

    public String getSource() {
        return source;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
