/*
 * Holds one navigation resource identifier as a mutable static int, and the class cannot be
 * instantiated.
 */
package com.zalnolio.mine;

public final class R$navigation {
  public static int feature_mine_nav_graph = 0x7f0f0006;

  private R$navigation() {
  }
}
