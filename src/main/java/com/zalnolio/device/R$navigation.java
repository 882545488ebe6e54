/*
 * Navigation graph resource id for this module; the private constructor prevents any instance.
 */
package com.zalnolio.device;

public final class R$navigation {
  public static int feature_device_nav_graph=2131689475;

  private R$navigation() {
  }
}
