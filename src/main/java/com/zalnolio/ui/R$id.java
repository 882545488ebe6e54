/*
 * Holds int resource ids for views as public static fields, and the private constructor blocks
 * instances. The binding classes pass these values to ViewBindings.findChildViewById and use them
 * as sparse-array keys. The fields are not final, so any code can reassign them, and a reassigned
 * id makes those lookups search for a different view.
 */
package com.zalnolio.ui;

public final class R$id {
  private R$id() {
  }

  public static int item_device_img = 2131231357;
  public static int item_device_name = 2131231361;
  public static int bottom_control_view = 2131231021;
  public static int player_container_landscape = 2131231678;
  public static int item_device_room_name = 2131231363;
  public static int item_iv_device_new = 2131231364;
  public static int item_iv_device_status = 2131231365;
  public static int item_tv_device_status = 2131231367;
  public static int iv_selected = 2131231416;
  public static int cb_select_item = 2131231056;
  public static int root_device_item = 2131231768;
  public static int tv_device_name = 2131232025;
  /**
   * ImiCommBottomDialogBindingImpl uses this as the key for binding slot 2, the included row that
   * ImiCommBottomButtonBinding binds.
   */
  public static int bottom = 2131231019;
  /**
   * tv_message, tv_right and tv_title map to slots 5, 4 and 3 of ImiCommBottomDialogBindingImpl's
   * bindings array, in that order.
   */
  public static int tv_message = 2131232066;
  public static int tv_right = 2131232100;
  public static int tv_title = 2131232124;
  public static int diy_battery_view = 2131231210;
  public static int player_container = 2131231677;

  public static int video_player_layout = 2131232170;

  public static int video_player_layout_root = 2131232171;

  public static int video_player_landscape = 2131232169;

  public static int home_header_layout = 2131231327;

  public static int player_event_control = 2131231679;
  public static int player_toolbar_voice = 2131231685;
  public static int player_toolbar_voice_lite = 2131231686;
  public static int player_tool_bar_root = 2131231680;
  public static int player_toolbar_full = 2131231682;
  public static int player_toolbar_pause = 2131231683;
  public static int player_toolbar_pause_lite = 2131231684;
  public static int player_tool_bar_root_lite = 2131231681;
  public static int seek_bar = 2131231820;
  public static int tv_play_time = 2131232085;
  public static int tv_total_time = 2131232125;
  public static int start_play_icon = 2131231876;
  public static int plug_device_icon = 2131231687;
  public static int tv_wakeup = 2131232141;
  public static int ll_wakeup = 2131231480;
  /**
   * CameraProgressBinding.bind looks up loading_anim first and then loading_progress, and it
   * throws if either is missing.
   */
  public static int loading_anim = 2131231482;
  public static int loading_progress = 2131231483;
  public static int view_camera_device_offline = 2131232173;
  public static int view_camera_device_sleep = 2131232174;
  public static int view_device_camera = 2131232176;

  /**
   * ImageTextButttonBinding.bind looks up iv and tv and stores them under the field names
   * iconImage and textView.
   */
  public static int iv = 2131231368;
  public static int tv = 2131231988;

  public static int rv_list = 2131231785;

  public static int home_player_toolbar_land = 2131231328;

  public static int event_control_view = 2131231267;
  public static int cl_room = 2131231092;
  public static int enter_device_home_root = 2131231252;
  public static int start_play_icon_land = 2131231877;
  public static int player_back = 2131231676;
  public static int iv_land_back = 2131231401;
  /**
   * CameraErrorRetryBinding.bind requires retry_btn and error_info, and looks up error_info first.
   */
  public static int retry_btn = 2131231723;
  public static int item_device_more = 2131231359;
  public static int item_device_more_land = 2131231360;
  public static int tv_retry = 2131232099;
  public static int item_device_img_land = 2131231358;
  public static int error_info = 2131231254;
  public static int item_device_online = 2131231362;
  public static int iv_offline = 2131231406;
  public static int tv_device_from = 2131232023;
  public static int tv_offline_time = 2131232074;
  public static int et_content = 2131231259;
  public static int iv_image = 2131231399;
  public static int tv_content = 2131232016;

  public static int ll_bottom = 2131231460;
  public static int tv_horizontal_negative = 2131232051;

  public static int tv_horizontal_positive = 2131232052;

  public static int progressBar = 2131231700;
  public static int tv_error_message = 2131232036;

  /**
   * ImiCommBottomButtonBinding.bind requires both tv_negative and tv_positive under its root.
   */
  public static int tv_negative = 2131232072;
  public static int tv_positive = 2131232088;
}
