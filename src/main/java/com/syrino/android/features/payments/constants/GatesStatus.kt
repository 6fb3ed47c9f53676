/*
 * Gives the gate states a JSON form through Gson's @SerializedName keys and turns each state into
 * a display string taken from a string resource.
 */
package com.syrino.android.features.payments.constants

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.strings.MNString

enum class GatesStatus {
    @SerializedName("pending_approval")
    PENDING_APPROVAL,
    @SerializedName("pending_answers")
    PENDING_ANSWERS,
    @SerializedName("request_declined")
    REQUEST_DECLINED,
    /**
     * Gson reads and writes this constant as "pending_access", not under its own name.
     */
    @SerializedName("pending_access")
    GATES_ACCESS;

    companion object {
        // Maps each status to its string resource
        fun getDisplayString(status: GatesStatus): MNString = when (status) {
            GATES_ACCESS -> MNString.fromStringRes(2131952507)
            PENDING_ANSWERS -> MNString.fromStringRes(2131952508)
            PENDING_APPROVAL -> MNString.fromStringRes(2131952509)
            REQUEST_DECLINED -> MNString.fromStringRes(2131952510)
        }
    }
}
