/*
 * Holds int identifier values as static fields, used as lookup keys such as those in each
 * binding's sViewsWithIds table; the private constructor blocks instantiation.
 */
package com.zalnolio.cloud;

public final class R$id {
  public static int cl_cloud_storage_rights=2131231082;

  /**
   * cl_item has no entry in the device-list binding's id table; that binding takes clItem from
   * slot 0 instead.
   */
  public static int cl_item=2131231088;

  public static int cloudFragment=2131231103;

  public static int cloudNavGraph=2131231104;

  public static int iv_device_icon=2131231386;

  public static int iv_free=2131231394;

  public static int iv_icon=2131231397;

  public static int iv_more=2131231405;

  public static int iv_select=2131231415;

  public static int ll_more=2131231470;

  /**
   * refreshLayout likewise has no entry in FragmentCloudBindingImpl's id table; that binding fills
   * its refreshLayout field from slot 0.
   */
  public static int refreshLayout=2131231717;

  public static int rv_device=2131231779;

  public static int rv_rights=2131231792;

  public static int scrollView=2131231802;

  public static int top_view=2131231952;

  public static int tv_cloud_storage_rights=2131232012;

  public static int tv_device_manage=2131232024;

  public static int tv_device_name=2131232025;

  public static int tv_effective_date=2131232032;

  public static int tv_effective_storage_package=2131232033;

  public static int tv_empty=2131232034;

  public static int tv_more_operate=2131232070;

  public static int tv_rights_content=2131232103;

  public static int tv_rights_title=2131232104;

  public static int tv_vip_status=2131232140;

  private R$id() {
  }
}
