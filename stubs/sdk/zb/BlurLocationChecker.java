// Stand-in for the MIUI "blur location" checker SDK (vendor, not served by any registry). It is
// only asked on MIUI; here it answers -4, "this ROM version does not support the query".
package zb;

import android.content.Context;

public final class BlurLocationChecker {
  public interface Callback {
    void onResult(int state, int code, String message, Object extra);
  }

  private BlurLocationChecker() {}

  public static void check(Context context, Callback callback) {
    if (callback != null) {
      callback.onResult(-4, -4, "unsupported rom", null);
    }
  }
}
