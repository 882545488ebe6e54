/*
 * Android resource ids for the dimension resources, one static int per dimen name. The number in a
 * name like dp_16 or sp_14 is not stored anywhere here. Each field holds an id, which
 * Resources.getDimension or getDimensionPixelSize turns into an actual size for the current
 * display. The ids rise in name order with a few large jumps, and the fields are not final, so
 * they are not compile-time constants.
 */
package com.zalnolio.res;

public final class R$dimen {

    public static int activity_horizontal_margin = 2131099729;

    public static int activity_horizontal_margin_20 = 2131099730;

    public static int activity_horizontal_margin_v2 = 2131099731;

    public static int alertdialog_button_panel_padding_horizontal = 2131099733;

    public static int alertdialog_button_panel_padding_vertical = 2131099734;

    public static int alertdialog_content_panel_margin_bottom = 2131099735;

    public static int alertdialog_content_panel_message_padding = 2131099736;

    public static int alertdialog_custom_panel_padding_bottom = 2131099737;

    public static int alertdialog_item_height = 2131099738;

    public static int alertdialog_message_text_size = 2131099739;

    public static int alertdialog_top_indent = 2131099740;

    public static int alertdialog_top_panel_margin_bottom = 2131099741;

    public static int alertdialog_top_panel_padding = 2131099742;

    /**
     * dp_ names are sorted as text, not as numbers, and the ids follow that order. dp_1 is
     * 2131099815, dp_10 is 2131099816 and dp_100 is 2131099817, and only then comes dp_110. So an
     * id cannot be computed from the number in the name.
     */
    public static int dp_1 = 2131099815;

    public static int dp_10 = 2131099816;

    public static int dp_100 = 2131099817;

    public static int dp_110 = 2131099818;

    public static int dp_112 = 2131099819;

    public static int dp_114 = 2131099820;

    public static int dp_12 = 2131099821;

    public static int dp_120 = 2131099822;

    public static int dp_13 = 2131099823;

    public static int dp_138 = 2131099824;

    public static int dp_14 = 2131099825;

    public static int dp_146 = 2131099826;

    public static int dp_15 = 2131099827;

    public static int dp_150 = 2131099828;

    public static int dp_16 = 2131099829;

    public static int dp_168 = 2131099830;

    public static int dp_17 = 2131099831;

    public static int dp_18 = 2131099832;

    public static int dp_180 = 2131099833;

    public static int dp_19 = 2131099834;

    public static int dp_20 = 2131099835;

    public static int dp_200 = 2131099836;

    public static int dp_21 = 2131099837;

    public static int dp_22 = 2131099838;

    public static int dp_23 = 2131099839;

    public static int dp_230 = 2131099840;

    public static int dp_24 = 2131099841;

    public static int dp_25 = 2131099842;

    public static int dp_26 = 2131099843;

    public static int dp_260 = 2131099844;

    public static int dp_27 = 2131099845;

    public static int dp_28 = 2131099846;

    public static int dp_29 = 2131099847;

    /**
     * dp_3 (2131099848) comes right after dp_29 (2131099847) because of the text sort. Lookups
     * must name the exact field, not a nearby one.
     */
    public static int dp_3 = 2131099848;

    public static int dp_30 = 2131099849;

    public static int dp_32 = 2131099850;

    public static int dp_34 = 2131099851;

    public static int dp_35 = 2131099852;

    public static int dp_36 = 2131099853;

    public static int dp_38 = 2131099854;

    public static int dp_39 = 2131099855;

    public static int dp_4 = 2131099856;

    public static int dp_40 = 2131099857;

    public static int dp_41 = 2131099858;

    public static int dp_42 = 2131099859;

    public static int dp_44 = 2131099860;

    public static int dp_46 = 2131099861;

    public static int dp_48 = 2131099862;

    public static int dp_5 = 2131099863;

    public static int dp_50 = 2131099864;

