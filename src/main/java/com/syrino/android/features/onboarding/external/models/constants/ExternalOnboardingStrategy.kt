package com.syrino.android.features.onboarding.external.models.constants

import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy

/**
 * The strategies (screen flows) of external onboarding, each with the class that runs it (by
 * name, so these constants don't depend on every strategy's code). Prime
 * strategies are the sign-in and sign-up journeys; the others are routed to, stacked on or
 * bypassed into from them.
 */
enum class ExternalOnboardingStrategy(
    private val strategyClassName: String,
    val isPrimeStrategy: Boolean = false,
    val isSignUpStrategy: Boolean = false,
    val isSignInStrategy: Boolean = false,
)
{
    NONE("com.syrino.android.features.onboarding.external.strategy.ExternalNoOpStrategy"),
    ABORT("com.syrino.android.features.onboarding.external.strategy.exit.ExternalAbortStrategy"),

    // Start
    LAUNCH_SINGLE_TENANT("com.syrino.android.features.onboarding.external.strategy.start.ExternalLaunchSingleTenantStrategy"),
    LAUNCH_MULTI_TENANT("com.syrino.android.features.onboarding.external.strategy.start.ExternalLaunchMultiTenantStrategy"),
    NETWORK_SIGN_IN("com.syrino.android.features.onboarding.external.strategy.routing.ExternalNetworkSignInRoutingStrategy"),
    NETWORK_SIGN_UP("com.syrino.android.features.onboarding.external.strategy.routing.ExternalNetworkSignUpRoutingStrategy"),

    // Prime: sign in
    SIGN_IN("com.syrino.android.features.onboarding.external.strategy.prime.ExternalSignInPrimeStrategy", isPrimeStrategy = true, isSignInStrategy = true),
    NONACCESSGATED_NONJOINABLE_SIGN_IN("com.syrino.android.features.onboarding.external.strategy.prime.ExternalNonaccessgatedNonjoinableSignInPrimeStrategy", isPrimeStrategy = true, isSignInStrategy = true),

    // Prime: sign up
    NONACCESSGATED_JOINABLE_SIGN_UP("com.syrino.android.features.onboarding.external.strategy.prime.ExternalNonaccessgatedJoinableSignUpPrimeStrategy", isPrimeStrategy = true, isSignUpStrategy = true),
    NONACCESSGATED_NONJOINABLE_SIGN_UP("com.syrino.android.features.onboarding.external.strategy.prime.ExternalNonaccessgatedNonjoinableSignUpPrimeStrategy", isPrimeStrategy = true, isSignUpStrategy = true),
    ACCESSGATED_JOINABLE_SIGN_UP("com.syrino.android.features.onboarding.external.strategy.prime.ExternalAccessGatedJoinableSignUpPrimeStrategy", isPrimeStrategy = true, isSignUpStrategy = true),
    ACCESSGATED_NONJOINABLE_SIGN_UP("com.syrino.android.features.onboarding.external.strategy.prime.ExternalAccessGatedNonjoinableSignUpPrimeStrategy", isPrimeStrategy = true, isSignUpStrategy = true),
    INVITE_ONLY_SIGN_UP("com.syrino.android.features.onboarding.external.strategy.prime.ExternalInviteOnlySignUpPrimeStrategy", isPrimeStrategy = true, isSignUpStrategy = true),
    CREATE_NETWORK("com.syrino.android.features.onboarding.external.strategy.prime.ExternalNetworkCreationPrimeStrategy", isPrimeStrategy = true, isSignUpStrategy = true),

    // Prime: single sign-on
    SSO_NONACCESSGATED_NONJOINABLE_AUTHORIZE("com.syrino.android.features.onboarding.external.strategy.prime.ExternalSSONonaccessgatedNonjoinableAuthorizePrimeStrategy", isPrimeStrategy = true, isSignUpStrategy = true),
    SSO_NONACCESSGATED_JOINABLE_AUTHORIZE("com.syrino.android.features.onboarding.external.strategy.prime.LegacyExternalSSOAuthorizationPrimeStrategy", isPrimeStrategy = true),
    SSO_ACCESSGATED_NONJOINABLE_AUTHORIZE("com.syrino.android.features.onboarding.external.strategy.prime.LegacyExternalSSOAuthorizationPrimeStrategy", isPrimeStrategy = true),
    SSO_ACCESSGATED_JOINABLE_AUTHORIZE("com.syrino.android.features.onboarding.external.strategy.prime.LegacyExternalSSOAuthorizationPrimeStrategy", isPrimeStrategy = true),
    SSO_INVITE_ONLY_AUTHORIZE("com.syrino.android.features.onboarding.external.strategy.prime.LegacyExternalSSOAuthorizationPrimeStrategy", isPrimeStrategy = true),
    SSO_COMPLETION("com.syrino.android.features.onboarding.external.strategy.subprime.ExternalSSOFinishAccountCreationSubPrimeStrategy"),

    // Social sign-in
    GOOGLE_AUTH("com.syrino.android.features.onboarding.external.strategy.bypass.ExternalGoogleAuthBypassStrategy"),
    FACEBOOK_AUTH("com.syrino.android.features.onboarding.external.strategy.bypass.ExternalFacebookAuthBypassStrategy"),
    LINKEDIN_AUTH("com.syrino.android.features.onboarding.external.strategy.bypass.ExternalLinkedInAuthBypassStrategy"),

    // Account
    FORGOT_PASSWORD("com.syrino.android.features.onboarding.external.strategy.circular.ExternalForgotPasswordSubPrimeCircularStrategy"),
    ACCOUNT_MANAGEMENT("com.syrino.android.features.onboarding.external.strategy.circular.ExternalAccountManagementSubPrimeCircularStrategy"),
    DELETE_ACCOUNT("com.syrino.android.features.onboarding.external.strategy.circular.ExternalDeleteAccountSubPrimeCircularStrategy"),
    REQUEST_NETWORKS("com.syrino.android.features.onboarding.external.strategy.circular.ExternalRequestNetworksSubPrimeCircularStrategy"),

    // Gates
    EXTERNAL_GATES("com.syrino.android.features.onboarding.external.strategy.routing.ExternalGateRoutingStrategy"),
    QUESTIONS_GATE("com.syrino.android.features.onboarding.external.strategy.bypass.ExternalPaidQuestionsBypassStrategy"),
    APPROVAL_ONLY("com.syrino.android.features.onboarding.external.strategy.bypass.ExternalApprovalGateBypassStrategy"),
    PAID_QUESTIONS_AND_APPROVAL("com.syrino.android.features.onboarding.external.strategy.bypass.ExternalPaidQuestionsAndApprovalBypassStrategy"),
    PRIVATE_QUESTIONS_AND_APPROVAL("com.syrino.android.features.onboarding.external.strategy.bypass.ExternalPrivateQuestionsAndApprovalBypassStrategy"),
    MEMBERSHIP_STATUS("com.syrino.android.features.onboarding.external.strategy.subprime.ExternalMembershipStatusStrategy"),

    // Plans and payment
    PLAN_MODIFICATION("com.syrino.android.features.onboarding.external.strategy.subprime.ExternalPlanSelectionSubPrimeStrategy"),
    PAID_TAIL("com.syrino.android.features.onboarding.external.strategy.routing.ExternalPaidTailRoutingStrategy"),
    PAID_TAIL_NONPAID("com.syrino.android.features.onboarding.external.strategy.subprime.ExternalPaidTailNonpaidSubPrimeStrategy"),
    PAID_TAIL_WEB3("com.syrino.android.features.onboarding.external.strategy.subprime.ExternalPaidTailWeb3SubPrimeStrategy"),
    PAID_TAIL_MONEY("com.syrino.android.features.onboarding.external.strategy.subprime.ExternalPaidTailMoneySubPrimeStrategy"),

    // End
    COMPLETION("com.syrino.android.features.onboarding.external.strategy.subprime.ExternalCompletionStrategy");

    /** A new strategy object that runs this flow. */
    fun createStrategyInstance(): BaseExternalStrategy =
        Class.forName(strategyClassName).getDeclaredConstructor().newInstance() as BaseExternalStrategy

    /** The class that runs this flow, or null when it is not in the app. */
    private val strategyClass: Class<*>?
        get() = try { Class.forName(strategyClassName) } catch (e: ClassNotFoundException) { null }

    companion object
    {
        /**
         * The type of [strategy]: the entry of its exact class, else of the nearest class it
         * extends, else NONE. Where several entries share a class, the first one is given.
         */
        @JvmStatic
        fun getEnumeratedType(strategy: BaseExternalStrategy): ExternalOnboardingStrategy =
            entries.firstOrNull { it.strategyClassName == strategy.javaClass.name }
                ?: entries.firstOrNull { it.strategyClass?.isInstance(strategy) == true }
                ?: NONE
    }
}
