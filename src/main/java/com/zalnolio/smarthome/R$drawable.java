/*
 * Holds the integer resource ids of the app's drawables, so code can name the splash background,
 * launcher parts, bottom tab label icons and device operation icons and selectors instead of raw
 * numbers.
 */
package com.zalnolio.smarthome;

public final class R$drawable {
  private R$drawable() {
  }

  /**
   * The fields are static but not final, so code using them reads the value at runtime rather than
   * getting a constant copied in.
   */
  public static int bg_splash = 2131165352;

  public static int ic_dashboard_black_24dp = 2131165430;

  public static int ic_home_black_24dp = 2131165432;

  public static int ic_launcher_background = 2131165436;

  public static int ic_launcher_foreground = 2131165437;

  public static int ic_notifications_black_24dp = 2131165445;

  public static int icon_cloud_label_common = 2131165477;

  public static int icon_cloud_label_selected = 2131165478;

  /**
   * Move and rename each have a normal icon and an _unclick icon; delete appears only as a
   * selector.
   */
  public static int icon_device_operate_move = 2131165488;

  public static int icon_device_operate_move_unclick = 2131165489;

  public static int icon_device_operate_rename = 2131165490;

  public static int icon_device_operate_rename_unclick = 2131165491;

  public static int icon_home_label_common = 2131165508;

  public static int icon_home_label_selected = 2131165509;

  public static int icon_launcher = 2131165512;

  public static int icon_mine_label_common = 2131165516;

  public static int icon_mine_label_selected = 2131165517;

  public static int selector_bottom_nav_label_color = 2131165738;

  public static int selector_cloud_label_bg = 2131165741;

  public static int selector_device_operate_color = 2131165742;

  public static int selector_device_operate_delete = 2131165743;

  public static int selector_device_operate_move = 2131165744;

  public static int selector_device_operate_rename = 2131165745;

  public static int selector_home_label_bg = 2131165747;

  public static int selector_mine_label_bg = 2131165751;
}
