/*
 * Holds one @NavigationRes id, feature_home_nav_graph, as a non-final static int.
 */
package com.zalnolio.home;

import androidx.annotation.NavigationRes;

/** @noinspection ALL */
@SuppressWarnings("all")
public final class R$navigation {

  @NavigationRes
  public static int feature_home_nav_graph=2131689476;

  private R$navigation() {
  }
}
