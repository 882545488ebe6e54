/*
 * View ids, navigation destination ids and navigation action ids for this module, held as public
 * static int fields. The private constructor prevents any instance. The binding classes look views
 * up by these values: ActivityCaptureBinding.bind searches for them directly, and the Impl classes
 * key their sViewsWithIds tables on them.
 */
package com.zalnolio.device;

public final class R$id {
  public static int action_ActivatorFailFragment_to_ActivatorFragment=2131230801;

  public static int action_ActivatorFailFragment_to_AddDeviceGuideFragment=2131230802;

  public static int action_AddDeviceGuideFragment_to_ConfigWifiFragment=2131230803;

  public static int action_ConfigWifiFragment_to_AddDeviceGuideFragment=2131230809;

  public static int action_activatorFragment_to_activatorFailFragment=2131230835;

  public static int action_activatorFragment_to_activatorSuccessFragment=2131230836;

  public static int activatorFailFragment=2131230876;

  public static int activatorFragment=2131230877;

  public static int activatorSuccessFragment=2131230878;

  public static int addDeviceGuideFragment=2131230885;

  public static int bt_next=2131231033;

  public static int checkbox=2131231071;

  /**
   * In DialogSelectHotspotBindingImpl this id fills slot 1 and becomes the clTitleBar field.
   */
  public static int cl_title_bar=2131231094;

  public static int cl_wifi_name=2131231095;

  public static int configWifiFragment=2131231121;

  public static int configWifiFragment_to_activatorFragment=2131231122;

  public static int deepLink_addDeviceGuideFragment=2131231160;

  public static int deviceNavGraph=2131231197;

  public static int et_wifi=2131231265;

  public static int et_wifi_password=2131231266;

  /**
   * The first id that ActivityCaptureBinding.bind searches for. If it is missing, the exception
   * message carries this resource's name.
   */
  public static int fl_zxing_container=2131231293;

  public static int iv_back=2131231379;

  public static int iv_device_image=2131231387;

  public static int iv_edit=2131231389;

  public static int iv_fail_image=2131231392;

  public static int iv_guide=2131231395;

  public static int iv_guide_image=2131231396;

  public static int iv_state_image=2131231420;

  public static int progressBar=2131231700;

  public static int rvRecommendRoom=2131231775;

  public static int rvRoom=2131231776;

  public static int rv_device_connect_state=2131231780;

  public static int title_bar=2131231934;

  public static int title_bar_return=2131231938;

  public static int title_bar_title=2131231943;

  public static int tv_activator=2131231991;

  public static int tv_add_room=2131231993;

  public static int tv_add_self=2131231994;

  public static int tv_agreement_content=2131231996;

  public static int tv_connect=2131232014;

  public static int tv_connect_tips=2131232015;

  public static int tv_device_name=2131232025;

  public static int tv_device_rome_lab=2131232030;

  public static int tv_error_message=2131232036;

  public static int tv_fail_message=2131232037;

  public static int tv_flash=2131232043;

  public static int tv_guide=2131232049;

  public static int tv_hotspot_title=2131232053;

  public static int tv_input_tips=2131232055;

  public static int tv_negative=2131232072;

  public static int tv_network_connect_tips=2131232073;

  public static int tv_picture=2131232083;

  public static int tv_positive=2131232088;

  public static int tv_rebind=2131232092;

  public static int tv_recommend_rome_lab=2131232095;

  public static int tv_right_title=2131232102;

  public static int tv_room_name=2131232105;

  public static int tv_select_wifi=2131232109;

  public static int tv_select_wifi_title=2131232110;

  public static int tv_state=2131232117;

  public static int tv_state_content=2131232118;

  public static int tv_tips=2131232123;

  /**
   * Used by both dialog_pin_code and dialog_select_hotspot. Each Impl class gives it its own slot,
   * 1 in DialogPinCodeBindingImpl and 3 in DialogSelectHotspotBindingImpl, so sharing the id
   * across the two layouts causes no clash.
   */
  public static int tv_title=2131232124;

  public static int tv_unrecognized=2131232126;

  public static int tv_use=2131232132;

  public static int tv_wifi_tips=2131232143;

  /**
   * Slot 4 in DialogPinCodeBindingImpl. That slot is cast to VerificationCodeView, so the view
   * with this id must be of that type.
   */
  public static int verification_code_view=2131232163;

  private R$id() {
  }
}
