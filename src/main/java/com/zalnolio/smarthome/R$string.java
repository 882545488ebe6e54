/*
 * Integer ids of string resources whose names start with ams, covering account, app key, hotfix,
 * HTTP DNS and package name entries; the fields hold only resource ids, not the strings.
 */
package com.zalnolio.smarthome;

public final class R$string {
  private R$string() {
  }

  public static int ams_accountId = 2131886142;

  public static int ams_appKey = 2131886143;

  public static int ams_appSecret = 2131886144;

  public static int ams_hotfix_idSecret = 2131886145;

  public static int ams_hotfix_rsaSecret = 2131886146;

  public static int ams_httpdns_secretKey = 2131886147;

  public static int ams_packageName = 2131886148;
}
