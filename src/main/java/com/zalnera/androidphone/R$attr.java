/*
 * Gives each custom attribute name an int id as a compile-time constant, so views and styles can
 * refer to an attribute by field rather than by string. Fields are listed in case-sensitive name
 * order, but their values do not follow that order. Each name-prefix group (atg_, donut_, psts,
 * ptr_, srb_, swipe) fills a run of consecutive ids with no gaps, while other groups are spread
 * across the range. The lowest value is centered at 2130771968 and the highest is resId at
 * 2130772203.
 */
package com.zalnera.androidphone;

public final class R$attr {

    /**
     * The listing uses case-sensitive order, so capitalised names sort first: KeyBoardType
     * (2130772002) and Length (2130772003) come before every lowercase name. For the same reason
     * adShowSize comes before adbackshow, because 'S' sorts before 'b'.
     */
    public static final int KeyBoardType = 2130772002;
    public static final int Length = 2130772003;
    /**
     * Ids do not follow the listing order. adShowSize is 2130772176, yet adstillshow, listed
     * later, is 2130772175 and adtimeshow is 2130772174. Code must never infer one attribute's id
     * from a neighbour's position in this list.
     */
    public static final int adShowSize = 2130772176;
    public static final int adbackshow = 2130772177;
    public static final int addetailshow = 2130772178;
    public static final int adstillshow = 2130772175;
    public static final int adtimeshow = 2130772174;
    public static final int align = 2130771979;
    public static final int alignLast = 2130771980;
    public static final int anim_color = 2130771982;
    public static final int anim_progress = 2130771981;
    public static final int anim_starting_degree = 2130771984;
    public static final int anim_stroke_width = 2130771983;
    public static final int appCode = 2130772201;
    /**
     * The atg_ group has 19 fields and takes every value from 2130772127 (atg_isAppendMode) to
     * 2130772145 (atg_verticalPadding). Its alphabetical first entry, atg_backgroundColor, sits in
     * the middle of that run at 2130772131.
     */
    public static final int atg_backgroundColor = 2130772131;
    public static final int atg_borderColor = 2130772129;
    public static final int atg_borderStrokeWidth = 2130772140;
    public static final int atg_checkedBackgroundColor = 2130772138;
    public static final int atg_checkedBorderColor = 2130772135;
    public static final int atg_checkedMarkerColor = 2130772137;
    public static final int atg_checkedTextColor = 2130772136;
    public static final int atg_dashBorderColor = 2130772132;
    public static final int atg_horizontalPadding = 2130772144;
    public static final int atg_horizontalSpacing = 2130772142;
    public static final int atg_inputHint = 2130772128;
    public static final int atg_inputHintColor = 2130772133;
    public static final int atg_inputTextColor = 2130772134;
    public static final int atg_isAppendMode = 2130772127;
    public static final int atg_pressedBackgroundColor = 2130772139;
    public static final int atg_textColor = 2130772130;
    public static final int atg_textSize = 2130772141;
    public static final int atg_verticalPadding = 2130772145;
    public static final int atg_verticalSpacing = 2130772143;
    /**
     * Fields with the same suffix but different prefixes are distinct attributes. backgroundColor
     * is 2130771996, srb_backgroundColor is 2130772098 and atg_backgroundColor is 2130772131, so
     * setting one has no effect on the others.
     */
    public static final int backgroundColor = 2130771996;
    public static final int backgroundWidth = 2130771998;
    public static final int bg = 2130772181;
    public static final int bg_control = 2130772183;
    public static final int bg_visible = 2130772184;
    public static final int bt_bg = 2130772182;
    public static final int button = 2130772185;
    /**
     * centered holds the lowest id in this class, 2130771968, which puts it at the start of the
     * attribute range even though it is listed mid-way.
     */
    public static final int centered = 2130771968;
    public static final int clipPadding = 2130772147;
    public static final int cornerRadius = 2130772065;
    public static final int coverflowGravity = 2130772056;
    public static final int coverflowLayoutMode = 2130772057;
    public static final int digitBackground = 2130772005;
    public static final int digitColor = 2130772007;
    public static final int digitSize = 2130772006;
    public static final int divider = 2130772063;
    public static final int dividerPadding = 2130772061;
    public static final int dividerWidth = 2130772064;
    /**
     * The 22 donut_ fields take every value from 2130772013 (donut_progress) to 2130772034
     * (donut_circle_starting_degree). Sorted by value, they run 13, 14, … 34 in the last two
     * digits with none missing or repeated.
     */
    public static final int donut_background_color = 2130772030;
    public static final int donut_bottom_text = 2130772025;
    public static final int donut_bottom_text_color = 2130772022;
    public static final int donut_bottom_text_size = 2130772021;
    public static final int donut_circle_starting_degree = 2130772034;
    public static final int donut_finished_color = 2130772016;
    public static final int donut_finished_stroke_width = 2130772017;
    public static final int donut_inner_bottom_text = 2130772031;
    public static final int donut_inner_bottom_text_color = 2130772033;
    public static final int donut_inner_bottom_text_size = 2130772032;
    public static final int donut_max = 2130772014;
    public static final int donut_prefix_text = 2130772027;
    public static final int donut_progress = 2130772013;
    public static final int donut_suffix_text = 2130772028;
    public static final int donut_text = 2130772029;
    public static final int donut_text_color = 2130772020;
    public static final int donut_text_size = 2130772019;
    public static final int donut_top_text = 2130772026;
    public static final int donut_top_text_color = 2130772024;
    public static final int donut_top_text_size = 2130772023;
    public static final int donut_unfinished_color = 2130772015;
    public static final int donut_unfinished_stroke_width = 2130772018;
    public static final int drag_flag = 2130772190;
    public static final int fadeDelay = 2130772161;
    public static final int fadeLength = 2130772162;
    public static final int fades = 2130772160;
    public static final int fillColor = 2130771991;
    public static final int footerColor = 2130772148;
    public static final int footerIndicatorHeight = 2130772151;
    public static final int footerIndicatorStyle = 2130772150;
    public static final int footerIndicatorUnderlinePadding = 2130772152;
    public static final int footerLineHeight = 2130772149;
    public static final int footerPadding = 2130772153;
    public static final int foregroundColor = 2130771997;
    public static final int foregroundWidth = 2130771999;
    public static final int gapWidth = 2130772059;
    /**
     * The hlv_ fields form two separate runs. hlv_absHListViewStyle through hlv_transcriptMode sit
     * at 2130771969 to 2130771978, mixed in with other names, and the rest sit at 2130772037 to
     * 2130772051. A shared prefix therefore does not mean adjacent ids.
     */
    public static final int hlv_absHListViewStyle = 2130771969;
    public static final int hlv_childDivider = 2130772039;
    public static final int hlv_childIndicator = 2130772041;
    public static final int hlv_childIndicatorGravity = 2130772038;
    public static final int hlv_childIndicatorPaddingLeft = 2130772044;
    public static final int hlv_childIndicatorPaddingTop = 2130772045;
    public static final int hlv_dividerWidth = 2130772046;
    public static final int hlv_expandableListViewStyle = 2130771970;
    public static final int hlv_footerDividersEnabled = 2130772048;
    public static final int hlv_groupIndicator = 2130772040;
    public static final int hlv_headerDividersEnabled = 2130772047;
    public static final int hlv_indicatorGravity = 2130772037;
    public static final int hlv_indicatorPaddingLeft = 2130772042;
    public static final int hlv_indicatorPaddingTop = 2130772043;
    public static final int hlv_listPreferredItemWidth = 2130771971;
    public static final int hlv_listViewStyle = 2130771972;
    public static final int hlv_measureWithChild = 2130772051;
    public static final int hlv_overScrollFooter = 2130772050;
    public static final int hlv_overScrollHeader = 2130772049;
    public static final int hlv_stackFromRight = 2130771977;
    public static final int hlv_transcriptMode = 2130771978;
    /**
     * Short generic names such as image, text, max and progress are separate from the prefixed
     * attributes that share a word with them. For example, progress (2130772001) differs from
     * donut_progress (2130772013).
     */
    public static final int image = 2130771989;
    public static final int imageview_background = 2130772196;
    public static final int imageview_backgroundColor = 2130772198;
    public static final int imageview_dragfinish_background = 2130772197;
    public static final int imageview_dragfinish_backgroundColor = 2130772199;
    public static final int imageview_width = 2130772202;
    public static final int img_src = 2130772035;
    public static final int isPassword = 2130772004;
    public static final int is_control_by_cloud = 2130772012;
    public static final int item_goto_activity = 2130772008;
    public static final int item_icon = 2130772009;
    public static final int item_reminder = 2130772011;
    public static final int item_title = 2130772010;
    public static final int layoutManager = 2130772087;
    public static final int linePosition = 2130772154;
    public static final int lineWidth = 2130772058;
    public static final int max = 2130772000;
    public static final int offsetY = 2130772095;
    public static final int orientation = 2130772170;
    public static final int outbg = 2130771987;
    public static final int pageColor = 2130771992;
    /**
     * Java names are case-sensitive, so posId (2130772186) and posid (2130772171) are two
     * different attributes, and code must use the one that matches the declared name exactly.
     */
    public static final int posId = 2130772186;
    public static final int posid = 2130772171;
    public static final int progessbar_drawable = 2130772191;
    public static final int progress = 2130772001;
    /**
     * The 12 psts fields cover 2130772066 to 2130772077 with no gap. pstsIndicatorColor holds the
     * first of those values and pstsTextAllCaps the last.
     */
    public static final int pstsDividerColor = 2130772068;
    public static final int pstsDividerPadding = 2130772072;
    public static final int pstsEnableFullWidth = 2130772076;
    public static final int pstsIndicatorColor = 2130772066;
    public static final int pstsIndicatorHeight = 2130772069;
    public static final int pstsIndicatorPadding = 2130772070;
    public static final int pstsScrollOffset = 2130772074;
    public static final int pstsTabBackground = 2130772075;
    public static final int pstsTabPaddingLeftRight = 2130772073;
    public static final int pstsTextAllCaps = 2130772077;
    public static final int pstsUnderlineColor = 2130772067;
    public static final int pstsUnderlineHeight = 2130772071;
    /**
     * The 9 ptr_ fields fill 2130772078 (ptr_rotate_ani_time) to 2130772086
     * (ptr_keep_header_when_refresh) without gaps.
     */
    public static final int ptr_content = 2130772080;
    public static final int ptr_duration_to_close = 2130772083;
    public static final int ptr_duration_to_close_header = 2130772084;
    public static final int ptr_header = 2130772079;
    public static final int ptr_keep_header_when_refresh = 2130772086;
    public static final int ptr_pull_to_fresh = 2130772085;
    public static final int ptr_ratio_of_header_height_to_refresh = 2130772082;
    public static final int ptr_resistance = 2130772081;
    public static final int ptr_rotate_ani_time = 2130772078;
    public static final int radius = 2130771993;
    public static final int ratio_reference = 2130771986;
    public static final int reflectionGap = 2130772054;
    public static final int reflectionHeight = 2130772053;
    public static final int resId = 2130772203;
    public static final int reverseLayout = 2130772089;
    public static final int rotate = 2130772091;
    public static final int scale = 2130772092;
    public static final int scaleProvideX = 2130772093;
    public static final int scaleProvideY = 2130772094;
    public static final int sections = 2130772062;
    public static final int selectedBold = 2130772155;
    public static final int selectedColor = 2130771973;
    public static final int sendDac = 2130772172;
    public static final int showDividers = 2130772060;
    public static final int showSkipButton = 2130772173;
    public static final int showclosebtn = 2130772179;
    public static final int showscreenswitch = 2130772180;
    public static final int small = 2130771988;
    public static final int snap = 2130771994;
    public static final int spanCount = 2130772088;
    /**
     * The 19 srb_ fields take each value from 2130772096 (srb_borderColor) to 2130772114
     * (srb_gravity).
     */
    public static final int srb_backgroundColor = 2130772098;
    public static final int srb_borderColor = 2130772096;
    public static final int srb_drawBorderEnabled = 2130772113;
    public static final int srb_fillColor = 2130772097;
    public static final int srb_gravity = 2130772114;
    public static final int srb_isIndicator = 2130772110;
    public static final int srb_maxStarSize = 2130772106;
    public static final int srb_numberOfStars = 2130772104;
    public static final int srb_pressedBackgroundColor = 2130772102;
    public static final int srb_pressedBorderColor = 2130772100;
    public static final int srb_pressedFillColor = 2130772101;
    public static final int srb_pressedStarBackgroundColor = 2130772103;
    public static final int srb_rating = 2130772111;
    public static final int srb_starBackgroundColor = 2130772099;
    public static final int srb_starBorderWidth = 2130772108;
    public static final int srb_starCornerRadius = 2130772109;
    public static final int srb_starSize = 2130772105;
    public static final int srb_starsSeparation = 2130772107;
    public static final int srb_stepSize = 2130772112;
    public static final int stackFromEnd = 2130772090;
    public static final int strokeColor = 2130771995;
    public static final int strokeWidth = 2130771974;
    /**
     * The 12 swipe fields run from 2130772115 (swipeOpenOnLongPress) to 2130772126
     * (swipeDrawableUnchecked). The left and right variants are adjacent: swipeActionLeft is
     * 2130772123 and swipeActionRight is 2130772124.
     */
    public static final int swipeActionLeft = 2130772123;
    public static final int swipeActionRight = 2130772124;
    public static final int swipeAnimationTime = 2130772116;
    public static final int swipeBackView = 2130772121;
    public static final int swipeCloseAllItemsWhenMoveList = 2130772119;
    public static final int swipeDrawableChecked = 2130772125;
    public static final int swipeDrawableUnchecked = 2130772126;
    public static final int swipeFrontView = 2130772120;
    public static final int swipeMode = 2130772122;
    public static final int swipeOffsetLeft = 2130772117;
    public static final int swipeOffsetRight = 2130772118;
    public static final int swipeOpenOnLongPress = 2130772115;
    /**
     * tab1 and tab2 are consecutive ids, 2130772188 and 2130772189, but each is its own attribute.
     */
    public static final int tab1 = 2130772188;
    public static final int tab2 = 2130772189;
    public static final int tagGroupStyle = 2130772146;
    public static final int text = 2130771990;
    public static final int textSize = 2130771975;
    public static final int textview_dragfinish_text = 2130772192;
    public static final int textview_dragfinish_textcolor = 2130772195;
    public static final int textview_text = 2130772193;
    public static final int textview_textcolor = 2130772194;
    public static final int textview_text_size = 2130772200;
    public static final int text_str = 2130772036;
    public static final int titlePadding = 2130772156;
    public static final int topImageClickEnable = 2130772055;
    public static final int topPadding = 2130772157;
    public static final int triangle_background = 2130772159;
    public static final int triangle_text = 2130772158;
    public static final int unselectedColor = 2130771976;
    public static final int useOuterPlayer = 2130772187;
    public static final int verticalSeekBarItemDown = 2130772163;
    public static final int visibleImage = 2130772052;
    /**
     * The vpi styles hold 2130772164 to 2130772169, but the value order differs from the name
     * order. vpiTabPageIndicatorStyle is 2130772168, while vpiTitlePageIndicatorStyle, listed
     * after it, is 2130772167.
     */
    public static final int vpiCirclePageIndicatorStyle = 2130772164;
    public static final int vpiIconPageIndicatorStyle = 2130772165;
    public static final int vpiLinePageIndicatorStyle = 2130772166;
    public static final int vpiTabPageIndicatorStyle = 2130772168;
    public static final int vpiTitlePageIndicatorStyle = 2130772167;
    public static final int vpiUnderlinePageIndicatorStyle = 2130772169;
    /**
     * width_height_ratio is 2130771985 and ratio_reference is 2130771986, so the pair is adjacent
     * in value even though the two names sit far apart in the listing.
     */
    public static final int width_height_ratio = 2130771985;

    /**
     * The constructor is empty because all fields are static constants and an instance holds no
     * state.
     */
    public R$attr() {
    }
}
