/*
 * Holds the int identifiers of three layouts as static fields; not instantiable.
 */
package com.zalnolio.cloud;

public final class R$layout {
  public static int fragment_cloud=2131427425;

  public static int item_cloud_storage_device_list=2131427485;

  public static int item_rights_list=2131427503;

  private R$layout() {
  }
}
