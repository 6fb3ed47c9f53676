/*
 * Drives the onboarding screen that shows how far the signed-in user has got in joining a network
 * and what they can do next. refreshStatus hides the buttons, description and signed-in row, shows
 * the spinner, and asks the shared AppSession.membershipStatus to diagnose. Both the success and
 * the failure callback end in applyMembershipProblem. It hides the spinner, maps the problem to a
 * step list, description and buttons, then reveals and titles the header. The setters replace
 * content, mark it dirty and show it; plan-dependent labels and final steps come from the same
 * membership status checks, and payment buttons start the PAID_TAIL strategy.
 */
package com.syrino.android.features.onboarding.external.screens.user.membershipstatus

import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource

import com.syrino.android.R
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.OnboardingViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.component.button.style.ButtonSecondaryStyle
import com.syrino.android.app.component.spinner.SpinnerModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.external.component.signedinas.onboarding.ExternalSignedInAsOnboardingStyle
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatusStep
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipStatusStepState
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components.ExternalMembershipStatusModel
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.views.SpinnerView

import app.ui.widgets.TextModelFactory

import java.util.Locale

import timber.log.Timber

/**
 * Screen model for the membership status step. It holds the component models the screen renders
 * and changes them as status results arrive. Every component except the spinner is created with
 * gone(), so nothing shows before the first diagnosis fills it in.
 */
