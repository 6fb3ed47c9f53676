/*
 * create copies an ExternalUserCredentials into a new body, turning blank optional strings into
 * null. When a network registration is given, it also fills the three network fields; otherwise
 * they stay null. With Gson's default settings, null fields are left out of the JSON entirely.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.onboarding.external.data.ExternalNetworkRegistration
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials

/**
 * A new user signing up with email and password; with a network registration it also creates
 * that network with the user as its host.
 */
class UserBody
{
    @SerializedName("first_name") var firstName: String = ""
    @SerializedName("last_name") var lastName: String = ""
    @SerializedName("email") var email: String = ""
    @SerializedName("email_verification_code") var emailVerificationCode: String? = null
    @SerializedName("password") var password: String = ""
    @SerializedName("password_confirmation") var passwordConfirmation: String = ""
    @SerializedName("invite_token") var inviteToken: String? = null
    @SerializedName("referral_token") var referralToken: String? = null
    @SerializedName("privacy_host_terms_accepted") var privacyHostTermsAccepted: Boolean = false
    @SerializedName("privacy_member_terms_accepted") var privacyMemberTermsAccepted: Boolean = false
    @SerializedName("privacy_activity_emails_accepted") var privacyActivityEmailsAccepted: Boolean = false
    @SerializedName("privacy_commercial_emails_accepted") var privacyCommercialEmailsAccepted: Boolean = false

    @SerializedName("network_name") var networkName: String? = null
    @SerializedName("creator_category_ids") var creatorCategoryIds: List<String>? = null
    @SerializedName("custom_creator_category") var customCreatorCategory: String? = null

    companion object
    {
        @JvmStatic
        fun create(user: ExternalUserCredentials, network: ExternalNetworkRegistration?): UserBody
        {
            val body = UserBody()
            body.firstName = user.firstName
            body.lastName = user.lastName
            body.email = user.email
            // ifBlank turns "" or whitespace into null, so a blank verification code is left out
            // rather than sent as an empty string.
            body.emailVerificationCode = user.emailVerificationCode.ifBlank { null }
            body.password = user.password
            // An empty confirmation falls back to the password itself: with password "abc" and
            // confirmation "", both fields send "abc". A non-blank mismatch is passed on
            // unchanged.
            body.passwordConfirmation = user.passwordConfirmation.ifBlank { user.password }
            body.inviteToken = user.inviteToken.ifBlank { null }
            body.referralToken = user.referralToken.ifBlank { null }
            // The four privacy flags are copied as given; no acceptance is assumed here.
            body.privacyHostTermsAccepted = user.privacyHostTermsAccepted
            body.privacyMemberTermsAccepted = user.privacyMemberTermsAccepted
            body.privacyActivityEmailsAccepted = user.privacyActivityEmailsAccepted
            body.privacyCommercialEmailsAccepted = user.privacyCommercialEmailsAccepted
            // All three network fields come from the one registration together; none of them is
            // set on its own.
            if (network != null)
            {
                body.networkName = network.name
                body.creatorCategoryIds = network.creatorCategoryIds
                body.customCreatorCategory = network.customCreatorCategory
            }
            return body
        }
    }
}
