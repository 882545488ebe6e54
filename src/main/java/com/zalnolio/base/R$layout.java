/*
 * Holds layout resource ids for the base package. activity_web_engines is the one the base data
 * binder mapper registers, keyed both to local number 1 and to its tag string.
 */
package com.zalnolio.base;

public final class R$layout {
  public static int activity_base = 2131427357;

  public static int activity_web_engines = 2131427365;

  public static int layout_empty = 2131427516;

  public static int layout_empty_list = 2131427517;

  public static int layout_error = 2131427518;

  public static int popupwindow = 2131427614;

  public static int title_bar_bg_white = 2131427628;

  public static int view_code_protect_error_retry = 2131427639;

  public static int view_code_protection = 2131427640;

  public static int view_web_indicator = 2131427642;

  public static int webview_error_retry = 2131427643;

  private R$layout() {}
}
