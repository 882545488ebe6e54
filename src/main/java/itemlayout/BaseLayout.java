package itemlayout;

import android.content.Context;

/** A row kind of the home camera list, holding the context its views are made in. */
public abstract class BaseLayout implements ItemLayoutConvert {
  protected final Context mContext;

  protected BaseLayout(Context context) {
    this.mContext = context;
  }
}
