package com.syrino.android.features.onboarding.internal.models.constants

import androidx.fragment.app.Fragment

private const val SCREENS = "com.syrino.android.features.onboarding.internal.screens"

/**
 * The screens of internal onboarding (a signed-in member meeting a space's gates), each with the
 * class name of the fragment that shows it, so that these constants don't depend on every
 * screen's code. NONE and EXIT have no content of their own; a screen without a name has no
 * fragment in the app.
 */
enum class InternalOnboardingScreen(private val fragmentClassName: String?)
{
    NONE("com.syrino.android.ui.screens.BlankFragment"),
    MEMBERSHIP_STATUS("$SCREENS.user.membershipstatus.InternalMembershipStatusFragment"),
    SCREENING_QUESTIONS("$SCREENS.user.questions.InternalScreeningQuestionsFragment"),
    ALERT_PENDING_APPROVAL("$SCREENS.user.questions.InternalAlertPendingApprovalOnlyFragment"),
    PLAN_SELECTION("$SCREENS.InternalPlanSelectionFragment"),
    PAYMENT_CONFIRMATION("$SCREENS.InternalPaymentFragment"),
    NONPAID_PLAN_BUY("$SCREENS.InternalNonpaidPlanBuyFragment"),
    WALLET_SELECTION("com.syrino.android.features.web3.screens.internal.InternalSelectWalletFragment"),
    WALLET_CONFIRMATION("com.syrino.android.features.web3.screens.internal.InternalWalletConfirmationFragment"),
    CANCEL_PROGRESS("$SCREENS.InternalCancelProgressFragment"),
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
