package com.syrino.android.features.onboarding.internal.models.constants

import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy

private const val STRATEGIES = "com.syrino.android.features.onboarding.internal.strategy"

/**
 * The strategies (screen flows) of internal onboarding, each with the class that runs it, named by
 * its class name so that these constants don't depend on every strategy's code. The prime
 * strategies start or resume a journey; the others are routed to or bypassed into.
 */
enum class InternalOnboardingStrategy(
    private val strategyClassName: String,
    val isPrimeStrategy: Boolean = false,
)
{
    NONE("$STRATEGIES.InternalNoOpStrategy"),
    LAUNCH_INTERNAL_ONBOARDING("$STRATEGIES.start.InternalLaunchOnboardingStrategy", isPrimeStrategy = true),
    RESUME_INTERNAL_ONBOARDING("$STRATEGIES.start.InternalResumeOnboardingStrategy", isPrimeStrategy = true),
    MEMBERSHIP_STATUS("$STRATEGIES.subprime.InternalMembershipStatusStrategy"),
    INTERNAL_GATES("$STRATEGIES.routing.InternalGateRoutingStrategy"),
    QUESTIONS_GATE("$STRATEGIES.bypass.InternalPaidQuestionsBypassStrategy"),
    APPROVAL_ONLY("$STRATEGIES.bypass.InternalApprovalGateBypassStrategy"),
    QUESTIONS_AND_APPROVAL("$STRATEGIES.bypass.InternalQuestionsAndApprovalBypassStrategy"),
    PRIVATE_QUESTIONS_AND_APPROVAL("$STRATEGIES.bypass.InternalQuestionsAndApprovalBypassStrategy"),
    PLAN_MODIFICATION("$STRATEGIES.subprime.InternalPlanModificationStrategy"),
    PAID_TAIL("$STRATEGIES.routing.InternalPaidTailRoutingStrategy"),
    PAID_TAIL_NONPAID("$STRATEGIES.subprime.InternalPaidTailNonpaidSubPrimeStrategy"),
    PAID_TAIL_WEB3("$STRATEGIES.subprime.InternalPaidTailWeb3Strategy"),
    PAID_TAIL_MONEY("$STRATEGIES.subprime.InternalPaidTailMoneyStrategy"),
    CANCEL_PROGRESS("$STRATEGIES.exit.InternalCancelProgressStrategy"),
    COMPLETION("$STRATEGIES.subprime.InternalCompletionStrategy"),
    ABORT("$STRATEGIES.exit.InternalAbortStrategy");

    /** A new strategy object that runs this flow. */
    fun createStrategyInstance(): BaseInternalStrategy =
        Class.forName(strategyClassName).getDeclaredConstructor().newInstance() as BaseInternalStrategy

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
        fun getEnumeratedType(strategy: BaseInternalStrategy): InternalOnboardingStrategy =
            entries.firstOrNull { it.strategyClassName == strategy.javaClass.name }
                ?: entries.firstOrNull { it.strategyClass?.isInstance(strategy) == true }
                ?: NONE
    }
}
