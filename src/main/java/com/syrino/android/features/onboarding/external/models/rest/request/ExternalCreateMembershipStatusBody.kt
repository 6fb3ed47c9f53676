/*
 * Request body for creating a membership status, with fields mapped by Gson to snake_case JSON
 * keys; bundle and plan IDs are required, auto-buy defaults to true and both tokens default to
 * null.
 */
package com.syrino.android.features.onboarding.external.models.rest.request

import com.google.gson.annotations.SerializedName

data class ExternalCreateMembershipStatusBody(
    @SerializedName("bundle_id")
    val bundleId: Long,
    @SerializedName("plan_id")
    val planId: Long,
    @SerializedName("auto_buy_on_bundle_approval")
    val autoBuyOnBundleApproval: Boolean = true,
    @SerializedName("bundle_invite_token")
    val bundleInviteToken: String? = null,
    @SerializedName("bundle_token")
    val bundleToken: String? = null,
)
