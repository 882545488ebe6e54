/*
 * Integer ids for the app's views and navigation. They cover the actions to the home, cloud and
 * mine fragments and their nested graphs, the bottom navigation and host fragment views, and the
 * device operation bar with its delete, move and rename text views.
 */
package com.zalnolio.smarthome;

public final class R$id {
  private R$id() {
  }

  public static int action_to_HomeFragment = 2131230871;

  public static int action_to_cloudFragment = 2131230872;

  public static int action_to_mineFragment = 2131230873;

  public static int adsFl = 2131230889;

  public static int bottomNav = 2131231020;

  public static int cloudNavGraph = 2131231104;

  public static int homeNavGraph = 2131231326;

  public static int mineNavGraph = 2131231528;

  public static int navFragment = 2131231600;

  public static int navHostFragment = 2131231601;

  public static int nav_graph = 2131231603;

  public static int rl_bottom_operate = 2131231742;

  public static int tv_device_operate_delete = 2131232027;

  public static int tv_device_operate_move = 2131232028;

  public static int tv_device_operate_rename = 2131232029;
}
