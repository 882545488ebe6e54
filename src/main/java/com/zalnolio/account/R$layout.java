/*
 * Declares int layout IDs, all sharing the 0x7f0b high half, as mutable static fields of a final
 * class with a private constructor. Since they are not final, they are read at run time rather
 * than inlined.
 */
package com.zalnolio.account;

public final class R$layout {
  public static int fragment_account_conflict_replacement = 0x7f0b0053;

  public static int fragment_confirm_associated_account = 0x7f0b0064;

  public static int fragment_country_code_search = 0x7f0b0065;

  public static int fragment_login = 0x7f0b006d;

  public static int fragment_login_verification_code = 0x7f0b006e;

  public static int fragment_password_login = 0x7f0b0073;

  public static int fragment_password_setting = 0x7f0b0074;

  public static int fragment_register = 0x7f0b0078;

  public static int fragment_retrieve_password = 0x7f0b0079;

  public static int fragment_third_login_relate_account = 0x7f0b0084;

  public static int item_search_country = 0x7f0b00b4;

  private R$layout() {
  }
}
