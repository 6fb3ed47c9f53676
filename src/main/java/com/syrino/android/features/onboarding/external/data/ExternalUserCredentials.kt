/*
 * Holds what is gathered while an external user joins or signs in: names, email, password, social
 * tokens, entry tokens, privacy consents, and the chosen bundle, plan and wallet. All fields are
 * mutable, and most setters and clear methods return the same instance so calls can be chained.
 * The has methods read readiness from the stored strings and mostly treat blank values as absent.
 * clear resets the object partly by calling the narrower clear methods.
 */
package com.syrino.android.features.onboarding.external.data

import android.graphics.Bitmap
import android.text.TextUtils
import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.extensions.BitmapUtil
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.models.utils.StringUtil
import org.apache.commons.lang3.StringUtils

class ExternalUserCredentials {

    var invitedUserRole: UserRole? = null
    var skipNetworkPayment: Boolean = false
    var privacyHostTermsAccepted: Boolean = false
    var privacyMemberTermsAccepted: Boolean = false
    var privacyActivityEmailsAccepted: Boolean = false
    var privacyCommercialEmailsAccepted: Boolean = false

    var avatarBitmap: Bitmap? = null
    /**
     * The setter passes each value through StringUtil.capFirstLetter. The getter turns a
     * whitespace-only value into an empty string, so hasFirstName and fullName see it as missing.
     */
    var firstName = ""
        get() = if (field.isBlank()) "" else field
        set(value) { field = StringUtil.capFirstLetter(value) }

    /**
     * Uses the same capitalising setter and blank-to-empty getter as firstName.
     */
    var lastName = ""
        get() = if (field.isBlank()) "" else field
        set(value) { field = StringUtil.capFirstLetter(value) }

    var email = ""
    var emailVerificationCode = ""

    var password = ""
    var passwordConfirmation = ""

    var mobileUserAccessToken = ""

    var facebookToken = ""
    var linkedInToken = ""
    /**
     * -1 means no LinkedIn expiry is set, and hasLinkedInCredential reports no credential then,
     * even when a token is stored.
     */
    var linkedInExpires: Long = -1
    var googleAuthCode = ""

    var inviteToken = ""
    var referralToken = ""

    var bundle: BundleData = BundleData()
    var plan: PlanData = PlanData()
    var bundleInviteToken: String? = null

    var selectedWallet: Wallet = Wallet()

    var isSwitchingBundles: Boolean = false
    var isDirectJoin: Boolean = false

    /**
     * Joins the names with a space and then trims characters up to and including space. With
     * firstName Ann and an empty lastName the result is Ann with no trailing space, and two empty
     * names give an empty string.
     */
    val fullName: String
        get() = TextUtils.join(" ", arrayOf(firstName, lastName)).trim { it <= ' ' }

    /**
     * Returns the same instance so that token setup can be chained right after construction.
     */
    fun withInviteToken(token: String): ExternalUserCredentials {
        inviteToken = token
        return this
    }

    fun withReferralToken(token: String): ExternalUserCredentials {
        referralToken = token
        return this
    }

    /**
     * Resets every field except invitedUserRole and selectedWallet; clearSelectedWallet resets the
     * wallet on its own.
     */
    fun clear() {
        lastName = ""
        passwordConfirmation = ""
        inviteToken = ""
        referralToken = ""
        firstName = ""
        avatarBitmap = null
        clearEmailCredentials()
        clearPassword()
        clearExternalCredentials()
        clearMobileUserAccessToken()
        skipNetworkPayment = false
        privacyHostTermsAccepted = false
        privacyMemberTermsAccepted = false
        privacyActivityEmailsAccepted = false
        privacyCommercialEmailsAccepted = false
        isSwitchingBundles = false
        isDirectJoin = false
        clearBundlePlanAndInviteToken()
    }

    fun clearBundlePlanAndInviteToken() {
        bundle = BundleData()
        plan = PlanData()
        bundleInviteToken = null
    }

    fun clearEmail(): ExternalUserCredentials {
        email = ""
        return this
    }

    fun clearEmailCredentials(): ExternalUserCredentials {
        email = ""
        emailVerificationCode = ""
        return this
    }

    fun clearExternalCredentials(): ExternalUserCredentials {
        facebookToken = ""
        linkedInToken = ""
        linkedInExpires = -1
        googleAuthCode = ""
        return this
    }

    fun clearMobileUserAccessToken(): ExternalUserCredentials {
        mobileUserAccessToken = ""
        return this
    }

    fun clearPassword(): ExternalUserCredentials {
        passwordConfirmation = ""
        password = ""
        return this
    }

    fun clearSelectedWallet() {
        selectedWallet = Wallet()
    }

    fun hasAvatarBitmap(): Boolean = BitmapUtil.isSafeToUse(avatarBitmap)

    fun hasEmail(): Boolean = email.isNotBlank()

    /**
     * Either token is enough, so a referral token alone makes this true.
     */
    fun hasEntryToken(): Boolean = hasInviteToken() || hasReferralToken()

    fun hasExternalCredentials(): Boolean = hasFacebookCredential() || hasLinkedInCredential() || hasGoogleCredential()

    fun hasFacebookCredential(): Boolean = facebookToken.isNotBlank()

    fun hasFirstName(): Boolean = firstName.isNotBlank()

    fun hasGoogleCredential(): Boolean = googleAuthCode.isNotBlank()

    fun hasInviteToken(): Boolean = inviteToken.isNotBlank()

    fun hasLastName(): Boolean = lastName.isNotBlank()

    /**
     * Needs both a non-blank token and an expiry other than -1, which is the value
     * clearExternalCredentials restores.
     */
    fun hasLinkedInCredential(): Boolean = linkedInToken.isNotBlank() && linkedInExpires != -1L

    fun hasMobileUserAccessToken(): Boolean = mobileUserAccessToken.isNotBlank()

    /**
     * Unlike the other checks, this uses isNotEmpty, so a password made only of spaces still
     * counts as present.
     */
    fun hasPassword(): Boolean = StringUtils.isNotEmpty(password)

    fun hasReferralToken(): Boolean = referralToken.isNotBlank()

    fun isBundleSelected() = bundle.isNotEmpty()

    fun isInvitedUserHostOrModerator(): Boolean {
        return invitedUserRole == UserRole.MODERATOR || invitedUserRole == UserRole.HOST
    }

    /**
     * bundleInviteToken defaults to null, so leaving it out replaces any earlier token with null.
     */
    fun setBundlePlanAndInviteToken(bundle: BundleData, plan: PlanData, bundleInviteToken: String? = null): ExternalUserCredentials {
        // This must run before the assignments below, because it compares the incoming plan id
        // with the current one. With a bundle selected on plan 3, a new plan 5 gives true and plan
        // 3 again gives false. With no bundle selected, it is always false.
        this.isSwitchingBundles = isBundleSelected() && plan.id != this.plan.id
        this.bundle = bundle
        this.plan = plan
        this.bundleInviteToken = bundleInviteToken
        return this
    }

    fun setFacebookCredential(token: String): ExternalUserCredentials {
        facebookToken = token
        return this
    }

    fun setGoogleCredential(authCode: String): ExternalUserCredentials {
        googleAuthCode = authCode
        return this
    }

    fun setLinkedInCredential(token: String, expires: Long): ExternalUserCredentials {
        linkedInToken = token
        linkedInExpires = expires
        return this
    }

    fun setPassword(password: String, confirmPassword: String): ExternalUserCredentials {
        this.password = password
        this.passwordConfirmation = confirmPassword
        return this
    }
}