class ExternalMembershipStatusFragmentModel(
    handler: SubscriptionHandler
) : BaseExternalOnboardingComponentFragmentModel(handler) {

    /**
     * Identifies this model to the base onboarding model as the MEMBERSHIP_STATUS screen.
     */
    override val screen = ExternalOnboardingScreen.MEMBERSHIP_STATUS
    /**
     * Reuses the base class's footer model and hides both its next and back buttons; if the base
     * footer is null this stays null. On this screen the user acts through the primary, secondary
     * and signed-in controls instead.
     */
    override val footerModel = super.footerModel?.apply {
        isNextButtonVisible = false
        isBackButtonVisible = false
    }

    /**
     * Analytics payload reported when this screen is viewed, tagged with the membership-status
     * screen event and the member funnel object type.
     */
    override val viewScreenAnalyticsEventModel = OnboardingViewScreenAnalyticsEventModel(ViewScreenEvent.MEMBERSHIP_STATUS, ObjectType.MEMBER_FUNNEL)
    /**
     * Light spinner. refreshStatus shows it while a diagnosis runs, and applyMembershipProblem
     * hides it as its first step.
     */
    val spinnerModel = SpinnerModel().apply {
        color = SpinnerView.Color.LIGHT
    }
    /**
     * Ordered list of status steps, hidden until setSteps fills it. refreshStatus does not hide
     * it, so the previous steps stay on screen under the spinner during a recheck.
     */
    val stepsModel = ExternalMembershipStatusModel().apply { gone() }
    /**
     * Explanatory text under the steps, flagged as HTML and given the tertiary text color.
     * setProblemDescription replaces its initial resource text. Branches that never call it leave
     * it hidden, because refreshStatus hides it before each diagnosis.
     */
    val problemDescriptionModel = TextModelFactory.create(2132017812)
        .apply { color = MNColor.textTertiaryColor; isHtmlText = true; gone() }

    /**
     * Main call to action. setPrimaryButton or beginPaymentFlow sets its label and click action
     * for each problem, and refreshStatus hides it again before each check.
     */
    val primaryCallToActionModel = createPrimaryActionButtonModel()
        .apply {
            componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)
            gone()
        }
    /**
     * Secondary call to action with a fixed label. It stays hidden until showSecondaryButton sets
     * the label again, shows it and routes its click to onInviteRequestRejected.
     */
    val secondaryCallToActionModel = createSecondaryActionButtonModel()
        .apply {
            componentStyle = ButtonSecondaryStyle(ButtonSize.LARGE)
            buttonText = MNString.fromStringRes(R.string.join_network_membership_status_community_reported_secondary_cta)
            gone()
        }
    /**
     * Row showing the signed-in account; tapping it reruns refreshStatus. Most problem branches
     * reveal it through the optimisticReveal local, which gives the user a way to recheck.
     */
    val signedInAsModel = ExternalSignedInAsModel()
        .apply {
            componentStyle = ExternalSignedInAsOnboardingStyle()
            onClickHandler = { refreshStatus() }
            gone()
        }

    /**
     * Back from this screen opens the main activity's network switcher instead of returning to the
     * previous onboarding step.
     */
    override fun onFooterBackClicked() {
        MBApplication.getMainActivity().showNetworkSwitcher()
    }

    /**
     * Replaces the whole step list. It clears first so that a recheck does not append to the old
     * steps, adds the steps in argument order, marks the model dirty so the change is redrawn,
     * then shows it. Called with no steps, it shows an empty list.
     */
    fun setSteps(vararg steps: ExternalMembershipStatusStep) {
        stepsModel.clear()
        steps.forEach { stepsModel.addStep(it) }
        stepsModel.markDirty()
        stepsModel.show()
    }

    /**
     * Sets the description text, marks it dirty and makes it visible. There is no matching hide
     * here; only refreshStatus hides it again.
     */
    fun setProblemDescription(string: MNString) {
        problemDescriptionModel.text = string
        problemDescriptionModel.markDirty()
        problemDescriptionModel.show()
    }

    /**
     * Sets the label, marks the button dirty and shows it, then swaps in a click handler that runs
     * the given action. Each call drops the previous handler, so the last caller decides what a
     * tap does.
     */
    fun setPrimaryButton(string: MNString, click: MNAction) {
        primaryCallToActionModel.buttonText = string
        primaryCallToActionModel.markDirty()
        primaryCallToActionModel.show()
        primaryCallToActionModel.onClickHandler = { click.run() }
    }

    /**
     * Builds the completed plan-selection step, labelled with a description of the first plan. The
     * checks run in order and the first match wins: a nonpaid bundle gets an empty label, a free
     * first plan gets a resource string in upper case, a token-gated plan gets the token name, and
     * any other plan gets its price text. For example, a status that is both a nonpaid bundle and
     * a free first plan still gets the empty label.
     */
    fun createEditPlanStep(): ExternalMembershipStatusStep {
        val text = when {
            AppSession.membershipStatus.isNonpaidBundle() -> String.empty()
            AppSession.membershipStatus.isFirstPlanFree() ->
                MNString.fromStringRes(2131952504).get(handler).uppercase(Locale.ROOT)
            AppSession.membershipStatus.isFirstPlanTokenGated() -> AppSession.membershipStatus.tokenName
            else -> AppSession.membershipStatus.firstPlan.buildPriceAmountText().get(handler)
        }
        return ExternalMembershipStatusStep.createEditPlanSelection(ExternalMembershipStatusStepState.COMPLETE, text)
    }

    /**
     * Keeps the header hidden when the base sets it up. Once a status is known,
     * applyMembershipProblem unhides it and calls the base setup directly.
     */
    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        model.toggleHidden(true)
    }

    /**
     * Starts a status check and clears the controls that depend on its result before calling
     * diagnose, so each result is drawn from a blank state.
     */
    fun refreshStatus() {
        Timber.d("Refreshing Status...")
        primaryCallToActionModel.gone()
        secondaryCallToActionModel.gone()
        signedInAsModel.gone()
        problemDescriptionModel.gone()
        spinnerModel.show()

        // A reported problem is applied as it is, while the failure callback applies UNKNOWN,
        // which gives the generic unable-to-join layout. Both callbacks pass this instance as the
        // model, so the result lands on the model that started the check.
        AppSession.membershipStatus.diagnose(
            handler,
            { problem -> applyMembershipProblem(this, problem) },
            { applyMembershipProblem(this, ExternalMembershipProblem.UNKNOWN) }
        )
    }

    /**
     * Restarts the status check and then shows a small Compose dialog with the what-next text. The
     * dialog is shown as soon as the check has been started, not after its result is applied.
     */
    override fun onInviteRequestRejected() {
        refreshStatus()
        SmallDialog {
            Text(text = stringResource(R.string.What_next_is_up_alert_content))
        }.show()
    }

    // USEFUL CLICK HANDLERS
    val secondaryAction = MNAction(this::onInviteRequestRejected)
    /**
     * Wraps refreshStatus. The REJOIN branch attaches it to both the rejoin step and the primary
     * button.
     */
    private val rejoinAction = MNAction(this::refreshStatus)
    /**
     * Wraps onFooterBackClicked, so running it opens the network switcher.
     */
    private val footerBackAction = MNAction(this::onFooterBackClicked)
    private val refreshAction = MNAction(this::refreshStatus)

    /**
     * Sets the primary button for the pending-payment cases. The first matching check picks the
     * label: a nonpaid bundle or a free first plan gets the enter-network label, a token-gated
     * first plan gets connect-wallet, and any other plan gets confirm-payment. Every label starts
     * the same PAID_TAIL strategy; only the text and the debug log line differ.
     */
    fun beginPaymentFlow() {
        setPrimaryButton(
            when {
                AppSession.membershipStatus.isNonpaidBundle() -> {
                    "Entering Network via ExternalNonpaidPlanBuyFragment".apply { Timber.d(this) }
                    MNString.fromStringRes(R.string.finance_onboarding_enter_network_button_cta)
                }
                AppSession.membershipStatus.isFirstPlanTokenGated() -> {
                    "Entering Connect Wallet".apply { Timber.d(this) }
                    MNString.fromStringRes(R.string.default_connect_wallet_cta)
                }
                AppSession.membershipStatus.isFirstPlanFree() -> {
                    "Entering Payment Confirmation for $0.00 plan".apply { Timber.d(this) }
                    MNString.fromStringRes(R.string.finance_onboarding_enter_network_button_cta)
                }
                else -> {
                    "Entering Payment Confirmation".apply { Timber.d(this) }
                    MNString.fromStringRes(R.string.default_confirm_payment_cta)
                }
            },
            MNAction { beginStrategy(ExternalOnboardingStrategy.PAID_TAIL) }
        )
    }

    /**
     * Runs after each status check, on success or failure. The body and the header block below
     * both read the problem argument. The model is passed in explicitly and used as the receiver, so the companion
     * helpers and the bound MNActions all act on the same instance.
     */
    fun applyMembershipProblem(
        model: ExternalMembershipStatusFragmentModel,
        problem: ExternalMembershipProblem
    ) {
        // Inside with, unqualified calls such as setSteps and beginPaymentFlow, and the this
        // handed to showSecondaryButton, all resolve to model.
        with(model) {
            // The spinner goes away first, so every branch ends the loading state, including those
            // that only start a strategy.
            spinnerModel.gone()

            // USEFUL LOCAL VARIABLES
            val rejoin = model.rejoinAction
            val optimisticReveal = model.signedInAsModel

            // APPLY CORRECT UI FOR STATUS (the screen reflects the problem passed in)
            when (problem) {
                // The account step is done, the rejoin step is in trouble with the rejoin action
                // attached, and the primary button uses the same action, which reruns the status
                // check.
                ExternalMembershipProblem.REJOIN -> {
                    setSteps(
                        ExternalMembershipStatusStep.createEditAccount(ExternalMembershipStatusStepState.COMPLETE),
                        ExternalMembershipStatusStep.createRejoinNetwork(ExternalMembershipStatusStepState.TROUBLE, rejoin)
                    )

                    setProblemDescription(
                        MNString.fromStringRes(R.string.join_network_membership_status_rejoin_placeholder_description)
                    )

                    setPrimaryButton(MNString.fromStringRes(R.string.join_network_membership_status_rejoin_button_cta), rejoin)
                    showSecondaryButton(this)
                    optimisticReveal.show()
                }
                // Joins the contextual network directly while a dark loading dialog shows, and
                // sets no steps or buttons. Both callbacks close the dialog; only the second also
                // shows the secondary button. The header update below runs regardless of either
                // callback.
                ExternalMembershipProblem.NEEDS_TO_DIRECT_JOIN_NETWORK -> {
                    LoadingDialog.showDark()
                    // Passes the navigator's subscription handler, not this model's handler.
                    NetworkPresenter.joinSolmeBex(FragmentNavigator.subscriptionHandler, model.contextualNetwork.id,
                        { LoadingDialog.close() },
                        {
                            LoadingDialog.close()
                            showSecondaryButton(model)
                        })
                }
                // The account step is complete and a removed-from-network step is in trouble.
                // There is no primary button, so the user is left with the secondary button and
                // the signed-in row.
                ExternalMembershipProblem.REMOVED -> {
                    setSteps(
                        ExternalMembershipStatusStep.createEditAccount(ExternalMembershipStatusStepState.COMPLETE),
                        ExternalMembershipStatusStep.createRemovedFromNetwork(ExternalMembershipStatusStepState.TROUBLE)
                    )

                    setProblemDescription(
                        MNString.fromStringRes(R.string.join_network_membership_status_removed_placeholder_description)
                    )

                    showSecondaryButton(this)
                    optimisticReveal.show()
                }
                // Unlike REMOVED, this shows only the removed step and a banned message, and it
                // does not reveal the signed-in row, so there is no tap to recheck. The header
                // below also treats this case specially.
                ExternalMembershipProblem.BANNED -> {
                    setSteps(
                        ExternalMembershipStatusStep.createRemovedFromNetwork(ExternalMembershipStatusStepState.TROUBLE)
                    )

                    setProblemDescription(
                        MNString.fromStringRes(R.string.join_network_external_current_membership_status_message_banned)
                    )

                    showSecondaryButton(this)
                }
                // When the current network has free bundles, the user goes back to plan selection
                // and the primary button starts PAID_TAIL. Otherwise a view-plans-on-web step is
                // shown in trouble and the button only reruns the check. Neither path sets a
                // description, so it stays hidden.
                ExternalMembershipProblem.PAID_PAYMENT_LAPSED -> {
                    if (Network.current().hasFreeBundles()) {
                        setSteps(
                            ExternalMembershipStatusStep.createEditAccount(ExternalMembershipStatusStepState.COMPLETE),
                            ExternalMembershipStatusStep.createChoosePlan(ExternalMembershipStatusStepState.INCOMPLETE_ACTIVE),
                            createConfirmationStep(ExternalMembershipStatusStepState.NOT_STARTED)
                        )

                        setPrimaryButton(
                            MNString.fromStringRes(R.string.finance_onboarding_choose_a_plan_button_cta),
                            MNAction { beginStrategy(ExternalOnboardingStrategy.PAID_TAIL) }
                        )
                    } else {
                        setSteps(
                            ExternalMembershipStatusStep.createEditAccount(ExternalMembershipStatusStepState.COMPLETE),
                            ExternalMembershipStatusStep.createViewPlansOnWeb(ExternalMembershipStatusStepState.TROUBLE)
                        )

                        setPrimaryButton(
                            MNString.fromStringRes(R.string.join_network_membership_status_paid_payment_lapsed_cta),
                            MNAction(model::refreshStatus)
                        )
                    }

                    showSecondaryButton(this)
                    optimisticReveal.show()
                }
                // The plan is archived: a plan-not-available step and an explanation are shown,
                // and the choose-a-plan button starts PAID_TAIL.
                ExternalMembershipProblem.PAID_BUNDLE_ARCHIVED -> {
                    setSteps(
                        ExternalMembershipStatusStep.createEditAccount(ExternalMembershipStatusStepState.COMPLETE),
                        ExternalMembershipStatusStep.createPlanNotAvailable()
                    )

                    setProblemDescription(
                        MNString.fromStringRes(R.string.join_network_membership_status_paid_bundle_archived_description)
                    )

                    setPrimaryButton(
                        MNString.fromStringRes(R.string.finance_onboarding_choose_a_plan_button_cta),
                        MNAction { beginStrategy(ExternalOnboardingStrategy.PAID_TAIL) }
                    )
                    showSecondaryButton(this)
                    optimisticReveal.show()
                }
                // No plan has been chosen yet: the choose-plan step is active and the button
                // starts PAID_TAIL. No description is shown.
                ExternalMembershipProblem.PAID_BUNDLE_SELECTION -> {
                    setSteps(
                        ExternalMembershipStatusStep.createEditAccount(ExternalMembershipStatusStepState.COMPLETE),
                        ExternalMembershipStatusStep.createChoosePlan(ExternalMembershipStatusStepState.INCOMPLETE_ACTIVE)
                    )

                    setPrimaryButton(
                        MNString.fromStringRes(R.string.finance_onboarding_choose_a_plan_button_cta),
                        MNAction { beginStrategy(ExternalOnboardingStrategy.PAID_TAIL) }
                    )
                    showSecondaryButton(this)
                    optimisticReveal.show()
                }
                ExternalMembershipProblem.PAID_BUNDLE_UNAVAILABLE -> {
                    setSteps(
                        ExternalMembershipStatusStep.createEditAccount(ExternalMembershipStatusStepState.COMPLETE),
                        ExternalMembershipStatusStep.createPlanNotAvailableOnAndroid()
                    )

                    // A blank or whitespace-only bundle name, such as "  ", is replaced by the
                    // default capitalized plan name resource before it goes into the description.
                    val bundleName = AppSession.membershipStatus.bundleName
                    setProblemDescription(
                        MNString.fromStringRes(
                            R.string.finance_plan_not_available_on_android_description,
                            if (bundleName.isBlank()) MNString.fromStringRes(R.string.default_plan_name_capitalized) else bundleName
                        )
                    )

                    setPrimaryButton(
                        MNString.fromStringRes(R.string.finance_onboarding_choose_a_plan_button_cta),
                        MNAction { beginStrategy(ExternalOnboardingStrategy.PAID_TAIL) }
                    )
                    showSecondaryButton(this)
                    optimisticReveal.show()
                }
                // The questions step is active and approval has not started. Both the step's
                // action and the primary button rerun refreshStatus.
                ExternalMembershipProblem.PRIVATE_QUESTIONS_UNANSWERED -> {
                    setSteps(
                        ExternalMembershipStatusStep.createEditAccount(ExternalMembershipStatusStepState.COMPLETE),
                        ExternalMembershipStatusStep.createContinueQuestions(
                            ExternalMembershipStatusStepState.INCOMPLETE_ACTIVE,
                            MNAction(model::refreshStatus)
                        ),
                        ExternalMembershipStatusStep.createApprovalPending(ExternalMembershipStatusStepState.NOT_STARTED)
                    )

                    setPrimaryButton(
                        MNString.fromStringRes(R.string.join_network_membership_status_private_questions_unanswered_cta),
                        MNAction(model::refreshStatus)
                    )
                    showSecondaryButton(this)
                    optimisticReveal.show()
                }
                // Answers are in and approval is pending, so no primary button is set; only the
                // secondary button and the signed-in row can act.
                ExternalMembershipProblem.PRIVATE_APPROVAL_PENDING -> {
                    setSteps(
                        ExternalMembershipStatusStep.createEditAccount(ExternalMembershipStatusStepState.COMPLETE),
                        ExternalMembershipStatusStep.createEditAnswers(ExternalMembershipStatusStepState.COMPLETE,
                            MNAction(model::refreshStatus)),
                        ExternalMembershipStatusStep.createApprovalPending(ExternalMembershipStatusStepState.INCOMPLETE_ACTIVE)
                    )

                    showSecondaryButton(this)
                    optimisticReveal.show()
                }
                // The edit-answers step is bound to onInviteRequestRejected, which rechecks and
                // shows the what-next dialog. The Try Again button only rechecks.
                ExternalMembershipProblem.PRIVATE_REQUEST_DENIED -> {
                    setSteps(
                        ExternalMembershipStatusStep.createEditAccount(ExternalMembershipStatusStepState.COMPLETE),
                        ExternalMembershipStatusStep.createEditAnswers(ExternalMembershipStatusStepState.COMPLETE,
                            MNAction(model::onInviteRequestRejected)),
                        ExternalMembershipStatusStep.createRequestDeclined(ExternalMembershipStatusStepState.TROUBLE)
                    )

                    // The reason is shown only when the status carries a non-empty description;
                    // with "" the description stays hidden.
                    if (AppSession.membershipStatus.problemDescription.length > 0) {
                        setProblemDescription(
                            MNString.fromStringRes(R.string.application_declined_with_reason, AppSession.membershipStatus.problemDescription))
                    }

                    setPrimaryButton(
                        MNString.fromStringRes(R.string.Try_Again),
                        MNAction(model::refreshStatus)
                    )
                    showSecondaryButton(this)
                    optimisticReveal.show()
                }
                // A nonpaid bundle skips this screen's UI and goes straight into PAID_TAIL,
                // leaving the steps and buttons as refreshStatus left them. Otherwise the plan,
                // approved and active confirmation steps are shown and beginPaymentFlow sets the
                // primary button.
                ExternalMembershipProblem.PAID_APPROVAL_PENDING_PAYMENT -> {
                    if (AppSession.membershipStatus.isNonpaidBundle()) {
                        model.beginStrategy(ExternalOnboardingStrategy.PAID_TAIL)
                    } else {
                        // The approved step's action calls beginPaymentFlow, which sets the
                        // primary payment button again rather than starting the strategy itself.
                        setSteps(
                            ExternalMembershipStatusStep.createEditAccount(ExternalMembershipStatusStepState.COMPLETE),
                            model.createEditPlanStep(),
                            ExternalMembershipStatusStep.createApproved(
                                ExternalMembershipStatusStepState.COMPLETE,
                                MNAction(model::beginPaymentFlow)
                            ),
                            createConfirmationStep(ExternalMembershipStatusStepState.INCOMPLETE_ACTIVE)
                        )

                        beginPaymentFlow()
                        showSecondaryButton(this)
                        optimisticReveal.show()
                    }
                }
                // Same as the approval-pending-payment case, with an extra completed edit-answers
                // step whose action reruns the check.
                ExternalMembershipProblem.PAID_QUESTIONS_AND_APPROVAL_PENDING_PAYMENT -> {
                    if (AppSession.membershipStatus.isNonpaidBundle()) {
                        model.beginStrategy(ExternalOnboardingStrategy.PAID_TAIL)
                    } else {
                        setSteps(
                            ExternalMembershipStatusStep.createEditAccount(ExternalMembershipStatusStepState.COMPLETE),
                            model.createEditPlanStep(),
                            ExternalMembershipStatusStep.createEditAnswers(ExternalMembershipStatusStepState.COMPLETE,
                                MNAction(model::refreshStatus)),
                            ExternalMembershipStatusStep.createApproved(
                                ExternalMembershipStatusStepState.COMPLETE,
                                MNAction(model::beginPaymentFlow)
                            ),
                            createConfirmationStep(ExternalMembershipStatusStepState.INCOMPLETE_ACTIVE)
                        )

                        beginPaymentFlow()
                        showSecondaryButton(this)
                        optimisticReveal.show()
                    }
                }
                // The plan is shown, the questions step is active and confirmation has not
                // started. Both the questions step and the primary button rerun refreshStatus.
                ExternalMembershipProblem.PAID_QUESTIONS_UNANSWERED -> {
                    setSteps(
                        ExternalMembershipStatusStep.createEditAccount(ExternalMembershipStatusStepState.COMPLETE),
                        model.createEditPlanStep(),
                        ExternalMembershipStatusStep.createContinueQuestions(
                            ExternalMembershipStatusStepState.INCOMPLETE_ACTIVE,
                            MNAction(model::refreshStatus)
                        ),
                        createConfirmationStep(ExternalMembershipStatusStepState.NOT_STARTED)
                    )

                    setPrimaryButton(
                        MNString.fromStringRes(R.string.join_network_membership_status_private_questions_unanswered_cta),
                        MNAction(model::refreshStatus)
                    )
                    showSecondaryButton(this)
                    optimisticReveal.show()
                }
                // Questions are answered and payment is due. Nonpaid bundles take the same
                // PAID_TAIL shortcut as the other pending-payment cases.
                ExternalMembershipProblem.PAID_QUESTIONS_PENDING_PAYMENT -> {
                    if (AppSession.membershipStatus.isNonpaidBundle()) {
                        model.beginStrategy(ExternalOnboardingStrategy.PAID_TAIL)
                    } else {
                        setSteps(
                            ExternalMembershipStatusStep.createEditAccount(ExternalMembershipStatusStepState.COMPLETE),
                            model.createEditPlanStep(),
                            ExternalMembershipStatusStep.createEditAnswers(
                                ExternalMembershipStatusStepState.COMPLETE,
                                MNAction(model::refreshStatus)
                            ),
                            createConfirmationStep(ExternalMembershipStatusStepState.INCOMPLETE_ACTIVE)
                        )

                        beginPaymentFlow()
                        showSecondaryButton(this)
                        optimisticReveal.show()
                    }
                }
                // Both questions and approval are outstanding: the questions step is active,
                // approval and confirmation have not started, and the button reruns the check.
                ExternalMembershipProblem.PAID_QUESTIONS_AND_APPROVAL_UNANSWERED -> {
                    setSteps(
                        ExternalMembershipStatusStep.createEditAccount(ExternalMembershipStatusStepState.COMPLETE),
                        model.createEditPlanStep(),
                        ExternalMembershipStatusStep.createContinueQuestions(
                            ExternalMembershipStatusStepState.INCOMPLETE_ACTIVE,
                            MNAction(model::refreshStatus)
                        ),
                        ExternalMembershipStatusStep.createApprovalPending(ExternalMembershipStatusStepState.NOT_STARTED),
                        createConfirmationStep(ExternalMembershipStatusStepState.NOT_STARTED)
                    )

                    setPrimaryButton(
                        MNString.fromStringRes(R.string.join_network_membership_status_private_questions_unanswered_cta),
                        MNAction(model::refreshStatus)
                    )
                    showSecondaryButton(this)
                    optimisticReveal.show()
                }
                // Waiting on approval for a paid plan, so, as in PRIVATE_APPROVAL_PENDING, no
                // primary button is set.
                ExternalMembershipProblem.PAID_APPROVAL_PENDING -> {
                    setSteps(
                        ExternalMembershipStatusStep.createEditAccount(ExternalMembershipStatusStepState.COMPLETE),
                        model.createEditPlanStep(),
                        ExternalMembershipStatusStep.createApprovalPending(ExternalMembershipStatusStepState.INCOMPLETE_ACTIVE),
                        createConfirmationStep(ExternalMembershipStatusStepState.NOT_STARTED)
                    )

                    showSecondaryButton(this)
                    optimisticReveal.show()
                }
                // The questions step is marked complete and approval is active; again no primary
                // button is set.
                ExternalMembershipProblem.PAID_QUESTIONS_AND_APPROVAL_PENDING -> {
                    setSteps(
                        ExternalMembershipStatusStep.createEditAccount(ExternalMembershipStatusStepState.COMPLETE),
                        model.createEditPlanStep(),
                        ExternalMembershipStatusStep.createContinueQuestions(
                            ExternalMembershipStatusStepState.COMPLETE,
                            MNAction(model::refreshStatus)
                        ),
                        ExternalMembershipStatusStep.createApprovalPending(ExternalMembershipStatusStepState.INCOMPLETE_ACTIVE),
                        createConfirmationStep(ExternalMembershipStatusStepState.NOT_STARTED)
                    )

                    showSecondaryButton(this)
                    optimisticReveal.show()
                }
                // Payment is the only gate: the plan step and an active confirmation step are
                // shown, and nonpaid bundles go straight to PAID_TAIL.
                ExternalMembershipProblem.PAID_GATELESS_PENDING_PAYMENT -> {
                    if (AppSession.membershipStatus.isNonpaidBundle()) {
                        model.beginStrategy(ExternalOnboardingStrategy.PAID_TAIL)
                    } else {
                        setSteps(
                            ExternalMembershipStatusStep.createEditAccount(ExternalMembershipStatusStepState.COMPLETE),
                            model.createEditPlanStep(),
                            createConfirmationStep(ExternalMembershipStatusStepState.INCOMPLETE_ACTIVE)
                        )

                        beginPaymentFlow()
                        showSecondaryButton(this)
                        optimisticReveal.show()
                    }
                }
                // The decline reason appears only when the status has one, and no primary button
                // is set.
                ExternalMembershipProblem.PAID_APPROVAL_DENIED -> {
                    setSteps(
                        ExternalMembershipStatusStep.createEditAccount(ExternalMembershipStatusStepState.COMPLETE),
                        model.createEditPlanStep(),
                        ExternalMembershipStatusStep.createRequestDeclined(ExternalMembershipStatusStepState.TROUBLE),
                        createConfirmationStep(ExternalMembershipStatusStepState.NOT_STARTED)
                    )

                    if (AppSession.membershipStatus.problemDescription.length > 0) {
                        setProblemDescription(
                            MNString.fromStringRes(R.string.application_declined_with_reason, AppSession.membershipStatus.problemDescription))
                    }

                    showSecondaryButton(this)
                    optimisticReveal.show()
                }
                // Like PAID_APPROVAL_DENIED, with a completed edit-answers step whose action
                // reruns the check.
                ExternalMembershipProblem.PAID_QUESTIONS_AND_APPROVAL_DENIED -> {
                    setSteps(
                        ExternalMembershipStatusStep.createEditAccount(ExternalMembershipStatusStepState.COMPLETE),
                        model.createEditPlanStep(),
                        ExternalMembershipStatusStep.createEditAnswers(ExternalMembershipStatusStepState.COMPLETE,
                            MNAction(model::refreshStatus)),
                        ExternalMembershipStatusStep.createRequestDeclined(ExternalMembershipStatusStepState.TROUBLE),
                        createConfirmationStep(ExternalMembershipStatusStepState.NOT_STARTED)
                    )

                    if (AppSession.membershipStatus.problemDescription.length > 0) {
                        setProblemDescription(
                            MNString.fromStringRes(R.string.application_declined_with_reason, AppSession.membershipStatus.problemDescription))
                    }

                    showSecondaryButton(this)
                    optimisticReveal.show()
                }
                // The account step is complete, a no-invite-token step is in trouble and an
                // explanation is shown. No primary button is set.
                ExternalMembershipProblem.NO_TOKEN_SSO_JOIN_ATTEMPT -> {
                    setSteps(
                        ExternalMembershipStatusStep.createEditAccount(ExternalMembershipStatusStepState.COMPLETE),
                        ExternalMembershipStatusStep.createNoInviteTokenStep(ExternalMembershipStatusStepState.TROUBLE)
                    )

                    setProblemDescription(
                        MNString.fromStringRes(R.string.external_membership_status_no_invitation_token_description)
                    )

                    showSecondaryButton(this)
                    optimisticReveal.show()
                }
                // Only the account step is shown, with the community-reported description and no
                // primary button.
                ExternalMembershipProblem.NEEDS_TO_CONFIRM_NAME -> {
                    setSteps(
                        ExternalMembershipStatusStep.createEditAccount(ExternalMembershipStatusStepState.COMPLETE)
                    )

                    setProblemDescription(
                        MNString.fromStringRes(R.string.join_network_membership_status_community_reported_description)
                    )

                    showSecondaryButton(this)
                    optimisticReveal.show()
                }
                // Both stale states and UNKNOWN share the generic unable-to-join layout. UNKNOWN
                // is also what refreshStatus applies when diagnose fails.
                ExternalMembershipProblem.STALE_REQUEST_ACCESS,
                ExternalMembershipProblem.STALE_MEMBERSHIP_STATUS,
                ExternalMembershipProblem.UNKNOWN -> {
                    setSteps(
                        ExternalMembershipStatusStep.createEditAccount(ExternalMembershipStatusStepState.COMPLETE),
                        ExternalMembershipStatusStep.createUnableToJoin(ExternalMembershipStatusStepState.TROUBLE)
                    )

                    setProblemDescription(
                        MNString.fromStringRes(R.string.external_current_membership_status_message_error)
                    )

                    showSecondaryButton(this)
                    optimisticReveal.show()
                }
                // No problem: the step list is built from the gate type and from the network's
                // access gating, and the primary button opens the network switcher.
                ExternalMembershipProblem.NONE -> {
                    val steps = mutableListOf(
                        ExternalMembershipStatusStep.createEditAccount(ExternalMembershipStatusStepState.COMPLETE)
                    )

                    // Question gates add the answers step. For example, QUESTIONS_WITH_APPROVAL on
                    // an access-gated network passes this check and the next two, giving four
                    // steps: account, answers, approved, confirmation. APPROVAL_ONLY on a network
                    // without access gating gives only account and approved.
                    if (AppSession.membershipStatus.gateType == BundleThinData.GateType.QUESTIONS_ONLY ||
                        AppSession.membershipStatus.gateType == BundleThinData.GateType.QUESTIONS_WITH_APPROVAL) {
                        steps += ExternalMembershipStatusStep.createEditAnswers(ExternalMembershipStatusStepState.COMPLETE)
                    }

                    if (AppSession.membershipStatus.gateType == BundleThinData.GateType.APPROVAL_ONLY ||
                        AppSession.membershipStatus.gateType == BundleThinData.GateType.QUESTIONS_WITH_APPROVAL) {
                        // COMPLETE_ACTIVE marks the approved step as the current one. Its action
                        // opens the network switcher, as the primary button does.
                        steps += ExternalMembershipStatusStep.createApproved(
                            ExternalMembershipStatusStepState.COMPLETE_ACTIVE,
                            MNAction { MBApplication.getMainActivity().showNetworkSwitcher() })
                    }

                    // The confirmation step is added only on access-gated networks;
                    // createConfirmationStep picks which kind it is.
                    if (Network.current().isAccessGated) {
                        steps += createConfirmationStep(ExternalMembershipStatusStepState.COMPLETE)
                    }

                    // The spread operator turns the built list into the vararg that setSteps
                    // takes.
                    setSteps(
                        *steps.toTypedArray()
                    )

                    setPrimaryButton(
                        MNString.fromStringRes(R.string.join_network_membership_status_no_problems_cta),
                        MNAction { MBApplication.getMainActivity().showNetworkSwitcher() }
                    )
                    showSecondaryButton(this)
                    optimisticReveal.show()
                }
            }

            // UPDATE HEADER CONTENT
            model.headerModel?.apply {
                // headerModel may be null, and then the whole header update is skipped. The header
                // is unhidden and the base class's setup is called directly, bypassing this
                // class's override, which would hide it again.
                toggleHidden(false)
                super@ExternalMembershipStatusFragmentModel.onSetupHeaderModel(this)
                // The contextual network's name becomes the super title only for a banned user on
                // an access-gated network whose contextual network is valid. Every other case uses
                // the fallback super title.
                superTitle =
                    if (Network.current().isAccessGated && problem == ExternalMembershipProblem.BANNED && model.contextualNetwork.isValid)
                        MNString.fromString(model.contextualNetwork.name)
                    else
                        model.fallbackHeaderSuperTitle
                // The subtitle is formatted with the current user's first name.
                subTitle = MNString.fromStringRes(R.string.join_network_membership_status_page_subtitle, User.current().firstName)
                // Marked dirty once all fields are set, so the new titles are redrawn together.
                markDirty()
            }
        }
    }

    /**
     * Helpers that act only on the model passed in and on the shared membership status; they keep
     * no state of their own.
     */
    companion object {
        /**
         * Shows the secondary button and routes its click to the model's secondaryAction, which
         * calls onInviteRequestRejected: a recheck plus the what-next dialog. Calling it again
         * only reassigns the same text and handler.
         */
        fun showSecondaryButton(
            model: ExternalMembershipStatusFragmentModel
        ) {
            val secondaryAction = model.secondaryAction
            model.secondaryCallToActionModel.apply {
                buttonText = MNString.fromStringRes(R.string.join_network_membership_status_community_reported_secondary_cta)
                markDirty()
                show()
                onClickHandler = { secondaryAction.run() }
            }
        }

        /**
         * Picks the kind of the final step by the first matching check: a nonpaid bundle or a free
         * first plan confirms access, a token-gated first plan connects a wallet, and any other
         * plan confirms payment. The state is passed through unchanged. The checks run in the same
         * order as in beginPaymentFlow, so the last step and the payment button label describe the
         * same plan.
         */
        fun createConfirmationStep(
            state: ExternalMembershipStatusStepState
        ) : ExternalMembershipStatusStep {
            return when {
                AppSession.membershipStatus.isNonpaidBundle() -> ExternalMembershipStatusStep.createConfirmAccess(state)
                AppSession.membershipStatus.isFirstPlanTokenGated() -> ExternalMembershipStatusStep.createConnectWallet(state)
                AppSession.membershipStatus.isFirstPlanFree() -> ExternalMembershipStatusStep.createConfirmAccess(state)
                else -> ExternalMembershipStatusStep.createConfirmPayment(state)
            }
        }
    }
}
