package com.norravo.webrtcclientapi;


/** Small helpers of the client API. */
public final class WebrtcClientUtils {
  private WebrtcClientUtils() {}

  /** HarmonyOS reports itself through the os brand system property. */
  public static boolean isHarmonyOs() {
    try {
      Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
      Object brand = buildEx.getMethod("getOsBrand").invoke(buildEx);
      return brand != null && "harmony".equalsIgnoreCase(brand.toString());
    } catch (Throwable e) {
      return false;
    }
  }

  /** "@[name=..., id=...]" of the calling thread, appended to log lines. */
  public static String getThreadInfo() {
    return "@[name=" + Thread.currentThread().getName() + ", id=" + Thread.currentThread().getId() + "]";
  }
}
