/*
 * Integer resource ids for the app's horizontal and vertical margin dimensions.
 */
package com.zalnolio.smarthome;

public final class R$dimen {
  private R$dimen() {
  }

  public static int activity_horizontal_margin = 2131099729;

  public static int activity_vertical_margin = 2131099732;
}
