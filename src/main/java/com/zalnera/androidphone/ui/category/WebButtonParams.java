package com.zalnera.androidphone.ui.category;

/**
 * How a web page asks its custom title-bar button to look: size (dp), font, border, and the
 * normal and highlighted (pressed) title, colours and pictures. Unset text is "".
 */
class WebButtonParams {
    int width;
    int height;
    int fontSize = 16;
    String borderColor = "";
    int borderWidth;
    String title = "";
    String titleColor = "";
    String img = "";
    String bgImg = "";
    String highlightTitle = "";
    String highlightTitleColor = "";
    String highlightImg = "";
    String highlightBgImg = "";
}
