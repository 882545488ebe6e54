/*
 * Maps each drawable name to an integer identifier through a public static int field, and every
 * value shares the prefix 0x7f07. The values rise strictly from top to bottom. The class holds no
 * logic and cannot be instantiated.
 */
package com.zalnolio.mine;

public final class R$drawable {
  /**
   * These fields are not final, so they are not compile-time constants: javac reads them at run
   * time instead of inlining them, and they cannot serve as switch case labels or annotation
   * arguments.
   */
  public static int about_logo_rounded_corner = 0x7f070078;

  public static int horizontal_progress_bg = 0x7f0700eb;

  public static int ic_launcher_background = 0x7f0700fc;

  public static int ic_launcher_foreground = 0x7f0700fd;

  public static int icon_down_gray_arrow = 0x7f070137;

  public static int icon_feedback_add_image = 0x7f07013b;

  public static int icon_history_record = 0x7f070142;

  public static int icon_more_operate_1 = 0x7f07014e;

  public static int icon_more_operate_2 = 0x7f07014f;

  public static int icon_more_operate_3 = 0x7f070150;

  public static int icon_more_operate_4 = 0x7f070151;

  public static int icon_send_image = 0x7f07015f;

  public static int icon_send_message = 0x7f070160;

  public static int icon_up_gray_arrow = 0x7f07016a;

  public static int icon_update_empty = 0x7f07016c;

  public static int mine_about = 0x7f0701af;

  public static int mine_arrow_black = 0x7f0701b0;

  public static int mine_arrow_gray = 0x7f0701b1;

  public static int mine_bg = 0x7f0701b2;

  public static int mine_check_update = 0x7f0701b3;

  public static int mine_device_share = 0x7f0701b4;

  public static int mine_feedback = 0x7f0701b5;

  public static int mine_listview_rounded_corner = 0x7f0701b6;

  public static int mine_notification = 0x7f0701b7;

  public static int mine_setting = 0x7f0701b8;

  public static int mine_verification_code_send_button_rounded_corner = 0x7f0701b9;

  public static int shape_open_button_bg = 0x7f070240;

  public static int shape_problem_feedback_bg = 0x7f070241;

  public static int withdraw_consent_warning = 0x7f070310;

  /**
   * The private constructor leaves the class as a holder of static values, reached as
   * R$drawable.name without an object.
   */
  private R$drawable() {
  }
}
