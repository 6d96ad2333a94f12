/*
 * Lists the search conditions: title, director, actor, area, genre, year, sort, status, language,
 * type, tag, category and region. Each of the thirteen fields starts as an empty string and has
 * only a setter, and PageQuery starts with such a filter.
 */
package com.zalnera.android.data.model;

public class SearchFilter {

    private String title = "";

    private String director = "";

    private String actor = "";

    private String area = "";

    private String genre = "";

    private String year = "";

    private String sort = "";

    private String status = "";

    private String language = "";

    private String type = "";
    
    private String tag = "";
    
    private String category = "";

    private String region = "";

    /**
     * Setters store the argument as given, so passing null replaces the empty default with null.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setRegion(String region) {
        this.region = region;
    }

}
