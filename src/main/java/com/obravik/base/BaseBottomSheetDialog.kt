package com.obravik.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obravik.app.R
import com.obravik.app.databinding.DialogYesNoMessageBinding
import com.obravik.utils.extension.touchEffect

/**
 * A bottom sheet on dialog_yes_no_message: ivBack closes it, and setUp fills in its texts and
 * buttons.
 */
abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {
    lateinit var binding: DialogYesNoMessageBinding

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogYesNoMessageBinding.inflate(inflater, container, false)
        binding.ivBack.touchEffect { dismiss() }
        setUp()
        return binding.root
    }

    abstract fun setUp()
}
