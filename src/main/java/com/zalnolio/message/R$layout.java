/*
 * Holds the ids of this module's two layouts; only fragment_message is handled by the data-binding
 * mapper.
 */
package com.zalnolio.message;

public final class R$layout {
  private R$layout() {
  }

  public static int fragment_message = 2131427439;

  public static int message_item = 2131427559;
}
