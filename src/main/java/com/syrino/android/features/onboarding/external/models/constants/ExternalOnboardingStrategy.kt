package com.syrino.android.features.onboarding.external.models.constants

import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy

private const val STRATEGIES = "com.syrino.android.features.onboarding.external.strategy"

/**
 * The strategies (screen flows) of external onboarding, each with the class that runs it, named
 * by its class name so that these constants don't depend on every strategy's code. Prime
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
    NONE("$STRATEGIES.ExternalNoOpStrategy"),
    ABORT("$STRATEGIES.exit.ExternalAbortStrategy"),

    // Start
    LAUNCH_SINGLE_TENANT("$STRATEGIES.start.ExternalLaunchSingleTenantStrategy"),
    LAUNCH_MULTI_TENANT("$STRATEGIES.start.ExternalLaunchMultiTenantStrategy"),
    NETWORK_SIGN_IN("$STRATEGIES.routing.ExternalNetworkSignInRoutingStrategy"),
    NETWORK_SIGN_UP("$STRATEGIES.routing.ExternalNetworkSignUpRoutingStrategy"),

    // Prime: sign in
    SIGN_IN("$STRATEGIES.prime.ExternalSignInPrimeStrategy", isPrimeStrategy = true, isSignInStrategy = true),
    NONACCESSGATED_NONJOINABLE_SIGN_IN("$STRATEGIES.prime.ExternalNonaccessgatedNonjoinableSignInPrimeStrategy", isPrimeStrategy = true, isSignInStrategy = true),

    // Prime: sign up
    NONACCESSGATED_JOINABLE_SIGN_UP("$STRATEGIES.prime.ExternalNonaccessgatedJoinableSignUpPrimeStrategy", isPrimeStrategy = true, isSignUpStrategy = true),
    NONACCESSGATED_NONJOINABLE_SIGN_UP("$STRATEGIES.prime.ExternalNonaccessgatedNonjoinableSignUpPrimeStrategy", isPrimeStrategy = true, isSignUpStrategy = true),
    ACCESSGATED_JOINABLE_SIGN_UP("$STRATEGIES.prime.ExternalAccessGatedJoinableSignUpPrimeStrategy", isPrimeStrategy = true, isSignUpStrategy = true),
    ACCESSGATED_NONJOINABLE_SIGN_UP("$STRATEGIES.prime.ExternalAccessGatedNonjoinableSignUpPrimeStrategy", isPrimeStrategy = true, isSignUpStrategy = true),
    INVITE_ONLY_SIGN_UP("$STRATEGIES.prime.ExternalInviteOnlySignUpPrimeStrategy", isPrimeStrategy = true, isSignUpStrategy = true),
    CREATE_NETWORK("$STRATEGIES.prime.ExternalNetworkCreationPrimeStrategy", isPrimeStrategy = true, isSignUpStrategy = true),

    // Prime: single sign-on
    SSO_NONACCESSGATED_NONJOINABLE_AUTHORIZE("$STRATEGIES.prime.ExternalSSONonaccessgatedNonjoinableAuthorizePrimeStrategy", isPrimeStrategy = true, isSignUpStrategy = true),
    SSO_NONACCESSGATED_JOINABLE_AUTHORIZE("$STRATEGIES.prime.LegacyExternalSSOAuthorizationPrimeStrategy", isPrimeStrategy = true),
    SSO_ACCESSGATED_NONJOINABLE_AUTHORIZE("$STRATEGIES.prime.LegacyExternalSSOAuthorizationPrimeStrategy", isPrimeStrategy = true),
    SSO_ACCESSGATED_JOINABLE_AUTHORIZE("$STRATEGIES.prime.LegacyExternalSSOAuthorizationPrimeStrategy", isPrimeStrategy = true),
    SSO_INVITE_ONLY_AUTHORIZE("$STRATEGIES.prime.LegacyExternalSSOAuthorizationPrimeStrategy", isPrimeStrategy = true),
    SSO_COMPLETION("$STRATEGIES.subprime.ExternalSSOFinishAccountCreationSubPrimeStrategy"),

    // Social sign-in
    GOOGLE_AUTH("$STRATEGIES.bypass.ExternalGoogleAuthBypassStrategy"),
    FACEBOOK_AUTH("$STRATEGIES.bypass.ExternalFacebookAuthBypassStrategy"),
    LINKEDIN_AUTH("$STRATEGIES.bypass.ExternalLinkedInAuthBypassStrategy"),

    // Account
    FORGOT_PASSWORD("$STRATEGIES.circular.ExternalForgotPasswordSubPrimeCircularStrategy"),
    ACCOUNT_MANAGEMENT("$STRATEGIES.circular.ExternalAccountManagementSubPrimeCircularStrategy"),
    DELETE_ACCOUNT("$STRATEGIES.circular.ExternalDeleteAccountSubPrimeCircularStrategy"),
    REQUEST_NETWORKS("$STRATEGIES.circular.ExternalRequestNetworksSubPrimeCircularStrategy"),

    // Gates
    EXTERNAL_GATES("$STRATEGIES.routing.ExternalGateRoutingStrategy"),
    QUESTIONS_GATE("$STRATEGIES.bypass.ExternalPaidQuestionsBypassStrategy"),
    APPROVAL_ONLY("$STRATEGIES.bypass.ExternalApprovalGateBypassStrategy"),
    PAID_QUESTIONS_AND_APPROVAL("$STRATEGIES.bypass.ExternalPaidQuestionsAndApprovalBypassStrategy"),
    PRIVATE_QUESTIONS_AND_APPROVAL("$STRATEGIES.bypass.ExternalPrivateQuestionsAndApprovalBypassStrategy"),
    MEMBERSHIP_STATUS("$STRATEGIES.subprime.ExternalMembershipStatusStrategy"),

    // Plans and payment
    PLAN_MODIFICATION("$STRATEGIES.subprime.ExternalPlanSelectionSubPrimeStrategy"),
    PAID_TAIL("$STRATEGIES.routing.ExternalPaidTailRoutingStrategy"),
    PAID_TAIL_NONPAID("$STRATEGIES.subprime.ExternalPaidTailNonpaidSubPrimeStrategy"),
    PAID_TAIL_WEB3("$STRATEGIES.subprime.ExternalPaidTailWeb3SubPrimeStrategy"),
    PAID_TAIL_MONEY("$STRATEGIES.subprime.ExternalPaidTailMoneySubPrimeStrategy"),

    // End
    COMPLETION("$STRATEGIES.subprime.ExternalCompletionStrategy");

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
