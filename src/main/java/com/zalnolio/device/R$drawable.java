/*
 * Drawable resource ids for this module, one public static int per drawable. The private
 * constructor prevents any instance.
 */
package com.zalnolio.device;

public final class R$drawable {
  public static int circle_progress_bg=2131165367;

  public static int icon_connect_loading=2131165480;

  public static int icon_connect_success=2131165481;

  public static int icon_device_connect_fail=2131165485;

  public static int icon_green_add_room=2131165503;

  public static int icon_select_hotspot=2131165533;

  public static int room_tag_color_selector=2131165730;

  public static int selector_recommend_label_item_bg=2131165752;

  private R$drawable() {
  }
}
