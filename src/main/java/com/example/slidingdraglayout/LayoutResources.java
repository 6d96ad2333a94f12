package com.example.slidingdraglayout;

public final class LayoutResources {

    /**
     * Must equal the id the packaged resources assign to the sliding layout.
     */
    public static final int sliding_layout = 0x7f0302a2;
}
