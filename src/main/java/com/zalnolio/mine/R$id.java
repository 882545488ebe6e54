/*
 * Gives each id name a mutable public static int value, and every value shares the prefix 0x7f08.
 * The values climb strictly from the first field to the last, so declaration order, numeric order
 * and the character-code order of the names all agree. The class has no behaviour of its own, and
 * its private constructor leaves the fields reachable only statically.
 */
package com.zalnolio.mine;

public final class R$id {
  /**
   * Values are not contiguous: 0x7f080019 and 0x7f08001a are adjacent, but account_edit_text jumps
   * to 0x7f08004b, so no value can be computed from a field's position. Because they are
   * non-final, these fields are not compile-time constants: javac reads them at run time, and they
   * cannot appear as switch case labels.
   */
  public static int aboutFragment = 0x7f080019;

  public static int about_content = 0x7f08001a;

  public static int account_edit_text = 0x7f08004b;

  public static int action_AboutFragment_to_LawInfoFragment = 0x7f080050;

  public static int action_CheckUpdateFragment_to_AutoUpdateFragment = 0x7f080056;

  public static int action_CheckUpdateFragment_to_UpdateHistoryRecordFragment = 0x7f080057;

  public static int action_CommonProblemFragment_to_ProblemFeedbackFragment = 0x7f080058;

  public static int action_FeedbackDetailFragment_to_PhotoCheckFragment = 0x7f08005a;

  public static int action_FeedbackHistoryRecordFragment_to_FeedbackDetailFragment = 0x7f08005b;

  public static int action_HelpAndFeedbackFragment_to_CommonProblemFragment = 0x7f08005c;

  public static int action_HelpAndFeedbackFragment_to_FeedbackHistoryRecordFragment = 0x7f08005d;

  public static int action_HelpAndFeedbackFragment_to_ProblemFeedbackFragment = 0x7f08005e;

  public static int action_LawInfoFragment_to_WithdrawConsentFragment = 0x7f080060;

  public static int action_MineFragment_to_AboutFragment = 0x7f080065;

  public static int action_MineFragment_to_CheckUpdateFragment = 0x7f080066;

  public static int action_MineFragment_to_HelpAndFeedbackFragment = 0x7f080067;

  public static int action_MineFragment_to_SettingFragment = 0x7f080068;

  public static int action_MineFragment_to_UserInfoFragment = 0x7f080069;

  public static int action_ProblemFeedbackFragment_to_ChooseFeedbackProblemTypeFragment = 0x7f08006c;

  public static int action_SettingFragment_to_DeveloperOptionsFragment = 0x7f080071;

  public static int action_UserInfoFragment_to_UpdatePasswordFragment = 0x7f080072;

  /**
   * This is the only action_ name whose second part starts lowercase. It sits after every
   * capitalised action_ field, at 0x7f08009a against 0x7f080072 for
   * action_UserInfoFragment_to_UpdatePasswordFragment, because 'u' (117) sorts after all uppercase
   * letters.
   */
  public static int action_updateHistoryRecordFragment_to_FirmwareUpdateVersionRecordFragment = 0x7f08009a;

  public static int autoUpdateFragment = 0x7f0800bf;

  public static int cancel_button = 0x7f08014a;

  public static int captcha_edit_text = 0x7f08014c;

  public static int captcha_send_view = 0x7f08014d;

  public static int cb_switch = 0x7f080151;

  public static int checkUpdateFragment = 0x7f08015e;

  /**
   * checkbox (0x7f08015f) and checkbox_content_text_view (0x7f080160) are adjacent because, here
   * as elsewhere in the class, a name comes before the longer names that extend it.
   */
  public static int checkbox = 0x7f08015f;

  public static int checkbox_content_text_view = 0x7f080160;

  public static int chooseFeedbackProblemTypeFragment = 0x7f080163;

  public static int cl_app_update = 0x7f080166;

  public static int cl_auto_update = 0x7f080167;

  public static int cl_child_item = 0x7f080169;

  public static int cl_delete = 0x7f08016b;

  public static int cl_device_item = 0x7f08016c;

  public static int cl_edit = 0x7f08016d;

  public static int cl_experience_plan = 0x7f08016e;

