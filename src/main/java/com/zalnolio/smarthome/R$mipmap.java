/*
 * Resource id of the image used on the splash screen.
 */
package com.zalnolio.smarthome;

public final class R$mipmap {
  private R$mipmap() {
  }

  public static int icon_splash_image = 2131623949;
}
