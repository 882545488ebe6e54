package com.zalnolio.smarthome;

/**
 * Binding variable ids of the whole app (the ids the app shell's mapper names in its BR lookup).
 * Every package's binding classes use these.
 */
public class BR {
  public static final int _all = 0;
  public static final int aboutViewModel = 1;
  public static final int allDeviceViewModel = 2;
  public static final int cameraListViewModel = 3;
  public static final int homeViewModel = 4;
  public static final int lawInfoViewModel = 5;
  public static final int messageViewModel = 6;
  public static final int mineViewModel = 7;
  public static final int roomDeviceViewModel = 8;
  public static final int settingViewModel = 9;
  public static final int updatePasswordViewModel = 10;
  public static final int userInfoViewModel = 11;
  public static final int withdrawConsentViewModel = 12;
}
