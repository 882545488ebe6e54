/*
 * Holds the id of the share module's navigation graph resource.
 */
package com.zalnolio.share;

public final class R$navigation {
  public static int feature_share_nav_graph = 2131689479;

  private R$navigation() {
  }
}
