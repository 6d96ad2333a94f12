/*
 * Maps each style resource name of the Android app to the int identifier under which the build
 * packs that style, so code can name a style with a checked symbol instead of a bare number.
 * Nothing here runs: the class holds only static final int fields, which callers read wherever the
 * platform wants a style resource id, such as a theme or a dialog style. The 210 values run
 * without gaps from 2131623936 to 2131624145 in the order the fields are declared, so each name
 * has exactly one id and no two names share an id.
 */
package com.zalnera.androidphone;

/**
 * The class is final and has no methods and only constant fields, so there is nothing to subclass
 * or set up; an instance made through the implicit constructor would carry no state. Every field
 * is a compile-time constant, so javac copies its value into each class that reads it; an edited
 * number here only reaches callers that are compiled again.
 */
public final class R$style
{
    /**
     * This is the lowest id in the class, 0x7F0E0000 in hex. Each later field adds one, so the
     * last field, 209 places further down, ends at 0x7F0E00D1.
     */
    public static final int AnimBottomIn = 2131623936;
    public static final int Animation = 2131623937;
    public static final int CMBAnimBottom = 2131623938;
    /**
     * The six CalendarCard fields share a prefix but hold six distinct ids, 2131623939 through
     * 2131623944. The plain int values record no link between them, so any parent and child
     * relation between these styles exists only in the resource data, not in this class.
     */
    public static final int CalendarCard = 2131623939;
    public static final int CalendarCard_Cell = 2131623940;
    public static final int CalendarCard_Day = 2131623941;
    public static final int CalendarCard_Days = 2131623942;
    public static final int CalendarCard_Root = 2131623943;
    public static final int CalendarCard_Title = 2131623944;
    /**
     * Every field is a plain int, so the compiler will not notice if one of these dialog style ids
     * is passed to a call that expects a layout, string or other kind of resource id. The mistake
     * only shows when the platform looks the id up at run time.
     */
    public static final int CmbDialogStyle = 2131623945;
    public static final int CmbDialogStyleBottom = 2131623946;
    public static final int CmbDialogStyleBottomDark = 2131623947;
    public static final int DefaultActivityNoAnimationTheme = 2131623948;
    public static final int DefaultActivityTheme = 2131623949;
    public static final int FirstActivityTheme = 2131623950;
    /**
     * Live_Window_Anima comes before LiveDialogTheme even though "_" sorts after "D" in ASCII, so
     * a field's place in the list, and hence its id, cannot be worked out from the Java names
     * alone. Read each value from its field.
     */
    public static final int Live_Window_Anima = 2131623951;
    public static final int LiveDialogTheme = 2131623952;
    public static final int MyRatingBar = 2131623953;
    /**
     * These two fields hold ids like every other field despite their all-capital names. The
     * capitals mark no different kind of constant, since every field in the class is equally
     * public static final int.
     */
    public static final int PICKER_DIALOG_ANIMATIONS = 2131623954;
    public static final int PICKER_DIALOG_THEME = 2131623955;
    public static final int TagGroup = 2131623956;
    public static final int TextAppearance_TabPageIndicator = 2131623957;
    public static final int Theme = 2131623958;
    public static final int Theme_MyPrivilegeIndicator = 2131623959;
    public static final int Theme_NoTitleBarDialog = 2131623960;
    public static final int Theme_dialog_menu = 2131623961;
    public static final int UpdateActivityTheme = 2131623962;
    public static final int UserCenterPersonInfoArrow = 2131623963;
    public static final int UserCenterPersonInfoTitle = 2131623964;
    public static final int UserCenterPersonInfoValue = 2131623965;
    public static final int Widget = 2131623966;
    public static final int Widget_IconPageIndicator = 2131623967;
    public static final int Widget_MyPrivilegeTabPageIndicator = 2131623968;
    /**
     * Names that begin with a lower-case letter start here at 2131623969, straight after the last
     * capitalised name, Widget_MyPrivilegeTabPageIndicator, at 2131623968. The two groups
     * therefore form one unbroken run of ids.
     */
    public static final int activityAnimation = 2131623969;
    public static final int animation_bottom_in_out = 2131623970;
    public static final int animation_left_in_out = 2131623971;
    public static final int animation_right_in_out = 2131623972;
    public static final int app_detail_textview = 2131623973;
    public static final int app_main_info_lay = 2131623974;
    /**
     * back_btn and back_button hold 2131623975 and 2131623976, so naming one instead of the other
     * passes a different id even though the names look alike. The same holds for button and
     * button3 just below.
     */
    public static final int back_btn = 2131623975;
    public static final int back_button = 2131623976;
    public static final int blue_hollow_button = 2131623977;
    public static final int bottom_button = 2131623978;
    public static final int browser_search_popupwindow = 2131623979;
    public static final int button = 2131623980;
    public static final int button3 = 2131623981;
    public static final int button_filter = 2131623982;
    public static final int category_filter_popupwindow = 2131623983;
    public static final int category_rank_popupwindow = 2131623984;
    public static final int category_type_selection = 2131623985;
    public static final int channel_dialog = 2131623986;
    public static final int channel_main_info_LinearLayout = 2131623987;
    public static final int channel_main_info_TextView = 2131623988;
    public static final int channel_main_info_title_Marquee = 2131623989;
    public static final int check_seekbar = 2131623990;
    public static final int checkbox_blue = 2131623991;
    public static final int checkbox_red = 2131623992;
    public static final int cloud_edit_button = 2131623993;
    public static final int comment_popup_anim = 2131623994;
    public static final int commetn_reply_dialog_style = 2131623995;
    /**
     * cover_style and cover_style2 hold 2131623996 and 2131623997. A digit suffix gives the field
     * its own id, and nothing in this class makes it a variant of the unsuffixed field.
     */
    public static final int cover_style = 2131623996;
    public static final int cover_style2 = 2131623997;
    public static final int credit_dialog = 2131623998;
    public static final int dates_radio_btn_style = 2131623999;
    public static final int detail_ico_img = 2131624000;
    public static final int detail_other_text = 2131624001;
    public static final int detail_play_button = 2131624002;
    public static final int detail_play_download_store_button = 2131624003;
    public static final int detail_popup_dialog_nodim_style = 2131624004;
    public static final int detail_popup_dialog_style = 2131624005;
    public static final int detail_popwindow_anim_style = 2131624006;
    public static final int detail_subtitle = 2131624007;
    public static final int detail_subtitle_other = 2131624008;
    public static final int detail_tab_button = 2131624009;
    public static final int detail_time_hsv = 2131624010;
    public static final int dialog_anim_scale_in_out = 2131624011;
    public static final int dim_back_dialog = 2131624012;
    public static final int division_line_horizontal = 2131624013;
    public static final int division_line_horizontal_black = 2131624014;
    public static final int dlna_help_subtext = 2131624015;
    public static final int dlna_quality_popupwindow = 2131624016;
    public static final int download_checkbox = 2131624017;
    public static final int download_num_style = 2131624018;
    public static final int download_progressBarStyleHorizontal = 2131624019;
    public static final int edit_button = 2131624020;
    public static final int edit_text_style = 2131624021;
    public static final int empty_list_icon_style = 2131624022;
    public static final int first_button = 2131624023;
    public static final int full_screen_dialog = 2131624024;
    public static final int go_appstore_btn = 2131624025;
    public static final int guide_dialog = 2131624026;
    public static final int history_radio_group_style = 2131624027;
    public static final int list_empty_view = 2131624028;
    public static final int list_item_delete_select_layout = 2131624029;
    public static final int live_dates_radio_btn_style = 2131624030;
    public static final int live_radio_group_style = 2131624031;
    public static final int login_status_style = 2131624032;
    /**
     * markRatingBar at 2131624033 and mark_ratingbar_style at 2131624035 differ only in case and
     * separators but are separate fields with separate ids. MyRatingBar, above at 2131623953, is a
     * third, unrelated value.
     */
    public static final int markRatingBar = 2131624033;
    public static final int mark_dialog_style = 2131624034;
    public static final int mark_ratingbar_style = 2131624035;
    public static final int player_btn_style = 2131624036;
    public static final int player_dialog = 2131624037;
    public static final int player_menu_pop = 2131624038;
    public static final int player_progressBarHalf = 2131624039;
    public static final int player_progressBarStyleHorizontal = 2131624040;
    public static final int player_progress_dialog = 2131624041;
    public static final int player_quality_new_style = 2131624042;
    public static final int player_quality_style = 2131624043;
    public static final int player_radio_menu = 2131624044;
    public static final int player_select_seekbar = 2131624045;
    public static final int player_settings_radiobtn = 2131624046;
    public static final int player_time_text = 2131624047;
    public static final int player_wide_progressBarStyleHorizontal = 2131624048;
    public static final int player_year_chooser_popupwindow = 2131624049;
    /**
     * popupWindowAnimation and popupWindowAnimationUp are adjacent, at 2131624050 and 2131624051.
     * Code that swaps one for the other still compiles and still passes a valid style id, so only
     * the running app shows which one was meant.
     */
    public static final int popupWindowAnimation = 2131624050;
    public static final int popupWindowAnimationUp = 2131624051;
    public static final int profile_time = 2131624052;
    public static final int progress_text_style = 2131624053;
    public static final int register_edit_text_style = 2131624054;
    public static final int register_leftpart_space_style = 2131624055;
    public static final int reward_dialog_style = 2131624056;
    public static final int reward_share_dialog = 2131624057;
    public static final int search_nav_item = 2131624058;
    public static final int search_radio_group_style = 2131624059;
    public static final int search_radio_group_style2 = 2131624060;
    public static final int setting_progressbar = 2131624061;
    public static final int settings_item_bg_style = 2131624062;
    public static final int settings_item_desc_font_style = 2131624063;
    public static final int settings_item_text_font_style = 2131624064;
    public static final int settings_item_text_font_style_2 = 2131624065;
    public static final int settings_radiobtn_style = 2131624066;
    public static final int settings_title_style = 2131624067;
    public static final int share_dialog = 2131624068;
    public static final int share_indicator_arrow = 2131624069;
    public static final int style_app_store_update_stars = 2131624070;
    public static final int style_button_text = 2131624071;
    public static final int style_buy_detail = 2131624072;
    public static final int style_channel_image_name_textview2 = 2131624073;
    public static final int style_detail_radiobtn = 2131624074;
    public static final int style_download_folder = 2131624075;
    /**
     * The fill and wrap layout fields are split: four sit here at 2131624076 to 2131624079, and
     * style_wrap_fill and the two wrap_wrap fields sit further down from 2131624113. Other names
     * fall between them in the order, so one name prefix does not map to one range of ids.
     */
    public static final int style_fill_fill = 2131624076;
    public static final int style_fill_fill_center = 2131624077;
    public static final int style_fill_wrap = 2131624078;
    public static final int style_fill_wrap_center = 2131624079;
    public static final int style_font_list_item_title = 2131624080;
    public static final int style_font_list_subitem_title = 2131624081;
    public static final int style_font_sub_title = 2131624082;
    public static final int style_font_title = 2131624083;
    public static final int style_game_font_list_item_title = 2131624084;
    public static final int style_history_tab = 2131624085;
    public static final int style_image = 2131624086;
    public static final int style_image_gift_case = 2131624087;
    public static final int style_image_horizontal = 2131624088;
    public static final int style_image_horizontal2 = 2131624089;
    public static final int style_image_my_channel_detail = 2131624090;
    public static final int style_image_new = 2131624091;
    public static final int style_image_square = 2131624092;
    public static final int style_image_vertical = 2131624093;
    public static final int style_listview = 2131624094;
    public static final int style_mychannel_title = 2131624095;
    public static final int style_mychannel_title_text = 2131624096;
    public static final int style_or = 2131624097;
    public static final int style_player_center_lock_box = 2131624098;
    public static final int style_player_detail_list_item_text = 2131624099;
    public static final int style_score_list_item_text_1 = 2131624100;
    public static final int style_score_list_item_text_2 = 2131624101;
    public static final int style_score_list_item_text_3 = 2131624102;
    public static final int style_search_loading = 2131624103;
    public static final int style_search_loading_bottom = 2131624104;
    public static final int style_search_loading_center = 2131624105;
    public static final int style_title = 2131624106;
    public static final int style_topbar = 2131624107;
    public static final int style_url = 2131624108;
    public static final int style_ver3_blue_btn = 2131624109;
    public static final int style_ver3_focus_text_view = 2131624110;
    public static final int style_ver_3_adapter_root_style = 2131624111;
    public static final int style_vip_enjoy_title = 2131624112;
    public static final int style_wrap_fill = 2131624113;
    public static final int style_wrap_wrap = 2131624114;
    public static final int style_wrap_wrap_center = 2131624115;
    /**
     * The eight text_ fields take the consecutive block 2131624116 through 2131624123. Each colour
     * and size name is its own id, and the words in a name are not carried into its value.
     */
    public static final int text_black_bold_large = 2131624116;
    public static final int text_dim_gray_small = 2131624117;
    public static final int text_dim_white_large = 2131624118;
    public static final int text_gray_middle = 2131624119;
    public static final int text_gray_small = 2131624120;
    public static final int text_white_large = 2131624121;
    public static final int text_white_middle = 2131624122;
    public static final int text_white_small = 2131624123;
    public static final int titlebar_right = 2131624124;
    public static final int togglebutton = 2131624125;
    public static final int top_bar_dwnld_manage_btn = 2131624126;
    public static final int topbar_division = 2131624127;
    public static final int topbar_style_v4 = 2131624128;
    public static final int transparent_dialog = 2131624129;
    public static final int tribe_tag_text = 2131624130;
    public static final int update_progressBarStyleHorizontal = 2131624131;
    public static final int user_button_style = 2131624132;
    public static final int user_text_hint_style = 2131624133;
    public static final int user_text_style = 2131624134;
    public static final int usercenter_common_dialog = 2131624135;
    public static final int usercenter_ticket_dialog = 2131624136;
    public static final int v4_radio_tab_style = 2131624137;
    public static final int ver_3_buy_btn = 2131624138;
    public static final int vertical_divider = 2131624139;
    public static final int video_isPlayed_text = 2131624140;
    public static final int vote_checkstyle = 2131624141;
    public static final int vote_imageview = 2131624142;
    /**
     * These two long names differ only in 14 and 22 and hold the consecutive ids 2131624143 and
     * 2131624144. Nothing in this class ties the number in a name to its value.
     */
    public static final int wht_txt_color_14_size_center_ver_in_relative_layout = 2131624143;
    public static final int wht_txt_color_22_size_center_ver_in_relative_layout = 2131624144;
    /**
     * This is the highest id, 2131624145, which equals 2131623936 plus 209. Last minus first plus
     * one gives 210, the same as the number of fields, which confirms the run has no gaps and no
     * repeated values.
     */
    public static final int wrap_center_style = 2131624145;
}
