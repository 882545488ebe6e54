/*
 * Holds int identifiers for this module's drawable resources as static fields; the private
 * constructor keeps the class from being instantiated, and each field only names one identifier
 * value.
 */
package com.zalnolio.cloud;

public final class R$drawable {
  public static int ic_launcher_background=2131165436;

  public static int ic_launcher_foreground=2131165437;

  public static int icon_cloud_top_img=2131165479;

  public static int icon_free_to_receive=2131165500;

  public static int icon_left_line=2131165513;

  public static int icon_right_line=2131165528;

  public static int s_icon_vip1=2131165731;

  public static int s_icon_vip2=2131165732;

  public static int s_icon_vip3=2131165733;

  public static int s_icon_vip4=2131165734;

  public static int shape_rights_item_bg=2131165762;

  private R$drawable() {
  }
}
