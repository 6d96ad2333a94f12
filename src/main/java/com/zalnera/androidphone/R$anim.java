/*
 * Gives each animation resource a fixed int id, so code can name an animation through a
 * compile-time constant instead of looking it up by string. The 51 fields hold consecutive values
 * in the same alphabetical order as their names, from alpha_in at 2130968576 to zoom_exit at
 * 2130968626 (a span of 50), so no two fields share an id.
 */
package com.zalnera.androidphone;

public final class R$anim {

    /**
     * Each field is a static final int with a literal value, so javac copies the number into every
     * class that reads it and allows it as a switch case label. Changing a value here leaves
     * already compiled callers holding the old number until they are rebuilt.
     */
    public static final int alpha_in = 2130968576;
    /**
     * Most entries come as in/out pairs with adjacent ids, for example alpha_in 2130968576 and
     * alpha_out 2130968577, but each half is a separate resource that a caller passes on its own.
     */
    public static final int alpha_out = 2130968577;
    public static final int category_filter_in = 2130968578;
    public static final int category_filter_out = 2130968579;
    public static final int category_type_in = 2130968580;
    public static final int category_type_out = 2130968581;
    public static final int cmbkb_push_bottom_in = 2130968582;
    public static final int cmbkb_push_bottom_out = 2130968583;
    public static final int comment_disappear = 2130968584;
    public static final int comment_show = 2130968585;
    public static final int danmu_right_in = 2130968586;
    public static final int dialog_scale_in = 2130968587;
    public static final int dialog_scale_out = 2130968588;
    public static final int enter_right = 2130968589;
    public static final int fade_in = 2130968590;
    public static final int fade_out = 2130968591;
    public static final int fade_up_in = 2130968592;
    public static final int fade_up_out = 2130968593;
    public static final int fragment_slide_left_exit = 2130968594;
    public static final int fragment_slide_left_in = 2130968595;
    public static final int fragment_slide_right_exit = 2130968596;
    public static final int fragment_slide_right_in = 2130968597;
    public static final int gc_msg_detail_activity_in = 2130968598;
    public static final int gc_msg_detail_activity_out = 2130968599;
    public static final int leave_right = 2130968600;
    public static final int player_cd_anim = 2130968601;
    public static final int push_bottom_in = 2130968602;
    public static final int push_bottom_out = 2130968603;
    public static final int refresh_rotate = 2130968604;
    public static final int right_fade_in = 2130968605;
    public static final int rotate_exchange = 2130968606;
    public static final int sham_translate = 2130968607;
    public static final int slide_down = 2130968608;
    public static final int slide_in_from_bottom = 2130968609;
    public static final int slide_in_from_top = 2130968610;
    public static final int slide_in_left = 2130968611;
    public static final int slide_in_right = 2130968612;
    public static final int slide_left_in = 2130968613;
    public static final int slide_left_out = 2130968614;
    public static final int slide_out_left = 2130968615;
    public static final int slide_out_right = 2130968616;
    public static final int slide_out_right_noalpha = 2130968617;
    public static final int slide_out_to_bottom = 2130968618;
    public static final int slide_out_to_top = 2130968619;
    public static final int slide_right_in = 2130968620;
    public static final int slide_right_out = 2130968621;
    public static final int transfer_head_rotate = 2130968622;
    public static final int upload_progress_hidden = 2130968623;
    public static final int upload_progress_show = 2130968624;
    public static final int zoom_enter = 2130968625;
    public static final int zoom_exit = 2130968626;

    /**
     * The empty public constructor adds nothing, because every field is static and an instance
     * carries no state.
     */
    public R$anim() {
    }
}
