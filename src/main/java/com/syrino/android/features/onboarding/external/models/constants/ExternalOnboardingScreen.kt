package com.syrino.android.features.onboarding.external.models.constants

import androidx.fragment.app.Fragment

private const val SCREENS = "com.syrino.android.features.onboarding.external.screens"

/**
 * The screens of external onboarding (getting into a network), each with the
 * class name of the fragment that shows it, so that these constants don't depend on every
 * screen's code. NONE and EXIT have no content of their own; a screen without a name has no
 * fragment in the app.
 */
enum class ExternalOnboardingScreen(private val fragmentClassName: String?)
{
    NONE("com.syrino.android.ui.screens.BlankFragment"),

    // Start
    SPLASH("$SCREENS.start.splash.ExternalSplashFragment"),
    MULTI_TENANT_SPLASH("$SCREENS.ExternalSplashComposeFragment"),
    SPLASH_CHOOSER_TRANSITION("$SCREENS.SplashChooserTransitionFragment"),
    CHOOSER("$SCREENS.ExternalChooserComposeFragment"),
    SIGN_BACK_IN("$SCREENS.ExternalSignBackInFragment"),
    NETWORK_SEARCH(null),

    // Authentication
    SIGN_IN("$SCREENS.authentication.signin.ExternalSignInFragment"),
    SIGN_UP("$SCREENS.authentication.signup.ExternalSignUpFragment"),
    SOCIAL_AUTH_GOOGLE("$SCREENS.authentication.social.google.ExternalGoogleAuthFragment"),
    SOCIAL_AUTH_FACEBOOK("$SCREENS.authentication.social.facebook.ExternalFacebookAuthFragment"),
    SOCIAL_AUTH_LINKEDIN("$SCREENS.authentication.social.linkedin.ExternalLinkedInAuthFragment"),
    SSO_AUTH("$SCREENS.ExternalSSOAuthFragment"),
    SSO_COMPLETION("$SCREENS.ExternalSSOFinishAccountCreationFragment"),
    FORGOT_PASSWORD_PROMPT("$SCREENS.forgotpassword.ExternalForgotPasswordPromptFragment"),
    FORGOT_PASSWORD_SENDING("$SCREENS.forgotpassword.ExternalForgotPasswordSendingFragment"),
    ALERT_FORGOT_PASSWORD_SENT("$SCREENS.forgotpassword.ExternalAlertPasswordSentFragment"),

    // User
    PROFILE_PHOTO("$SCREENS.user.profile.ExternalProfilePhotoFragment"),
    SHARE_LOCATION("$SCREENS.ExternalShareLocationFragment"),
    ACCOUNT_MANAGEMENT("$SCREENS.user.profile.ExternalAccountManagementFragment"),
    ALERT_DELETE_ACCOUNT("$SCREENS.ExternalAlertDeleteAccountFragment"),

    // Network list by email
    NETWORK_LIST_PROMPT("$SCREENS.ExternalNetworkListPromptFragment"),
    NETWORK_LIST_SENDING("$SCREENS.ExternalNetworkListSendingFragment"),
    ALERT_NETWORK_LIST("$SCREENS.ExternalAlertNetworkListSentFragment"),

    // Network creation
    NETWORK_CATEGORY("$SCREENS.ExternalNetworkCategoryFragment"),
    NETWORK_NAME("$SCREENS.ExternalNetworkNameFragment"),

    // Gates
    SCREENING_QUESTIONS("$SCREENS.user.questions.ExternalScreeningQuestionsFragment"),
    ALERT_PENDING_APPROVAL("$SCREENS.user.questions.ExternalAlertPendingApprovalFragment"),
    MEMBERSHIP_STATUS("$SCREENS.user.membershipstatus.ExternalMembershipStatusFragment"),

    // Plans and payment
    PLAN_SELECTION("$SCREENS.ExternalPlanSelectionFragment"),
    PAYMENT_CONFIRMATION("$SCREENS.ExternalPaymentFragment"),
    PAYMENT_SUCCESS("$SCREENS.ExternalPaymentSuccessFragment"),
    NONPAID_PLAN_BUY("$SCREENS.ExternalNonpaidPlanBuyFragment"),
    WALLET_SELECTION("com.syrino.android.features.web3.screens.ExternalSelectWalletFragment"),
    WALLET_CONFIRMATION("com.syrino.android.features.web3.screens.ExternalWalletConfirmationFragment"),

    // End
    RAISE_CURTAIN("$SCREENS.ExternalRaiseCurtainFragment"),
    EXIT("com.syrino.android.ui.screens.BlankFragment");

    /**
     * A new fragment that shows this screen. The fragment is named by its class, so this constant
     * does not depend on every screen's code.
     */
    fun createScreenInstance(): Fragment
    {
        val className = fragmentClassName ?: throw IllegalStateException("No fragment shows $name")
        return Class.forName(className).getDeclaredConstructor().newInstance() as Fragment
    }
}
