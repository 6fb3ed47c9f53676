package com.syrino.android.features.onboarding.external.models.rest.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessStatusData

/**
 * The server's record of the user's progress towards a bundle's membership: the bundle and plan
 * chosen, which gates the bundle has, whether its questions were answered and the access request.
 */
class ExternalMembershipStatusData : JsonData()
{
    @SerializedName("id")
    var id: Long = -1

    @SerializedName("plan_id")
    var planId: Long = -1

    @SerializedName("bundle")
    var bundle: BundleThinData = BundleThinData()

    @SerializedName("approval_gate_required")
    var approvalGateRequired: Boolean = false

    @SerializedName("profile_questions_gate_required")
    var profileQuestionsGateRequired: Boolean = false

    @SerializedName("profile_questions_answered")
    var profileQuestionsAnswered: Boolean = false

    @SerializedName("invite_request")
    var inviteRequest: RequestAccessStatusData = RequestAccessStatusData()

    /**
     * A status without an id is what the server sends when the user has none for the network.
     */
    override fun isEmpty(): Boolean = id <= -1
}
