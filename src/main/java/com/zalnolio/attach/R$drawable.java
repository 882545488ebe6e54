/*
 * Holds drawable ids for the attach package's icons as non-final static ints. The private
 * constructor keeps the class from being instantiated.
 */
package com.zalnolio.attach;

public final class R$drawable {
  public static int imi_attach_icon_delete = 2131165554;

  public static int imi_attach_icon_finish = 2131165555;

  public static int imi_attach_icon_move = 2131165556;

  public static int imi_attach_icon_rename = 2131165557;

  public static int imi_attach_icon_select_all = 2131165558;

  public static int imi_attach_icon_share = 2131165559;

  public static int imi_attach_icon_top = 2131165560;

  private R$drawable() {}
}
