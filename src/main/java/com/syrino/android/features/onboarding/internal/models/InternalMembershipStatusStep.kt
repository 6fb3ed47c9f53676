/*
 * Describes one row of the membership status list: a state, a title and subtitle as MNString, and
 * an optional action the row can run. The companion factories each pair a fixed string resource
 * with a state, and some also take or fix the action. None of them sets a subtitle, so every step
 * made by a factory keeps MNString.EMPTY there.
 */
package com.syrino.android.features.onboarding.internal.models

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipStatusStepState

/**
 * As a data class, its equality, hashCode and copy cover all four properties, onExecute included.
 */
data class InternalMembershipStatusStep(
  val state: InternalMembershipStatusStepState,
  val title: MNString,
  val subtitle: MNString = MNString.EMPTY,
  val onExecute: MNAction? = null,
) {
  /**
   * A step with no action, such as one from createApprovalPending, does nothing here instead of
   * failing.
   */
  fun execute() {
    onExecute?.run()
  }

  companion object {
    fun createApprovalPending(state: InternalMembershipStatusStepState) = InternalMembershipStatusStep(
        state,
        MNString.fromStringRes(R.string.external_membership_approval_pending),
    )

    /**
     * createApproved, createContinueQuestions and createEditAnswers take an optional action
     * defaulting to null, so the caller decides whether execute does anything.
     */
    fun createApproved(state: InternalMembershipStatusStepState, onExecute: MNAction?=null) = InternalMembershipStatusStep(
        state,
        MNString.fromStringRes(R.string.external_membership_approved),
        onExecute = onExecute,
    )

    /**
     * The only factory that always attaches an action: running it calls
     * InternalOnboarding.onRequestPlanSelection at execution time, not when the step is created.
     */
    fun createChoosePlan(state: InternalMembershipStatusStepState) = InternalMembershipStatusStep(
        state,
        MNString.fromStringRes(R.string.external_membership_choose_step),
        onExecute = MNAction { InternalOnboarding.onRequestPlanSelection() }
    )

    fun createConfirmAccess(state: InternalMembershipStatusStepState) = InternalMembershipStatusStep(
        state,
        MNString.fromStringRes(R.string.external_membership_choosed),
    )

    fun createConfirmPayment(state: InternalMembershipStatusStepState) = InternalMembershipStatusStep(
        state,
        MNString.fromStringRes(R.string.external_membership_confirm_payment),
    )

    fun createConnectWallet(state: InternalMembershipStatusStepState) =
        InternalMembershipStatusStep(
            state,
            MNString.fromStringRes(R.string.external_membership_connect_wallet),
        )

    fun createContinueQuestions(state: InternalMembershipStatusStepState, onExecute: MNAction?=null) = InternalMembershipStatusStep(
        state,
        MNString.fromStringRes(R.string.external_membership_continue),
        onExecute = onExecute,
    )

    fun createEditAnswers(state: InternalMembershipStatusStepState, onExecute: MNAction?=null) = InternalMembershipStatusStep(
        state,
        MNString.fromStringRes(R.string.external_membership_edit_answers),
        onExecute = onExecute,
    )

    /**
     * This factory and createPlanNotAvailableOnAndroid take no state and always use TROUBLE; they
     * differ only in the string resource.
     */
    fun createPlanNotAvailable() = InternalMembershipStatusStep(
        InternalMembershipStatusStepState.TROUBLE,
        MNString.fromStringRes(R.string.external_membership_plan_not_available),
    )

    fun createPlanNotAvailableOnAndroid() = InternalMembershipStatusStep(
        InternalMembershipStatusStepState.TROUBLE,
        MNString.fromStringRes(R.string.external_membership_plan_not_available_android),
    )

    fun createRequestDeclined(state: InternalMembershipStatusStepState) = InternalMembershipStatusStep(
        state,
        MNString.fromStringRes(R.string.external_membership_request_declined),
    )

    fun createUnableToJoin(state: InternalMembershipStatusStepState) = InternalMembershipStatusStep(
        state,
        MNString.fromStringRes(R.string.external_membership_unable_to_join),
    )

    fun createViewPlansOnWeb(state: InternalMembershipStatusStepState) = InternalMembershipStatusStep(
        state,
        MNString.fromStringRes(R.string.external_membership_choose_plan_web),
    )
  }
}
