/*
 * A match entry extending BaseModel. It has host and guest names, icons and scores, start and end
 * times, titles, link and target, and a versus flag.
 */
package com.zalnera.android.data.model;

public class MatchInfoModel extends BaseModel {
    private static final long serialVersionUID = 1L;

    public String cornermark;
    public String endTime;
    public String guestIcon;
    public String guestName;
    /**
     * Scores are strings, so comparing them directly compares text, not numbers.
     */
    public String guestScore;
    public String hostIcon;
    public String hostName;
    public String hostScore;
    public String id;
    public boolean isVersus;
    public String link;
    public String recomtype;
    public String startTime;
    public String subTitle;
    public String target;
    public String title;

}
