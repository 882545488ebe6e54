/*
 * Holds one navigation graph identifier as a static int; not instantiable.
 */
package com.zalnolio.cloud;

public final class R$navigation {
  public static int feature_cloud_nav_graph=2131689474;

  private R$navigation() {
  }
}
