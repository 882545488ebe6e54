/*
 * Android resource identifiers for attribute names, one public static int per attribute, which
 * code passes to resource and style lookups instead of the names themselves. The values are opaque
 * ids: they rise in declaration order, which is sorted by name, but they have gaps, so a
 * neighbour's id cannot be worked out by adding an offset. R$styleable repeats these same numbers
 * inside its int arrays, so a change here has to be matched there. The fields are not final, so
 * they are not compile-time constants and cannot be used as switch case labels.
 */
package com.zalnolio.res;

public final class R$attr {

    /**
     * Sorts first because uppercase names come before lowercase ones. Its id 2130903042 does not
     * appear in R$styleable.ViewfinderView, so reading that array does not return this attribute.
     */
    public static int ViewfinderViewStyle = 2130903042;

    /**
     * Same value as element 0 of R$styleable.AutoKeyboardConstraintLayout. The other four elements
     * of that array are autoMargin, autoType, bottomViewIds and topViewId, in that order.
     */
    public static int aboveViewId = 2130903043;

    public static int autoMargin = 2130903121;

    public static int autoType = 2130903129;

    /**
     * The twenty bar_ ids run without gaps from 2130903167 to 2130903186. R$styleable.SettingBar
     * lists them in the same order, so bar_leftDrawable is at index 0 and bar_rightTextSize is at
     * index 19.
     */
    public static int bar_leftDrawable = 2130903167;

    public static int bar_leftDrawablePadding = 2130903168;

    public static int bar_leftDrawableSize = 2130903169;

    public static int bar_leftDrawableTint = 2130903170;

    public static int bar_leftText = 2130903171;

    public static int bar_leftTextColor = 2130903172;

    public static int bar_leftTextHint = 2130903173;

    public static int bar_leftTextSize = 2130903174;

    public static int bar_lineDrawable = 2130903175;

    public static int bar_lineMargin = 2130903176;

    public static int bar_lineSize = 2130903177;

    public static int bar_lineVisible = 2130903178;

    public static int bar_rightDrawable = 2130903179;

    public static int bar_rightDrawablePadding = 2130903180;

    public static int bar_rightDrawableSize = 2130903181;

    public static int bar_rightDrawableTint = 2130903182;

    public static int bar_rightText = 2130903183;

    public static int bar_rightTextColor = 2130903184;

    public static int bar_rightTextHint = 2130903185;

    public static int bar_rightTextSize = 2130903186;

    public static int bottomViewIds = 2130903219;

    /**
     * The bv_ ids, 2130903249 to 2130903262, fill R$styleable.BatteryView in this order, at
     * indices 0 to 13.
     */
    public static int bv_border_color = 2130903249;

    public static int bv_border_padding = 2130903250;

    public static int bv_border_width = 2130903251;

    public static int bv_charging_speed = 2130903252;

    public static int bv_header_color = 2130903253;

    public static int bv_header_width = 2130903254;

    public static int bv_no_charging_color_high = 2130903255;

    public static int bv_orientation = 2130903256;

    public static int bv_power_color_high = 2130903257;

    public static int bv_power_color_low = 2130903258;

    public static int bv_power_color_medium = 2130903259;

    public static int bv_power_value_low = 2130903260;

    public static int bv_power_value_medium = 2130903261;

    public static int bv_radis = 2130903262;

    /**
     * Shared by two arrays: it is index 0 of both R$styleable.PageRefreshLayout and
     * R$styleable.StateLayout. error_layout and loading_layout sit at indices 1 and 2 in both.
     */
    public static int empty_layout = 2130903536;

    public static int error_layout = 2130903560;

    /**
     * The fourteen inner_ ids, 2130903720 to 2130903733, make up R$styleable.ViewfinderView in
     * this order.
     */
    public static int inner_corner_color = 2130903720;

    public static int inner_corner_length = 2130903721;

    public static int inner_corner_width = 2130903722;

    public static int inner_height = 2130903723;

    public static int inner_marginTop = 2130903724;

    public static int inner_mask_color = 2130903725;

    public static int inner_result_color = 2130903726;

    public static int inner_result_point_color = 2130903727;

    public static int inner_scan_animation_interval = 2130903728;

    public static int inner_scan_bitmap = 2130903729;

    public static int inner_scan_bitmap_tint = 2130903730;

    public static int inner_scan_isCircle = 2130903731;

    public static int inner_scan_speed = 2130903732;

    public static int inner_width = 2130903733;

    /**
     * Pairs with regexType (2130904181) as the two elements of R$styleable.RegexEditText, at
     * indices 0 and 1.
     */
    public static int inputRegex = 2130903734;

    public static int isIndicator = 2130903737;

    public static int isTextBold = 2130903742;

    public static int labelBackground = 2130903778;

    public static int labelGravity = 2130903780;

    public static int labelTextColor = 2130903782;

    public static int labelTextHeight = 2130903783;

    public static int labelTextPadding = 2130903784;

    public static int labelTextPaddingBottom = 2130903785;

    public static int labelTextPaddingLeft = 2130903786;

    public static int labelTextPaddingRight = 2130903787;

    public static int labelTextPaddingTop = 2130903788;

    public static int labelTextSize = 2130903789;

    public static int labelTextWidth = 2130903790;

    public static int lineMargin = 2130903886;

    public static int loading_layout = 2130903905;

    public static int maxColumns = 2130903987;

    /**
     * The only element of R$styleable.MaxRecyclerView.
     */
    public static int maxHeight = 2130903988;

    public static int maxLines = 2130903991;

    public static int maxSelect = 2130903993;

    public static int minSelect = 2130904009;

    public static int page_rv = 2130904117;

    public static int page_state = 2130904118;

    public static int page_upFetchEnabled = 2130904119;

    public static int regexType = 2130904181;

    public static int selectType = 2130904225;

    public static int sidebar_Pointer_text_color = 2130904261;

    public static int sidebar_Pointer_text_size = 2130904262;

    public static int sidebar_lazy_respond = 2130904263;

    public static int sidebar_max_offset = 2130904264;

    public static int sidebar_position = 2130904265;

    public static int sidebar_text_alignment = 2130904266;

    public static int sidebar_text_color = 2130904267;

    public static int sidebar_text_margin = 2130904268;

    public static int sidebar_text_size = 2130904269;

    public static int sidebar_text_style = 2130904270;

    public static int singleLine = 2130904276;

    /**
     * The sl_ ids sit at indices 3 to 5 of R$styleable.StateLayout, after the three unprefixed
     * layout ids.
     */
    public static int sl_empty_layout = 2130904279;

    public static int sl_error_layout = 2130904280;

    public static int sl_loading_layout = 2130904281;

    public static int stateEnabled = 2130904371;

    public static int topViewId = 2130904561;

    /**
     * The vcv_ ids, 2130904598 to 2130904606, fill R$styleable.VerificationCodeView at indices 0
     * to 8.
     */
    public static int vcv_et_bg = 2130904598;

    public static int vcv_et_cursor = 2130904599;

    public static int vcv_et_cursor_visible = 2130904600;

    public static int vcv_et_inputType = 2130904601;

    public static int vcv_et_number = 2130904602;

    public static int vcv_et_spacing = 2130904603;

    public static int vcv_et_text_color = 2130904604;

    public static int vcv_et_text_size = 2130904605;

    public static int vcv_et_width = 2130904606;

    public static int wordMargin = 2130904635;

    /**
     * The private constructor stops instantiation; the class is used only through its static
     * fields.
     */
    private R$attr() {
    }
}
