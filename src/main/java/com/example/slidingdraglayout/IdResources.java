package com.example.slidingdraglayout;

/**
 * Each constant must equal the id the packaged resources assign to that name. Otherwise lookups
 * hit a different view or none.
 */
public final class IdResources {

    public static final int drag_button = 0x7f0b096f;
    public static final int parent_group = 0x7f0b096c;
    public static final int progressbar = 0x7f0b096d;
    public static final int content_textview = 0x7f0b096e;
    public static final int icon = 0x7f0b0254;
    public static final int info = 0x7f0b008c;
    public static final int line1 = 0x7f0b01fa;
    public static final int line3 = 0x7f0b01ff;
    public static final int none = 0x7f0b0030;
    public static final int text = 0x7f0b020e;
    public static final int text2 = 0x7f0b03f2;
    public static final int time = 0x7f0b02be;
    public static final int status_bar_latest_event_content = 0x7f0b0350;
    public static final int image = 0x7f0b02fc;
    public static final int wrap_content = 0x7f0b002d;
    public static final int end = 0x7f0b0026;
    public static final int beginning = 0x7f0b002e;
    public static final int title = 0x7f0b00ed;
    public static final int middle = 0x7f0b002f;
    public static final int normal = 0x7f0b001b;
}
