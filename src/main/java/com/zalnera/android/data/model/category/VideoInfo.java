/*
 * Public string fields for one video: cast, directors, duration, episodes, score, showtime and
 * summary.
 */
package com.zalnera.android.data.model.category;

public class VideoInfo {
    public String actors;
    public String directors;
    public String duration;
    public String episodes;
    public String score;
    public String showtime;
    public String summary;

}
