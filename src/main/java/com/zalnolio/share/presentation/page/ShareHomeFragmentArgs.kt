/*
 * Carries the pageIndex navigation argument and converts it to and from a Bundle and a
 * SavedStateHandle under the key "pageIndex". A missing key falls back to 0.
 */
package com.zalnolio.share.presentation.page

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ShareHomeFragmentArgs(
  val pageIndex: Int = 0
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("pageIndex", this.pageIndex)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("pageIndex", this.pageIndex)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ShareHomeFragmentArgs {
      // Sets the class loader before any value is read from the bundle.
      bundle.classLoader = ShareHomeFragmentArgs::class.java.classLoader
      val __pageIndex : Int
      if (bundle.containsKey("pageIndex")) {
        __pageIndex = bundle.getInt("pageIndex")
      } else {
        __pageIndex = 0
      }
      return ShareHomeFragmentArgs(__pageIndex)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ShareHomeFragmentArgs {
      val __pageIndex : Int?
      if (savedStateHandle.contains("pageIndex")) {
        __pageIndex = savedStateHandle["pageIndex"]
        // A key that is present but holds null is rejected, while a missing key quietly becomes 0.
        if (__pageIndex == null) {
          throw IllegalArgumentException("Argument \"pageIndex\" of type integer does not support null values")
        }
      } else {
        __pageIndex = 0
      }
      return ShareHomeFragmentArgs(__pageIndex)
    }
  }
}
