/*
 * Extension functions on Activity that build and show modal dialogs: bottom sheets inflated from
 * view bindings, AlertDialogs for confirm, text-input and single-choice prompts, a theme picker
 * built on the choice dialog, a Play in-app review flow, and a remove-ads sheet. Each function
 * builds its dialog, blocks dismissal by outside touch or cancel, shows it, and in button handlers
 * dismisses before running the caller's callback. The object keeps no state of its own. The theme
 * picker reads and writes ThemeHelper, and the remove-ads sheet reads PaymentManager.
 */
package com.obravik.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.review.ReviewManagerFactory
import com.obravik.app.R
import com.obravik.app.databinding.DialogMessageBinding
import com.obravik.app.databinding.DialogYesNoMessageBinding
import com.obravik.base.BaseBottomSheetDialog
import com.obravik.payment.InAppPurchaseDialogFragment
import com.obravik.payment.PaymentManager
import com.obravik.payment.SubscriptionDialogFragment
import com.obravik.utils.ThemeHelper.THEME
import com.obravik.utils.extension.string
import com.obravik.utils.extension.touchEffect

@SuppressLint("ClickableViewAccessibility")
object DialogUtil {

    /**
     * The resolved string is passed positionally as the title, so the sheet shows an empty message
     * and has no OK callback.
     */
    fun Activity.somethingWentWrong() {
        showBottomDialog(string(R.string.something_went_wrong))
    }

    fun Activity.somethingWentWrongWithServer() {
        showBottomDialog(string(R.string.msg_can_not_connect_to_server))
    }

    /**
     * One-button sheet. A null title falls back to "Message" and a null message to empty text. The
     * close icon dismisses without calling onOk, so onOk runs only when OK is pressed.
     */
    fun Activity.showBottomDialog(
        title: String? = null,
        message: String? = null,
        onOk: (() -> Unit)? = null,
        textOK: String = "OK"
    ) {
        val binding = DialogMessageBinding.inflate(layoutInflater, null, false).apply {
            btnOK.text = textOK
            tvTitle.text = title ?: "Message"
            tvMessage.text = message ?: ""
        }
        BottomSheetDialog(this, R.style.BottomSheetDialogTheme).apply {
            setContentView(binding.root)
            // With cancelable false, the sheet can be closed only through its own close icon or
            // button.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()
            // Listeners are wired after show(). Inside them, dismiss() refers to this
            // BottomSheetDialog, the receiver of apply.
            binding.run {
                ivBack.touchEffect { dismiss() }
                btnOK.setOnClickListener {
                    LogUtil.d()
                    // The sheet is dismissed before onOk runs, so a callback that opens another
                    // dialog does not end up behind this one.
                    dismiss()
                    onOk?.invoke()
                }
            }
        }
    }

    /**
     * Two-button sheet. Here textOK comes before onOk, unlike the one-button overload, so
     * positional callers must follow this order.
     */
    fun Activity.showBottomDialog(
        title: String? = null,
        message: String? = null,
        textOK: String = "OK",
        textCancel: String = "Cancel",
        onOk: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null
    ) {
        val binding = DialogYesNoMessageBinding.inflate(layoutInflater, null, false).apply {
            btnOK.text = textOK
            btnCancel.text = textCancel
            tvTitle.text = title ?: "Message"
            tvMessage.text = message ?: ""
        }
        BottomSheetDialog(this, R.style.BottomSheetDialogTheme).apply {
            setContentView(binding.root)
            setCancelable(false)
            show()
            binding.run {
                // The close icon dismisses without calling either onOk or onCancel.
                ivBack.touchEffect { dismiss() }
                btnOK.setOnClickListener {
                    LogUtil.d()
                    dismiss()
                    onOk?.invoke()
                }
                btnCancel.setOnClickListener {
                    LogUtil.d()
                    dismiss()
                    onCancel?.invoke()
                }
            }
        }
    }

    /**
     * AlertDialog with a single positive button. Only outside touches are blocked, so a back press
     * still cancels the dialog without calling onOK.
     */
    fun Activity.showAlertDialog(
        title: String = "",
        message: String,
        textOK: String = "OK",
        onOK: (() -> Unit)? = null,
    ) {
        val alertDialogBuilder = AlertDialog.Builder(this).apply {
            setTitle(title)
            setMessage(message)
            setPositiveButton(textOK) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                onOK?.invoke()
            }
        }

