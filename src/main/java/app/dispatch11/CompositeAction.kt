/*
 * Runs one no-argument callback chosen by an integer selector. Each branch casts the stored target
 * to the type that branch expects, so a target of the wrong type throws ClassCastException only
 * when invoke runs. Branches do one small job each, such as clearing a state, fetching a shared
 * view model, building an analytics event, showing an error toast, opening a browser or reading
 * layout data. Some branches return Unit and others return a value.
 */
package app.dispatch11

import commit.CommitSuccessAction
import errors.CommitErrorConsumer

// Runs one of several small callbacks against [target]; [kind] selects which one.
class CompositeAction(
    val target: Any,
    val kind: Int,
) : Function0<Any?> {
    /**
     * The result is Any? because branches return Unit, a view model, an analytics model or null, a
     * view binding, a recomputed message, a sheet offset or layout coordinates.
     */
    override fun invoke(): Any? = when (kind) {
        // cases 0, 6, 7, 8, 15 to 18, 20 to 28: library-internal lambda bodies, never constructed by the app
        1 -> {
            val outer = target as com.syrino.android.features.drawer.pages.NetworkSwitcherViewModel
            // Retries whenever another writer changes the state between the read and the swap, so
            // the loop ends only when the state is null.
            do {
                val prev = outer.sideEffectState.value
            } while (!outer.sideEffectState.compareAndSet(prev, null))
            Unit
        }
        2 -> {
            val outer = target as com.syrino.android.features.drawer.pages.SwitcherPageFragment
            // requireActivity throws if the fragment is not attached to an activity.
            val activity = outer.requireActivity()
            val factory = com.syrino.android.features.drawer.pages.NetworkSwitcherViewModel.Factory()
            // Scoping the provider to the activity makes every fragment of that activity receive
            // the same NetworkSwitcherViewModel instance.
            val provider = androidx.lifecycle.ViewModelProvider(activity, factory)
            provider[com.syrino.android.features.drawer.pages.NetworkSwitcherViewModel::class.java]
        }
        3 -> {
            (target as com.syrino.android.features.emailverification.models.EmailVerificationViewModel)
                .processVerificationSuccess()
            Unit
        }
        // Each known strategy maps to its own screen event, and all of them use MEMBER_FUNNEL as
        // the object type.
        4 -> when ((target as com.syrino.android.features.onboarding.external.screens.user.questions
            .ExternalScreeningQuestionsFragmentModel).strategyType) {
            com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
                .PAID_QUESTIONS_AND_APPROVAL -> com.syrino.android.app.analytics.OnboardingViewScreenAnalyticsEventModel(
                com.syrino.android.app.analytics.ViewScreenEvent.PAID_SCREENING_QUESTIONS_WITH_APPROVAL,
                com.syrino.android.app.analytics.ObjectType.MEMBER_FUNNEL,
            )
            com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
                .PRIVATE_QUESTIONS_AND_APPROVAL -> com.syrino.android.app.analytics.OnboardingViewScreenAnalyticsEventModel(
                com.syrino.android.app.analytics.ViewScreenEvent.PRIVATE_SCREENING_QUESTIONS,
                com.syrino.android.app.analytics.ObjectType.MEMBER_FUNNEL,
            )
            com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
                .QUESTIONS_GATE -> com.syrino.android.app.analytics.OnboardingViewScreenAnalyticsEventModel(
                com.syrino.android.app.analytics.ViewScreenEvent.PAID_SCREENING_QUESTIONS,
                com.syrino.android.app.analytics.ObjectType.MEMBER_FUNNEL,
            )
            else -> {
                // Any other strategy is logged and yields null, so no screen event is produced.
                timber.log.Timber.e("Unexpected strategy when determining ViewScreenEvent for analytics.")
                null
            }
        }
        5 -> {
            val t = target as Throwable
            // An ActivityNotFoundException selects one message resource, and any other throwable
            // selects the other.
            val msgRes = if (t is android.content.ActivityNotFoundException)
                2131953626
            else
                2131952116
            com.syrino.android.models.utils.ToastUtil.showError(msgRes)
            Unit
        }
        9 -> {
            val sh = target as com.syrino.android.presenters.utils.SubscriptionHandler
            val user = com.syrino.android.data.models.User.current()
            user.trackUsedIntercom()
            // Saves the change made by trackUsedIntercom, using the handler as the subscription
            // owner and the callbacks with selectors 5 and 3.
            user.commitChanges(sh, CommitSuccessAction(5), CommitErrorConsumer(3))
            Unit
        }
        10 -> {
            val action = target as com.syrino.android.data.json.EventPassData
            com.syrino.android.app.managers.AppUtil.launchBrowser(action.externalEventLink)
            Unit
        }
        11 -> {
            val outer = target as com.syrino.android.features.emailverification.screens.EmailUpdateFragment
            val vm = outer.viewModel
            val vmRef = outer.viewModel
            // The function reference is bound to the view model instance that was read just before
            // this call.
            vm.startEmailVerification(onVerify = vmRef::onVerifyEmail)
            Unit
        }
        12 -> {
            val fa = target as com.syrino.android.features.media.attachments.file.FileAttachmentComponent
            val root = fa.rootView
            // Binds to the component's existing root view instead of inflating a new one.
            com.syrino.android.databinding.ComponentFileAttachmentBinding.bind(root)
        }
        13 -> {
            val w = target as com.syrino.android.features.web3.connection.BaseWalletConnector
            // Rebuilds the message from the current address and chainId, stores it and returns the
            // stored value.
            w.message = w.createMessage(w.address, w.chainId)
            w.message
        }
        14 -> {
            val s = target as androidx.compose.material3.BottomSheetScaffoldState
            val sheet = s.bottomSheetState
            // requireOffset throws when the sheet has no offset yet, for example before its first
            // layout.
            sheet.requireOffset()
        }
        // The captured holder must contain a MutableState, and the coordinates it holds may be
        // null.
        19 -> {
            ((target as kotlin.jvm.internal.Ref.ObjectRef<*>).element as androidx.compose.runtime.MutableState<*>)
                .value as androidx.compose.ui.layout.LayoutCoordinates?
        }
        else -> {
            // The library's internal TextForegroundStyle is not named here; the target is returned as is.
            target
        }
    }
}
