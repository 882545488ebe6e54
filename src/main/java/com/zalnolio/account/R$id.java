/*
 * Declares named int IDs as static fields of a final class whose private constructor keeps it from
 * being instantiated, making it a pure namespace. Every value here shares the high half 0x7f08,
 * against 0x7f0b in R$layout and 0x7f0f in R$navigation, so no ID from one of these classes equals
 * one from another. The fields are not final, so they are not compile-time constants. As a result
 * javac reads them at run time instead of inlining them, they cannot serve as switch case labels,
 * and any code may reassign them.
 */
package com.zalnolio.account;

public final class R$id {
  /**
   * Values rise strictly down the list and each is distinct, so each name stands for exactly one
   * ID.
   */
  public static int accountConflictReplacementFragment = 0x7f080048;

  public static int accountFragment = 0x7f080049;

  public static int accountNavGraph = 0x7f08004a;

  public static int action_LoginFragment_to_CountryCodeSearchFragment = 0x7f080061;

  public static int action_LoginFragment_to_LoginVerificationCodeFragment = 0x7f080062;

  public static int action_LoginFragment_to_PasswordLoginFragment = 0x7f080063;

  public static int action_LoginFragment_to_RegisterFragment = 0x7f080064;

  /**
   * Values are not contiguous: 0x7f080064 is followed by 0x7f08006a, and et_code 0x7f08021a by
   * et_first_password 0x7f08021c. Always refer to an ID by its field, never by arithmetic on a
   * neighbour.
   */
  public static int action_PasswordLoginFragment_to_LoginFragment = 0x7f08006a;

  public static int action_PasswordLoginFragment_to_RegisterFragment = 0x7f08006b;

  public static int action_RetrievePasswordFragment_to_PasswordLoginFragment = 0x7f08006d;

  public static int action_confirmAssociatedAccountFragment_to_accountConflictReplacementFragment = 0x7f08007e;

  public static int action_loginFragment_to_confirmAssociatedAccountFragment = 0x7f080083;

  public static int action_loginFragment_to_thirdLoginRelateAccountFragment = 0x7f080084;

  public static int action_login_to_passwordSettingFragment = 0x7f080085;

  public static int action_login_to_retrievePasswordFragment = 0x7f080086;

  public static int action_thirdLoginRelateAccountFragment_to_passwordLoginFragment = 0x7f080095;

  public static int action_thirdLoginRelateAccountFragment_to_registerFragment = 0x7f080096;

  public static int bt_cancel = 0x7f080132;

  public static int bt_confirm_associated_account = 0x7f080133;

  public static int bt_confirm_replacement = 0x7f080134;

  public static int bt_create_new_account = 0x7f080135;

  public static int bt_login = 0x7f080136;

  public static int bt_login_existing_account = 0x7f080137;

  public static int bt_maintain_original_binding = 0x7f080138;

  public static int bt_next = 0x7f080139;

  public static int bt_password_login = 0x7f08013a;

  public static int bt_register = 0x7f08013b;

  public static int bt_send_code = 0x7f08013c;

  public static int bt_set_complete = 0x7f08013d;

  public static int bt_verification_code_login = 0x7f08013e;

  public static int checkbox = 0x7f08015f;

  public static int cl_change_wx = 0x7f080168;

  public static int cl_login_phone = 0x7f080171;

  public static int confirmAssociatedAccountFragment = 0x7f080193;

  public static int countdownView = 0x7f0801a4;

  public static int countryCodeSearchFragment = 0x7f0801a6;

  public static int deepLink_accountConflictReplacementFragment = 0x7f0801b6;

  public static int deepLink_countryCodeSearchFragment = 0x7f0801be;

  public static int device_search_list = 0x7f0801de;

  public static int edit = 0x7f080202;

  public static int et_again_password = 0x7f080219;

  public static int et_code = 0x7f08021a;

  public static int et_first_password = 0x7f08021c;

  public static int et_password = 0x7f08021e;

  public static int et_phone = 0x7f08021f;

  public static int et_second_password = 0x7f080220;

  public static int ivWxLogin = 0x7f08028b;

  public static int iv_back = 0x7f080293;

  public static int iv_close_choose = 0x7f080297;

  public static int iv_left_head = 0x7f0802aa;

  public static int iv_logo = 0x7f0802ab;

  public static int iv_phone_head = 0x7f0802b0;

  public static int iv_right_head = 0x7f0802b6;

  public static int iv_wx_head = 0x7f0802c0;

  /**
   * llAgreementContent (0x7f0802e0) and ll_agreement_content (0x7f0802e3) are separate IDs despite
   * the similar names, as are tvAgreementContent and tv_agreement_content. They are not
   * interchangeable.
   */
  public static int llAgreementContent = 0x7f0802e0;

  public static int ll_agreement = 0x7f0802e2;

  public static int ll_agreement_content = 0x7f0802e3;

  public static int ll_code_select = 0x7f0802e5;

  public static int ll_more_operate = 0x7f0802ef;

  public static int ll_search = 0x7f0802f3;

  public static int loginVerificationCodeFragment = 0x7f0802fd;

  public static int next = 0x7f080383;

  public static int passwordLoginFragment = 0x7f0803ae;

  public static int passwordSettingFragment = 0x7f0803af;

  public static int registerFragment = 0x7f0803e6;

  public static int retrievePasswordFragment = 0x7f0803ea;

  public static int rl_title_bar = 0x7f080406;

  public static int side_bar = 0x7f08045f;

  public static int thirdLoginRelateAccountFragment = 0x7f0804b8;

  public static int top_select_item = 0x7f0804cf;

  public static int tvAgreementContent = 0x7f0804f5;

  public static int tv_agreement_content = 0x7f0804fc;

  public static int tv_code_choose = 0x7f08050d;

  public static int tv_content = 0x7f080510;

  public static int tv_error_message = 0x7f080524;

  public static int tv_forgot_password = 0x7f08052c;

  public static int tv_item_info = 0x7f080538;

  public static int tv_left_content = 0x7f08053c;

  public static int tv_login_phone_number = 0x7f08053e;

  public static int tv_login_title = 0x7f08053f;

  public static int tv_password_set_tips = 0x7f08054d;

  public static int tv_password_set_title = 0x7f08054e;

  public static int tv_phone = 0x7f080551;

  public static int tv_register = 0x7f080560;

  public static int tv_register_tips = 0x7f080561;

  public static int tv_retrieve_password_title = 0x7f080562;

  public static int tv_right_content = 0x7f080565;

  public static int tv_sub_title_tips = 0x7f080577;

  public static int tv_verification_code_title = 0x7f080588;

  public static int tv_vertical_line = 0x7f08058a;

  public static int tv_wx_id = 0x7f080590;

  public static int verification_code_view = 0x7f0805a3;

  public static int view_end_padding = 0x7f0805b1;

  public static int view_line = 0x7f0805b3;

  /**
   * Together with the final modifier, this leaves the class with no instances and no subclasses.
   */
  private R$id() {
  }
}
