package com.zalnolio.ui.imilab.items;

import android.view.View;

/** A list row that can become the active one (the row whose camera plays) and stop being it. */
public interface ListItem {
  void setActive(View newActiveView, int newActiveViewPosition);

  void deactivate(View currentView, int position);
}
