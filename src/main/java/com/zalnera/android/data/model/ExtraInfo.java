/*
 * Holds the descriptive text of one title: names, cover, credits, year, area, category, tags and
 * summary, each a plain string with a getter and setter. No method checks or converts a value, so
 * a null or empty field comes back exactly as it was set.
 */
package com.zalnera.android.data.model;

public class ExtraInfo {
    private String title;
    private String subtitle;
    private String cover;
    private String director;
    /**
     * actors is one string; any splitting into names happens outside this class, and the same
     * holds for tags.
     */
    private String actors;
    /**
     * year is kept as text, so callers that compare years must parse it themselves.
     */
    private String year;
    private String area;
    private String category;
    private String tags;
    private String summary;
    
    
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getSubtitle() {
        return subtitle;
    }
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    public String getCover() {
        return cover;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }
    public String getDirector() {
        return director;
    }
    public void setDirector(String director) {
        this.director = director;
    }
    public String getActors() {
        return actors;
    }
    public void setActors(String actors) {
        this.actors = actors;
    }
    public String getYear() {
        return year;
    }
    public void setYear(String year) {
        this.year = year;
    }
    public String getArea() {
        return area;
    }
    public void setArea(String area) {
        this.area = area;
    }
    public String getCategory() {
        return category;
    }
    public void setCategory(String category) {
        this.category = category;
    }
    public String getTags() {
        return tags;
    }
    public void setTags(String tags) {
        this.tags = tags;
    }
    public String getSummary() {
        return summary;
    }
    public void setSummary(String summary) {
        this.summary = summary;
    }
    
    

}
