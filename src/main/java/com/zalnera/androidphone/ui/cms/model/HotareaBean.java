/*
 * Holds one hotarea entry of a DlistBean as seven strings (left and right position and proportion,
 * link, target and title), with plain getters and setters that do no checking.
 */
package com.zalnera.androidphone.ui.cms.model;

import java.io.Serializable;

public class HotareaBean implements Serializable {
    /**
     * Positions and proportions are stored as text, not numbers, so converting them, and deciding
     * what a null or empty value means, is up to the reader.
     */
    private String leftpos;
    private String leftprop;
    private String link;
    private String rightpos;
    private String rightprop;
    private String target;
    private String title;

    public String getLeftpos() {
        return this.leftpos;
    }

    public String getLeftprop() {
        return this.leftprop;
    }

    public String getLink() {
        return this.link;
    }

    public String getRightpos() {
        return this.rightpos;
    }

    public String getRightprop() {
        return this.rightprop;
    }

    public String getTarget() {
        return this.target;
    }

    public String getTitle() {
        return this.title;
    }

    public void setLeftpos(String leftpos) {
        this.leftpos = leftpos;
    }

    public void setLeftprop(String leftprop) {
        this.leftprop = leftprop;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setRightpos(String rightpos) {
        this.rightpos = rightpos;
    }

    public void setRightprop(String rightprop) {
        this.rightprop = rightprop;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
