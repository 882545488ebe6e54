/*
 * Holds two drawable resource ids as public static int fields.
 */
package com.zalnolio.share;

public final class R$drawable {
  public static int shape_share_button_bg = 2131165764;

  public static int shape_share_cancel_bg = 2131165765;

  private R$drawable() {
  }
}
