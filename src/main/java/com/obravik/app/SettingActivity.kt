/*
 * Settings screen that switches an overlay service on and off and edits the corner flags, radius
 * and colour kept in the application's tinyDB. Each edit writes its value to tinyDB first and then
 * calls applySetting, which sends a broadcast with the action named by R.string.service_intent.
 * Starting the service needs the draw-over-other-apps permission; without it, a bottom dialog
 * leads to the system permission screen. onResume refreshes the button label and, after a short
 * delay, copies the stored values back into the widgets, while onWindowFocusChanged sets the
 * corner panel's expanded or collapsed state once.
 */
package com.obravik.app

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.Toast
import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import com.obravik.CoreApplication
import com.obravik.app.databinding.ActivitySettingBinding
import com.obravik.base.BaseActivity
import com.obravik.service.ServiceController
import com.obravik.service.XService
import com.obravik.utils.DialogUtil
import com.obravik.utils.TouchEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SettingActivity : BaseActivity<ActivitySettingBinding>(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Set on the first window-focus callback, so the corner panel is expanded or collapsed from
     * the stored ALL_CORNER value only once per activity instance and not on every focus change.
     */
    private var isLoadedSetting = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = "Setting"
        }
        setEvent()
    }

    private fun setEvent() {
        TouchEffect.attach(binding.layoutChildMain.tvColor, this)
        // The button and tvColor both end up in onClick, which tells them apart by view id.
        binding.layoutChildMain.btnStartStop.setOnClickListener(this)
        binding.layoutChildMain.cb4Corner.setOnCheckedChangeListener(this)
        binding.layoutChildMain.cbTopLeft.setOnCheckedChangeListener(this)
        binding.layoutChildMain.cbTopRight.setOnCheckedChangeListener(this)
        binding.layoutChildMain.cbBottomLeft.setOnCheckedChangeListener(this)
        binding.layoutChildMain.cbBottomRight.setOnCheckedChangeListener(this)
        // Keeps the stored RADIUS value in the range 0 to 100.
        binding.layoutChildMain.sbRadius.max = 100
        binding.layoutChildMain.sbRadius.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            // The value is saved and broadcast only when the drag ends, so one gesture gives one
            // broadcast rather than one per progress step.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                CoreApplication.instance.tinyDB.putInt(
                    "RADIUS",
                    binding.layoutChildMain.sbRadius.progress
                )
                applySetting()
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The action-bar up arrow behaves exactly like the back key.
            android.R.id.home -> onBackPressed()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onResume() {
        updateStatus()
        // Runs on the main thread because it writes to views; because of the delay inside
        // loadSetting, the widgets show their layout defaults for about half a second.
        CoroutineScope(Dispatchers.Main).launch { loadSetting() }
        // Undoes the setPause(true) made just before the overlay permission screen is opened.
        CoreApplication.instance.appOpenManager.setPause(false)
        super.onResume()
    }

    override fun onClick(view: View) {
        val id = view.id
        if (id == binding.layoutChildMain.btnStartStop.id) {
            if (!Settings.canDrawOverlays(this)) {
                with(DialogUtil) { showBottomDialog(
                    null,
                    "Please allow this app use overlay permission in device setting.",
                    {
                        checkDrawOverlayPermission()
                    }
                ) }
            } else {
                doAction()
            }
        } else if (id == binding.layoutChildMain.tvColor.id) {
            // Keeps the stored colour from before the dialog, so cancel, back or an outside tap
            // can restore it after live previews have overwritten it.
            val color =  CoreApplication.instance.tinyDB.getInt("COLOR")
            // Each colour picked in the wheel is stored and broadcast at once as a live preview;
            // ok stores it and repaints the swatch, and cancel writes back the saved colour.
            val colorPickerDialogBuilder =
                ColorPickerDialogBuilder.with(this)
                    .setTitle("Choose color")
                    .initialColor(CoreApplication.instance.tinyDB.getInt("COLOR"))
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12)
                    .setOnColorSelectedListener { selectedColor -> CoreApplication.instance.tinyDB.putInt("COLOR", selectedColor)
                        applySetting()
                    }
                    .setPositiveButton(
                        "ok"
                    ) { dialog, selectedColor, allColors ->  CoreApplication.instance.tinyDB.putInt("COLOR", selectedColor)
                        binding.layoutChildMain.tvColor.setBackgroundColor(CoreApplication.instance.tinyDB.getInt("COLOR"))
                        applySetting()
                    }
                    .setNegativeButton(
                        "cancel"
                    ) { dialog, which ->
                        CoreApplication.instance.tinyDB.putInt("COLOR", color)
                        applySetting()
                    }
            // The cancel listener covers the back key and an outside tap, which do not go through
            // the negative button, so the live preview is still undone.
            colorPickerDialogBuilder.build().apply {
                setOnCancelListener { CoreApplication.instance.tinyDB.putInt("COLOR", color)
                    applySetting()
                }
            }.show()
        }
    }

    private fun doAction() {
        // getInstance may return null; in that case nothing is started or stopped, but the label
        // is still refreshed.
        if (ServiceController.getInstance()?.isMyServiceRunning(XService::class.java) == true) {
            ServiceController.getInstance()?.stop()
        } else {
            ServiceController.getInstance()?.start()
        }
        updateStatus()
    }

    private fun checkDrawOverlayPermission() {
        /** open the system screen where the user can allow drawing over other apps */
        try {
            // Set before leaving for the system screen; onResume sets it back to false on return.
            CoreApplication.instance.appOpenManager.setPause(true)
            val i = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:$packageName")
            )
            // The return is handled through onResume, which refreshes the button label and the
            // settings.
            startActivityForResult(i, REQUEST_CODE)
        } catch (e: Exception) {
            Toast.makeText(
                applicationContext,
                "Couldn't find overlay permission activity.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun updateStatus() {
        if (ServiceController.getInstance()?.isMyServiceRunning(XService::class.java) == true) {
            binding.layoutChildMain.btnStartStop.text = "TURN OFF"
        } else {
            binding.layoutChildMain.btnStartStop.text = "TURN ON"
        }
    }

    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        val id = compoundButton.id
        // With ALL_CORNER checked, the per-corner panel is collapsed; unchecking it expands the
        // panel again.
        if (id == binding.layoutChildMain.cb4Corner.id) {
             CoreApplication.instance.tinyDB.putBoolean("ALL_CORNER", isChecked)
            if (isChecked) {
                binding.layoutChildMain.viewCornerSetting.collapse()
            } else {
                binding.layoutChildMain.viewCornerSetting.expand()
            }
            applySetting()
        } else if (id == binding.layoutChildMain.cbTopLeft.id) {
             CoreApplication.instance.tinyDB.putBoolean("TOP_LEFT", isChecked)
            // The per-corner flag is always stored, but it is broadcast only while cb4Corner is
            // unchecked; otherwise the change is kept without a broadcast.
            if (!binding.layoutChildMain.cb4Corner.isChecked) {
                applySetting()
            }
        } else if (id == binding.layoutChildMain.cbTopRight.id) {
             CoreApplication.instance.tinyDB.putBoolean("TOP_RIGHT", isChecked)
            if (!binding.layoutChildMain.cb4Corner.isChecked) {
                applySetting()
            }
        } else if (id == binding.layoutChildMain.cbBottomLeft.id) {
             CoreApplication.instance.tinyDB.putBoolean("BOTTOM_LEFT", isChecked)
            if (!binding.layoutChildMain.cb4Corner.isChecked) {
                applySetting()
            }
        } else if (id == binding.layoutChildMain.cbBottomRight.id) {
             CoreApplication.instance.tinyDB.putBoolean("BOTTOM_RIGHT", isChecked)
            if (!binding.layoutChildMain.cb4Corner.isChecked) {
                applySetting()
            }
        }
    }

    private suspend fun loadSetting() {
        // Assigning isChecked below fires onCheckedChanged only when the value changes, which
        // writes the same value back and may broadcast. For example, loading ALL_CORNER=true into
        // an unchecked box collapses the panel and calls applySetting. Setting sbRadius.progress
        // saves nothing, because only onStopTrackingTouch stores the radius.
        delay(500)
        binding.layoutChildMain.cb4Corner.isChecked =  CoreApplication.instance.tinyDB.getBoolean("ALL_CORNER")
        binding.layoutChildMain.cbTopLeft.isChecked =  CoreApplication.instance.tinyDB.getBoolean("TOP_LEFT")
        binding.layoutChildMain.cbTopRight.isChecked =  CoreApplication.instance.tinyDB.getBoolean("TOP_RIGHT")
        binding.layoutChildMain.cbBottomLeft.isChecked =  CoreApplication.instance.tinyDB.getBoolean("BOTTOM_LEFT")
        binding.layoutChildMain.cbBottomRight.isChecked =  CoreApplication.instance.tinyDB.getBoolean("BOTTOM_RIGHT")
        binding.layoutChildMain.sbRadius.progress =  CoreApplication.instance.tinyDB.getInt("RADIUS")
        // The swatch shows the stored COLOR; the picker starts from this same value.
        binding.layoutChildMain.tvColor.setBackgroundColor(CoreApplication.instance.tinyDB.getInt("COLOR"))
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!isLoadedSetting) {
            isLoadedSetting = true
            // Uses the stored flag rather than cb4Corner, because loadSetting may not have copied
            // the stored value into the box yet.
            if ( CoreApplication.instance.tinyDB.getBoolean("ALL_CORNER")) {
                binding.layoutChildMain.viewCornerSetting.collapse()
            } else {
                binding.layoutChildMain.viewCornerSetting.expand()
            }
        }
    }

    private fun applySetting() {
        // The intent carries no extras, so the settings themselves travel only through tinyDB.
        sendBroadcast(Intent(getString(R.string.service_intent)))
    }

    /**
     * Empty override, so this screen calls into nothing for loadADS.
     */
    override fun loadADS() {}

    companion object {
        /**
         * Request code passed with the overlay permission intent.
         */
        const val REQUEST_CODE = 3000
    }
}