  public static int cl_item = 0x7f080170;

  public static int cl_problem_type = 0x7f080172;

  public static int cl_progress = 0x7f080173;

  public static int commonProblemFragment = 0x7f080184;

  public static int confirm_button = 0x7f080194;

  public static int content_text_view = 0x7f08019c;

  public static int copyright_en_text_view = 0x7f0801a0;

  public static int copyright_zh_text_view = 0x7f0801a1;

  /**
   * The deepLink_ fields run from 0x7f0801ba to 0x7f0801d0 in the order of their suffixes, with
   * uneven gaps such as 0x7f0801c7 to 0x7f0801ce, so no one of them can be derived from another.
   */
  public static int deepLink_autoUpdateFragment = 0x7f0801ba;

  public static int deepLink_checkUpdateFragment = 0x7f0801bc;

  public static int deepLink_commonProblemFragment = 0x7f0801bd;

  public static int deepLink_developerOptionsFragment = 0x7f0801bf;

  public static int deepLink_feedbackDetailFragment = 0x7f0801c0;

  public static int deepLink_feedbackHistoryRecordFragment = 0x7f0801c1;

  public static int deepLink_firmwareUpdateVersionRecordFragment = 0x7f0801c2;

  public static int deepLink_helpAndFeedbackFragment = 0x7f0801c3;

  public static int deepLink_problemFeedbackFragment = 0x7f0801c7;

  public static int deepLink_updateHistoryRecordFragment = 0x7f0801ce;

  public static int deepLink_updatePasswordFragment = 0x7f0801cf;

  public static int deepLink_userInfoFragment = 0x7f0801d0;

  public static int developerOptionsFragment = 0x7f0801dc;

  public static int ed_comment = 0x7f080200;

  public static int et_input = 0x7f08021d;

  public static int et_phone = 0x7f08021f;

  public static int feedbackDetailFragment = 0x7f080228;

  public static int feedbackHistoryRecordFragment = 0x7f080229;

  public static int firmwareUpdateVersionRecordFragment = 0x7f08022f;

  public static int grid_layout = 0x7f08024e;

  public static int helpAndFeedbackFragment = 0x7f080255;

  public static int icp_text_view = 0x7f08026a;

  public static int iso_text_view = 0x7f080279;

  public static int item1 = 0x7f08027c;

  /**
   * ivAgree (0x7f080289) and ivArrow come before iv_add_default (0x7f08028d) because 'A' (65)
   * sorts before '_' (95). ivArrow and iv_arrow (0x7f080292) are separate fields with different
   * values, so a name must match exactly, case and underscores included.
   */
  public static int ivAgree = 0x7f080289;

  public static int ivArrow = 0x7f08028a;

  public static int iv_add_default = 0x7f08028d;

  public static int iv_add_image = 0x7f08028f;

  public static int iv_arrow = 0x7f080292;

  public static int iv_delete = 0x7f080298;

  public static int iv_device_image = 0x7f08029b;

  public static int iv_feed_back = 0x7f0802a1;

  public static int iv_icon = 0x7f0802a5;

  public static int iv_icon_video = 0x7f0802a6;

  public static int iv_image = 0x7f0802a7;

  public static int iv_more = 0x7f0802ad;

  public static int iv_photo = 0x7f0802b1;

  public static int iv_red_point = 0x7f0802b3;

  public static int iv_select = 0x7f0802b7;

  public static int iv_send = 0x7f0802b9;

  public static int lawInfoFragment = 0x7f0802cb;

  public static int law_info_content = 0x7f0802cc;

  public static int line = 0x7f0802d8;

  public static int ll_bottom = 0x7f0802e4;

  /**
   * ll_custom_h5_server (0x7f0802e7) comes before ll_custom_server (0x7f0802e8) because 'h' sorts
   * before 's', even though its name is longer.
   */
  public static int ll_custom_h5_server = 0x7f0802e7;

  public static int ll_custom_server = 0x7f0802e8;

  public static int ll_feedback_type = 0x7f0802ec;

  public static int ll_location_root = 0x7f0802ed;

  public static int ll_more = 0x7f0802ee;

  public static int ll_operate = 0x7f0802f0;

