/*
 * Holds int resource ids for layouts as static fields that are not final, and the private
 * constructor at the end blocks instances.
 */
package com.zalnolio.ui;

public final class R$layout {

    /**
     * DataBinderMapperImpl.layoutIds does not list this layout or the others outside the dialog
     * and room-camera group, so getDataBinder returns null for them.
     */
    public static int image_text_buttton = 2131427468 ;
    public static int list_item_common_device = 2131427535;
    public static int list_item_device_other = 2131427537;

    public static int camera_error_retry = 2131427386 ;
    public static int camera_progress = 2131427387 ;

    /**
     * imi_comm_bottom_button is not a key in layoutIds; instead, ImiCommBottomButtonBinding binds
     * it by view id.
     */
    public static int imi_comm_bottom_button = 2131427471 ;
    /**
     * These seven values and view_room_device_camera are the eight keys of
     * DataBinderMapperImpl.layoutIds, so changing one here changes which binding those keys
     * select.
     */
    public static int imi_comm_bottom_dialog = 2131427472 ;
    public static int imi_comm_bottom_edit_dialog = 2131427473 ;
    public static int imi_comm_bottom_list_dialog = 2131427474 ;
    public static int imi_comm_bottom_text_dialog = 2131427475 ;
    public static int imi_comm_progress_dialog = 2131427476 ;
    public static int imi_common_list_dialog_selecter_item = 2131427477 ;
    public static int imi_common_simple_list_dialogitem = 2131427478 ;

    public static int module_event_control_component = 2131427562;
    public static int module_event_view_control = 2131427563;

    public static int layout_view_player_controller = 2131427524;
    public static int layout_view_player_landscape = 2131427525;
    public static int layout_view_player_toolbar = 2131427526;
    public static int layout_view_player_toolbar_dev_title = 2131427527;
    public static int layout_view_player_toolbar_lite = 2131427528;
    public static int layout_view_player_toolbar_offline = 2131427529;

    public static int layout_view_player_toolbar_sleep = 2131427530;

    public static int list_item_device_camera = 2131427536 ;

    public static int view_room_device_camera = 2131427641 ;

    private R$layout() {
    }
}
