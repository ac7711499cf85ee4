package com.obravik.payment

import com.obravik.base.BaseBottomSheetDialog

/** Offers the monthly and yearly plans, and names the plan that is active. */
class SubscriptionDialogFragment : BaseBottomSheetDialog() {
    override fun setUp() {
        val plan = PaymentManager.instance.getCurrentPlan()
        binding.tvTitle.text = "Subscription"
        binding.tvMessage.text = if (plan == null) "Subscribe to remove all ads." else "Your plan: $plan"
        binding.btnOK.text = "Monthly"
        binding.btnOK.setOnClickListener { buy(PaymentManager.MONTHLY) }
        binding.btnCancel.text = "Yearly"
        binding.btnCancel.setOnClickListener { buy(PaymentManager.YEARLY) }
    }
}
