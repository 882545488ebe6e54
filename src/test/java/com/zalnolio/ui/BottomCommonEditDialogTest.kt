/*
 * Robolectric test of BottomCommonEditDialog's length limit. Past the maximum, the error text
 * shows and confirm is disabled. Within it, the error hides, and confirm passes the trimmed text
 * to the listener and closes the dialog. The test runs on a plain Application and
 * AppCompatActivity and needs no app setup.
 */
package com.zalnolio.ui

import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zalnolio.ui.dialog.BottomCommonEditDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BottomCommonEditDialogTest {

    @Test
    fun tooLongInputShowsTheErrorAndConfirmHandsOnTheTrimmedText() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        var confirmed: String? = null
        val dialog = BottomCommonEditDialog(activity)
            .setBottomTitle("Room name")
            .setErrorMessage("At most 5 characters")
            .setClickListener(object : BottomCommonEditDialog.IBottomClickListener {
                override fun onPositiveClick(editContent: String) {
                    confirmed = editContent
                }
            })
        // With a maximum of 5, "Kitchen" at 7 characters is over the limit, while "Hall " at 5,
        // trailing space included, is within it.
        dialog.setMaxLength(5)
        dialog.show()

        val input = dialog.findViewById<EditText>(R.id.et_content)
        val error = dialog.findViewById<TextView>(R.id.tv_error_message)
        val confirm = dialog.findViewById<TextView>(R.id.tv_positive)
        assertEquals("Room name", dialog.findViewById<TextView>(R.id.tv_title).text.toString())

        input.setText("Kitchen")
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("At most 5 characters", error.text.toString())
        assertFalse(confirm.isEnabled)

        input.setText("Hall ")
        assertEquals(View.GONE, error.visibility)
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        // The listener gets "Hall" without the trailing space, and the dialog is dismissed.
        assertEquals("Hall", confirmed)
        assertFalse(dialog.isShowing)
    }
}