    public static int dp_52 = 2131099865;

    public static int dp_54 = 2131099866;

    public static int dp_55 = 2131099867;

    public static int dp_56 = 2131099868;

    public static int dp_6 = 2131099869;

    public static int dp_60 = 2131099870;

    public static int dp_68 = 2131099871;

    public static int dp_7 = 2131099872;

    public static int dp_70 = 2131099873;

    public static int dp_72 = 2131099874;

    public static int dp_75 = 2131099875;

    public static int dp_8 = 2131099876;

    public static int dp_80 = 2131099877;

    public static int dp_86 = 2131099878;

    public static int dp_9 = 2131099879;

    public static int dp_90 = 2131099880;

    public static int dp_96 = 2131099881;

    /**
     * After the dp_ run, the named dimens start at 2131099882, one past dp_96.
     */
    public static int edit_text_padding_horizontal = 2131099882;

    public static int imi_card_item_horizontal_padding = 2131099893;

    public static int imi_card_item_vertical_padding = 2131099894;

    public static int imi_common_alpha_bottom_delete = 2131099895;

    public static int imi_common_button_horizontal_margin = 2131099896;

    public static int listitem_2_padding_left = 2131099900;

    public static int listitem_2_padding_right = 2131099901;

    public static int listitem_file_padding_left = 2131099902;

    /**
     * The ids jump from 2131099902 to 2131100328 here. Two neighbouring fields can be far apart in
     * value.
     */
    public static int menu_item_height_new = 2131100328;

    public static int page_horizontal_side_blank = 2131100547;

    public static int page_vertical_side_blank = 2131100548;

    public static int pull_down_header_height = 2131100549;

    public static int pull_down_refresh_threshold = 2131100550;

    public static int red_dot_size = 2131100551;

    public static int red_dot_size_6 = 2131100552;

    public static int router_text_size = 2131100553;

    public static int scene_add_text_main = 2131100554;

    public static int setting_title_text_size = 2131100555;

    /**
     * sp_ fields follow the same text sort as dp_. sp_1, sp_10 and sp_11 hold 2131100557 to
     * 2131100559, and sp_3 comes after sp_24. The value is still an id to be resolved, not a text
     * size in sp.
     */
    public static int sp_1 = 2131100557;

    public static int sp_10 = 2131100558;

    public static int sp_11 = 2131100559;

    public static int sp_12 = 2131100560;

    public static int sp_13 = 2131100561;

    public static int sp_14 = 2131100562;

    public static int sp_15 = 2131100563;

    public static int sp_16 = 2131100564;

    public static int sp_17 = 2131100565;

    public static int sp_18 = 2131100566;

    public static int sp_20 = 2131100567;

    public static int sp_24 = 2131100568;

    public static int sp_3 = 2131100569;

    public static int sp_30 = 2131100570;

    public static int sp_4 = 2131100571;

    public static int sp_5 = 2131100572;

    public static int std_dialog_share_padding_top = 2131100573;

    public static int std_list_icon_padding_right_single_line = 2131100574;

    public static int std_list_item_height_single_line = 2131100575;

    public static int std_titlebar_button_padding_horizontal = 2131100576;

    public static int std_titlebar_margin_left_right = 2131100577;

    public static int std_titlebar_redpoint_margin_right = 2131100578;

    public static int std_titlebar_redpoint_margin_top = 2131100579;

    public static int std_titlebar_sub_title_margin_bottom = 2131100580;

    public static int sub_title_bar_text_size = 2131100581;

    /**
     * The ids jump again, from sub_title_bar_text_size (2131100581) to 2131100586.
     */
    public static int title_bar_top_padding = 2131100586;

    public static int title_margin_top = 2131100587;

    public static int titlebar_height = 2131100588;

    public static int titlebar_return_area_size = 2131100589;

    /**
     * The private constructor stops instantiation of this holder of static ids.
     */
    private R$dimen() {
    }
}
