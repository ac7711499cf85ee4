// Stand-in for Google's User Messaging Platform (ads consent), which is not served here. Consent is
// as for a user who has consented and may revisit it: ads may be requested, privacy options are
// required, and the privacy options form is a plain dialog that reports no error when closed.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog

class FormError(val errorCode: Int, val message: String)

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build() = ConsentRequestParameters()
    }
}

class ConsentForm private constructor() {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}

class ConsentInformation internal constructor() {
    enum class PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }

    val privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.REQUIRED

    fun canRequestAds() = true

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener
    ) = onSuccess.onConsentInfoUpdateSuccess()
}

object UserMessagingPlatform {
    private val consentInformation = ConsentInformation()

    fun getConsentInformation(context: Context) = consentInformation

    /** Consent is already given, so no form is needed. */
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) =
        listener.onConsentFormDismissed(null)

    fun showPrivacyOptionsForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        AlertDialog.Builder(activity)
            .setTitle("Privacy options")
            .setMessage("You have agreed to personalised ads.")
            .setPositiveButton("OK", null)
            .setOnDismissListener { listener.onConsentFormDismissed(null) }
            .show()
    }
}
