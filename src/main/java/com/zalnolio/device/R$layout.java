/*
 * Layout resource ids for this module. Ten of them are keys in DataBinderMapperImpl's lookup;
 * activity_capture and title_bar_bg_more_black are not, so getDataBinder returns null for those
 * two.
 */
package com.zalnolio.device;

public final class R$layout {
  public static int activity_capture=2131427359;

  public static int dialog_pin_code=2131427406;

  public static int dialog_select_hotspot=2131427407;

  public static int fragment_activator=2131427412;

  public static int fragment_activator_fail=2131427413;

  public static int fragment_activator_success=2131427414;

  public static int fragment_add_deivce_guide=2131427415;

  public static int fragment_config_wifi=2131427427;

  public static int item_add_room_tag=2131427481;

  public static int item_device_connect_state_list=2131427486;

  public static int item_room_tag=2131427507;

  public static int title_bar_bg_more_black=2131427627;

  private R$layout() {
  }
}
