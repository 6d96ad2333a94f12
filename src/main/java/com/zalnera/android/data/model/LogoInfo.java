package com.zalnera.android.data.model;

/** The pad player's logo: where and how wide it shows (as the box-play logo), and its picture's url. */
public class LogoInfo extends BoxPlay2$Logo {
    private static final long serialVersionUID = 1L;

    public String url;
}
