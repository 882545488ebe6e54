/*
 * Holds this module's view and navigation resource ids as static int fields; the class cannot be
 * instantiated.
 */
package com.zalnolio.message;

public final class R$id {
  private R$id() {
  }

  public static int action_text_view = 2131230868;

  public static int deepLink_messageFragment = 2131231173;

  public static int detail_text_view = 2131231194;

  public static int icon = 2131231335;

  public static int line = 2131231448;

  public static int messageFragment = 2131231520;

  public static int messageNavGraph = 2131231521;

  /**
   * FragmentMessageBindingImpl registers message_content, message_recycler_view and tv_empty as
   * binding slots 1 to 3.
   */
  public static int message_content = 2131231523;

  public static int message_recycler_view = 2131231524;

  public static int red_dot_view = 2131231715;

  public static int time_text_view = 2131231930;

  public static int title_text_view = 2131231947;

  public static int tv_empty = 2131232034;
}
