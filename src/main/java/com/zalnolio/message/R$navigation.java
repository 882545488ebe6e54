/*
 * Holds the resource id of this module's navigation graph; the class cannot be instantiated.
 */
package com.zalnolio.message;

public final class R$navigation {
  private R$navigation() {
  }

  public static int feature_message_nav_graph = 2131689477;
}
