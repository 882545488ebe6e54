/*
 * Holds the share module's id resource values as public static int fields, one per name. The
 * fields are not final, so they are not compile-time constants: they cannot be used as switch case
 * labels, and every use reads the field at run time. The class is only a holder for these static
 * values.
 */
package com.zalnolio.share;

public final class R$id {
  /**
   * Each action_ name joins two names ending in Fragment, and each of those also has its own field
   * below, as with action_shareHomeFragment_to_shareDeviceDetailFragment and
   * shareDeviceDetailFragment.
   */
  public static int action_batchDeleteInvitationFragment_to_shareOperateFragment = 2131230845;

  public static int action_phoneInvitationFragment_to_shareHomeFragment = 2131230860;

  public static int action_shareHomeFragment_to_batchDeleteInvitationFragment = 2131230861;

  public static int action_shareHomeFragment_to_batchShareDeviceFragment = 2131230862;

  public static int action_shareHomeFragment_to_invitationHistoryRecordFragment = 2131230863;

  public static int action_shareHomeFragment_to_shareDeviceDetailFragment = 2131230864;

  public static int action_shareOperateFragment_to_phoneInvitationFragment = 2131230865;

  public static int action_shareOperateFragment_to_shareHomeFragment = 2131230866;

  public static int batchDeleteInvitationFragment = 2131230923;

  public static int batchShareDeviceFragment = 2131230924;

  public static int cl_delete = 2131231083;

  public static int cl_item = 2131231088;

  public static int cl_login_phone = 2131231089;

  public static int cl_share = 2131231093;

  public static int cl_title_bar = 2131231094;

  /**
   * The four deepLink_ names each repeat a plain field below: invitationHistoryRecordFragment,
   * shareDeviceDetailFragment, shareHomeFragment and shareOperateFragment.
   */
  public static int deepLink_invitationHistoryRecordFragment = 2131231172;

  public static int deepLink_shareDeviceDetailFragment = 2131231179;

  public static int deepLink_shareHomeFragment = 2131231180;

  public static int deepLink_shareOperateFragment = 2131231181;

  public static int et_phone = 2131231263;

  public static int invitationHistoryRecordFragment = 2131231350;

  public static int iv_add = 2131231372;

  public static int iv_arrow = 2131231378;

  public static int iv_back = 2131231379;

  public static int iv_close_choose = 2131231383;

  public static int iv_device_icon = 2131231386;

  public static int iv_right = 2131231413;

  public static int iv_select = 2131231415;

  public static int iv_user_icon = 2131231421;

  public static int ll_bottom = 2131231460;

  public static int ll_code_select = 2131231461;

  public static int phoneInvitationFragment = 2131231673;

  public static int refreshLayout = 2131231717;

  public static int rv_device = 2131231779;

  public static int rv_friend = 2131231782;

  public static int rv_history = 2131231783;

  public static int rv_invitation = 2131231784;

  public static int rv_recent_contacts = 2131231790;

  public static int shareDeviceDetailFragment = 2131231829;

  public static int shareHomeFragment = 2131231830;

  public static int shareNavGraph = 2131231831;

  public static int shareOperateFragment = 2131231832;

  public static int tabLayout = 2131231892;

  public static int tv_cancel_share = 2131232009;

  public static int tv_code_choose = 2131232013;

  public static int tv_device_name = 2131232025;

  public static int tv_empty = 2131232034;

  public static int tv_friend = 2131232045;

  public static int tv_input_tips = 2131232055;

  public static int tv_mobile = 2131232068;

  public static int tv_phone_invitation = 2131232082;

  public static int tv_rebind = 2131232092;

  public static int tv_recent_contacts = 2131232093;

  public static int tv_share = 2131232113;

  public static int tv_share_count = 2131232114;

  public static int tv_share_from_user = 2131232115;

  public static int tv_state = 2131232117;

  public static int tv_user_name = 2131232135;

  public static int vp_share = 2131232192;

  /**
   * Private and empty, so no code outside the class can create an instance; only the static fields
   * are used.
   */
  private R$id() {
  }
}
