/*
 * Holds this module's @LayoutRes ids as non-final public static ints, twenty in all. Callers read
 * them at run time when inflating or binding a layout.
 */
package com.zalnolio.home;

import androidx.annotation.LayoutRes;

/** @noinspection ALL */
@SuppressWarnings("all")
public final class R$layout {

  @LayoutRes
  public static int fragment_add_device=2131427416;

  @LayoutRes
  public static int fragment_add_room=2131427417;

  @LayoutRes
  public static int fragment_all_device=2131427418;

  @LayoutRes
  public static int fragment_camera_list=2131427422;

  @LayoutRes
  public static int fragment_home=2131427434;

  @LayoutRes
  public static int fragment_move_room=2131427442;

  @LayoutRes
  public static int fragment_room=2131427450;

  @LayoutRes
  public static int fragment_room_edit=2131427451;

  @LayoutRes
  public static int fragment_room_manage=2131427452;

  @LayoutRes
  public static int fragment_room_setting=2131427453;

  @LayoutRes
  public static int item_add_device_list=2131427479;

  @LayoutRes
  public static int item_add_device_list_group_title=2131427480;

  @LayoutRes
  public static int item_camera_list=2131427484;

  /**
   * No layout named item_door_lock_list appears in DataBinderMapperImpl's tables.
   */
  @LayoutRes
  public static int item_door_lock_list=2131427489;

  @LayoutRes
  public static int item_popwindow_room_manage_list=2131427501;

  @LayoutRes
  public static int item_room_manage_list=2131427504;

  @LayoutRes
  public static int item_room_move_list=2131427505;

  /**
   * item_room_move_list_footer is also absent from those tables, unlike item_room_move_list just
   * above.
   */
  @LayoutRes
  public static int item_room_move_list_footer=2131427506;

  @LayoutRes
  public static int popwidow_add_function_layout=2131427615;

  @LayoutRes
  public static int popwindow_room_manage_layout=2131427616;

  /**
   * The private constructor keeps other classes from instantiating this id holder.
   */
  private R$layout() {
  }
}
