/*
 * Holds drawable resource ids for the base package as public static int fields. Because they are
 * not final, their values are read at run time rather than inlined into callers.
 */
package com.zalnolio.base;

public final class R$drawable {
  public static int common_ic_empty = 2131165390;

  public static int ic_launcher_background = 2131165436;

  public static int ic_launcher_foreground = 2131165437;

  public static int icon_add = 2131165450;

  public static int icon_back_white = 2131165459;

  public static int icon_back_white_p = 2131165460;

  public static int icon_share = 2131165537;

  public static int titlebar_back_white = 2131165785;

  private R$drawable() {}
}
