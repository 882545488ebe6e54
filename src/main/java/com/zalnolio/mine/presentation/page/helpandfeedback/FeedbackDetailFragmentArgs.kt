/*
 * Holds the single integer feedbackId navigation argument and converts it to and from a Bundle or
 * a SavedStateHandle under the key "feedbackId". Both readers fall back to 0 when the key is
 * absent, so 0 means the same as the constructor default.
 */
package com.zalnolio.mine.presentation.page.helpandfeedback

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FeedbackDetailFragmentArgs(
    val feedbackId: Int = 0
) : NavArgs {
    @Suppress("CanBeVal", "DEPRECATION")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("feedbackId", this.feedbackId)
        return result
    }

    @Suppress("CanBeVal")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("feedbackId", this.feedbackId)
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): FeedbackDetailFragmentArgs {
            bundle.setClassLoader(FeedbackDetailFragmentArgs::class.java.classLoader)
            val __feedbackId : Int
            // The key check makes the missing-key fallback explicit; when the key is present, its
            // stored value is used even if it is 0.
            if (bundle.containsKey("feedbackId")) {
                __feedbackId = bundle.getInt("feedbackId")
            } else {
                __feedbackId = 0
            }
            return FeedbackDetailFragmentArgs(__feedbackId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                FeedbackDetailFragmentArgs {
            val __feedbackId : Int?
            if (savedStateHandle.contains("feedbackId")) {
                __feedbackId = savedStateHandle["feedbackId"]
                // A key that is present but mapped to null throws. A key that is missing yields 0
                // instead.
                if (__feedbackId == null) {
                    throw IllegalArgumentException("Argument \"feedbackId\" of type integer does not support null values")
                }
            } else {
                __feedbackId = 0
            }
            return FeedbackDetailFragmentArgs(__feedbackId)
        }
    }
}
