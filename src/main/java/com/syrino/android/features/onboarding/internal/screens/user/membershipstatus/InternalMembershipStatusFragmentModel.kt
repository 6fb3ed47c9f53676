/*
 * Turns the problem InternalMembershipStatus diagnoses into a step list, the primary button's
 * words and a MembershipStatusAction. refreshStatus hides the button, shows the spinner and asks
 * for a diagnosis. handleProblem takes the diagnosed problem, hides the spinner, fills the steps
 * through setSteps and picks an action kind. setPrimaryAction then binds that kind and its words
 * to the button. The click handler is set only once and reads onAction at click time, so each
 * refresh only swaps the lambda.
 */
package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.component.spinner.SpinnerModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatusStep
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipProblem
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipStatusStepState
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusModel
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.presenters.utils.SubscriptionHandler
import onboarding.actions.MembershipStatusAction
import onboarding.actions.MembershipStatusConsumer
import timber.log.Timber

/**
 * Shows where the user stands in buying the bundle (the steps done, the one to do, any trouble)
 * and offers the action that moves them on, from the problem InternalMembershipStatus diagnoses.
 */
class InternalMembershipStatusFragmentModel(
  handler: SubscriptionHandler,
) : BaseInternalOnboardingFragmentModel(handler) {

  override val screen = InternalOnboardingScreen.MEMBERSHIP_STATUS

  /**
   * refreshStatus shows it and handleProblem hides it, so it stays up until a problem has been
   * handled.
   */
  val spinner = SpinnerModel()

  /**
   * Starts hidden; handleProblem fills and shows it.
   */
  val stepsModel = InternalMembershipStatusModel().apply { gone() }

  /**
   * Built by the base model; it stays large and hidden until setPrimaryAction gives it words and
   * an action.
   */
  val primaryCallToActionModel = createPrimaryActionButtonModel()
    .apply {
      componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)
      gone()
    }

  /**
   * What the primary button does for the current problem.
   */
  var onAction: () -> Unit = {}

  /**
   * Runs once the membership needs nothing more: onboarding completes.
   */
  var onComplete: MNAction = MNAction { beginStrategy(InternalOnboardingStrategy.COMPLETION) }

  init {
    // Set only once: the handler reads onAction when clicked, so whatever action setPrimaryAction
    // installed last is the one that runs.
    primaryCallToActionModel.setOnClickHandler { onAction() }
  }

  /**
   * Hides the action while the status is diagnosed again; both outcomes come back through
   * MembershipStatusConsumer (1 the problem, 2 the error).
   */
  fun refreshStatus() {
    Timber.d("Refreshing Status...")
    // Hidden first so the previous problem's action is not on screen while the new diagnosis runs.
    primaryCallToActionModel.gone()
    spinner.show()
    InternalOnboarding.membershipStatus.diagnose(
      handler,
      MembershipStatusConsumer(this, 1),
      MembershipStatusConsumer(this, 2),
    )
  }

  fun setSteps(vararg steps: InternalMembershipStatusStep) {
    // Cleared first because refreshStatus runs on every resume; without this, steps from earlier
    // diagnoses would pile up.
    stepsModel.clear()
    steps.forEach { stepsModel.addStep(it) }
    stepsModel.markDirty()
    stepsModel.show()
  }

  private fun setPrimaryAction(action: MNAction, text: MNString) {
    // Replacing onAction drops the previous problem's action; the button text and visibility are
    // updated together with it.
    onAction = { action.run() }
    primaryCallToActionModel.buttonText = text
    primaryCallToActionModel.markDirty()
    primaryCallToActionModel.show()
  }

  /**
   * The last step, by how the bundle's first plan is paid for: the same order as
   * MembershipStatusAction kind 15, which starts it.
   */
  private fun createConfirmationStep(state: InternalMembershipStatusStepState): InternalMembershipStatusStep {
    val status = InternalOnboarding.membershipStatus
    // Order matters. A nonpaid bundle confirms access before anything else is checked. A first
    // plan that is both token-gated and free gets the wallet step, because token gating is checked
    // before price.
    return when {
      status.isNonpaidBundle -> InternalMembershipStatusStep.createConfirmAccess(state)
      status.isFirstPlanTokenGated -> InternalMembershipStatusStep.createConnectWallet(state)
      status.isFirstPlanFree -> InternalMembershipStatusStep.createConfirmAccess(state)
      else -> InternalMembershipStatusStep.createConfirmPayment(state)
    }
  }

  /**
   * The primary button's words for a MembershipStatusAction kind, as the external screen puts them;
   * kinds 15 and 16 name the last step in the order of createConfirmationStep.
   */
  private fun createPrimaryText(actionKind: Int): MNString {
    val status = InternalOnboarding.membershipStatus
    // Example: kind 16 with a token-gated, paid first plan gives default_connect_wallet_cta. Kind
    // 12 and any kind not listed fall to the enter-network words.
    return MNString.fromStringRes(when (actionKind) {
      7, 9 -> R.string.finance_onboarding_choose_a_plan_button_cta
      8 -> R.string.refresh
      17 -> R.string.join_network_membership_status_private_questions_unanswered_cta
      15, 16 -> when {
        status.isNonpaidBundle -> R.string.finance_onboarding_enter_network_button_cta
        status.isFirstPlanTokenGated -> R.string.default_connect_wallet_cta
        status.isFirstPlanFree -> R.string.finance_onboarding_enter_network_button_cta
        else -> R.string.default_confirm_payment_cta
      }
      else -> R.string.finance_onboarding_enter_network_button_cta
    })
  }

  companion object {
    private val COMPLETE = InternalMembershipStatusStepState.COMPLETE
    /**
     * ACTIVE is INCOMPLETE_ACTIVE, not COMPLETE_ACTIVE, so the current step shows as not yet done.
     */
    private val ACTIVE = InternalMembershipStatusStepState.INCOMPLETE_ACTIVE
    private val NOT_STARTED = InternalMembershipStatusStepState.NOT_STARTED
    private val TROUBLE = InternalMembershipStatusStepState.TROUBLE

    /**
     * Shows the steps for [problem] and sets the primary action (a MembershipStatusAction kind)
     * that deals with it.
     */
    @JvmStatic
    fun handleProblem(model: InternalMembershipStatusFragmentModel, problem: InternalMembershipProblem) {
      // Because this runs in the companion, it can call the model's private setSteps,
      // setPrimaryAction and step and text helpers.
      with(model) {
        spinner.gone()
        // Built once and put first in every list below, except the lists for an unavailable or
        // archived bundle.
        val choosePlan = InternalMembershipStatusStep.createChoosePlan(COMPLETE)
        // The when is an expression over the enum, so a new InternalMembershipProblem entry won't
        // compile until it gets a branch here.
        val actionKind = when (problem) {
          InternalMembershipProblem.NONE -> {
            // Every step is complete, and kind 12 falls to the enter-network words in
            // createPrimaryText.
            setSteps(choosePlan, createConfirmationStep(COMPLETE))
            12
          }
          // Kind 9 shares the choose-a-plan words with kind 7.
          InternalMembershipProblem.STARTING_NEW_INTERNAL_ONBOARDING_SESSION -> 9
          InternalMembershipProblem.PAID_BUNDLE_UNAVAILABLE -> {
            setSteps(InternalMembershipStatusStep.createPlanNotAvailable())
            7
          }
          // Handled exactly like an unavailable bundle.
          InternalMembershipProblem.PAID_BUNDLE_ARCHIVED -> {
            setSteps(InternalMembershipStatusStep.createPlanNotAvailable())
            7
          }
          InternalMembershipProblem.PAID_GATELESS_PENDING_PAYMENT -> {
            // With no gates, the plan is chosen and the confirmation step, whose kind depends on
            // the first plan, is the one to do.
            setSteps(choosePlan, createConfirmationStep(ACTIVE))
            15
          }
          InternalMembershipProblem.PAID_QUESTIONS_UNANSWERED -> {
            setSteps(
              choosePlan,
              InternalMembershipStatusStep.createContinueQuestions(ACTIVE),
              createConfirmationStep(NOT_STARTED),
            )
            // Kind 17 gets the private-questions words; confirmation shows as not started while
            // the questions are unanswered.
            17
          }
          InternalMembershipProblem.PAID_QUESTIONS_PENDING_PAYMENT -> {
            setSteps(
              choosePlan,
              InternalMembershipStatusStep.createEditAnswers(COMPLETE),
              createConfirmationStep(ACTIVE),
            )
            // Example: on a paid bundle with a free first plan, the list reads plan, answers done,
            // confirm access active, and the button says enter network.
            16
          }
          InternalMembershipProblem.PAID_APPROVAL_PENDING -> {
            setSteps(
              choosePlan,
              InternalMembershipStatusStep.createApprovalPending(ACTIVE),
              createConfirmationStep(NOT_STARTED),
            )
            // Kind 8 labels the button refresh while approval is awaited.
            8
          }
          InternalMembershipProblem.PAID_APPROVAL_PENDING_PAYMENT -> {
            setSteps(
              choosePlan,
              InternalMembershipStatusStep.createApproved(COMPLETE),
              createConfirmationStep(ACTIVE),
            )
            16
          }
          InternalMembershipProblem.PAID_APPROVAL_DENIED -> {
            // A declined request ends the list at the trouble step, with no confirmation step, and
            // offers choosing a plan again (kind 7).
            setSteps(choosePlan, InternalMembershipStatusStep.createRequestDeclined(TROUBLE))
            7
          }
          InternalMembershipProblem.PAID_QUESTIONS_AND_APPROVAL_UNANSWERED -> {
            setSteps(
              choosePlan,
              InternalMembershipStatusStep.createContinueQuestions(ACTIVE),
              InternalMembershipStatusStep.createApprovalPending(NOT_STARTED),
              createConfirmationStep(NOT_STARTED),
            )
            // With both gates open, questions are active while approval and confirmation are not
            // started.
            17
          }
          InternalMembershipProblem.PAID_QUESTIONS_AND_APPROVAL_PENDING -> {
            setSteps(
              choosePlan,
              InternalMembershipStatusStep.createEditAnswers(COMPLETE),
              InternalMembershipStatusStep.createApprovalPending(ACTIVE),
              createConfirmationStep(NOT_STARTED),
            )
            8
          }
          InternalMembershipProblem.QUESTIONS_AND_APPROVAL_PENDING_PAYMENT -> {
            setSteps(
              choosePlan,
              InternalMembershipStatusStep.createEditAnswers(COMPLETE),
              InternalMembershipStatusStep.createApproved(COMPLETE),
              createConfirmationStep(ACTIVE),
            )
            16
          }
          InternalMembershipProblem.PAID_QUESTIONS_AND_APPROVAL_DENIED -> {
            setSteps(
              choosePlan,
              InternalMembershipStatusStep.createEditAnswers(COMPLETE),
              InternalMembershipStatusStep.createRequestDeclined(TROUBLE),
            )
            7
          }
          InternalMembershipProblem.STALE_MEMBERSHIP_STATUS,
          InternalMembershipProblem.UNKNOWN -> {
            setSteps(choosePlan, InternalMembershipStatusStep.createUnableToJoin(TROUBLE))
            8
          }
        }
        // Runs after every branch, so each problem takes both its action and its words from the
        // same kind.
        setPrimaryAction(MembershipStatusAction(this, actionKind), createPrimaryText(actionKind))
      }
    }
  }
}
