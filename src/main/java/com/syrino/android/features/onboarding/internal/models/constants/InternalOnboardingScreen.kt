package com.syrino.android.features.onboarding.internal.models.constants

import androidx.fragment.app.Fragment

/**
 * The screens of internal onboarding (a signed-in member meeting a space's gates), each with the
 * fragment that shows it (by class name). NONE and EXIT have no content of their own; a null
 * name means no fragment for that screen is in the app.
 */
enum class InternalOnboardingScreen(private val fragmentClassName: String?)
{
    NONE("com.syrino.android.ui.screens.BlankFragment"),
    MEMBERSHIP_STATUS(null),
    SCREENING_QUESTIONS("com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragment"),
    ALERT_PENDING_APPROVAL("com.syrino.android.features.onboarding.internal.screens.user.questions.InternalAlertPendingApprovalOnlyFragment"),
    PLAN_SELECTION("com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragment"),
    PAYMENT_CONFIRMATION("com.syrino.android.features.onboarding.internal.screens.InternalPaymentFragment"),
    NONPAID_PLAN_BUY("com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragment"),
    WALLET_SELECTION("com.syrino.android.features.web3.screens.internal.InternalSelectWalletFragment"),
    WALLET_CONFIRMATION("com.syrino.android.features.web3.screens.internal.InternalWalletConfirmationFragment"),
    CANCEL_PROGRESS("com.syrino.android.features.onboarding.internal.screens.InternalCancelProgressFragment"),
    DEBUG(null),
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
