package itemlayout;

import java.util.Map;

/** Takes list-wide state (the playing device, the player view) before a row is bound. */
public interface OptionUpdatable {
  void updateOption(Map<String, Object> info);
}
