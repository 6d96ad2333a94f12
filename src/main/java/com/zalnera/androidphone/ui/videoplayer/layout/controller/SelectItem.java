/*
 * Plain holder pairing a display text with an integer code.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

class SelectItem {

    public String text;
    public int code;
}
