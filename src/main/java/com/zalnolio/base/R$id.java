/*
 * Holds view ids for the base package as non-final static ints. They are therefore not
 * compile-time constants and cannot serve as switch case labels.
 */
package com.zalnolio.base;

public final class R$id {
  public static int content_layout = 2131231131;

  public static int error_info = 2131231254;

  public static int iv_back = 2131231379;

  public static int iv_red_point = 2131231411;

  public static int iv_right = 2131231413;

  public static int iv_share = 2131231418;

  public static int linerLayout_webview = 2131231452;

  public static int ll_empty = 2131231466;

  public static int ll_error = 2131231467;

  public static int loading = 2131231481;

  public static int popuplayout = 2131231690;

  public static int retry_text_btn = 2131231724;

  public static int root_view = 2131231769;

  public static int tag_navigation_destination_id = 2131231900;

  public static int title_bar = 2131231934;

  public static int title_bar_error = 2131231935;

  public static int title_bar_return_error = 2131231939;

  public static int tv_empty = 2131232034;

  public static int tv_left = 2131232059;

  public static int tv_right = 2131232100;

  public static int tv_title = 2131232124;

  public static int view_line = 2131232179;

  /**
   * The private constructor prevents instances, so the class serves only as a holder of static
   * fields. The fields are listed in name order, with values that rise in the same order.
   */
  private R$id() {}
}
