/*
 * Lists this module's @IdRes ids in one class: view ids, fragment-named ids, a graph id, actions
 * and deep links share one namespace as public static int fields. Being non-final, each field is
 * read at run time instead of being fixed into callers as a constant. The private constructor
 * stops instantiation from outside.
 */
package com.zalnolio.home;

import androidx.annotation.IdRes;

/** @noinspection ALL */
@SuppressWarnings("all")
public final class R$id {

  /**
   * Seven fields carry the action_ prefix. References must match each spelling exactly, including
   * capitals such as AllDeviceFragment.
   */
  @IdRes
  public static int action_AllDeviceFragment_to_CameraListFragment=2131230804;

  @IdRes
  public static int action_AllDeviceFragment_to_MoveRoomFragment=2131230805;

  @IdRes
  public static int action_HomeFragment_to_RoomManageFragment=2131230815;

  @IdRes
  public static int action_RoomManageFragment_to_AddRoomFragment=2131230830;

  @IdRes
  public static int action_RoomManageFragment_to_RoomEditFragment=2131230831;

  @IdRes
  public static int action_RoomManageFragment_to_RoomSettingFragment=2131230832;

  @IdRes
  public static int action_back_to_RoomManageFragment=2131230837;

  @IdRes
  public static int addDeviceFragment=2131230884;

  @IdRes
  public static int addRoomFragment=2131230886;

  @IdRes
  public static int allDeviceFragment=2131230894;

  @IdRes
  public static int appBarLayout=2131230903;

  @IdRes
  public static int cameraListFragment=2131231048;

  @IdRes
  public static int cl_device_item=2131231084;

  @IdRes
  public static int cl_function=2131231087;

  @IdRes
  public static int cl_item=2131231088;

  /**
   * Seven deepLink_ ids follow, and each suffix matches a fragment-named id declared in this
   * class, such as addDeviceFragment. They are still separate fields with their own values.
   */
  @IdRes
  public static int deepLink_addDeviceFragment=2131231159;

  @IdRes
  public static int deepLink_addRoomFragment=2131231161;

  @IdRes
  public static int deepLink_cameraListFragment=2131231163;

  @IdRes
  public static int deepLink_moveRoomFragment=2131231174;

  @IdRes
  public static int deepLink_roomEditFragment=2131231176;

  @IdRes
  public static int deepLink_roomManageFragment=2131231177;

  @IdRes
  public static int deepLink_roomSettingFragment=2131231178;

  @IdRes
  public static int et_content=2131231259;

  @IdRes
  public static int fl_empty=2131231288;

  @IdRes
  public static int homeFragment=2131231324;

  /**
   * This name lacks the action_ prefix the other paired names carry. It must be referenced exactly
   * as spelled here.
   */
  @IdRes
  public static int homeFragment_to_addDeviceFragment=2131231325;

  @IdRes
  public static int homeNavGraph=2131231326;

  /**
   * Short generic names such as item, page and root are ordinary distinct fields, not shared with
   * any other class.
   */
  @IdRes
  public static int item=2131231355;

  @IdRes
  public static int iv_add_function=2131231374;

  @IdRes
  public static int iv_add_room=2131231376;

  @IdRes
  public static int iv_arrow=2131231378;

  @IdRes
  public static int iv_banner=2131231380;

  @IdRes
  public static int iv_checked=2131231381;

  @IdRes
  public static int iv_device_image=2131231387;

  @IdRes
  public static int iv_door_lock=2131231388;

  @IdRes
  public static int iv_icon=2131231397;

  @IdRes
  public static int iv_operate=2131231407;

  @IdRes
  public static int iv_remove=2131231412;

  @IdRes
  public static int iv_right=2131231413;

  @IdRes
  public static int iv_select=2131231415;

  @IdRes
  public static int iv_video_state=2131231422;

  @IdRes
  public static int iv_wallpaper_arrow=2131231423;

  /**
   * labelsView, appBarLayout, refreshLayout and tabLayout use camelCase unlike the underscore
   * names around them. The field name has to be used as written.
   */
  @IdRes
  public static int labelsView=2131231433;

  @IdRes
  public static int ll_empty=2131231466;

  @IdRes
  public static int moveRoomFragment=2131231549;

  @IdRes
  public static int page=2131231656;

  @IdRes
  public static int refreshLayout=2131231717;

  @IdRes
  public static int rl_device_number=2131231745;

  @IdRes
  public static int rl_room_name_setting=2131231747;

  @IdRes
  public static int rl_tab=2131231749;

  @IdRes
  public static int rl_title_bar=2131231750;

  @IdRes
  public static int rl_wallpaper_setting=2131231751;

  @IdRes
  public static int roomEditFragment=2131231762;

  @IdRes
  public static int roomFragment=2131231763;

  @IdRes
  public static int roomManageFragment=2131231764;

  @IdRes
  public static int roomSettingFragment=2131231765;

  @IdRes
  public static int room_camera_view=2131231766;

  @IdRes
  public static int root=2131231767;

  @IdRes
  public static int rv_camera=2131231778;

  @IdRes
  public static int rv_device=2131231779;

  @IdRes
  public static int rv_pop_room=2131231789;

  @IdRes
  public static int rv_room=2131231793;

  @IdRes
  public static int tabLayout=2131231892;

  @IdRes
  public static int tv_add_device=2131231992;

  @IdRes
  public static int tv_camera_name=2131232008;

  @IdRes
  public static int tv_device_count=2131232022;

  @IdRes
  public static int tv_device_name=2131232025;

  @IdRes
  public static int tv_device_number=2131232026;

  @IdRes
  public static int tv_door_lock_name=2131232031;

  @IdRes
  public static int tv_empty=2131232034;

  @IdRes
  public static int tv_empty_add_device=2131232035;

  @IdRes
  public static int tv_group_title=2131232048;

  @IdRes
  public static int tv_pincode=2131232084;

  @IdRes
  public static int tv_pop_room_manage=2131232087;

  @IdRes
  public static int tv_recommend=2131232094;

  /**
   * ItemRoomTagBindingImpl reads com.zalnolio.device.R$id.tv_room_name, a field of a different class,
   * not this one.
   */
  @IdRes
  public static int tv_room_name=2131232105;

  /**
   * This is a separate field from tv_room_name despite the shared prefix, and it has its own
   * value.
   */
  @IdRes
  public static int tv_room_name_tips=2131232106;

  @IdRes
  public static int tv_scan=2131232107;

  @IdRes
  public static int tv_state=2131232117;

  @IdRes
  public static int tv_title=2131232124;

  @IdRes
  public static int tv_wallpaper=2131232142;

  @IdRes
  public static int vp_recommend=2131232191;

  /**
   * A private constructor: the class only carries static ids.
   */
  private R$id() {
  }
}
