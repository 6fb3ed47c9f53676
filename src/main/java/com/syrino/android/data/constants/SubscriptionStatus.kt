/*
 * Maps a subscription's state from its JSON string and gives each state a payment label. Some
 * states share a label: PAST_DUE with PAST_DUE_INCOMPLETE, and CANCELED with ARCHIVED.
 */
package com.syrino.android.data.constants

import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

enum class SubscriptionStatus {
    @SerializedName("active")
    ACTIVE,

    @SerializedName("paid")
    PAID,

    @SerializedName("past_due")
    PAST_DUE,

    @SerializedName("past_due_incomplete")
    PAST_DUE_INCOMPLETE,

    @SerializedName("trailing")
    TRIALING,

    @SerializedName("canceled")
    CANCELED,

    @SerializedName("archived")
    ARCHIVED,

    @SerializedName("imported")
    IMPORTED,

    @SerializedName("imported_trialing")
    IMPORTED_TRIALING,

    @SerializedName("installments_complete")
    INSTALLMENTS_COMPLETE;

    companion object {
        /**
         * The when has no else, so it is exhaustive, and adding a constant stops compilation until
         * it is mapped here. The parameter is non-null, but Gson yields null for a string that
         * matches no constant, so callers must check a parsed status before passing it.
         */
        fun getDisplayString(status: SubscriptionStatus): MNString {
            return when (status) {
                ACTIVE -> MNString.fromStringRes(R.string.payment_state_active)
                PAID -> MNString.fromStringRes(R.string.payment_state_paid)
                PAST_DUE, PAST_DUE_INCOMPLETE -> MNString.fromStringRes(R.string.payment_state_past_due)
                TRIALING -> MNString.fromStringRes(R.string.payment_state_trial)
                CANCELED, ARCHIVED -> MNString.fromStringRes(R.string.payment_state_canceled)
                IMPORTED -> MNString.fromStringRes(R.string.payment_state_imported)
                IMPORTED_TRIALING -> MNString.fromStringRes(R.string.payment_state_imported_trial)
                INSTALLMENTS_COMPLETE -> MNString.fromStringRes(R.string.payment_state_installments_complete)
            }
        }
    }
}
