/*
 * A membership status step is one row of what the member still has to do: a state, a title, an
 * optional subtitle and an optional action. The companion factories build each kind of step by
 * pairing a string resource with the state the caller passes in. Some factories attach an action:
 * either one supplied by the caller, or a fixed navigation through MembershipStatusNavigator. None
 * of the factories sets a subtitle, so it stays MNString.EMPTY unless the constructor is called
 * directly. Rendering code reads the fields, and calls execute when the step is chosen.
 */
package com.syrino.android.features.onboarding.external.models

import app.adapters.NavigationAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipStatusStepState

/**
 * onExecute is null for purely informational steps, so the same type covers both tappable and
 * read-only rows.
 */
data class ExternalMembershipStatusStep(
    val state: ExternalMembershipStatusStepState,
    val title: MNString,
    val subtitle: MNString = MNString.EMPTY,
    val onExecute: MNAction? = null
) {
    /**
     * Steps built without an action, such as createConfirmAccess, do nothing here, so it is safe
     * to call execute on any step.
     */
    fun execute() {
        onExecute?.run()
    }

    /**
     * Each factory differs only in its string resource and whether it attaches an action. The
     * state comes from the caller, except in the two plan-not-available factories.
     */
    companion object {
        fun createConfirmAccess(state: ExternalMembershipStatusStepState): ExternalMembershipStatusStep {
            return ExternalMembershipStatusStep(state, MNString.fromStringRes(R.string.join_step_confirm_access))
        }

        fun createRemovedFromNetwork(state: ExternalMembershipStatusStepState): ExternalMembershipStatusStep {
            return ExternalMembershipStatusStep(state, MNString.fromStringRes(R.string.join_step_removed_from_network))
        }

        fun createContinueQuestions(state: ExternalMembershipStatusStepState, onExecute: MNAction? = null): ExternalMembershipStatusStep {
            // onExecute is passed by name because the third constructor parameter is the subtitle,
            // which must stay at its default.
            return ExternalMembershipStatusStep(state, MNString.fromStringRes(R.string.join_step_continue_questions), onExecute = onExecute)
        }

        fun createRequestDeclined(state: ExternalMembershipStatusStepState): ExternalMembershipStatusStep {
            return ExternalMembershipStatusStep(state, MNString.fromStringRes(R.string.join_step_request_declined))
        }

        fun createEditAnswers(state: ExternalMembershipStatusStepState, onExecute: MNAction? = null): ExternalMembershipStatusStep {
            return ExternalMembershipStatusStep(state, MNString.fromStringRes(R.string.join_step_edit_answers), onExecute = onExecute)
        }

        fun createConnectWallet(state: ExternalMembershipStatusStepState): ExternalMembershipStatusStep {
            return ExternalMembershipStatusStep(state, MNString.fromStringRes(R.string.join_step_connect_wallet))
        }

        fun createUnableToJoin(state: ExternalMembershipStatusStepState): ExternalMembershipStatusStep {
            return ExternalMembershipStatusStep(state, MNString.fromStringRes(R.string.join_step_unable_to_join))
        }

        fun createNoInviteTokenStep(state: ExternalMembershipStatusStepState): ExternalMembershipStatusStep {
            return ExternalMembershipStatusStep(state, MNString.fromStringRes(R.string.join_step_no_invite_token))
        }

        fun createApprovalPending(state: ExternalMembershipStatusStepState): ExternalMembershipStatusStep {
            return ExternalMembershipStatusStep(state, MNString.fromStringRes(R.string.join_step_approval_needed))
        }

        /**
         * Unlike the other action-taking factories, onRejoin is non-null here, so a rejoin step
         * always runs something when executed.
         */
        fun createRejoinNetwork(state: ExternalMembershipStatusStepState, onRejoin: MNAction): ExternalMembershipStatusStep {
            return ExternalMembershipStatusStep(state, MNString.fromStringRes(R.string.join_step_rejoin_with_sso), onExecute = onRejoin)
        }

        fun createConfirmPayment(state: ExternalMembershipStatusStepState): ExternalMembershipStatusStep {
            return ExternalMembershipStatusStep(state, MNString.fromStringRes(R.string.join_step_confirm_payment))
        }

        /**
         * The state is fixed at TROUBLE whatever the surrounding flow is doing, so callers cannot
         * give these plan steps another state.
         */
        fun createPlanNotAvailable(): ExternalMembershipStatusStep {
            return ExternalMembershipStatusStep(ExternalMembershipStatusStepState.TROUBLE, MNString.fromStringRes(R.string.join_step_plan_not_available))
        }

        fun createPlanNotAvailableOnAndroid(): ExternalMembershipStatusStep {
            return ExternalMembershipStatusStep(ExternalMembershipStatusStepState.TROUBLE, MNString.fromStringRes(R.string.join_step_plan_not_available_android))
        }

        fun createViewPlansOnWeb(state: ExternalMembershipStatusStepState): ExternalMembershipStatusStep {
            return ExternalMembershipStatusStep(state, MNString.fromStringRes(R.string.join_step_view_plans_on_web))
        }

        fun createChoosePlan(state: ExternalMembershipStatusStepState): ExternalMembershipStatusStep {
            // The action first runs the BackToRoot navigation action, then asks for the offer
            // selector, so the selector is requested only after the back-to-root step has been
            // advanced.
            return ExternalMembershipStatusStep(state, MNString.fromStringRes(R.string.join_step_choose_plan), onExecute = {
                NavigationAction.BackToRoot.advance()
                MembershipStatusNavigator.navigateToOfferSelector()
            })
        }

        fun createEditPlanSelection(state: ExternalMembershipStatusStepState, priceLabel: String): ExternalMembershipStatusStep {
            // priceLabel fills the string resource's format argument, so a label such as
            // "9.99/month" becomes part of the title. This action opens offer selection directly,
            // with no back-to-root step first.
            return ExternalMembershipStatusStep(state, MNString.fromStringRes(R.string.join_step_edit_selected_plan, priceLabel), onExecute = { MembershipStatusNavigator.navigateToOfferSelection() })
        }

        fun createEditAccount(state: ExternalMembershipStatusStepState): ExternalMembershipStatusStep {
            return ExternalMembershipStatusStep(state, MNString.fromStringRes(R.string.join_step_edit_account_info), onExecute = { MembershipStatusNavigator.navigateToAccountInfoSetup() })
        }

        /**
         * With no onExecute, an approved step is shown but does nothing when executed.
         */
        fun createApproved(state: ExternalMembershipStatusStepState, onExecute: MNAction? = null): ExternalMembershipStatusStep {
            return ExternalMembershipStatusStep(state, MNString.fromStringRes(R.string.join_step_approved), onExecute = onExecute)
        }
    }
}
