/*
 * Opens SelectListDialog over a plain AppCompatActivity with three models and checks how rows are
 * bound: a name is added in parentheses after the URL, and only the default row starts selected.
 * Tapping another row moves the single selection, clearing the model's checked flag. The positive
 * button then passes the checked model to the listener and closes the dialog. The looper is idled
 * after show and after the click, and the list is laid out again before rows are read.
 */
package com.zalnolio.rv

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zalnolio.base.app.GlobalApp
import com.zalnolio.mine.R
import com.zalnolio.mine.presentation.dialog.SelectListDialog
import com.zalnolio.mine.presentation.model.SelectItemDataModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The developer options' pick list (SelectListDialog): rows bound by the rv adapter, single choice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelectListDialogRvTest {

    @Test
    fun rowsShowTheModelsAndATapMovesTheSingleChoice() {
        GlobalApp.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Gives the activity a MaterialComponents theme before the dialog is created from it.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        // Only the second model has isDefault set, so it is the row expected to start selected.
        // The third has no name, so its row shows only the URL.
        val items = listOf(
            SelectItemDataModel("http://127.0.0.1:1", "prod"),
            SelectItemDataModel("http://127.0.0.1:2", "pre", isDefault = true),
            SelectItemDataModel("http://127.0.0.1:3")
        )
        // Set by the listener when the positive button is pressed, so the chosen model can be
        // checked at the end.
        var picked: SelectItemDataModel? = null
        val dialog = SelectListDialog(activity)
        dialog.setAdapterData(items)
        dialog.setPositiveText("OK")
        dialog.setClickListener(object : SelectListDialog.IBottomClickListener {
            override fun onPositiveClick(data: SelectItemDataModel?) {
                picked = data
            }
        })
        dialog.show()
        // Runs work posted to the main looper by show before the list is read.
        ShadowLooper.idleMainLooper()

        val list = dialog.findViewById<RecyclerView>(R.id.rv_list)!!
        // A measure and layout pass creates the view holders that row() looks up. Without it,
        // row() fails its non-null assertion.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView

        assertEquals(3, list.adapter!!.itemCount)
        // Row 0 shows its URL followed by its name, "prod", inside the parentheses with the suffix
        // shown here. Row 2, which has no name, shows only the URL.
        assertEquals("http://127.0.0.1:1(prod环境)", row(0).findViewById<TextView>(R.id.item_name_text).text.toString())
        assertEquals("http://127.0.0.1:3", row(2).findViewById<TextView>(R.id.item_name_text).text.toString())
        assertTrue(row(1).findViewById<View>(R.id.select_icon).isSelected)

        // The tap is sent to cl_item, the row's clickable container. Afterwards the looper is
        // idled and the list laid out again, so the rebound rows show the new state.
        row(2).findViewById<View>(R.id.cl_item).performClick()
        ShadowLooper.idleMainLooper()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // The tap clears checked on the model itself, not only on the row's icon.
        assertFalse(items[1].checked)
        assertTrue(row(2).findViewById<View>(R.id.select_icon).isSelected)

        // Positive passes the now checked third model to the listener and dismisses the dialog.
        dialog.findViewById<View>(R.id.tv_positive)!!.performClick()
        assertEquals(items[2], picked)
        assertFalse(dialog.isShowing)
    }
}
