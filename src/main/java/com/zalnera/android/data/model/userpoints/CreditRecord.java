/*
 * A mutable bean of four strings, each null until set. The strings are kept exactly as given, with
 * no parsing of the date.
 */
package com.zalnera.android.data.model.userpoints;

public class CreditRecord {
    private String date;
    private String operate;
    private String title;
    /**
     * The value is text, not a number, so any arithmetic needs the caller to parse it first.
     */
    private String value;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
