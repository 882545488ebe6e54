/*
 * Resource ids of the main, rv function and splash activity layouts.
 */
package com.zalnolio.smarthome;

public final class R$layout {
  private R$layout() {
  }

  public static int activity_main = 2131427362;

  public static int activity_rv_function = 2131427363;

  public static int activity_splash = 2131427364;
}