        alertDialogBuilder.create().apply {
            setCanceledOnTouchOutside(false)
        }.show()
    }


    /**
     * Two-button AlertDialog. A back press cancels without calling either callback.
     */
    fun Activity.showAlertDialog(
        title: String = "",
        message: String,
        textOK: String = "OK",
        textCancel: String = "Cancel",
        onOK: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
    ) {
        val alertDialogBuilder = AlertDialog.Builder(this).apply {
            setTitle(title)
            setMessage(message)
            setPositiveButton(textOK) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                onOK?.invoke()
            }
            setNegativeButton(textCancel) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                onCancel?.invoke()
            }
        }

        alertDialogBuilder.create().apply {
            setCanceledOnTouchOutside(false)
        }.show()
    }

    /**
     * Text prompt. onOK receives the EditText contents as they are when OK is pressed, or an empty
     * string if nothing was typed.
     */
    fun Activity.showInputDialog(
        title: String = "",
        message: String = "",
        hint: String = "",
        inputType: Int = InputType.TYPE_CLASS_TEXT,
        textOK: String = "OK",
        textCancel: String = "Cancel",
        onOK: ((editTextValue: String) -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
    ) {
        AlertDialog.Builder(this).apply {
            setTitle(title)
            setMessage(message)
            // The activity is passed explicitly as the context, because inside apply `this` is the
            // Builder.
            val editText = EditText(this@showInputDialog).apply {
                // The `this.` qualifier sets the EditText property rather than reassigning the
                // parameter of the same name.
                this.inputType = inputType
                this.hint = hint
            }
            setView(editText)
            setPositiveButton(textOK) { dialog, _ ->
                dialog.dismiss()
                onOK?.invoke(editText.text.toString())
            }
            setNegativeButton(textCancel) { dialog, _ ->
                dialog.dismiss()
                onCancel?.invoke()
            }
        }.create().apply {
            setCanceledOnTouchOutside(false)
        }.show()
    }

    /**
     * Single-choice list with no confirm button: tapping a row reports it and closes at once. A
     * defaultOptionIndex of -1 leaves no row checked.
     */
    fun Activity.showOptionsDialog(
        title: String,
        options: Array<String>,
        onCancel : (()->Unit)? = null,
        defaultOptionIndex: Int = -1,
        onOptionSelected: (String, Int) -> Unit,
    ) {
        AlertDialog.Builder(this).apply {
            setTitle(title)
            // `which` is the tapped row's index into options. For example, the second row yields
            // (options[1], 1).
            setSingleChoiceItems(options, defaultOptionIndex) { dialog, which ->
                onOptionSelected(options[which], which)
                dialog.dismiss()
            }
            // The Cancel label is fixed here and cannot be changed by the caller.
            setNegativeButton("Cancel") { dialog, _ ->
                onCancel?.invoke()
                dialog.dismiss()
            }
        }.create().apply {
            setCanceledOnTouchOutside(false)
        }.show()
    }


    /**
     * Preselects the row that matches the current theme: LIGHT_MODE is 0, DARK_MODE is 1 and any
     * other value is 2.
     */
    fun Activity.showThemeSettingDialog(){
        val options = arrayOf("Light Theme", "Dark Theme", "System Theme")
        val defaultOption = when (ThemeHelper.currentTheme) {
            THEME.LIGHT_MODE -> 0
            THEME.DARK_MODE -> 1
            else -> 2
        }
        // No onCancel is passed, so Cancel only closes the list and the theme stays unchanged.
        showOptionsDialog(
            "Choose Theme",
            options,
            defaultOptionIndex = defaultOption,
        ){ _, it->
            ThemeHelper.applyTheme(when(it){
                0-> THEME.LIGHT_MODE
                1-> THEME.DARK_MODE
                else-> THEME.DEFAULT_MODE
            })
        }
    }

    /**
     * Requests a ReviewInfo asynchronously and, if the request succeeds with a non-null result,
     * launches the review flow on this activity. A failed request is only logged.
     */
    fun Activity.showRateDialog() {
        val reviewManager = ReviewManagerFactory.create(this)

        reviewManager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                if (reviewInfo != null) {
                    reviewManager.launchReviewFlow(this, reviewInfo)
                        .addOnSuccessListener {
                        }
                }
            } else {
                LogUtil.d("Rate dialog failed")
            }
        }
    }

    /**
     * Picks the sheet from PaymentManager.instance.isInAppPurchaseActive: true gives
     * InAppPurchaseDialogFragment, false gives SubscriptionDialogFragment.
     */
    fun Activity.showRemoveAdsDialog() {
        val removeAdsDialog: BaseBottomSheetDialog = if (PaymentManager.instance.isInAppPurchaseActive)
            InAppPurchaseDialogFragment()
        else
            SubscriptionDialogFragment()
        // A supportFragmentManager is needed to show the fragment. A plain Activity gets an
        // IllegalStateException and no dialog.
        if (this is FragmentActivity) {
            val fragmentManager = this.supportFragmentManager
            removeAdsDialog.show(fragmentManager, "RemoveAdsDialog")
        } else {
            throw IllegalStateException("This Activity doesn't support FragmentManager")
        }
    }

}
