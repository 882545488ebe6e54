/*
 * Parallel tables for reading custom view attributes. Each int[] lists attribute ids, the same
 * numbers held by R$attr, and each Name_attr int is that attribute's position in the array. A view
 * passes the array to obtainStyledAttributes and reads values from the returned TypedArray at the
 * index constants. Because the indices are positions, the array order and the index fields must
 * change together. Inserting an element shifts every later index, and any TypedArray read through
 * an unchanged constant would return the wrong attribute.
 */
package com.zalnolio.res;

public final class R$styleable {

    /**
     * Index 0 picks 2130903043 from the array below, the same value as R$attr.aboveViewId.
     */
    public static int AutoKeyboardConstraintLayout_aboveViewId = 0;

    public static int AutoKeyboardConstraintLayout_autoMargin = 1;

    public static int AutoKeyboardConstraintLayout_autoType = 2;

    public static int AutoKeyboardConstraintLayout_bottomViewIds = 3;

    public static int AutoKeyboardConstraintLayout_topViewId = 4;

    /**
     * Holds, in order, the R$attr ids aboveViewId, autoMargin, autoType, bottomViewIds and
     * topViewId. These match the index constants 0 to 4 above.
     */
    public static int[] AutoKeyboardConstraintLayout = new int[]{2130903043, 2130903121, 2130903129,
            2130903219, 2130904561};

    public static int BatteryView_bv_border_color = 0;

    public static int BatteryView_bv_border_padding = 1;

    public static int BatteryView_bv_border_width = 2;

    public static int BatteryView_bv_charging_speed = 3;

    public static int BatteryView_bv_header_color = 4;

    public static int BatteryView_bv_header_width = 5;

    public static int BatteryView_bv_no_charging_color_high = 6;

    public static int BatteryView_bv_orientation = 7;

    public static int BatteryView_bv_power_color_high = 8;

    public static int BatteryView_bv_power_color_low = 9;

    public static int BatteryView_bv_power_color_medium = 10;

    public static int BatteryView_bv_power_value_low = 11;

    public static int BatteryView_bv_power_value_medium = 12;

    public static int BatteryView_bv_radis = 13;

    /**
     * Holds 2130903249 to 2130903262, the fourteen R$attr bv_ ids in order, so
     * BatteryView_bv_radis = 13 reads the last one.
     */
    public static int[] BatteryView = new int[]{2130903249, 2130903250, 2130903251, 2130903252, 2130903253,
            2130903254, 2130903255, 2130903256, 2130903257, 2130903258, 2130903259, 2130903260, 2130903261,
            2130903262};

    public static int LabelsView_isIndicator = 0;

    public static int LabelsView_isTextBold = 1;

    public static int LabelsView_labelBackground = 2;

    public static int LabelsView_labelGravity = 3;

    public static int LabelsView_labelTextColor = 4;

    public static int LabelsView_labelTextHeight = 5;

    public static int LabelsView_labelTextPadding = 6;

    public static int LabelsView_labelTextPaddingBottom = 7;

    public static int LabelsView_labelTextPaddingLeft = 8;

    public static int LabelsView_labelTextPaddingRight = 9;

    public static int LabelsView_labelTextPaddingTop = 10;

    public static int LabelsView_labelTextSize = 11;

    public static int LabelsView_labelTextWidth = 12;

    public static int LabelsView_lineMargin = 13;

    public static int LabelsView_maxColumns = 14;

    public static int LabelsView_maxLines = 15;

    public static int LabelsView_maxSelect = 16;

    public static int LabelsView_minSelect = 17;

    public static int LabelsView_selectType = 18;

    public static int LabelsView_singleLine = 19;

    public static int LabelsView_wordMargin = 20;

