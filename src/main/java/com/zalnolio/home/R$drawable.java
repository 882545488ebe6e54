/*
 * Holds this module's drawable resource ids as public static int fields, each marked @DrawableRes
 * for callers that take a drawable id.
 */
package com.zalnolio.home;

import androidx.annotation.DrawableRes;

/** @noinspection ALL */
@SuppressWarnings("all")
public final class R$drawable {

  /**
   * These fields are not final, so Java does not inline them into callers as constants. Each use
   * reads the value this class holds at run time.
   */
  @DrawableRes
  public static int home_edittext_bg=2131165414;

  @DrawableRes
  public static int home_fragment_card_bg=2131165415;

  @DrawableRes
  public static int home_fragment_device_number_item_bg=2131165416;

  @DrawableRes
  public static int ic_launcher_background=2131165436;

  @DrawableRes
  public static int ic_launcher_foreground=2131165437;

  @DrawableRes
  public static int icon_black_add=2131165469;

  @DrawableRes
  public static int icon_black_close=2131165470;

  @DrawableRes
  public static int icon_check_mark=2131165472;

  @DrawableRes
  public static int icon_check_mark_gray=2131165473;

  @DrawableRes
  public static int icon_door_lock=2131165493;

  @DrawableRes
  public static int icon_edit_room=2131165497;

  @DrawableRes
  public static int icon_empty_layout_add_device=2131165498;

  @DrawableRes
  public static int icon_gray_right_arrow=2131165502;

  @DrawableRes
  public static int icon_home_bg_image=2131165507;

  @DrawableRes
  public static int icon_operate=2131165522;

  @DrawableRes
  public static int icon_pop_room_manage=2131165525;

  @DrawableRes
  public static int icon_remove_item=2131165527;

  @DrawableRes
  public static int icon_room_device_empty=2131165529;

  @DrawableRes
  public static int icon_room_manage=2131165530;

  /**
   * The samll spelling is part of the field name, and any reference must use it exactly as
   * written.
   */
  @DrawableRes
  public static int icon_switch_big_or_samll=2131165540;

  @DrawableRes
  public static int icon_video_pause=2131165549;

  @DrawableRes
  public static int icon_video_play=2131165550;

  @DrawableRes
  public static int popwidow_bg=2131165695;

  @DrawableRes
  public static int selector_label_bg=2131165749;

  @DrawableRes
  public static int shape_add_device_item_bg=2131165759;

  /**
   * The private constructor keeps other classes from instantiating this holder of static ids.
   */
  private R$drawable() {
  }
}
