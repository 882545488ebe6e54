/*
 * Holds layout ids for the attach package; none of them is registered in its data binder mapper.
 */
package com.zalnolio.attach;

public final class R$layout {
  public static int item_bottom_edit_view = 2131427483;

  public static int item_edit_layout = 2131427490;

  public static int item_top_edit_view = 2131427512;

  public static int menu_item_btn_del_device = 2131427558;

  private R$layout() {}
}
