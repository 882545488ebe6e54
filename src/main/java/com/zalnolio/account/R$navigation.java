/*
 * Holds the one navigation graph ID as a mutable static int.
 */
package com.zalnolio.account;

public final class R$navigation {
  public static int feature_account_nav_graph = 0x7f0f0001;

  private R$navigation() {
  }
}
