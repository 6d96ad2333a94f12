package com.zalnera.android.data.model;

public class StarInfo {
    private String birthDate;
    private String birthPlace;
    private String coverPic;
    private String plot;
    private String title;
    private String type;

    public String getBirthDate() {
        return birthDate;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getPlot() {
        return plot;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

}
