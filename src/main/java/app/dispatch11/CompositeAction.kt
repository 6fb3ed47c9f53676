package app.dispatch11

import commit.CommitSuccessAction
import errors.CommitErrorConsumer
import kotlinx.coroutines.launch
import textstyle.ColorHolder
import verification.DefaultCancel

// Runs one of several small callbacks against [target]; [kind] selects which one.
class CompositeAction(
    val target: Any,
    val kind: Int,
) : Function0<Any?> {
    /**
     * Each branch casts target without checking, so a target of the wrong type for its kind throws
     * ClassCastException. Any kind outside 0 to 28 falls to the last branch.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val rw = target as AnchorBoundsState
            // True only when both bounds and size are set.
            rw.bounds.value != null && rw.size.value != null
        }
        1 -> {
            val outer = target as com.syrino.android.features.drawer.pages.NetworkSwitcherViewModel
            // Retries until the compare-and-set succeeds, so the state ends up null even if
            // another writer changes it between the read and the set.
            do {
                val prev = outer.sideEffectState.value
            } while (!outer.sideEffectState.compareAndSet(prev, null))
            Unit
        }
        2 -> {
            val outer = target as com.syrino.android.features.drawer.pages.SwitcherPageFragment
            val activity = outer.requireActivity()
            val factory = com.syrino.android.features.drawer.pages.NetworkSwitcherViewModel.Factory()
            // The provider is scoped to the activity, so fragments of that activity share one view
            // model. The factory is used only when none exists yet.
            val provider = androidx.lifecycle.ViewModelProvider(activity, factory)
            provider[com.syrino.android.features.drawer.pages.NetworkSwitcherViewModel::class.java]
        }
        3 -> {
            (target as com.syrino.android.features.emailverification.models.EmailVerificationViewModel)
                .processVerificationSuccess()
            Unit
        }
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
                // An unlisted strategy is logged and yields null, so no screen event is produced.
                timber.log.Timber.e("Unexpected strategy when determining ViewScreenEvent for analytics.")
                null
            }
        }
        5 -> {
            val t = target as Throwable
            // ActivityNotFoundException gets its own message. Every other throwable shares the
            // second one.
            val msgRes = if (t is android.content.ActivityNotFoundException)
                2131953626
            else
                2131952116
            com.syrino.android.models.utils.ToastUtil.showError(msgRes)
            Unit
        }
        6 -> {
            val rpl = target as androidx.compose.material.ripple.AndroidRippleIndicationInstance
            rpl.j.value = !rpl.j.value
            Unit
        }
        7 -> {
            val rpl = target as androidx.compose.material.ripple.AndroidRippleNode
            androidx.compose.ui.node.invalidateDraw(rpl)
            Unit
        }
        8 -> {
            val s = target as androidx.compose.ui.text.platform.style.ShaderBrushSpan
            // No shader is created when the size equals this constant or is empty, with zero width
            // or height. The caller gets null instead.
            if (s.size_NH_jbRc == 9205357640488583168L ||
                androidx.compose.ui.geometry.Size.isEmpty_impl(s.size_NH_jbRc)
            ) {
                null
            } else {
                s.a.createShader_uvyYCjk(s.size_NH_jbRc)
            }
        }
        9 -> {
            val sh = target as com.syrino.android.presenters.utils.SubscriptionHandler
            val user = com.syrino.android.data.models.User.current()
            // Tracked before commitChanges so the change is included in this commit.
            user.trackUsedIntercom()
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
            vm.startEmailVerification(onVerify = vmRef::onVerifyEmail, onCancel = DefaultCancel(1))
            Unit
        }
        12 -> {
            val fa = target as com.syrino.android.features.media.attachments.file.FileAttachmentComponent
            val root = fa.rootView
            com.syrino.android.databinding.ComponentFileAttachmentBinding.bind(root)
        }
        13 -> {
            val w = target as com.syrino.android.features.web3.connection.BaseWalletConnector
            // The message is rebuilt from the current address and chainId on every call and stored
            // before it is returned.
            w.message = w.createMessage(w.address, w.chainId)
            w.message
        }
        14 -> {
            val s = target as androidx.compose.material3.BottomSheetScaffoldState
            val sheet = s.bottomSheetState
            // requireOffset throws if the sheet's offset has not been initialised yet.
            sheet.requireOffset()
        }
        15 -> {
            val d = target as androidx.compose.material3.ClockDialNode
            d.coroutineScope.launch(block = androidx.compose.material3.c_2(d, null))
            Unit
        }
        16 -> {
            val c = target as androidx.compose.material3.DatePickerColors
            c.y
        }
        17 -> {
            val s = target as androidx.compose.material3.TwoRowsTopAppBarOverrideScope
            val sb = s.scrollBehavior
            // Falls back to 0 when there is no scroll behavior or no state.
            sb?.state?.collapsedFraction ?: 0f
        }
        18 -> {
            val state = target as androidx.compose.material3.DrawerState
            // The density is only set when the state is used with one of the drawer composables
            // named in the message. Otherwise this throws.
            val density = state.density ?: throw IllegalArgumentException(
                "The density on DrawerState ($state) was not set. " +
                    "Did you use DrawerState with the ModalNavigationDrawer or DismissibleNavigationDrawer composables?",
            )
            density.toPx_0680j_4(androidx.compose.material3.NavigationDrawerKt.a)
        }
        19 -> {
            ((target as kotlin.jvm.internal.Ref.ObjectRef<*>).element as androidx.compose.runtime.MutableState<*>)
                .value as androidx.compose.ui.layout.LayoutCoordinates?
        }
        20 -> {
            val outer = target as androidx.compose.material3.n_2
            outer.d.invoke()
            Unit
        }
        21 -> {
            val s = target as androidx.compose.material3.ModalWideNavigationRailState
            s.b
        }
        22 -> {
            val pas = target as androidx.compose.material3.internal.PredictiveBackState
            pas.value
        }
        23 -> {
            val s = target as androidx.compose.material3.SearchBarState
            val prog = s.a.value
            // Only a progress of exactly 0 counts as Collapsed. Any partial progress reports
            // Expanded, the opposite of the rail rule below.
            if (prog == 0.0f)
                androidx.compose.material3.SearchBarValue.Collapsed
            else
                androidx.compose.material3.SearchBarValue.Expanded
        }
        24 -> {
            val ss = target as androidx.compose.material3.SheetState
            ss.d
        }
        25 -> {
            val st = target as androidx.compose.material3.SliderState
            // The callback is skipped while the slider is being dragged.
            if (!st.isDragging) {
                st.b?.invoke()
            }
            Unit
        }
        26 -> {
            val tfc = target as androidx.compose.material3.TextFieldColors
            tfc.k
        }
        27 -> {
            val s = target as androidx.compose.material3.WideNavigationRailStateImpl
            val progress = s.c.value
            // Only a progress of exactly 1 counts as Expanded. Any partial progress reports
            // Collapsed.
            if (progress == 1f)
                androidx.compose.material3.WideNavigationRailValue.Expanded
            else
                androidx.compose.material3.WideNavigationRailValue.Collapsed
        }
        28 -> {
            val ch = target as ColorHolder
            ch.color
        }
        else -> {
            val ts = target as androidx.compose.ui.text.style.TextForegroundStyle
            ts
        }
    }
}
