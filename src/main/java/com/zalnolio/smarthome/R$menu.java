/*
 * Resource id of the menu that defines the bottom navigation items.
 */
package com.zalnolio.smarthome;

public final class R$menu {
  private R$menu() {
  }

  public static int bottom_nav_menu = 2131558400;
}
