/*
 * Android resource ids for the color resources, exposed as static ints. Names such as color_FFFFFF
 * or black_50_transparent are only labels: each field holds an id, not a colour value. The int
 * must be resolved through Resources or ContextCompat.getColor before anything is drawn. Ids rise
 * in declaration order with gaps, so they cannot be derived from one another.
 */
package com.zalnolio.res;

public final class R$color {

    /**
     * black is 2131034156 and black_10_transparent is 2131034157. The ids follow the text order of
     * the names, so black_2 comes after black_20 and before black_30.
     */
    public static int black = 2131034156;

    public static int black_10_transparent = 2131034157;

    public static int black_15_transparent = 2131034158;

    public static int black_20_transparent = 2131034159;

    public static int black_2_transparent = 2131034160;

    public static int black_30_transparent = 2131034161;

    public static int black_40_transparent = 2131034162;

    public static int black_4_transparent = 2131034163;

    public static int black_50_transparent = 2131034164;

    public static int black_5_transparent = 2131034165;

    public static int black_60_transparent = 2131034166;

    public static int black_6_transparent = 2131034167;

    public static int black_75_transparent = 2131034168;

    public static int black_80_transparent = 2131034169;

    public static int black_90_transparent = 2131034170;

    public static int class_D_50_trans = 2131034188;

    /**
     * Each color_ field is named after a hex string but stores an id. For example, color_FFFFFF
     * holds 2131034208, which is not 0xFFFFFF (16777215). Passing the field straight to setColor
     * would paint a wrong colour instead of failing.
     */
    public static int color_0f000000 = 2131034189;

    public static int color_1a000000 = 2131034190;

    public static int color_1a12AA9C = 2131034191;

    public static int color_26000000 = 2131034192;

    public static int color_4c12AA9C = 2131034193;

    public static int color_4c333333 = 2131034194;

    public static int color_666666 = 2131034195;

    public static int color_8C93B0 = 2131034196;

    public static int color_99000000 = 2131034197;

    public static int color_999999 = 2131034198;

    public static int color_BBBBBB = 2131034199;

    public static int color_CC000000 = 2131034200;

    public static int color_CCCCCC = 2131034201;

    public static int color_E8E8E8 = 2131034202;

    public static int color_EDEDED = 2131034203;

    public static int color_F6F6F6 = 2131034204;

    public static int color_F8F8F8 = 2131034205;

    public static int color_F99F5C = 2131034206;

    public static int color_FAFAFA = 2131034207;

    public static int color_FFFFFF = 2131034208;

    public static int color_button_red = 2131034209;

    public static int color_clear = 2131034210;

    public static int color_text_01 = 2131034211;

    public static int color_text_hint = 2131034212;

    public static int color_text_subtitle_v2 = 2131034213;

    public static int color_text_title = 2131034214;

    public static int color_verification_code_bg_color = 2131034215;

    public static int color_verification_code_error_color = 2131034216;

    /**
     * The ids jump here, from 2131034216 to 2131034228, and again after line_color, from
     * 2131034305 to 2131034741. Ids are not contiguous across the whole class.
     */
    public static int common_subtitle_grey = 2131034228;

    public static int imi_bg_camera_22 = 2131034285;

    public static int imi_bg_camera_32 = 2131034286;

    public static int imi_common_bg_button_blue = 2131034287;

    public static int imi_common_bg_color = 2131034288;

    public static int imi_common_bg_yellow_v2 = 2131034289;

    public static int imi_common_button_res = 2131034290;

    public static int imi_common_pb_bg_31 = 2131034291;

    public static int imi_common_pb_bg_F0 = 2131034292;

    public static int imi_common_setting_item_grey = 2131034293;

    public static int imi_common_subtitle_grey = 2131034294;

    public static int imi_common_text_check = 2131034295;

    public static int imi_common_text_color_theme = 2131034296;

    public static int imi_common_title_black = 2131034297;

    public static int imi_common_view_bg = 2131034298;

    public static int imi_item_text_color_danger = 2131034299;

    public static int imi_item_text_color_disable = 2131034300;

    public static int imi_item_text_color_enable = 2131034301;

    public static int imi_item_text_color_f4 = 2131034302;

    public static int imi_item_text_color_offline = 2131034303;

    public static int imi_item_text_color_warning = 2131034304;

    public static int line_color = 2131034305;

    public static int main_color = 2131034741;

    /**
     * The ne_main_color id, 2131034961, is separate from main_color's id, 2131034741. The two can
     * resolve to different values even though their names are alike.
     */
    public static int ne_main_color = 2131034961;

    public static int purple_200 = 2131034977;

    public static int purple_500 = 2131034978;

    public static int purple_700 = 2131034979;

    public static int teal_200 = 2131034993;

    public static int teal_700 = 2131034994;

    public static int transparent = 2131034997;

    public static int white = 2131035075;

    public static int white_10_transparent = 2131035076;

    public static int white_15_transparent = 2131035077;

    public static int white_20_transparent = 2131035078;

    public static int white_30_transparent = 2131035079;

    public static int white_40_transparent = 2131035080;

    public static int white_50_transparent = 2131035081;

    public static int white_5_transparent = 2131035082;

    public static int white_60_transparent = 2131035083;

    public static int white_65_transparent = 2131035084;

    public static int white_70_transparent = 2131035085;

    public static int white_75_transparent = 2131035086;

    public static int white_80_transparent = 2131035087;

    public static int white_85_transparent = 2131035088;

    public static int white_90_transparent = 2131035089;

    public static int white_95_transparent = 2131035090;

    /**
     * The private constructor stops instantiation; callers read only the static ids.
     */
    private R$color() {
    }
}
