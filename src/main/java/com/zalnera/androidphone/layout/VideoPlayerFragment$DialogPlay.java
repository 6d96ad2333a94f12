/*
 * Three constants, PLAY_NEXT, PLAY_VIDEO and PLAY. No behavior is attached to them here.
 */
package com.zalnera.androidphone.layout;

enum VideoPlayerFragment$DialogPlay {
        PLAY_NEXT,
        PLAY_VIDEO,
        PLAY
    }
