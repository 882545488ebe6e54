/*
 * Accepts activity, configuration and memory callbacks and ignores all of them.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

public final class ActivityCallbacks
  implements ActivityLifecycleListener, ComponentCallbacks2
{
  @Override
  public void onActivityEvent(Activity activity) {}
  
  @Override
  public void onConfigurationChanged(Configuration configuration) {}
  
  @Override
  public void onLowMemory()
  {
    // Low memory goes through onTrimMemory at level 20, so trim handling also covers it; that
    // handler is empty here.
    onTrimMemory(20);
  }
  
  @Override
  public void onTrimMemory(int level) {}
}