    /**
     * Worked lookup: LabelsView_maxColumns is 14, and element 14 here is 2130903987, which equals
     * R$attr.maxColumns. The elements rise in value, and the index constants follow that order.
     */
    public static int[] LabelsView = new int[]{2130903737, 2130903742, 2130903778, 2130903780, 2130903782,
            2130903783, 2130903784, 2130903785, 2130903786, 2130903787, 2130903788, 2130903789, 2130903790,
            2130903886, 2130903987, 2130903991, 2130903993, 2130904009, 2130904225, 2130904276, 2130904635};

    public static int MaxRecyclerView_maxHeight = 0;

    /**
     * A single-element array: MaxRecyclerView_maxHeight = 0 reads R$attr.maxHeight, 2130903988.
     */
    public static int[] MaxRecyclerView = new int[]{2130903988};

    /**
     * PageRefreshLayout and StateLayout both begin with the ids for empty_layout, error_layout and
     * loading_layout at indices 0 to 2. A view using either array reads those three at the same
     * positions.
     */
    public static int PageRefreshLayout_empty_layout = 0;

    public static int PageRefreshLayout_error_layout = 1;

    public static int PageRefreshLayout_loading_layout = 2;

    public static int PageRefreshLayout_page_rv = 3;

    public static int PageRefreshLayout_page_state = 4;

    public static int PageRefreshLayout_page_upFetchEnabled = 5;

    public static int PageRefreshLayout_stateEnabled = 6;

    /**
     * Elements 3 to 6 are the ids for page_rv, page_state, page_upFetchEnabled and stateEnabled,
     * after the three shared layout ids.
     */
    public static int[] PageRefreshLayout = new int[]{2130903536, 2130903560, 2130903905, 2130904117,
            2130904118, 2130904119, 2130904371};

    public static int PointerSideBar_sidebar_Pointer_text_color = 0;

    public static int PointerSideBar_sidebar_Pointer_text_size = 1;

    public static int PointerSideBar_sidebar_lazy_respond = 2;

    public static int PointerSideBar_sidebar_max_offset = 3;

    public static int PointerSideBar_sidebar_position = 4;

    public static int PointerSideBar_sidebar_text_alignment = 5;

    public static int PointerSideBar_sidebar_text_color = 6;

    public static int PointerSideBar_sidebar_text_margin = 7;

    public static int PointerSideBar_sidebar_text_size = 8;

    public static int PointerSideBar_sidebar_text_style = 9;

    /**
     * Holds the ten sidebar_ ids from R$attr in order, from 2130904261 to 2130904270, matching
     * indices 0 to 9.
     */
    public static int[] PointerSideBar = new int[]{2130904261, 2130904262, 2130904263, 2130904264, 2130904265,
            2130904266, 2130904267, 2130904268, 2130904269, 2130904270};

    public static int RegexEditText_inputRegex = 0;

    public static int RegexEditText_regexType = 1;

    /**
     * Index 0 is R$attr.inputRegex (2130903734) and index 1 is R$attr.regexType (2130904181).
     */
    public static int[] RegexEditText = new int[]{2130903734, 2130904181};

    public static int SettingBar_bar_leftDrawable = 0;

    public static int SettingBar_bar_leftDrawablePadding = 1;

    public static int SettingBar_bar_leftDrawableSize = 2;

    public static int SettingBar_bar_leftDrawableTint = 3;

    public static int SettingBar_bar_leftText = 4;

    public static int SettingBar_bar_leftTextColor = 5;

    public static int SettingBar_bar_leftTextHint = 6;

    public static int SettingBar_bar_leftTextSize = 7;

    public static int SettingBar_bar_lineDrawable = 8;

    public static int SettingBar_bar_lineMargin = 9;

    public static int SettingBar_bar_lineSize = 10;

    public static int SettingBar_bar_lineVisible = 11;

    public static int SettingBar_bar_rightDrawable = 12;

    public static int SettingBar_bar_rightDrawablePadding = 13;

    public static int SettingBar_bar_rightDrawableSize = 14;

    public static int SettingBar_bar_rightDrawableTint = 15;

    public static int SettingBar_bar_rightText = 16;

    public static int SettingBar_bar_rightTextColor = 17;

