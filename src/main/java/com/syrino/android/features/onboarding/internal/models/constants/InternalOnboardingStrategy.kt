package com.syrino.android.features.onboarding.internal.models.constants

import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy

/**
 * The strategies (screen flows) of internal onboarding, each with the class that runs it (by
 * name, so these constants don't depend on every strategy's code). The
 * prime strategies start or resume a journey; the others are routed to or bypassed into.
 */
enum class InternalOnboardingStrategy(
    private val strategyClassName: String,
    val isPrimeStrategy: Boolean = false,
)
{
    NONE("com.syrino.android.features.onboarding.internal.strategy.InternalNoOpStrategy"),
    LAUNCH_INTERNAL_ONBOARDING("com.syrino.android.features.onboarding.internal.strategy.start.InternalLaunchOnboardingStrategy", isPrimeStrategy = true),
    RESUME_INTERNAL_ONBOARDING("com.syrino.android.features.onboarding.internal.strategy.start.InternalResumeOnboardingStrategy", isPrimeStrategy = true),
    MEMBERSHIP_STATUS("com.syrino.android.features.onboarding.internal.strategy.subprime.InternalMembershipStatusStrategy"),
    INTERNAL_GATES("com.syrino.android.features.onboarding.internal.strategy.routing.InternalGateRoutingStrategy"),
    QUESTIONS_GATE("com.syrino.android.features.onboarding.internal.strategy.bypass.InternalPaidQuestionsBypassStrategy"),
    APPROVAL_ONLY("com.syrino.android.features.onboarding.internal.strategy.bypass.InternalApprovalGateBypassStrategy"),
    QUESTIONS_AND_APPROVAL("com.syrino.android.features.onboarding.internal.strategy.bypass.InternalQuestionsAndApprovalBypassStrategy"),
    PRIVATE_QUESTIONS_AND_APPROVAL("com.syrino.android.features.onboarding.internal.strategy.bypass.InternalQuestionsAndApprovalBypassStrategy"),
    PLAN_MODIFICATION("com.syrino.android.features.onboarding.internal.strategy.subprime.InternalPlanModificationStrategy"),
    PAID_TAIL("com.syrino.android.features.onboarding.internal.strategy.routing.InternalPaidTailRoutingStrategy"),
    PAID_TAIL_NONPAID("com.syrino.android.features.onboarding.internal.strategy.subprime.InternalPaidTailNonpaidSubPrimeStrategy"),
    PAID_TAIL_WEB3("com.syrino.android.features.onboarding.internal.strategy.subprime.InternalPaidTailWeb3Strategy"),
    PAID_TAIL_MONEY("com.syrino.android.features.onboarding.internal.strategy.subprime.InternalPaidTailMoneyStrategy"),
    CANCEL_PROGRESS("com.syrino.android.features.onboarding.internal.strategy.exit.InternalCancelProgressStrategy"),
    COMPLETION("com.syrino.android.features.onboarding.internal.strategy.subprime.InternalCompletionStrategy"),
    ABORT("com.syrino.android.features.onboarding.internal.strategy.exit.InternalAbortStrategy");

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
