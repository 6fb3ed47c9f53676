/*
 * createFromMobileUserAccessToken and createFromCredentials build this body. The second checks the
 * credential kinds in a fixed order (mobile token, Facebook, LinkedIn, Google) and copies only the
 * first one found, falling back to email and password, so credentials that hold several still send
 * just one. Invite and referral tokens are added independently of that choice, and the sign-up
 * fields only when isSignUp is true.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials

/**
 * Asks for a user token. Exactly one way of signing in is filled in: email and password, a
 * Facebook, LinkedIn or Google credential, or a mobile user access token (MUAT). Fields left null
 * are not sent.
 */
class UserAccessTokenBody
{
    @SerializedName("email") var email: String? = null
    @SerializedName("password") var password: String? = null
    @SerializedName("facebook_token") var facebookToken: String? = null
    @SerializedName("linkedin_token") var linkedInToken: String? = null
    // Set only together with linkedInToken; both are copied in the same branch.
    @SerializedName("linkedin_expires") var linkedInExpires: Long? = null
    @SerializedName("google_auth_code") var googleAuthCode: String? = null
    @SerializedName("mobile_user_access_token") var mobileUserAccessToken: String? = null
    @SerializedName("invite_token") var inviteToken: String? = null
    @SerializedName("referral_token") var referralToken: String? = null

    /** Set when the token request also signs the user up (with an outside credential). */
    @SerializedName("sign_up") var signUp: Boolean? = null
    @SerializedName("first_name") var firstName: String? = null
    @SerializedName("last_name") var lastName: String? = null

    companion object
    {
        @JvmStatic
        fun createFromMobileUserAccessToken(muat: String): UserAccessTokenBody =
            UserAccessTokenBody().apply { mobileUserAccessToken = muat }

        @JvmStatic
        @JvmOverloads
        fun createFromCredentials(user: ExternalUserCredentials, isSignUp: Boolean = false): UserAccessTokenBody
        {
            val body = UserAccessTokenBody()
            // Order matters: a mobile user access token comes before every outside credential, so
            // a user holding both signs in with the token.
            when
            {
                user.hasMobileUserAccessToken() -> body.mobileUserAccessToken = user.mobileUserAccessToken
                user.hasFacebookCredential() -> body.facebookToken = user.facebookToken
                user.hasLinkedInCredential() ->
                {
                    body.linkedInToken = user.linkedInToken
                    body.linkedInExpires = user.linkedInExpires
                }
                user.hasGoogleCredential() -> body.googleAuthCode = user.googleAuthCode
                else ->
                {
                    // Reached whenever none of the four credential checks passed, even if the
                    // email or password is blank; nothing here checks them.
                    body.email = user.email
                    body.password = user.password
                }
            }
            if (user.hasInviteToken()) body.inviteToken = user.inviteToken
            if (user.hasReferralToken()) body.referralToken = user.referralToken
            // Without isSignUp, firstName and lastName stay null even when the credentials hold
            // them.
            if (isSignUp)
            {
                body.signUp = true
                if (user.hasFirstName()) body.firstName = user.firstName
                if (user.hasLastName()) body.lastName = user.lastName
            }
            return body
        }
    }
}
