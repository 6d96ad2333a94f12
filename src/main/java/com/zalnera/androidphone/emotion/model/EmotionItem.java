package com.zalnera.androidphone.emotion.model;

/**
 * One emotion: the code that stands for it in comment text ("[smile]") and its picture.
 */
public class EmotionItem {
    private final String code;
    private final int imageResource;

    public EmotionItem(String code, int imageResource) {
        this.code = code;
        this.imageResource = imageResource;
    }

    public String getCode() {
        return code;
    }

    public int getImageResource() {
        return imageResource;
    }
}
