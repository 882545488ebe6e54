package listener;

import android.view.View;

import com.zalnolio.ui.imilab.recycerview.BaseRecyclerHolder;
import com.zenmerel.core.iot.model.thing.AKDeviceInfo;

/** What a device row of the home camera list asks its list for: open, delete, play, stop. */
public interface OnListListener {
  void enterItem(BaseRecyclerHolder holder, AKDeviceInfo deviceInfo, int position);

  void delItem(BaseRecyclerHolder holder, AKDeviceInfo deviceInfo, int position);

  void playItem(BaseRecyclerHolder holder, AKDeviceInfo deviceInfo, int position, boolean lite);

  void deactivate(View currentView, int position, AKDeviceInfo deviceInfo);
}
