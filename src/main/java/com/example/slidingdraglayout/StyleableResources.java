package com.example.slidingdraglayout;

public final class StyleableResources {

    /**
     * These are positions in the slidingButtonLayout array, not attribute ids. Each must match its
     * attribute's place there.
     */
    public static final int slidingButtonLayout_textview_text_size = 10;
    public static final int slidingButtonLayout_textview_text = 3;
    public static final int slidingButtonLayout_textview_textcolor = 4;
    public static final int slidingButtonLayout_progessbar_drawable = 1;

    public static final int slidingButtonLayout_imageview_background = 6;

    public static final int slidingButtonLayout_drag_flag = 0;

    public static final int slidingButtonLayout_textview_dragfinish_text = 2;

    public static final int slidingButtonLayout_imageview_backgroundColor = 8;

    public static final int slidingButtonLayout_textview_dragfinish_textcolor = 5;

    public static final int slidingButtonLayout_imageview_dragfinish_background = 7;

    public static final int slidingButtonLayout_imageview_dragfinish_backgroundColor = 9;

    public static final int slidingButtonLayout_appCode = 11;

    /**
     * Thirteen entries cover positions 0 to 12, so reordering them breaks every index above.
     */
    public static final int[] slidingButtonLayout = { 0x7f0100de, 0x7f0100df, 0x7f0100e0, 0x7f0100e1, 0x7f0100e2, 0x7f0100e3, 0x7f0100e4, 0x7f0100e5, 0x7f0100e6, 0x7f0100e7, 0x7f0100e8, 0x7f0100e9, 0x7f0100ea };

    public static final int slidingButtonLayout_imageview_width = 12;
}
