/*
 * Maps the fragment_message layout to its generated binding. A static table turns
 * R.layout.fragment_message into the local constant 1. getDataBinder uses that constant to choose
 * the binding class after checking the root view's tag. getLayoutId and convertBrIdToString work
 * the other way, from tag string to layout id and from variable id to name, while
 * collectDependencies lists other modules' mappers.
 */
package com.zalnolio.message;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnolio.message.databinding.FragmentMessageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbering starts at 1 because SparseIntArray.get returns 0 for unknown keys, and the
   * checks below treat 0 as "not this module's layout".
   */
  private static final int LAYOUT_FRAGMENTMESSAGE = 1;

  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTMESSAGE: {
          // The tag must match exactly: "layout/fragment_message_0" builds
          // FragmentMessageBindingImpl, while any other non-null tag throws instead of returning
          // null.
          if ("layout/fragment_message_0".equals(tag)) {
            return new FragmentMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    if(view == null || view.length == 0) {
      return null;
    }
    // For the array form, a known layout with a null first tag throws; every other case returns
    // null without building a binding.
    if(layoutIds.get(layoutId) > 0) {
      if(view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List collectDependencies() {
    // The seven mappers the independent module lists (brv is com.zalnolio.rv here).
    ArrayList dependencies = new ArrayList(8);
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    dependencies.add(new com.zalnolio.attach.DataBinderMapperImpl());
    dependencies.add(new com.zalnolio.base.DataBinderMapperImpl());
    dependencies.add(new com.zalnolio.res.DataBinderMapperImpl());
    dependencies.add(new com.zalnolio.rv.DataBinderMapperImpl());
    dependencies.add(new com.zalnolio.str.DataBinderMapperImpl());
    dependencies.add(new com.zalnolio.ui.DataBinderMapperImpl());
    return dependencies;
  }

  @Override
  public String convertBrIdToString(int id) {
    return BrIdMap.brIdNames.get(id);
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The one entry maps "layout/fragment_message_0", the same tag getDataBinder accepts, to
    // R.layout.fragment_message; unknown tags give 0.
    Integer tmpVal = LayoutIdMap.layoutIdByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public abstract static class LayoutIdMap {
    public static final HashMap<String, Integer> layoutIdByName = new HashMap<String, Integer>(1);

    static {
      layoutIdByName.put("layout/fragment_message_0", R.layout.fragment_message);
    }
  }

  public abstract static class BrIdMap {
    public static final SparseArray<String> brIdNames = new SparseArray<>(2);

    static {
      brIdNames.put(0, "_all");
      // "messageViewModel" names the variable that FragmentMessageBindingImpl.setVariable accepts;
      // ids not put here return null.
      brIdNames.put(1, "messageViewModel");
    }
  }

}
