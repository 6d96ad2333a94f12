/*
 * Holds a corner label's text with its background and text colours.
 */
package com.zalnera.android.data.model.category;

public class CornerIcon {
    public String bgColor;
    public String textColor;
    public String text;

}
