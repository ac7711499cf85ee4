package com.obravik.payment

import com.obravik.base.BaseBottomSheetDialog

/** Offers the one-time purchase that removes the ads. */
class InAppPurchaseDialogFragment : BaseBottomSheetDialog() {
    override fun setUp() {
        binding.tvTitle.text = "Remove ads"
        binding.tvMessage.text = "Buy once to remove all ads and support the app."
        binding.btnOK.text = "Buy"
        binding.btnOK.setOnClickListener { buy(PaymentManager.REMOVE_ADS) }
        binding.btnCancel.text = "Later"
        binding.btnCancel.setOnClickListener { dismiss() }
    }
}
