/*
 * Android resource ids for drawable resources, one static int per drawable name. Code passes these
 * ids to APIs such as setImageResource or ContextCompat.getDrawable, which load the image or
 * selector they name. The ids rise in name order with gaps, so they identify a drawable only by
 * exact field. The fields are not final, so they cannot serve as switch case labels.
 */
package com.zalnolio.res;

public final class R$drawable {

    public static int button_color_selector = 2131165362;

    public static int camera_loading_anim = 2131165365;

    public static int checkbox_selector_device = 2131165366;

    public static int comm_edit_bg = 2131165369;

    public static int comm_item_list_bg = 2131165370;

    public static int common_pic_no_list = 2131165391;

    public static int countdown_color_selector = 2131165392;

    public static int countdown_selector = 2131165393;

    public static int default_label_bg = 2131165394;

    public static int device_offline_icon = 2131165400;

    public static int dialog_list_item_color_selector = 2131165401;

    public static int et_cursor = 2131165405;

    /**
     * flash_off (2131165406) and flash_on (2131165407) are consecutive ids. Code that toggles
     * between them should still name both fields rather than add 1 to one of them.
     */
    public static int flash_off = 2131165406;

    public static int flash_on = 2131165407;

    public static int header_default = 2131165413;

    public static int home_icon_center_play_nor = 2131165417;

    public static int ic_imi_back = 2131165433;

    public static int ic_imi_white_back = 2131165434;

    public static int icon_add_operate = 2131165451;

    public static int icon_add_operate_not_click = 2131165452;

    public static int icon_arrow_right = 2131165454;

    public static int icon_back_right = 2131165458;

    public static int icon_back_white = 2131165459;

    public static int icon_back_white_p = 2131165460;

    public static int icon_batch_operate_all_select = 2131165461;

    public static int icon_batch_operate_not_all_select = 2131165462;

    public static int icon_camera_nor = 2131165471;

    /**
     * The checked and unchecked checkbox drawables are separate ids, 2131165474 and 2131165475. A
     * state change means picking the other field.
     */
    public static int icon_checkbox_checked = 2131165474;

    public static int icon_checkbox_unchecked = 2131165475;

    public static int icon_clear_edit = 2131165476;

    public static int icon_data_empty = 2131165482;

    public static int icon_default_avatar = 2131165483;

    public static int icon_default_head = 2131165484;

    public static int icon_device_operate_delete = 2131165486;

    public static int icon_device_operate_delete_unclick = 2131165487;

    public static int icon_device_operate_share = 2131165492;

    public static int icon_down_arrow = 2131165494;

    public static int icon_edit = 2131165496;

    public static int icon_gray_arrow_right = 2131165501;

    public static int icon_green_down_arrow = 2131165504;

    public static int icon_green_up_arrow = 2131165505;

    public static int icon_item_selected = 2131165511;

    public static int icon_logo = 2131165514;

    public static int icon_message_img = 2131165515;

    public static int icon_picture_delete = 2131165523;

    public static int icon_play_back_white = 2131165524;

    public static int icon_red_point = 2131165526;

    public static int icon_scan_from_album = 2131165531;

    public static int icon_search = 2131165532;

    public static int icon_select_s_v2 = 2131165534;

    public static int icon_sleep = 2131165538;

    public static int icon_sleep_s = 2131165539;

    /**
     * icon_switch_off and icon_switch_on (2131165541 and 2131165542) are distinct ids. The gap
     * before them (icon_sleep_s is 2131165539) shows that ids skip numbers even within the icon_
     * run.
     */
    public static int icon_switch_off = 2131165541;

    public static int icon_switch_on = 2131165542;

    public static int icon_thumbnail_default = 2131165543;

    public static int icon_turn_white = 2131165544;

    public static int icon_up_arrow = 2131165545;

    public static int icon_update = 2131165547;

    public static int icon_wechat_login = 2131165551;

    public static int icon_write_right_arrow = 2131165552;

    public static int imi_app_device_unselect_icon = 2131165553;

    public static int imi_bg_common_bottom_dialog = 2131165561;

    public static int imi_bg_common_progress_dialog = 2131165562;

    public static int imi_bg_textview = 2131165563;

    public static int imi_checkbox_bg = 2131165564;

    public static int imi_comm_btn_disable = 2131165565;

    public static int imi_comm_btn_nor = 2131165566;

    public static int imi_comm_btn_select = 2131165567;

    public static int imi_comm_button_bg = 2131165568;

