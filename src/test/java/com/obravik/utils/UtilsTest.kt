/*
 * Exercises DialogUtil's bottom sheet, alert, input and options dialogs on a MainActivity, and
 * SizeManager's conversion from inches to pixels. Each callback adds a label to calls, so the
 * final list shows which callbacks ran and in what order. click() idles the main looper after each
 * tap, so callbacks posted on dismissal run before the next step. latest() reads the dialog shown
 * most recently, so each check must follow the show call it refers to.
 */
package com.obravik.utils

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obravik.app.MainActivity
import com.obravik.findFirst
import com.obravik.app.R
import com.obravik.utils.DialogUtil.showAlertDialog
import com.obravik.utils.DialogUtil.showBottomDialog
import com.obravik.utils.DialogUtil.showInputDialog
import com.obravik.utils.DialogUtil.showOptionsDialog
import com.obravik.utils.DialogUtil.somethingWentWrongWithServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDisplay

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    /**
     * Built again for each test, because JUnit makes a new UtilsTest instance for each test
     * method.
     */
    private val activity: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val calls = mutableListOf<String>()

    private fun latest() = ShadowDialog.getLatestDialog()

    private fun click(id: Int) = click(latest().findViewById<View>(id)!!)

    private fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun bottomSheetsCallOnlyTheButtonThatWasTapped() {
        activity.showBottomDialog("T", "M", { calls += "ok" })
        assertEquals("M", latest().findViewById<TextView>(R.id.tvMessage)!!.text)
        // The back arrow only dismisses the sheet and adds nothing to calls.
        click(R.id.ivBack)
        assertFalse(latest().isShowing)
        activity.showBottomDialog("T", "M", { calls += "ok" })
        click(R.id.btnOK)
        // This form also sets both button labels; tapping cancel runs only its own callback, so
        // calls gains "no" and not "yes".
        activity.showBottomDialog("T", "M", "Yes", "No", { calls += "yes" }, { calls += "no" })
        assertEquals("No", latest().findViewById<TextView>(R.id.btnCancel)!!.text)
        click(R.id.btnCancel)
        assertEquals(listOf("ok", "no"), calls)
        activity.somethingWentWrongWithServer()
        val sheet = latest() as BottomSheetDialog
        assertEquals(activity.getString(R.string.msg_can_not_connect_to_server), sheet.findViewById<TextView>(R.id.tvTitle)!!.text)
    }

    @Test
    fun alertInputAndOptionsDialogsReportTheAnswer() {
        activity.showAlertDialog("T", "M", "OK", "Cancel", { calls += "ok" }, { calls += "cancel" })
        click((latest() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE))
        // onOK receives the text that was typed, so "x" is what gets added.
        activity.showInputDialog(title = "Name", onOK = { calls += it })
        val input = latest() as AlertDialog
        input.window!!.decorView.findFirst(EditText::class.java)!!.setText("x")
        click(input.getButton(AlertDialog.BUTTON_POSITIVE))
        // The callback receives both the option text and its index, so tapping row 1 adds "b1".
        activity.showOptionsDialog("Pick", arrayOf("a", "b"), onOptionSelected = { option, index -> calls += "$option$index" })
        shadowOf((latest() as AlertDialog).listView).performItemClick(1)
        assertEquals(listOf("cancel", "x", "b1"), calls)
    }

    @Test
    fun sizeManagerTurnsInchesIntoPixels() {
        // Fixed dpi values make the expected pixels exact: 1.5 inches at 320 dpi across is 480
        // pixels.
        ShadowDisplay.getDefaultDisplay().let { shadowOf(it).setXdpi(320f); shadowOf(it).setYdpi(420f) }
        val sizes = SizeManager.getInstance()
        assertEquals(480, sizes.getWidth(1.5))
        assertEquals(42, sizes.minHeight)
        // maxWidth equals the display width in pixels that the resources report.
        assertEquals(activity.resources.displayMetrics.widthPixels, sizes.maxWidth)
    }
}
