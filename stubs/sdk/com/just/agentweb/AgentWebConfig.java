// Stand-in for AgentWeb (com.just.agentweb, Justson/AgentWeb): the Central coordinates
// io.github.justson:agentweb-core resolve to nothing here. Only the members the app calls, written
// from the calls: a WebView in the given parent with a progress indicator, an error view, a JS bridge
// and lifecycle forwarding.
package com.just.agentweb;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

/** Cookies and cache of the app's WebViews. */
public final class AgentWebConfig {
  private AgentWebConfig() {}

  public static void clearDiskCache(Context context) {
    if (context != null) new WebView(context).clearCache(true);
  }

  public static void removeAllCookies() {
    CookieManager.getInstance().removeAllCookies(null);
  }

  public static void removeSessionCookies() {
    CookieManager.getInstance().removeSessionCookies(null);
  }

  public static String getCookiesByUrl(String url) {
    return url == null ? null : CookieManager.getInstance().getCookie(url);
  }

  public static void syncCookie(String url, String cookie) {
    if (url == null || cookie == null) return;
    CookieManager.getInstance().setCookie(url, cookie);
    CookieManager.getInstance().flush();
  }
}
