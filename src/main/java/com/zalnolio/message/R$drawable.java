/*
 * Holds this module's drawable resource id; the private constructor blocks instantiation.
 */
package com.zalnolio.message;

public final class R$drawable {
  private R$drawable() {
  }

  public static int message_item_dot_round_corner = 2131165614;
}
