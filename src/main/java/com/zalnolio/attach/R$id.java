/*
 * Holds the six view ids that the attach bindings look up. Each is a non-final static int that is
 * read at run time.
 */
package com.zalnolio.attach;

public final class R$id {
  public static int edit_horizontal_root = 2131231235;

  public static int edit_horizontal_scroll_view = 2131231236;

  public static int iv_edit_cancel = 2131231390;

  public static int iv_edit_select_all_icon = 2131231391;

  public static int iv_menu_icon = 2131231404;

  public static int tv_menu_text = 2131232065;

  private R$id() {}
}