  public static int ll_p2p_type = 0x7f0802f1;

  public static int ll_server_gray = 0x7f0802f4;

  public static int ll_test_ping = 0x7f0802f5;

  public static int ll_update_detail = 0x7f0802f6;

  public static int ll_user_playback = 0x7f0802f7;

  public static int login_tips = 0x7f0802fe;

  public static int logo_image_view = 0x7f0802ff;

  /**
   * The same ordering holds here: mineFragment (0x7f080327) and mineNavGraph (0x7f080328) come
   * before mine_content (0x7f080329) because 'F' and 'N' sort before '_'.
   */
  public static int mineFragment = 0x7f080327;

  public static int mineNavGraph = 0x7f080328;

  public static int mine_content = 0x7f080329;

  /**
   * mine_header_info is also a field of R$layout, with the value 0x7f0b00e8. The prefixes 0x7f08
   * and 0x7f0b differ, so the same name gives different numbers depending on which class it is
   * read from.
   */
  public static int mine_header_info = 0x7f08032a;

  public static int mine_header_info_arrow = 0x7f08032b;

  public static int mine_header_info_detail = 0x7f08032c;

  public static int mine_header_info_header = 0x7f08032d;

  public static int mine_header_info_title = 0x7f08032e;

  public static int mine_header_info_view = 0x7f08032f;

  public static int mine_item_arrow = 0x7f080330;

  public static int mine_item_icon = 0x7f080331;

  public static int mine_item_title = 0x7f080332;

  public static int mine_recycler_view = 0x7f080333;

  public static int name_text_view = 0x7f080358;

  /**
   * 'c' in confirm sorts before 'e' in edit, so this longer name gets the lower value: 0x7f080381,
   * against 0x7f080382 for new_password_edit_text.
   */
  public static int new_password_confirm_edit_text = 0x7f080381;

  public static int new_password_edit_text = 0x7f080382;

  public static int next_text_view = 0x7f080384;

  public static int photoCheckFragment = 0x7f0803ba;

  public static int problemFeedbackFragment = 0x7f0803d3;

  public static int progressBar = 0x7f0803d4;

  public static int refreshLayout = 0x7f0803e5;

  public static int rl_item_audio = 0x7f080402;

  /**
   * The eight rv_ fields take values from 0x7f080421 to 0x7f08042f. rv_media_comment,
   * rv_media_list and rv_more sit at 0x7f08042a, 0x7f08042b and 0x7f08042c with no gap between
   * them.
   */
  public static int rv_audio = 0x7f080421;

  public static int rv_device = 0x7f080423;

  public static int rv_dialogue = 0x7f080425;

  public static int rv_list = 0x7f080429;

  public static int rv_media_comment = 0x7f08042a;

  public static int rv_media_list = 0x7f08042b;

  public static int rv_more = 0x7f08042c;

  public static int rv_record = 0x7f08042f;

  public static int scroll_view = 0x7f08043c;

  public static int settingFragment = 0x7f080450;

  public static int setting_content = 0x7f080451;

  public static int setting_logout_button = 0x7f080452;

  public static int setting_recycler_view = 0x7f080453;

  /**
   * The five switch_btn_ fields take the consecutive values 0x7f08048f to 0x7f080493, one of the
   * few gap-free runs in this class.
   */
  public static int switch_btn_device_rn = 0x7f08048f;

  public static int switch_btn_lock_region_setting = 0x7f080490;

  public static int switch_btn_proxy = 0x7f080491;

  public static int switch_btn_rn_setting = 0x7f080492;

  public static int switch_btn_sdk_setting = 0x7f080493;

  /**
   * The tv_ fields form the largest run, from 0x7f0804fb to 0x7f08058b, and still follow name
   * order. For example, tv_update is 0x7f08057f and its extensions follow at 0x7f080580 to
   * 0x7f080583, each after the prefix it extends.
   */
  public static int tv_add_tips = 0x7f0804fb;

  public static int tv_app_update = 0x7f080501;

  public static int tv_auto_update = 0x7f080503;

  public static int tv_auto_update_item = 0x7f080504;

  public static int tv_auto_update_state = 0x7f080505;

  public static int tv_auto_update_tips = 0x7f080506;