    public static int imi_comm_dialog_button_negative = 2131165569;

    public static int imi_common_button = 2131165570;

    public static int imi_common_button_gray_bg = 2131165571;

    public static int imi_common_edit_dialog_edittext_bg = 2131165572;

    public static int imi_common_edit_dialog_edittext_error_bg = 2131165573;

    public static int imi_common_edittext_bg = 2131165574;

    public static int imi_common_shape_seekbar = 2131165575;

    public static int imi_edittext_gray_bg = 2131165576;

    public static int imi_home_play_cover = 2131165577;

    public static int imi_icon_device_play = 2131165578;

    public static int imi_room_icon_device_new = 2131165579;

    public static int imi_shape_enter = 2131165580;

    public static int imi_verification_code_bg = 2131165581;

    public static int imi_warning_button_bg = 2131165582;

    /**
     * The ids jump from 2131165582 to 2131165603 here, and again to 2131165684 for
     * password_off_ic.
     */
    public static int main_device_online_point = 2131165603;

    public static int password_off_ic = 2131165684;

    public static int password_on_ic = 2131165685;

    /**
     * The _270 and _90 tool bar drawables sit next to each other, with the id of _270 lower. That
     * order comes from the text sort of the names.
     */
    public static int player_home_tool_bar_270 = 2131165693;

    public static int player_home_tool_bar_90 = 2131165694;

    public static int progressbar_button_nor = 2131165697;

    public static int scan_add_tips = 2131165735;

    public static int selector_add_operate = 2131165737;

    public static int selector_btn_full_home_toolbar = 2131165739;

    public static int selector_btn_voice_home_toolbar = 2131165740;

    public static int selector_flash_bg = 2131165746;

    public static int selector_item_bg = 2131165748;

    public static int selector_label_item_bg = 2131165750;

    public static int selector_switch_bg = 2131165753;

    public static int selector_voice_land_toolbar = 2131165754;

    public static int shape_search_bg = 2131165763;

    public static int shape_solid_white_radius_16_bg = 2131165766;

    public static int std_btn_long_one_normal = 2131165771;

    public static int std_btn_long_one_press = 2131165772;

    public static int thumbnail_default = 2131165784;

    public static int toolbar_arrow_right = 2131165786;

    public static int toolbar_full = 2131165787;

    public static int toolbar_full_return = 2131165788;

    public static int toolbar_icon_offline = 2131165789;

    public static int toolbar_icon_pause = 2131165790;

    public static int toolbar_icon_sleep = 2131165791;

    public static int toolbar_icon_voice_close = 2131165792;

    public static int toolbar_icon_voice_open = 2131165793;

    public static int toolbar_land_pause = 2131165794;

    public static int toolbar_land_play = 2131165795;

    public static int toolbar_land_voice_close = 2131165796;

    public static int toolbar_land_voice_open = 2131165797;

    /**
     * The video_loading_ frames are named in steps of two, but their ids go up by one each: 00000
     * is 2131165942, 00002 is 2131165943, and so on. Within this run, frame n has id 2131165942 +
     * n/2. For example, frame 00046 gives 2131165942 + 23 = 2131165965.
     */
    public static int video_loading_00000 = 2131165942;

    public static int video_loading_00002 = 2131165943;

    public static int video_loading_00004 = 2131165944;

    public static int video_loading_00006 = 2131165945;

    public static int video_loading_00008 = 2131165946;

    public static int video_loading_00010 = 2131165947;

    public static int video_loading_00012 = 2131165948;

    public static int video_loading_00014 = 2131165949;

    public static int video_loading_00016 = 2131165950;

    public static int video_loading_00018 = 2131165951;

    public static int video_loading_00020 = 2131165952;

    public static int video_loading_00022 = 2131165953;

    public static int video_loading_00024 = 2131165954;

    public static int video_loading_00026 = 2131165955;

    public static int video_loading_00028 = 2131165956;

    public static int video_loading_00030 = 2131165957;

    public static int video_loading_00032 = 2131165958;

    public static int video_loading_00034 = 2131165959;

    public static int video_loading_00036 = 2131165960;

    public static int video_loading_00038 = 2131165961;

    public static int video_loading_00040 = 2131165962;

    public static int video_loading_00042 = 2131165963;

    public static int video_loading_00044 = 2131165964;

    public static int video_loading_00046 = 2131165965;

    /**
     * The private constructor stops instantiation; the drawables are reached only through these
     * static ids.
     */
    private R$drawable() {
    }
}
