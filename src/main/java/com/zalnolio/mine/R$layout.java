/*
 * Gives each layout name a public static int value with the prefix 0x7f0b. The values rise
 * strictly from about_text_item at 0x7f0b001c to user_info_text at 0x7f0b0136. The class holds no
 * logic, and its private constructor leaves the fields reachable only statically.
 */
package com.zalnolio.mine;

public final class R$layout {
  /**
   * Values skip freely: 0x7f0b001c is followed by 0x7f0b0052, so a field's value cannot be
   * inferred from its neighbour's. The fields are non-final, so they are read at run time rather
   * than inlined as constants.
   */
  public static int about_text_item = 0x7f0b001c;

  public static int fragment_about = 0x7f0b0052;

  public static int fragment_auto_update = 0x7f0b005b;

  public static int fragment_check_update = 0x7f0b005f;

  public static int fragment_choose_feedback_problem_type = 0x7f0b0060;

  public static int fragment_common_problem = 0x7f0b0062;

  public static int fragment_feedback_detail = 0x7f0b0066;

  public static int fragment_feedback_history_record = 0x7f0b0067;

  public static int fragment_firmware_update_version_record = 0x7f0b0068;

  public static int fragment_help_and_feedback = 0x7f0b0069;

  public static int fragment_law_info = 0x7f0b006c;

  public static int fragment_mine = 0x7f0b0070;

  public static int fragment_photo_check = 0x7f0b0076;

  public static int fragment_problem_feedback = 0x7f0b0077;

  public static int fragment_setting = 0x7f0b007e;

  public static int fragment_setting_config = 0x7f0b007f;

  public static int fragment_update_history_record = 0x7f0b0085;

  public static int fragment_update_password = 0x7f0b0086;

  public static int fragment_user_info = 0x7f0b0087;

  public static int fragment_withdraw_consent = 0x7f0b0088;

  public static int item_auto_update_list = 0x7f0b009a;

  public static int item_device_update_list = 0x7f0b00a0;

  public static int item_feedback_audio = 0x7f0b00a3;

  public static int item_feedback_detail_message_list = 0x7f0b00a4;

  public static int item_feedback_device_list = 0x7f0b00a5;

  public static int item_feedback_history_record_list = 0x7f0b00a6;

  public static int item_feedback_more_operate_list = 0x7f0b00a7;

  public static int item_feedback_problem_type_group_child = 0x7f0b00a8;

  public static int item_feedback_problem_type_group_title = 0x7f0b00a9;

  public static int item_firmware_update_version_record_list = 0x7f0b00aa;

  public static int item_select_list = 0x7f0b00b5;

  public static int item_update_history_record_list = 0x7f0b00b9;

  /**
   * This field shares its name with the R$id field mine_header_info, valued 0x7f08032a. Their
   * prefixes differ, so the two values never compare equal.
   */
  public static int mine_header_info = 0x7f0b00e8;

  public static int mine_item = 0x7f0b00e9;

  public static int select_list_dialog = 0x7f0b0128;

  public static int user_info_footer = 0x7f0b0133;

  public static int user_info_header = 0x7f0b0134;

  public static int user_info_icon = 0x7f0b0135;

  public static int user_info_text = 0x7f0b0136;

  private R$layout() {
  }
}
