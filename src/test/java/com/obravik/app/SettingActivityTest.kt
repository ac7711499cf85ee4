/*
 * Checks SettingActivity against a running XService overlay: the start and stop button with its
 * overlay permission sheet, the corner checkboxes, and the radius and colour controls. overlay()
 * lists the views the service added through Robolectric's window manager shadow, keeping only
 * CornerView items, so their count and sizes show what the service drew. Each test creates the
 * service with buildService, apart from the activity, and idles the main looper after each change
 * before reading the overlay.
 */
package com.obravik.app

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.flask.colorpicker.ColorPickerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obravik.CoreApplication
import com.obravik.findFirst
import com.obravik.service.XService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadow.api.Shadow
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    private val db get() = CoreApplication.instance.tinyDB

    private fun launch(): SettingActivity {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // loadSetting fills the controls after 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        return activity
    }

    /**
     * The shadow of the service's window manager lists each view added to it and not yet removed.
     */
    private fun overlay(service: XService) =
        Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(Context.WINDOW_SERVICE)).views
            .filterIsInstance<XService.CornerView>()

    @Test
    fun turnOnAsksForTheOverlayPermissionThenStartsAndStopsTheService() {
        val activity = launch()
        val button = activity.binding.layoutChildMain.btnStartStop
        assertEquals("TURN ON", button.text.toString())
        button.performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        sheet.findViewById<View>(R.id.btnOK)!!.performClick()
        // Without the permission, OK on the sheet sends the user to the system screen that grants
        // overlay permission instead of starting the service.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).nextStartedActivity.action)

        // Once the permission is granted in Robolectric's settings shadow, the same click starts
        // XService directly.
        ShadowSettings.setCanDrawOverlays(true)
        button.performClick()
        assertEquals(XService::class.java.name, shadowOf(activity.application).nextStartedService.component!!.className)
        assertEquals("TURN OFF", button.text.toString())
        button.performClick()
        assertEquals(XService::class.java.name, shadowOf(activity.application).nextStoppedService.component!!.className)
        assertEquals("TURN ON", button.text.toString())
    }

    @Test
    fun cornerBoxesFoldThePanelAndReachTheRunningOverlay() {
        val activity = launch()
        val child = activity.binding.layoutChildMain
        // cb4Corner starts checked, and the service shows all four corners.
        assertTrue(child.cb4Corner.isChecked)
        val controller = Robolectric.buildService(XService::class.java).create()
        assertEquals(4, overlay(controller.get()).size)

        child.cb4Corner.isChecked = false
        assertEquals(View.VISIBLE, child.viewCornerSetting.visibility)
        shadowOf(Looper.getMainLooper()).idle()
        // First-launch defaults: both top corners only.
        assertEquals(2, overlay(controller.get()).size)
        // Adding the bottom right corner gives three corner views and stores BOTTOM_RIGHT as true.
        child.cbBottomRight.isChecked = true
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, overlay(controller.get()).size)
        assertTrue(db.getBoolean("BOTTOM_RIGHT"))
        // Checking cb4Corner again hides the panel and restores all four corners, even though only
        // three single-corner boxes are on.
        child.cb4Corner.isChecked = true
        assertEquals(View.GONE, child.viewCornerSetting.visibility)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, overlay(controller.get()).size)
        // destroy() must remove every CornerView, so none is left in the window manager.
        controller.destroy()
        assertEquals(0, overlay(controller.get()).size)
    }

    @Test
    fun radiusAndColourReachTheRunningOverlay() {
        val activity = launch()
        val child = activity.binding.layoutChildMain
        val controller = Robolectric.buildService(XService::class.java).create()
        // Setting progress in code does not call onStopTrackingTouch, so the test calls it; the
        // overlay only changes after that call and idle().
        child.sbRadius.progress = 60
        shadowOf(child.sbRadius).onSeekBarChangeListener.onStopTrackingTouch(child.sbRadius)
        shadowOf(Looper.getMainLooper()).idle()
        val density = activity.resources.displayMetrics.density
        // The radius is in dp: at density 2, for example, progress 60 gives a corner view 120
        // pixels wide.
        assertEquals((60 * density).toInt(), overlay(controller.get())[0].layoutParams.width)

        child.tvColor.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The picker has no id, so it is found by type in the dialog's view tree.
        val picker = dialog.window!!.decorView.findFirst(ColorPickerView::class.java)!!
        // The first swatch of the hue row is red.
        ((picker.getChildAt(0) as ViewGroup).getChildAt(0)).performClick()
        // The colour is stored as soon as the swatch is tapped, before the dialog's OK button is
        // pressed.
        assertEquals(Color.RED, db.getInt("COLOR"))
        // OK then paints the colour box and, after idle(), recolours the overlay's corners.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Color.RED, (child.tvColor.background as ColorDrawable).color)
        assertEquals(Color.RED, overlay(controller.get())[0].color)
        controller.destroy()
    }
}
