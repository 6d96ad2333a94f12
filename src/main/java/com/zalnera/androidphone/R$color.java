/*
 * Holds the integer identifiers of the app's color resources: one public static final int per
 * named color, so code can name a color here and turn it into an actual color at run time through
 * Android's resource APIs, for example Resources.getColor or Context.getColorStateList. The class
 * has no methods and no mutable state, and nothing is called in any order; callers only read
 * fields. Every value shares the upper half 0x7f0a and differs in the low sixteen bits, which run
 * from 0x0000 to 0x0287 across the 648 fields. The fields are ordered by name, not by value, so
 * value order and field order part ways in many places.
 */
package com.zalnera.androidphone;

/**
 * Final, so no subclass can add or hide entries. No constructor is written, so Java supplies a
 * public no-argument one, but every member is static and callers read fields through the class
 * name, as in R$color.white, without an instance. The '$' is an ordinary legal identifier
 * character in Java source. Because each field is a compile-time constant, its value is copied
 * into any class that reads it when that class is compiled, and it can also serve as a case label
 * in a switch.
 */
public final class R$color {
    /**
     * Worked value: 0x7f0a0000 is 127 × 16777216 + 10 × 65536 = 2131361792 in decimal. The top
     * byte 0x7f leaves the sign bit clear, so this and every other value here is a positive int,
     * and none is 0, the value Android's resource APIs treat as meaning no resource. Java names
     * are case-sensitive, so a reference spelled with a lower-case prefix would not compile.
     */
    public static final int URL_orange = 0x7f0a0000;
    /**
     * Values in this run rise by one per field (0x0001, 0x0002, 0x0003, …) only because the names
     * sort the same way the values were assigned; that match breaks further down, so neighbouring
     * names must not be taken to mean neighbouring values.
     */
    public static final int activity_issue_bg_color = 0x7f0a0001;
    public static final int activity_issue_time_text_color = 0x7f0a0002;
    public static final int activity_issue_title_text_color = 0x7f0a0003;
    public static final int activity_issue_type_bg_color = 0x7f0a0004;
    public static final int activity_issue_type_text_color = 0x7f0a0005;
    /**
     * Each constant is only a key: to use it as a color, pass it to a resource lookup with a
     * Context, for example ContextCompat.getColor(context, R$color.add_follow_blue), which returns
     * the resolved ARGB int, rather than handing the key itself to a color setter.
     */
    public static final int add_follow_blue = 0x7f0a0006;
    /**
     * A separate entry from dark_gray, default_dark_gray and ver3_dark_gray further down; names
     * that look alike resolve to different values (0x0007 here against 0x00a4, 0x00aa and 0x020a
     * there), so swapping one for another changes which color is loaded.
     */
    public static final int app_dark_gray = 0x7f0a0007;
    public static final int app_skin_cates_slider_color = 0x7f0a0008;
    public static final int app_skin_cates_txt_color = 0x7f0a0009;
    public static final int app_skin_search_txt_color = 0x7f0a000a;
    public static final int app_skin_shortcut_txt_color = 0x7f0a000b;
    /**
     * Start of a family that shares the prefix background; each member, such as background_panel
     * at 0x000f or background_title at 0x0011, is its own entry with its own value, and the family
     * has no common root value to offset from.
     */
    public static final int background = 0x7f0a000c;
    public static final int background_drop_list_connected = 0x7f0a000d;
    public static final int background_drop_list_normal = 0x7f0a000e;
    public static final int background_panel = 0x7f0a000f;
    public static final int background_tab_pressed = 0x7f0a0010;
    public static final int background_title = 0x7f0a0011;
    public static final int background_top_click = 0x7f0a0012;
    public static final int banner_bt_light = 0x7f0a0013;
    public static final int banner_line = 0x7f0a0014;
    public static final int banner_text1 = 0x7f0a0015;
    public static final int banner_text2 = 0x7f0a0016;
    public static final int bg = 0x7f0a0017;
    public static final int bg_progress = 0x7f0a0018;
    /**
     * Three entries, black, black_1 and black_3, with no black_2 in this class; a reference built
     * on the pattern would fail to compile, and a lookup by name through Resources.getIdentifier
     * would return 0 instead of an ID.
     */
    public static final int black = 0x7f0a0019;
    public static final int black_1 = 0x7f0a001a;
    public static final int black_3 = 0x7f0a001b;
    /**
     * blue__cover carries a double underscore and blue2 carries no separator; references must
     * match these spellings exactly, since blue_cover or blue_2 name no field here.
     */
    public static final int blue = 0x7f0a001c;
    public static final int blue2 = 0x7f0a001d;
    public static final int blue__cover = 0x7f0a001e;
    public static final int blue_default_pad = 0x7f0a001f;
    public static final int book_text_color = 0x7f0a0020;
    public static final int booked_text_color = 0x7f0a0021;
    public static final int bubble_font = 0x7f0a0022;
    public static final int button_bg = 0x7f0a0023;
    /**
     * First field whose value leaves the running sequence: the fields on either side hold 0x0023
     * and 0x0024, while this one holds 0x0248. From 0x0248 up to 0x0287 the values are scattered
     * through the name order, so a range check such as id >= first && id <= last over named fields
     * would catch the wrong set.
     */
    public static final int button_blue_white = 0x7f0a0248;
    public static final int button_close_pressed_bg = 0x7f0a0024;
    /**
     * Holds 0x0249, again outside the run its neighbours follow (0x0024 above, 0x0025 below), so
     * sorting these fields by value gives a different order from the one written here.
     */
    public static final int button_color = 0x7f0a0249;
    public static final int button_orange_gray = 0x7f0a024a;
    public static final int button_orange_white = 0x7f0a024b;
    public static final int button_red_white = 0x7f0a024c;
    public static final int button_red_white2 = 0x7f0a024d;
    /**
     * Back in the in-order run: calendar_grid_bg is 0x0025, directly after button_close_pressed_bg
     * at 0x0024, with the five out-of-run button_ fields interleaved between them in name order.
     */
    public static final int calendar_grid_bg = 0x7f0a0025;
    public static final int calendar_grid_border = 0x7f0a0026;
    public static final int cancel_follow_black = 0x7f0a0027;
    public static final int cartoon_rank_category = 0x7f0a0028;
    public static final int cartoon_rank_first = 0x7f0a0029;
    public static final int cartoon_rank_line = 0x7f0a002a;
    public static final int cartoon_rank_second = 0x7f0a002b;
    public static final int cartoon_rank_text = 0x7f0a002c;
    public static final int cartoon_rank_third = 0x7f0a002d;
    public static final int cartoon_schedule_content_title = 0x7f0a002e;
    public static final int cartoon_schedule_date_week = 0x7f0a002f;
    public static final int cartoon_schedule_date_week_bg = 0x7f0a0030;
    public static final int cartoon_schedule_week_bg = 0x7f0a0031;
    /**
     * Holds 0x024e, while the cartoon_schedule_ fields just before it hold 0x002e through 0x0031;
     * only the prefix is shared, not the value range.
     */
    public static final int cartoon_schedule_week_text = 0x7f0a024e;
    public static final int category_corner_color = 0x7f0a0032;
    public static final int category_cover_text = 0x7f0a0033;
    public static final int category_filter_bg = 0x7f0a0034;
    /**
     * One of three category_ fields in the high range (this one at 0x024f,
     * category_order_filter_color at 0x0250, category_pager_tab_text_color at 0x0251); the rest of
     * the category_ family sits between 0x0032 and 0x0058.
     */
    public static final int category_filter_color = 0x7f0a024f;
    public static final int category_filter_overlap_text_bg = 0x7f0a0035;
    public static final int category_filter_text_normal = 0x7f0a0036;
    public static final int category_filter_text_selected = 0x7f0a0037;
    public static final int category_hot_color = 0x7f0a0038;
    public static final int category_line = 0x7f0a0039;
    public static final int category_line_color = 0x7f0a003a;
    public static final int category_main_item_press = 0x7f0a003b;
    public static final int category_main_item_up = 0x7f0a003c;
    public static final int category_order_filter_bg = 0x7f0a003d;
    public static final int category_order_filter_color = 0x7f0a0250;
    public static final int category_order_filter_line = 0x7f0a003e;
    public static final int category_order_filter_text_normal = 0x7f0a003f;
    public static final int category_pager_tab_background = 0x7f0a0040;
    public static final int category_pager_tab_text_color = 0x7f0a0251;
    public static final int category_pv_text = 0x7f0a0041;
    public static final int category_rank_color = 0x7f0a0252;
    public static final int category_recommend_color = 0x7f0a0042;
    public static final int category_subtitle = 0x7f0a0043;
    public static final int category_subtitle_text = 0x7f0a0044;
    public static final int category_title = 0x7f0a0045;
    public static final int category_title_line = 0x7f0a0046;
    public static final int category_title_text = 0x7f0a0047;
    public static final int category_title_text_all = 0x7f0a0048;
    public static final int category_title_text_bg = 0x7f0a0049;
    /**
     * category_titletext has no underscore before text, unlike category_title_text just above it;
     * they are different fields holding 0x0253 and 0x0047.
     */
    public static final int category_titletext = 0x7f0a0253;
    public static final int category_tv_item_bg = 0x7f0a004a;
    public static final int category_tv_live_text = 0x7f0a004b;
    public static final int category_tv_live_text_bg = 0x7f0a004c;
    public static final int category_tv_live_text_bg2 = 0x7f0a004d;
    public static final int category_tv_name = 0x7f0a004e;
    public static final int category_tv_now_play_label = 0x7f0a004f;
    public static final int category_tv_reserve_text = 0x7f0a0050;
    public static final int category_tv_reserve_text_bg = 0x7f0a0051;
    public static final int category_tv_reserved_text = 0x7f0a0052;
    public static final int category_tv_will_play_label = 0x7f0a0053;
    public static final int category_up_color = 0x7f0a0054;
    public static final int category_updatetime_color = 0x7f0a0055;
    /**
     * category_whole_ag, category_whole_bg and category_whole_fg take consecutive values 0x0056,
     * 0x0057 and 0x0058; nothing in Java ties them together, so code that computes one from
     * another by adding to an ID depends on the current numbering.
     */
    public static final int category_whole_ag = 0x7f0a0056;
    public static final int category_whole_bg = 0x7f0a0057;
    public static final int category_whole_fg = 0x7f0a0058;
    public static final int chang_comment_refresh_color = 0x7f0a0059;
    public static final int channel_avatar_bg = 0x7f0a005a;
    public static final int channel_category_bg = 0x7f0a005b;
    public static final int channel_category_drag_color = 0x7f0a005c;
    public static final int channel_category_item_bg_lock = 0x7f0a005d;
    public static final int channel_category_item_lock_border = 0x7f0a005e;
    public static final int channel_category_item_title_lock = 0x7f0a005f;
    public static final int channel_category_item_title_normal = 0x7f0a0060;
    public static final int channel_category_tip_title = 0x7f0a0061;
    public static final int channel_default_bg = 0x7f0a0062;
    public static final int channel_detail_small_play_pressed = 0x7f0a0063;
    public static final int channel_filter_selected = 0x7f0a0064;
    public static final int chat_red = 0x7f0a0065;
    /**
     * Holds 0x0254 and the next field holds 0x0255, both in the high range, while chat_red before
     * them is 0x0065 and cloud_bottom_menu_bg_color after them is 0x0066.
     */
    public static final int checkbox = 0x7f0a0254;
    public static final int checkbtn_white_black = 0x7f0a0255;
    public static final int cloud_bottom_menu_bg_color = 0x7f0a0066;
    public static final int cloud_landing_bg_color = 0x7f0a0067;
    /**
     * The cmbkb_ family runs in one unbroken block from 0x0068 at cmbkb_black to 0x009a at
     * cmbkb_white, one step per field in name order, which is the longest such stretch in the
     * class.
     */
    public static final int cmbkb_black = 0x7f0a0068;
    public static final int cmbkb_blue = 0x7f0a0069;
    public static final int cmbkb_category_divider_color = 0x7f0a006a;
    public static final int cmbkb_category_list_bg = 0x7f0a006b;
    public static final int cmbkb_category_name_gray = 0x7f0a006c;
    public static final int cmbkb_category_text_color = 0x7f0a006d;
    public static final int cmbkb_category_vertival_line = 0x7f0a006e;
    public static final int cmbkb_choose_text_color = 0x7f0a006f;
    public static final int cmbkb_contents_text = 0x7f0a0070;
    public static final int cmbkb_crimson = 0x7f0a0071;
    public static final int cmbkb_dark_red = 0x7f0a0072;
    public static final int cmbkb_encode_view = 0x7f0a0073;
    public static final int cmbkb_font_gray = 0x7f0a0074;
    public static final int cmbkb_font_red = 0x7f0a0075;
    public static final int cmbkb_gray = 0x7f0a0076;
    public static final int cmbkb_help_button_view = 0x7f0a0077;
    public static final int cmbkb_help_view = 0x7f0a0078;
    public static final int cmbkb_light_gray = 0x7f0a0079;
    public static final int cmbkb_lightblack = 0x7f0a007a;
    public static final int cmbkb_limit_buy_border_bg = 0x7f0a007b;
    public static final int cmbkb_limit_buy_green = 0x7f0a007c;
    public static final int cmbkb_limit_buy_text_bg = 0x7f0a007d;
    public static final int cmbkb_limit_buy_title_bg = 0x7f0a007e;
    public static final int cmbkb_limit_buy_title_border_bg = 0x7f0a007f;
    public static final int cmbkb_orange_line = 0x7f0a0080;
    /**
     * A separate entry from possible_result_points further down (0x0081 here, 0x0184 there); the
     * two are not aliases, so changing a reference from one to the other loads a different
     * resource.
     */
    public static final int cmbkb_possible_result_points = 0x7f0a0081;
    public static final int cmbkb_product_even_row = 0x7f0a0082;
    public static final int cmbkb_product_odd_row = 0x7f0a0083;
    public static final int cmbkb_product_options_active = 0x7f0a0084;
    public static final int cmbkb_product_options_passive = 0x7f0a0085;
    public static final int cmbkb_red = 0x7f0a0086;
    public static final int cmbkb_result_image_border = 0x7f0a0087;
    public static final int cmbkb_result_minor_text = 0x7f0a0088;
    public static final int cmbkb_result_points = 0x7f0a0089;
    public static final int cmbkb_result_text = 0x7f0a008a;
    public static final int cmbkb_result_view = 0x7f0a008b;
    public static final int cmbkb_sbc_header_text = 0x7f0a008c;
    public static final int cmbkb_sbc_header_view = 0x7f0a008d;
    public static final int cmbkb_sbc_layout_view = 0x7f0a008e;
    public static final int cmbkb_sbc_list_item = 0x7f0a008f;
    public static final int cmbkb_sbc_page_number_text = 0x7f0a0090;
    public static final int cmbkb_sbc_snippet_text = 0x7f0a0091;
    public static final int cmbkb_share_text = 0x7f0a0092;
    public static final int cmbkb_status_text = 0x7f0a0093;
    public static final int cmbkb_status_view = 0x7f0a0094;
    public static final int cmbkb_transparent = 0x7f0a0095;
    public static final int cmbkb_unchoose_text_color = 0x7f0a0096;
    /**
     * The three cmbkb_viewfinder_ fields (0x0097 to 0x0099) are distinct from viewfinder_frame,
     * viewfinder_laser and viewfinder_mask further down (0x0215 to 0x0217), even though the name
     * endings match.
     */
    public static final int cmbkb_viewfinder_frame = 0x7f0a0097;
    public static final int cmbkb_viewfinder_laser = 0x7f0a0098;
    public static final int cmbkb_viewfinder_mask = 0x7f0a0099;
    public static final int cmbkb_white = 0x7f0a009a;
    public static final int color_follow_add = 0x7f0a009b;
    public static final int color_name = 0x7f0a009c;
    public static final int color_subtitle = 0x7f0a009d;
    public static final int color_translucent = 0x7f0a009e;
    /**
     * One of several fields with transparent in the name: cmbkb_transparent, color_transparent,
     * detail_transparent, transparent and transparent_background each hold their own value, so
     * they may resolve to different colors.
     */
    public static final int color_transparent = 0x7f0a009f;
    public static final int colors_white = 0x7f0a00a0;
    public static final int comment_bg = 0x7f0a00a1;
    public static final int control_back = 0x7f0a00a2;
    public static final int control_back1 = 0x7f0a00a3;
    public static final int dark_gray = 0x7f0a00a4;
    /**
     * Holds 0x0256; it sits among fields valued 0x00a4 and 0x00a5, another case of the high range
     * being placed by name.
     */
    public static final int dates_rgroup_text_color_selector = 0x7f0a0256;
    public static final int default_bg = 0x7f0a00a5;
    public static final int default_bule_color = 0x7f0a00a6;
    public static final int default_button_textcolor = 0x7f0a0257;
    /**
     * The default_…_indicator fields run from 0x00a7 to 0x00b4 without a break, including the
     * circle, line, title and underline groups, with default_orange_color through
     * default_title_color interleaved at their sorted positions.
     */
    public static final int default_circle_indicator_fill_color = 0x7f0a00a7;
    public static final int default_circle_indicator_page_color = 0x7f0a00a8;
    public static final int default_circle_indicator_stroke_color = 0x7f0a00a9;
    public static final int default_dark_gray = 0x7f0a00aa;
    public static final int default_line_indicator_selected_color = 0x7f0a00ab;
    public static final int default_line_indicator_unselected_color = 0x7f0a00ac;
    public static final int default_orange_color = 0x7f0a00ad;
    public static final int default_photo_color = 0x7f0a00ae;
    public static final int default_subtitle_color = 0x7f0a00af;
    public static final int default_title_color = 0x7f0a00b0;
    public static final int default_title_indicator_footer_color = 0x7f0a00b1;
    public static final int default_title_indicator_selected_color = 0x7f0a00b2;
    public static final int default_title_indicator_text_color = 0x7f0a00b3;
    public static final int default_underline_indicator_selected_color = 0x7f0a00b4;
    public static final int delete_selected_blue = 0x7f0a00b5;
    public static final int delete_selected_gray_color = 0x7f0a00b6;
    public static final int delete_selected_red_color = 0x7f0a00b7;
    public static final int detail_background = 0x7f0a00b8;
    public static final int detail_black = 0x7f0a00b9;
    /**
     * detail_black_red holds 0x0258 while detail_black just above holds 0x00b9; as with every
     * prefix family here, sharing a name stem says nothing about value order.
     */
    public static final int detail_black_red = 0x7f0a0258;
    public static final int detail_blue = 0x7f0a00ba;
    public static final int detail_blue_deep = 0x7f0a00bb;
    public static final int detail_blue_transparent = 0x7f0a00bc;
    public static final int detail_comment_open_color = 0x7f0a0259;
    public static final int detail_dark_transparent = 0x7f0a00bd;
    public static final int detail_dark_transparent2 = 0x7f0a00be;
    public static final int detail_devider = 0x7f0a00bf;
    public static final int detail_devider2 = 0x7f0a00c0;
    public static final int detail_gray_deep = 0x7f0a00c1;
    public static final int detail_gray_hover = 0x7f0a00c2;
    public static final int detail_gray_normal = 0x7f0a00c3;
    public static final int detail_gray_white = 0x7f0a00c4;
    public static final int detail_green = 0x7f0a00c5;
    public static final int detail_item_background_hover = 0x7f0a00c6;
    public static final int detail_light_black = 0x7f0a00c7;
    public static final int detail_light_gray = 0x7f0a00c8;
    public static final int detail_line_color = 0x7f0a00c9;
    public static final int detail_middle_gray = 0x7f0a00ca;
    public static final int detail_nav_text = 0x7f0a00cb;
    public static final int detail_red = 0x7f0a00cc;
    /**
     * Three consecutive high-range values, 0x025a, 0x025b and 0x025c, placed between detail_red
     * (0x00cc) and detail_stored (0x00cd).
     */
    public static final int detail_select_month_radiogroup_textcolor = 0x7f0a025a;
    public static final int detail_select_radio_button_color = 0x7f0a025b;
    public static final int detail_select_radiogroup_textcolor = 0x7f0a025c;
    public static final int detail_stored = 0x7f0a00cd;
    /**
     * detail_subset_nav and detail_subset_nav2 are separate entries at 0x025d and 0x025e; the
     * trailing digit is part of the name, not an index into one resource.
     */
    public static final int detail_subset_nav = 0x7f0a025d;
    public static final int detail_subset_nav2 = 0x7f0a025e;
    public static final int detail_tab_background = 0x7f0a00ce;
    public static final int detail_transparent = 0x7f0a00cf;
    public static final int detail_unclickable_blue = 0x7f0a00d0;
    public static final int detail_unclickable_button = 0x7f0a00d1;
    public static final int detail_white = 0x7f0a00d2;
    public static final int detail_white_foreground = 0x7f0a00d3;
    public static final int detail_yellow = 0x7f0a00d4;
    public static final int detail_yellow_deep = 0x7f0a00d5;
    public static final int dialog_back = 0x7f0a00d6;
    public static final int dialog_title = 0x7f0a00d7;
    public static final int dim_gray = 0x7f0a00d8;
    public static final int dmp_speed_color = 0x7f0a00d9;
    public static final int dmp_speed_title_color = 0x7f0a00da;
    public static final int download_all_start_pause_clickable = 0x7f0a00db;
    public static final int download_all_start_pause_unclickable = 0x7f0a00dc;
    public static final int download_item_downloads_bg = 0x7f0a00dd;
    public static final int download_item_sub_title_1 = 0x7f0a00de;
    public static final int download_item_sub_title_2 = 0x7f0a00df;
    public static final int download_line = 0x7f0a00e0;
    public static final int download_page_content_bg = 0x7f0a00e1;
    /**
     * download_radio_btn_text_color is 0x025f, the only download_ field in the high range; the
     * other download_ fields run from 0x00db to 0x00e4.
     */
    public static final int download_radio_btn_text_color = 0x7f0a025f;
    public static final int download_rate_check = 0x7f0a00e2;
    public static final int download_titlebar_tabview_select_text_bg = 0x7f0a00e3;
    public static final int download_titlebar_tabview_unselect_text = 0x7f0a00e4;
    public static final int dt_main_color = 0x7f0a00e5;
    public static final int dt_pressed_color = 0x7f0a00e6;
    public static final int dt_white = 0x7f0a00e7;
    public static final int edit_text_color = 0x7f0a00e8;
    public static final int enter_pptv_btn_color = 0x7f0a00e9;
    public static final int enter_pptv_btn_pressed_color = 0x7f0a00ea;
    public static final int episode_text_color_bg = 0x7f0a00eb;
    public static final int fancy_blue = 0x7f0a00ec;
    public static final int favorite_item_episode_bg = 0x7f0a00ed;
    public static final int favorite_item_living_text = 0x7f0a00ee;
    public static final int favorite_item_sub_title_1 = 0x7f0a00ef;
    public static final int favorite_item_sub_title_2 = 0x7f0a00f0;
    public static final int favorite_page_content_bg = 0x7f0a00f1;
    public static final int favorite_text_highlight = 0x7f0a00f2;
    public static final int favorite_text_normal = 0x7f0a00f3;
    public static final int festival_tab_indicator = 0x7f0a0260;
    public static final int fixture_list_item_normal = 0x7f0a00f4;
    public static final int fixture_list_item_press = 0x7f0a00f5;
    public static final int game_list_color = 0x7f0a00f6;
    public static final int game_nav_color = 0x7f0a00f7;
    public static final int game_text_gray = 0x7f0a00f8;
    public static final int game_text_gray2 = 0x7f0a00f9;
    public static final int gc_navigation_text = 0x7f0a0261;
    public static final int golden_stars = 0x7f0a00fa;
    public static final int graffiti_bg = 0x7f0a00fb;
    public static final int graffiti_face_selector = 0x7f0a00fc;
    public static final int graffiti_text = 0x7f0a00fd;
    public static final int graffiti_txt_bg = 0x7f0a00fe;
    /**
     * gray here, grey a few fields on, true_gray and my_gray later are four distinct entries
     * (0x00ff, 0x0104, 0x01e2, 0x016c); spelling decides which one is loaded.
     */
    public static final int gray = 0x7f0a00ff;
    public static final int gray_1 = 0x7f0a0100;
    public static final int gray_bg = 0x7f0a0101;
    public static final int gray_white = 0x7f0a0102;
    public static final int green = 0x7f0a0103;
    public static final int grey = 0x7f0a0104;
    public static final int grey_text_color = 0x7f0a0105;
    public static final int history_item_sub_title = 0x7f0a0106;
    public static final int history_page_content_bg = 0x7f0a0107;
    /**
     * history_tab_color (0x0262), home_tab_color (0x0263) and horizontal_list_text (0x0264) sit in
     * the high range between history_page_content_bg at 0x0107 and hot_color at 0x0108.
     */
    public static final int history_tab_color = 0x7f0a0262;
    public static final int home_tab_color = 0x7f0a0263;
    public static final int horizontal_list_text = 0x7f0a0264;
    public static final int hot_color = 0x7f0a0108;
    public static final int in_progress = 0x7f0a0109;
    public static final int input_hint_font = 0x7f0a010a;
    public static final int item_normal_color = 0x7f0a010b;
    public static final int item_pv = 0x7f0a010c;
    public static final int item_subtitle = 0x7f0a010d;
    /**
     * The keyboard_ family spans 0x010e to 0x0116 in step with the names, except
     * keyboard_symbol_text_color, which holds 0x0265.
     */
    public static final int keyboard_bg_color = 0x7f0a010e;
    public static final int keyboard_key_normal_bg = 0x7f0a010f;
    public static final int keyboard_key_selected_bg = 0x7f0a0110;
    public static final int keyboard_key_shade_bg = 0x7f0a0111;
    public static final int keyboard_key_special_bg = 0x7f0a0112;
    public static final int keyboard_key_text_color = 0x7f0a0113;
    public static final int keyboard_key_text_color_disable = 0x7f0a0114;
    public static final int keyboard_symbol_all_key_bg = 0x7f0a0115;
    public static final int keyboard_symbol_default_bg = 0x7f0a0116;
    public static final int keyboard_symbol_text_color = 0x7f0a0265;
    public static final int light_blue = 0x7f0a0117;
    public static final int light_gray = 0x7f0a0118;
    public static final int light_orange = 0x7f0a0119;
    public static final int light_white = 0x7f0a011a;
    public static final int line_background = 0x7f0a011b;
    public static final int line_color = 0x7f0a011c;
    public static final int line_verical = 0x7f0a011d;
    public static final int little_grey = 0x7f0a011e;
    public static final int live_alarm_gray = 0x7f0a011f;
    public static final int live_bg = 0x7f0a0120;
    public static final int live_commentator = 0x7f0a0121;
    public static final int live_dblue = 0x7f0a0122;
    public static final int live_dgray = 0x7f0a0123;
    public static final int live_disable = 0x7f0a0124;
    public static final int live_dred = 0x7f0a0125;
    public static final int live_end = 0x7f0a0126;
    public static final int live_fav_blue = 0x7f0a0127;
    public static final int live_gray = 0x7f0a0128;
    public static final int live_helper_reserve = 0x7f0a0129;
    /**
     * Two high-range values, 0x0266 and 0x0267, placed among live_ fields that otherwise run in
     * order from 0x011f upward.
     */
    public static final int live_item_btn_replay_selector = 0x7f0a0266;
    public static final int live_item_btn_text_selector = 0x7f0a0267;
    public static final int live_light_gray = 0x7f0a012a;
    public static final int live_light_gray1 = 0x7f0a012b;
    public static final int live_mark_bg_living = 0x7f0a012c;
    public static final int live_mark_bg_unstart = 0x7f0a012d;
    public static final int live_mask_blue = 0x7f0a012e;
    public static final int live_mask_score = 0x7f0a012f;
    public static final int live_memoir_bg = 0x7f0a0130;
    public static final int live_msgpreviewer_bg = 0x7f0a0131;
    public static final int live_play = 0x7f0a0132;
    public static final int live_playing = 0x7f0a0133;
    /**
     * Holds 0x0268 between live_playing at 0x0133 and live_rectangle_finish at 0x0134.
     */
    public static final int live_radio_btn_text_color = 0x7f0a0268;
    public static final int live_rectangle_finish = 0x7f0a0134;
    public static final int live_rectangle_playing = 0x7f0a0135;
    public static final int live_rectangle_replay = 0x7f0a0136;
    public static final int live_rectangle_reserve = 0x7f0a0137;
    public static final int live_red = 0x7f0a0138;
    public static final int live_replay = 0x7f0a0139;
    public static final int live_reserve = 0x7f0a013a;
    public static final int live_reserve_btn_bg = 0x7f0a013b;
    public static final int live_reserve_btn_text = 0x7f0a013c;
    public static final int live_reserved_btn_bg = 0x7f0a013d;
    public static final int live_reserved_btn_text = 0x7f0a013e;
    /**
     * Worked value: 0x013f is 319, so this field equals 2131361792 + 319 = 2131362111; every field
     * here decodes the same way, fixed upper half plus its own low half.
     */
    public static final int live_stastics = 0x7f0a013f;
    public static final int live_statistic_blue = 0x7f0a0140;
    public static final int live_sub_title = 0x7f0a0141;
    public static final int live_tab_producer_bg = 0x7f0a0142;
    public static final int live_tab_selected = 0x7f0a0143;
    public static final int live_tab_title_bg = 0x7f0a0144;
    /**
     * live_tab_title_select (0x0269) and live_titbit (0x026a) are the only live_ fields out of
     * sequence; all other live_ fields count up from 0x011f to 0x014a.
     */
    public static final int live_tab_title_select = 0x7f0a0269;
    public static final int live_tab_unselected = 0x7f0a0145;
    public static final int live_tab_whole_bg = 0x7f0a0146;
    public static final int live_titbit = 0x7f0a026a;
    public static final int live_title = 0x7f0a0147;
    public static final int live_unreserve = 0x7f0a0148;
    public static final int live_white = 0x7f0a0149;
    public static final int live_yellow = 0x7f0a014a;
    public static final int login_color = 0x7f0a014b;
    public static final int mark_green = 0x7f0a014c;
    public static final int mark_red = 0x7f0a014d;
    public static final int mark_red_light = 0x7f0a014e;
    public static final int mark_text_white = 0x7f0a014f;
    public static final int mark_text_yellow = 0x7f0a0150;
    public static final int me_title_bar_bg = 0x7f0a0151;
    public static final int me_title_bar_text_normal_1 = 0x7f0a0152;
    public static final int me_title_bar_text_normal_2 = 0x7f0a0153;
    public static final int me_title_bar_text_pressed_1 = 0x7f0a0154;
    public static final int me_title_bar_text_pressed_2 = 0x7f0a0155;
    /**
     * me_title_bar_text_selector_1 and _2 hold 0x026b and 0x026c, while the
     * me_title_bar_text_normal_ and _pressed_ fields around them hold 0x0152 to 0x0155; they are
     * separate entries with no numeric link.
     */
    public static final int me_title_bar_text_selector_1 = 0x7f0a026b;
    public static final int me_title_bar_text_selector_2 = 0x7f0a026c;
    public static final int me_title_bar_title_text = 0x7f0a0156;
    public static final int me_title_bar_unable_delete_text = 0x7f0a0157;
    public static final int menu_feedback_textcolor = 0x7f0a0158;
    public static final int menu_instruction_contect = 0x7f0a0159;
    public static final int menu_instruction_title = 0x7f0a015a;
    public static final int menu_instruction_title_bg = 0x7f0a015b;
    public static final int menu_text_color = 0x7f0a015c;
    public static final int model_clicked_text = 0x7f0a015d;
    public static final int model_divider_inner = 0x7f0a015e;
    public static final int model_divider_outter = 0x7f0a015f;
    public static final int model_divider_pad = 0x7f0a0160;
    public static final int model_hint = 0x7f0a0161;
    public static final int model_hint_divider = 0x7f0a0162;
    public static final int model_input_title = 0x7f0a0163;
    public static final int model_normal_bg = 0x7f0a0164;
    public static final int model_panel_bg = 0x7f0a0165;
    public static final int model_sub_title = 0x7f0a0166;
    public static final int model_text_no_data = 0x7f0a0167;
    public static final int model_title = 0x7f0a0168;
    public static final int model_translucent = 0x7f0a0169;
    /**
     * msg_read and msg_unread are two separate IDs at 0x016a and 0x016b; a single boolean-based
     * choice between them must pick the field, since no arithmetic on one yields the other in a
     * way Java guarantees.
     */
    public static final int msg_read = 0x7f0a016a;
    public static final int msg_unread = 0x7f0a016b;
    public static final int my_gray = 0x7f0a016c;
    /**
     * Holds 0x026d; navigation_text is distinct from gc_navigation_text earlier at 0x0261.
     */
    public static final int navigation_text = 0x7f0a026d;
    public static final int new_blue = 0x7f0a016d;
    public static final int normal_background = 0x7f0a016e;
    public static final int normal_list_item_background = 0x7f0a016f;
    public static final int normal_list_item_divider = 0x7f0a0170;
    public static final int normal_list_item_selected = 0x7f0a0171;
    public static final int normal_text_content = 0x7f0a0172;
    public static final int normal_text_title = 0x7f0a0173;
    public static final int normal_text_value = 0x7f0a0174;
    public static final int num_color = 0x7f0a0175;
    public static final int orange = 0x7f0a0176;
    public static final int orange2 = 0x7f0a0177;
    public static final int orange_pad = 0x7f0a0178;
    public static final int orange_sign = 0x7f0a0179;
    public static final int page_botton_bg = 0x7f0a017a;
    public static final int play_color = 0x7f0a017b;
    public static final int player_bar_black = 0x7f0a017c;
    public static final int player_btn_trangary = 0x7f0a017d;
    /**
     * player_itemcolor (0x026e) and player_setting_multi_streaming_selector (0x026f) break the
     * player_ run, which otherwise goes from 0x017c to 0x0183.
     */
    public static final int player_itemcolor = 0x7f0a026e;
    public static final int player_not_set_content = 0x7f0a017e;
    public static final int player_panel_color = 0x7f0a017f;
    public static final int player_panel_selected = 0x7f0a0180;
    public static final int player_progress_dialog_background = 0x7f0a0181;
    public static final int player_seek_normal = 0x7f0a0182;
    public static final int player_set_content = 0x7f0a0183;
    public static final int player_setting_multi_streaming_selector = 0x7f0a026f;
    public static final int possible_result_points = 0x7f0a0184;
    public static final int pptvvas_text1 = 0x7f0a0185;
    public static final int pptvvas_text2 = 0x7f0a0186;
    public static final int pptvvas_text3 = 0x7f0a0187;
    public static final int pressed_orange = 0x7f0a0188;
    public static final int profile_form_bg = 0x7f0a0189;
    /**
     * radio_btn_color and radio_btn_color2 are separate entries at 0x0270 and 0x0271.
     */
    public static final int radio_btn_color = 0x7f0a0270;
    public static final int radio_btn_color2 = 0x7f0a0271;
    /**
     * rank_bg_first, rank_bg_normal, rank_bg_second and rank_bg_third are ordered by name, so
     * normal sits between first and second with values 0x018a to 0x018d; picking one by rank
     * position needs an explicit mapping, not an offset from rank_bg_first.
     */
    public static final int rank_bg_first = 0x7f0a018a;
    public static final int rank_bg_normal = 0x7f0a018b;
    public static final int rank_bg_second = 0x7f0a018c;
    public static final int rank_bg_third = 0x7f0a018d;
    public static final int rank_item_bg_1 = 0x7f0a018e;
    public static final int rank_item_bg_2 = 0x7f0a018f;
    public static final int recent_bar = 0x7f0a0190;
    public static final int recent_edit = 0x7f0a0191;
    public static final int recent_item_divide_line = 0x7f0a0192;
    public static final int recent_platform = 0x7f0a0193;
    public static final int recent_video_title = 0x7f0a0194;
    public static final int recent_watch_time = 0x7f0a0195;
    public static final int recommand_pager_tab_indicator_color = 0x7f0a0196;
    public static final int recommend_group_title = 0x7f0a0197;
    public static final int recommend_recent_subtitle = 0x7f0a0198;
    public static final int red = 0x7f0a0199;
    public static final int result_view = 0x7f0a019a;
    public static final int reward_green = 0x7f0a019b;
    public static final int reward_light_gray = 0x7f0a019c;
    /**
     * Holds 0x0272, between reward_light_gray at 0x019c and saffron_yellow at 0x019d.
     */
    public static final int reward_protocol_color = 0x7f0a0272;
    public static final int saffron_yellow = 0x7f0a019d;
    public static final int search_bg_color = 0x7f0a019e;
    /**
     * The search_ family mixes ranges: search_bg_color, search_kw_color, search_nav_bg and
     * search_nav_divider run from 0x019e to 0x01a1, while the button, clear-button, result,
     * filter, show-more and text fields hold 0x0273 to 0x0278.
     */
    public static final int search_button_color = 0x7f0a0273;
    public static final int search_clear_button_color = 0x7f0a0274;
    public static final int search_kw_color = 0x7f0a019f;
    public static final int search_nav_bg = 0x7f0a01a0;
    public static final int search_nav_divider = 0x7f0a01a1;
    public static final int search_result_all_color = 0x7f0a0275;
    public static final int search_short_filter = 0x7f0a0276;
    public static final int search_showmore_color = 0x7f0a0277;
    public static final int search_text_color = 0x7f0a0278;
    public static final int seek_bar_black = 0x7f0a01a2;
    public static final int seen_name = 0x7f0a01a3;
    /**
     * Holds 0x0279, between seen_name at 0x01a3 and serial_item at 0x01a4.
     */
    public static final int selector_white_grey = 0x7f0a0279;
    public static final int serial_item = 0x7f0a01a4;
    public static final int serial_item_played = 0x7f0a01a5;
    public static final int serial_item_played_2 = 0x7f0a01a6;
    public static final int serial_item_playing_bg = 0x7f0a01a7;
    public static final int settings_item = 0x7f0a027a;
    public static final int share_name = 0x7f0a01a8;
    public static final int share_related_text_color = 0x7f0a01a9;
    public static final int sky_blue = 0x7f0a01aa;
    public static final int split = 0x7f0a01ab;
    public static final int sports_mainbg_color = 0x7f0a01ac;
    public static final int sports_timer_digit = 0x7f0a01ad;
    public static final int sports_timer_unit = 0x7f0a01ae;
    public static final int star_text = 0x7f0a01af;
    public static final int start_font = 0x7f0a01b0;
    public static final int status_finish_bg = 0x7f0a01b1;
    public static final int status_living_bg = 0x7f0a01b2;
    public static final int status_reserve_bg = 0x7f0a01b3;
    public static final int status_reserved_bg = 0x7f0a01b4;
    /**
     * tab_bg_1 to tab_bg_4 take 0x01b5 to 0x01b8 in order; that lines up today, but any code that
     * reaches tab_bg_N as tab_bg_1 + (N - 1) relies on this numbering staying put.
     */
    public static final int tab_bg_1 = 0x7f0a01b5;
    public static final int tab_bg_2 = 0x7f0a01b6;
    public static final int tab_bg_3 = 0x7f0a01b7;
    public static final int tab_bg_4 = 0x7f0a01b8;
    public static final int tab_indicator_text = 0x7f0a027b;
    public static final int tab_txt_color = 0x7f0a01b9;
    public static final int tag_red = 0x7f0a01ba;
    public static final int template_all_color = 0x7f0a027c;
    public static final int template_cover_bg = 0x7f0a01bb;
    public static final int template_gray_color = 0x7f0a01bc;
    public static final int template_light_gray_color = 0x7f0a01bd;
    public static final int template_sport_recommend_finish_bg = 0x7f0a01be;
    public static final int template_sport_recommend_live_bg = 0x7f0a01bf;
    public static final int template_sport_recommend_live_time = 0x7f0a01c0;
    public static final int template_sport_recommend_live_title = 0x7f0a01c1;
    public static final int template_sport_recommend_status_finish = 0x7f0a01c2;
    public static final int template_sub_title = 0x7f0a01c3;
    public static final int template_title = 0x7f0a01c4;
    public static final int template_title_color = 0x7f0a01c5;
    public static final int template_title_line_color = 0x7f0a01c6;
    public static final int template_title_more_title_color = 0x7f0a01c7;
    /**
     * text_blue_white (0x027d) and text_white_blue (0x0280) are different entries despite holding
     * the same two words; the order of the words in the name decides which resource is read.
     */
    public static final int text_blue_white = 0x7f0a027d;
    public static final int text_blue_white2 = 0x7f0a027e;
    public static final int text_color_selector = 0x7f0a027f;
    public static final int text_drop_list_connected = 0x7f0a01c8;
    public static final int text_drop_list_normal = 0x7f0a01c9;
    public static final int text_gallery_normal = 0x7f0a01ca;
    public static final int text_gallery_selected = 0x7f0a01cb;
    public static final int text_gray = 0x7f0a01cc;
    public static final int text_speech_btn = 0x7f0a01cd;
    public static final int text_white_blue = 0x7f0a0280;
    public static final int time_type_text_color = 0x7f0a01ce;
    public static final int title_blue = 0x7f0a01cf;
    public static final int title_color = 0x7f0a01d0;
    public static final int topic_mask = 0x7f0a01d1;
    public static final int transfer_mydevice_bg = 0x7f0a01d2;
    public static final int translate_linear_list_text = 0x7f0a0281;
    public static final int translucent_background = 0x7f0a01d3;
    public static final int transparent = 0x7f0a01d4;
    public static final int transparent_background = 0x7f0a01d5;
    public static final int transparent_gray = 0x7f0a01d6;
    public static final int transparent_gray2 = 0x7f0a01d7;
    public static final int tribe_common_text_color = 0x7f0a01d8;
    public static final int tribe_expand_more_color = 0x7f0a01d9;
    public static final int tribe_help = 0x7f0a01da;
    public static final int tribe_item_info = 0x7f0a01db;
    public static final int tribe_item_state_bg = 0x7f0a01dc;
    public static final int tribe_line_color = 0x7f0a01dd;
    public static final int tribe_medal_get_bg = 0x7f0a01de;
    public static final int tribe_notify_selector = 0x7f0a01df;
    public static final int tribe_posttime_color = 0x7f0a01e0;
    public static final int tribe_report = 0x7f0a01e1;
    public static final int true_gray = 0x7f0a01e2;
    public static final int tv_station_bg = 0x7f0a01e3;
    public static final int tv_station_pager_tab_text_color = 0x7f0a0282;
    public static final int tv_station_reserve = 0x7f0a01e4;
    public static final int tv_station_reserve_text = 0x7f0a01e5;
    /**
     * Like every field in the class, this one holds a resource ID (0x01e6), not a color; the color
     * it leads to exists only after the ID is resolved through a Context or Resources.
     */
    public static final int txt_505155 = 0x7f0a01e6;
    public static final int txt_item_about = 0x7f0a01e7;
    public static final int txt_version = 0x7f0a01e8;
    public static final int usercenter_blue_btn_color = 0x7f0a01e9;
    public static final int usercenter_blue_btn_pressed_color = 0x7f0a01ea;
    public static final int usercenter_btn_disabled_color = 0x7f0a01eb;
    public static final int usercenter_gray_btn_color = 0x7f0a01ec;
    public static final int usercenter_gray_btn_pressed_color = 0x7f0a01ed;
    public static final int usercenter_home_bg = 0x7f0a01ee;
    public static final int usercenter_menu_item_color = 0x7f0a01ef;
    public static final int usercenter_menu_item_pressed = 0x7f0a01f0;
    public static final int usercenter_menu_item_pressed_color = 0x7f0a01f1;
    public static final int usercenter_orange_btn_color = 0x7f0a01f2;
    public static final int usercenter_orange_btn_pressed_color = 0x7f0a01f3;
    public static final int usercenter_red_btn_color = 0x7f0a01f4;
    public static final int usercenter_red_btn_pressed_color = 0x7f0a01f5;
    public static final int usercenter_text_color = 0x7f0a01f6;
    public static final int usercenter_vip_red = 0x7f0a01f7;
    /**
     * Several prefixes look alike but are separate families: v4_, v6_, ver3_ and ver_3_. A
     * reference must use the exact one, for example ver3_dark_gray (0x020a) against
     * ver_3_dark_gray_bg_color (0x020c).
     */
    public static final int v4_activity_bg_color = 0x7f0a01f8;
    public static final int v4_adapter_bg_color = 0x7f0a01f9;
    public static final int v4_app_detail_descriptor_text_color = 0x7f0a01fa;
    public static final int v4_app_detail_title_text_color = 0x7f0a01fb;
    public static final int v4_app_market_bg_color = 0x7f0a01fc;
    public static final int v4_app_market_line_color = 0x7f0a01fd;
    public static final int v4_app_market_text_color = 0x7f0a01fe;
    /**
     * v4_app_tab_text_color (0x0283) and v4_blue_to_white (0x0284) are the two v4_ fields in the
     * high range; the other v4_ fields run from 0x01f8 to 0x0205.
     */
    public static final int v4_app_tab_text_color = 0x7f0a0283;
    public static final int v4_blue_to_white = 0x7f0a0284;
    public static final int v4_discover_bg_color = 0x7f0a01ff;
    public static final int v4_light_blue = 0x7f0a0200;
    public static final int v4_light_gray = 0x7f0a0201;
    public static final int v4_progress_text_color = 0x7f0a0202;
    public static final int v4_sub_title_text_color = 0x7f0a0203;
    public static final int v4_title_text_color = 0x7f0a0204;
    public static final int v4_vip_list_bg = 0x7f0a0205;
    public static final int v6_whole_bg = 0x7f0a0206;
    public static final int vas_search_bg_press = 0x7f0a0207;
    public static final int ver3_blue_bg_btn = 0x7f0a0208;
    public static final int ver3_blue_text_color = 0x7f0a0209;
    public static final int ver3_dark_gray = 0x7f0a020a;
    public static final int ver_3_bg_color = 0x7f0a020b;
    public static final int ver_3_dark_gray_bg_color = 0x7f0a020c;
    public static final int ver_3_focus_txt_color = 0x7f0a020d;
    public static final int ver_3_light_white_color = 0x7f0a020e;
    public static final int video_icon_live_bg = 0x7f0a020f;
    public static final int video_icon_live_text = 0x7f0a0210;
    public static final int video_icon_sport_benefit_bg = 0x7f0a0211;
    public static final int video_icon_sport_preference_bg = 0x7f0a0212;
    public static final int video_icon_vip_bg = 0x7f0a0213;
    public static final int video_icon_vip_text = 0x7f0a0214;
    public static final int viewfinder_frame = 0x7f0a0215;
    public static final int viewfinder_laser = 0x7f0a0216;
    public static final int viewfinder_mask = 0x7f0a0217;
    public static final int vip_black_30 = 0x7f0a0218;
    public static final int vip_center_cover_subtitle = 0x7f0a0219;
    public static final int vip_center_top_rule = 0x7f0a021a;
    public static final int vip_center_top_title = 0x7f0a021b;
    /**
     * vip_chart_1 to vip_chart_4 take 0x021c to 0x021f in order, the same pattern as tab_bg_1 to
     * tab_bg_4, with the same reliance on the current numbering if stepped through by adding to an
     * ID.
     */
    public static final int vip_chart_1 = 0x7f0a021c;
    public static final int vip_chart_2 = 0x7f0a021d;
    public static final int vip_chart_3 = 0x7f0a021e;
    public static final int vip_chart_4 = 0x7f0a021f;
    public static final int vip_chart_subtitle = 0x7f0a0220;
    public static final int vip_enter_subtitle = 0x7f0a0221;
    public static final int vip_enter_title = 0x7f0a0222;
    public static final int vip_fragment_bg_color = 0x7f0a0223;
    /**
     * Holds 0x0285, and vip_price_text_color below holds 0x0286; the other vip_ fields sit between
     * 0x0218 and 0x022d.
     */
    public static final int vip_get_verify_code_color = 0x7f0a0285;
    public static final int vip_movie_cover = 0x7f0a0224;
    public static final int vip_price_item_btn_bg = 0x7f0a0225;
    public static final int vip_price_item_title_text = 0x7f0a0226;
    public static final int vip_price_tab_color = 0x7f0a0227;
    public static final int vip_price_text_color = 0x7f0a0286;
    public static final int vip_rights_title_color = 0x7f0a0228;
    public static final int vip_slide_watch = 0x7f0a0229;
    public static final int vip_topbar_bg = 0x7f0a022a;
    public static final int vip_topic_bg = 0x7f0a022b;
    public static final int vip_user_btn = 0x7f0a022c;
    public static final int vip_user_title = 0x7f0a022d;
    /**
     * The vpi__ fields pair dark and light variants, each with its own value from 0x022e to
     * 0x0235; selecting by theme means choosing between two named fields.
     */
    public static final int vpi__background_holo_dark = 0x7f0a022e;
    public static final int vpi__background_holo_light = 0x7f0a022f;
    public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f0a0230;
    public static final int vpi__bright_foreground_disabled_holo_light = 0x7f0a0231;
    public static final int vpi__bright_foreground_holo_dark = 0x7f0a0232;
    public static final int vpi__bright_foreground_holo_light = 0x7f0a0233;
    public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f0a0234;
    public static final int vpi__bright_foreground_inverse_holo_light = 0x7f0a0235;
    /**
     * Holds 0x0287, the largest low half in the class: 0x0287 is 647, so the value is 2131361792 +
     * 647 = 2131362439, and with the lowest at 0x0000 the low halves cover 648 positions, matching
     * the 648 fields.
     */
    public static final int vpi__dark_theme = 0x7f0a0287;
    public static final int wcp_fplive_text_bg = 0x7f0a0236;
    public static final int wcp_new_time_bg = 0x7f0a0237;
    public static final int wcp_news_listitempress = 0x7f0a0238;
    public static final int wcp_rank_listitem = 0x7f0a0239;
    /**
     * Holds 0x023a, an ID rather than an ARGB value; passing R$color.white straight to a setter
     * that expects a color int, such as View.setBackgroundColor, would use the ID's bits as the
     * color, so resolve it first with getColor.
     */
    public static final int white = 0x7f0a023a;
    public static final int whole_bg = 0x7f0a023b;
    public static final int widget_time = 0x7f0a023c;
    public static final int widget_title = 0x7f0a023d;
    public static final int world_cup_competition_match_cata_color = 0x7f0a023e;
    public static final int world_cup_competition_match_cata_content_color = 0x7f0a023f;
    public static final int world_cup_detail_introduction_item2_list_time = 0x7f0a0240;
    public static final int world_cup_detail_introduction_item2_list_title = 0x7f0a0241;
    public static final int world_cup_detail_introduction_text = 0x7f0a0242;
    public static final int world_cup_detail_introduction_title = 0x7f0a0243;
    /**
     * world_cup_score_list_body_txt_color_1 to _3 take 0x0244 to 0x0246 in order; the trailing
     * digit is part of each name and no field exists for other digits.
     */
    public static final int world_cup_score_list_body_txt_color_1 = 0x7f0a0244;
    public static final int world_cup_score_list_body_txt_color_2 = 0x7f0a0245;
    public static final int world_cup_score_list_body_txt_color_3 = 0x7f0a0246;
    /**
     * Last field by name: 0x0247 is 583, so this equals 2131361792 + 583 = 2131362375, the top of
     * the in-order run; the values above it (0x0248 to 0x0287) are the ones scattered through the
     * list.
     */
    public static final int yellow = 0x7f0a0247;
}
