/*
 * Resource ids of two themes, one of them without a title bar.
 */
package com.zalnolio.smarthome;

public final class R$style {
  private R$style() {
  }

  public static int Theme_Argus_app_android = 2131952215;

  public static int Theme_NoTitleBar = 2131952308;
}
