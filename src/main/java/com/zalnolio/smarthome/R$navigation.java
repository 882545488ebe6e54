/*
 * Resource ids of the app's two navigation graphs, app and func.
 */
package com.zalnolio.smarthome;

public final class R$navigation {
  private R$navigation() {
  }

  public static int app_nav_graph = 2131689472;

  public static int func_nav_graph = 2131689480;
}