    public static int SettingBar_bar_rightTextHint = 18;

    public static int SettingBar_bar_rightTextSize = 19;

    /**
     * Holds the twenty SettingBar ids, 2130903167 to 2130903186, the same run as the R$attr bar_
     * fields, at indices 0 to 19.
     */
    public static int[] SettingBar = new int[]{2130903167, 2130903168, 2130903169, 2130903170, 2130903171,
            2130903172, 2130903173, 2130903174, 2130903175, 2130903176, 2130903177, 2130903178, 2130903179,
            2130903180, 2130903181, 2130903182, 2130903183, 2130903184, 2130903185, 2130903186};

    public static int StateLayout_empty_layout = 0;

    public static int StateLayout_error_layout = 1;

    public static int StateLayout_loading_layout = 2;

    public static int StateLayout_sl_empty_layout = 3;

    public static int StateLayout_sl_error_layout = 4;

    public static int StateLayout_sl_loading_layout = 5;

    /**
     * Indices 3 to 5 hold the sl_ ids, 2130904279 to 2130904281, after the three layout ids shared
     * with PageRefreshLayout.
     */
    public static int[] StateLayout = new int[]{2130903536, 2130903560, 2130903905, 2130904279, 2130904280,
            2130904281};

    public static int SwitchButton_android_enabled = 0;

    public static int SwitchButton_android_checked = 1;

    /**
     * Neither element, 16842766 or 16843014, equals any R$attr field in this package. The two
     * index constants still give their positions, 0 and 1, in this array.
     */
    public static int[] SwitchButton = new int[]{16842766, 16843014};

    public static int VerificationCodeView_vcv_et_bg = 0;

    public static int VerificationCodeView_vcv_et_cursor = 1;

    public static int VerificationCodeView_vcv_et_cursor_visible = 2;

    public static int VerificationCodeView_vcv_et_inputType = 3;

    public static int VerificationCodeView_vcv_et_number = 4;

    public static int VerificationCodeView_vcv_et_spacing = 5;

    public static int VerificationCodeView_vcv_et_text_color = 6;

    public static int VerificationCodeView_vcv_et_text_size = 7;

    public static int VerificationCodeView_vcv_et_width = 8;

    /**
     * Holds the nine vcv_ ids, 2130904598 to 2130904606, in the order of the index constants 0 to
     * 8.
     */
    public static int[] VerificationCodeView = new int[]{2130904598, 2130904599, 2130904600, 2130904601,
            2130904602, 2130904603, 2130904604, 2130904605, 2130904606};

    public static int ViewfinderView_inner_corner_color = 0;

    public static int ViewfinderView_inner_corner_length = 1;

    public static int ViewfinderView_inner_corner_width = 2;

    public static int ViewfinderView_inner_height = 3;

    public static int ViewfinderView_inner_marginTop = 4;

    public static int ViewfinderView_inner_mask_color = 5;

    public static int ViewfinderView_inner_result_color = 6;

    public static int ViewfinderView_inner_result_point_color = 7;

    public static int ViewfinderView_inner_scan_animation_interval = 8;

    public static int ViewfinderView_inner_scan_bitmap = 9;

    public static int ViewfinderView_inner_scan_bitmap_tint = 10;

    public static int ViewfinderView_inner_scan_isCircle = 11;

    public static int ViewfinderView_inner_scan_speed = 12;

    public static int ViewfinderView_inner_width = 13;

    /**
     * Holds the fourteen inner_ ids, 2130903720 to 2130903733. ViewfinderView_inner_width = 13
     * reads the last one. R$attr.ViewfinderViewStyle is not in this array.
     */
    public static int[] ViewfinderView = new int[]{2130903720, 2130903721, 2130903722, 2130903723,
            2130903724, 2130903725, 2130903726, 2130903727, 2130903728, 2130903729, 2130903730, 2130903731,
            2130903732, 2130903733};

    /**
     * The private constructor stops instantiation; the arrays and indices are used as statics.
     */
    private R$styleable() {
    }
}