  public static int tv_button = 0x7f080507;

  public static int tv_choose_problem_type = 0x7f08050a;

  public static int tv_content = 0x7f080510;

  public static int tv_count_comment = 0x7f080511;

  public static int tv_current_version = 0x7f080512;

  public static int tv_custom_h5_server = 0x7f080513;

  public static int tv_custom_server = 0x7f080514;

  public static int tv_device_name = 0x7f080519;

  public static int tv_empty = 0x7f080522;

  public static int tv_feedback = 0x7f080526;

  public static int tv_feedback_content = 0x7f080527;

  public static int tv_feedback_issue = 0x7f080528;

  public static int tv_feedback_time = 0x7f080529;

  public static int tv_feedback_type = 0x7f08052a;

  public static int tv_google_support = 0x7f08052f;

  public static int tv_hint_dealing = 0x7f080532;

  public static int tv_input_server = 0x7f080536;

  public static int tv_item_name = 0x7f080539;

  public static int tv_latest_version = 0x7f08053a;

  public static int tv_location = 0x7f08053d;

  public static int tv_manual_update = 0x7f080540;

  public static int tv_mine_device = 0x7f080543;

  public static int tv_more = 0x7f080545;

  public static int tv_more_operate = 0x7f080546;

  public static int tv_name = 0x7f080547;

  public static int tv_negative = 0x7f080548;

  public static int tv_open = 0x7f08054b;

  public static int tv_operate = 0x7f08054c;

  public static int tv_plmn = 0x7f080556;

  public static int tv_positive = 0x7f080558;

  public static int tv_privacy_policy = 0x7f080559;

  public static int tv_problem_feedback = 0x7f08055a;

  public static int tv_problem_type = 0x7f08055b;

  public static int tv_room_name = 0x7f080569;

  public static int tv_sdk_level = 0x7f08056c;

  public static int tv_server_gray = 0x7f08056f;

  public static int tv_service_agreement = 0x7f080570;

  public static int tv_support_device = 0x7f080578;

  public static int tv_time = 0x7f080579;

  public static int tv_title = 0x7f08057c;

  public static int tv_update = 0x7f08057f;

  public static int tv_update_content = 0x7f080580;

  public static int tv_update_content_title = 0x7f080581;

  public static int tv_update_time = 0x7f080582;

  public static int tv_update_type = 0x7f080583;

  public static int tv_user_experience_plan = 0x7f080585;

  public static int tv_user_experience_plan_tips = 0x7f080586;

  public static int tv_version = 0x7f080589;

  public static int tv_video_hint = 0x7f08058b;

  /**
   * updateHistoryRecordFragment (0x7f080596) and updatePasswordFragment (0x7f080597) come before
   * update_password_content (0x7f080598) because uppercase 'H' and 'P' sort before '_'.
   */
  public static int updateHistoryRecordFragment = 0x7f080596;

  public static int updatePasswordFragment = 0x7f080597;

  public static int update_password_content = 0x7f080598;

  public static int userInfoFragment = 0x7f08059a;

  public static int user_info_content = 0x7f08059b;

  public static int user_info_header_title = 0x7f08059c;

  public static int user_info_icon_img = 0x7f08059d;

  public static int user_info_icon_title = 0x7f08059e;

  public static int user_info_recycler_view = 0x7f08059f;

  public static int user_info_text_arrow = 0x7f0805a0;

  public static int user_info_text_content = 0x7f0805a1;

  public static int user_info_text_title = 0x7f0805a2;

  public static int videoView = 0x7f0805a8;

  public static int view_comment = 0x7f0805af;

  public static int view_feedback_detail_root = 0x7f0805b2;

  public static int view_line = 0x7f0805b3;

  public static int webview = 0x7f0805c3;

  public static int withdrawConsentFragment = 0x7f0805c9;

  public static int withdraw_consent_content = 0x7f0805ca;

  /**
   * withdraw_consent_text_view holds the highest value in the class, 0x7f0805cb.
   */
  public static int withdraw_consent_text_view = 0x7f0805cb;

  /**
   * Because the constructor is private, no code outside the class can create an instance, and the
   * fields are read as R$id.name.
   */
  private R$id() {
  }
}
