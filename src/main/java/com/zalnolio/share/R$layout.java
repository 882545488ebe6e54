/*
 * Holds the share module's layout resource ids as non-final public static ints, which are read at
 * run time. Only item_device_detail_share_friend_list lacks an entry in DataBinderMapperImpl's
 * tables, so that mapper returns null and 0 for it.
 */
package com.zalnolio.share;

public final class R$layout {
  public static int fragment_batch_delete_invitation = 2131427420;

  public static int fragment_batch_share_device = 2131427421;

  public static int fragment_invitation_history_record = 2131427435;

  public static int fragment_mine_share_devices = 2131427441;

  public static int fragment_phone_invitation = 2131427445;

  public static int fragment_share_device_detail = 2131427456;

  public static int fragment_share_from_friend = 2131427457;

  public static int fragment_share_home = 2131427458;

  public static int fragment_share_operate = 2131427459;

  public static int item_device_detail_share_friend_list = 2131427487;

  public static int item_invitation_history_record = 2131427499;

  public static int item_mine_share_device_list = 2131427500;

  public static int item_recent_contacts_list = 2131427502;

  public static int item_share_device_from_friend_header = 2131427510;

  public static int item_share_device_from_friend_list = 2131427511;

  private R$layout() {
  }
}
