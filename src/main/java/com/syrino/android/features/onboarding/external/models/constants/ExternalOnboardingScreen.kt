package com.syrino.android.features.onboarding.external.models.constants

import androidx.fragment.app.Fragment

/**
 * The screens of external onboarding (getting into a network), each with the fragment that shows
 * it. NONE and EXIT have no content of their own.
 */
enum class ExternalOnboardingScreen(private val fragmentClassName: String?)
{
    NONE("com.syrino.android.ui.screens.BlankFragment"),

    // Start
    SPLASH("com.syrino.android.features.onboarding.external.screens.start.splash.ExternalSplashFragment"),
    MULTI_TENANT_SPLASH("com.syrino.android.features.onboarding.external.screens.ExternalSplashComposeFragment"),
    SPLASH_CHOOSER_TRANSITION("com.syrino.android.features.onboarding.external.screens.SplashChooserTransitionFragment"),
    CHOOSER("com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment"),
    SIGN_BACK_IN("com.syrino.android.features.onboarding.external.screens.ExternalSignBackInFragment"),
    NETWORK_SEARCH(null),

    // Authentication
    SIGN_IN("com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment"),
    SIGN_UP("com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragment"),
    SOCIAL_AUTH_GOOGLE("com.syrino.android.features.onboarding.external.screens.authentication.social.google.ExternalGoogleAuthFragment"),
    SOCIAL_AUTH_FACEBOOK("com.syrino.android.features.onboarding.external.screens.authentication.social.facebook.ExternalFacebookAuthFragment"),
    SOCIAL_AUTH_LINKEDIN("com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.ExternalLinkedInAuthFragment"),
    SSO_AUTH("com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthFragment"),
    SSO_COMPLETION("com.syrino.android.features.onboarding.external.screens.ExternalSSOFinishAccountCreationFragment"),
    FORGOT_PASSWORD_PROMPT("com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordPromptFragment"),
    FORGOT_PASSWORD_SENDING("com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordSendingFragment"),
    ALERT_FORGOT_PASSWORD_SENT("com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragment"),

    // User
    PROFILE_PHOTO("com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragment"),
    SHARE_LOCATION("com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragment"),
    ACCOUNT_MANAGEMENT("com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragment"),
    ALERT_DELETE_ACCOUNT("com.syrino.android.features.onboarding.external.screens.ExternalAlertDeleteAccountFragment"),

    // Network list by email
    NETWORK_LIST_PROMPT("com.syrino.android.features.onboarding.external.screens.ExternalNetworkListPromptFragment"),
    NETWORK_LIST_SENDING("com.syrino.android.features.onboarding.external.screens.ExternalNetworkListSendingFragment"),
    ALERT_NETWORK_LIST("com.syrino.android.features.onboarding.external.screens.ExternalAlertNetworkListSentFragment"),

    // Network creation
    NETWORK_CATEGORY("com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragment"),
    NETWORK_NAME("com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragment"),

    // Gates
    SCREENING_QUESTIONS("com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragment"),
    ALERT_PENDING_APPROVAL("com.syrino.android.features.onboarding.external.screens.user.questions.ExternalAlertPendingApprovalFragment"),
    MEMBERSHIP_STATUS("com.syrino.android.features.onboarding.external.screens.user.membershipstatus.ExternalMembershipStatusFragment"),

    // Plans and payment
    PLAN_SELECTION("com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragment"),
    PAYMENT_CONFIRMATION("com.syrino.android.features.onboarding.external.screens.ExternalPaymentFragment"),
    PAYMENT_SUCCESS("com.syrino.android.features.onboarding.external.screens.ExternalPaymentSuccessFragment"),
    NONPAID_PLAN_BUY("com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragment"),
    WALLET_SELECTION("com.syrino.android.features.web3.screens.ExternalSelectWalletFragment"),
    WALLET_CONFIRMATION("com.syrino.android.features.web3.screens.ExternalWalletConfirmationFragment"),

    // End
    RAISE_CURTAIN("com.syrino.android.features.onboarding.external.screens.ExternalRaiseCurtainFragment"),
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
