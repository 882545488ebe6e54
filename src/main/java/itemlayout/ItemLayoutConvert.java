package itemlayout;

import android.widget.CheckBox;

import com.zalnolio.ui.imilab.recycerview.BaseRecyclerHolder;
import com.zenmerel.core.iot.model.thing.AKDeviceInfo;

/** Binds one kind of device row of the home camera list (its layout and its views). */
public interface ItemLayoutConvert extends OptionUpdatable {
  int getLayout();

  void convert(BaseRecyclerHolder holder, AKDeviceInfo item, int position, boolean isScrolling);

  CheckBox getCheckBox(int position, BaseRecyclerHolder holder);
}
