/*
 * Each call casts the target to the type its kind expects and does one step on it, so a single
 * function object can stand in for many different no-argument callbacks. Most kinds bind a
 * generated view binding to a component's root view. The others build a view model, a navigation
 * button, a header component or a wallet peer description, dismiss a dialog, start an onboarding
 * strategy, or read an animation's start delay. The class holds only target and kind, so every
 * call repeats the cast and the work. Kinds without their own branch fall through to running the
 * target as an MNAction.
 */
package app.binding

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.RepeatableSpec
import androidx.compose.animation.core.SnapSpec
import androidx.compose.animation.core.StartOffsetType
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec
import androidx.lifecycle.ViewModelProvider
import coursework.ConfirmConversationAction
import app.dispatch5.TitledActionConsumer
import app.lambdas.IndexedLambda
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.constants.TitleCornerStyle
import com.syrino.android.databinding.ComponentCancelProgressBinding
import com.syrino.android.databinding.ComponentCollectionLinkAttachmentBinding
import com.syrino.android.databinding.ComponentEventLinkAttachmentBinding
import com.syrino.android.databinding.ComponentEventLinkSmallAttachmentBinding
import com.syrino.android.databinding.ComponentImageAttachmentBinding
import com.syrino.android.databinding.ComponentInternalOnboardingFooterBinding
import com.syrino.android.databinding.ComponentInternalOnboardingHeaderBinding
import com.syrino.android.databinding.ComponentMembershipStatusAtAGlanceBinding
import com.syrino.android.databinding.ComposeViewLayoutBinding
import com.syrino.android.databinding.CompositeContainerBinding
import com.syrino.android.features.chat.fragments.ConversationAction
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.screens.MemberFeedFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.media.attachments.image.ImageAttachmentComponent
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentComponent
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentSmallComponent
import com.syrino.android.features.onboarding.internal.component.CancelProgressComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.internal.component.MembershipStatusAtAGlanceComponent
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.web3.connection.walletconnect.WalletConnectConnector
import com.syrino.android.features.web3.connection.walletconnect.session.WalletConnectConfig
import com.syrino.android.ui.adapters.MemberListItemAdapter
import com.syrino.android.ui.adapters.SelectableMemberListItemComposeAdapter
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.headers.DynamicTitleHeaderModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.dialogs.BaseContainerDialog
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.BaseAboutFragment
import org.walletconnect.Session

// Runs one of several small actions on the target, chosen by kind
class SwitchFunction(
    val target: Any,
    val kind: Int) : () -> Any? {
    /**
     * Return type depends on kind: a view binding, component, view model, Long, null or Unit. A
     * target of the wrong type for its kind throws ClassCastException.
     */
    // cases 6, 7, 8, 12, 27: library-internal bodies (lifecycle, compose tooling and a synthetic web view
    // class), never constructed by the app
    override fun invoke(): Any? {
        // Each branch casts the target before doing its work, so a mismatched kind fails with
        // ClassCastException and leaves views, dialogs and models untouched.
        when (kind) {
            // Kinds 0 to 4, 9, 13, 14 and 21 to 23 share this shape. The generated bind creates a
            // new binding object on every call and throws NullPointerException when a required
            // child view is missing from the root.
            0 -> with(ImageAttachmentComponent) { return ComponentImageAttachmentBinding.bind((target as ImageAttachmentComponent).getRootView()) }
            1 -> return ComponentCancelProgressBinding.bind((target as CancelProgressComponent).getRootView())
            2 -> return ComponentInternalOnboardingFooterBinding.bind((target as InternalOnboardingFooterComponent).getRootView())
            3 -> return ComponentInternalOnboardingHeaderBinding.bind((target as InternalOnboardingHeaderComponent).getRootView())
            4 -> return ComponentMembershipStatusAtAGlanceBinding.bind((target as MembershipStatusAtAGlanceComponent).getRootView())
            5 -> with(WalletConnectConnector.Companion) { return (target as WalletConnectConnector).createProviderPrefix() }
            9 -> return ComponentCollectionLinkAttachmentBinding.bind((target as CollectionLinkAttachmentComponent).getRootView())
            // Kinds 10, 16 to 18 and 20 return Unit after their side effect, while the dialog
            // kinds 24 and 25 return null, so a caller that tests for null can tell these two
            // groups apart.
            10 -> {
                (target as BaseInternalOnboardingFragmentModel).beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
                return Unit
            }
            // The config's url, name, description and icons are copied, in that order, into a new
            // peer description, one field per constructor argument.
            11 -> (target as WalletConnectConfig).let { return Session.PeerMeta(it.url, it.name, it.description, it.icons) }
            13 -> return ComponentEventLinkAttachmentBinding.bind((target as EventLinkAttachmentDefaultComponent).getRootView())
            14 -> return ComponentEventLinkSmallAttachmentBinding.bind((target as EventLinkAttachmentSmallComponent).getRootView())
            // ViewModelProvider is scoped to the activity, so the factory runs only when that
            // activity's store has no NavigationDrawerViewModel yet. Later calls return the same
            // instance for as long as the store lives.
            15 -> with(MainActivity.Companion) { return ViewModelProvider((target as MainActivity), NavigationDrawerViewModel.Factory(IndexedLambda(20), IndexedLambda(21), SolmeBex.Companion, IndicatorsRepository, MBApplication.navigationBus))[NavigationDrawerViewModel::class.java] }
            16 -> with(LegacyBaseConversationDetailFragment.Companion) {
                (target as LegacyBaseConversationDetailFragment).refreshAfterReconnect()
                return Unit
            }
            17 -> {
                // Kinds 17 and 18 differ only in the type the target is cast to before it is
                // passed to MNCallback.safeInvoke.
                MNCallback.safeInvoke(target as ConfirmConversationAction)
                return Unit
            }
            18 -> {
                MNCallback.safeInvoke(target as ConversationAction)
                return Unit
            }
            19 -> with(MemberFeedFragment.Companion) {
                val member = target as MemberFeedFragment
                // The support action and title are looked up once, and that single result feeds
                // both the button label and the click consumer, so the two always match.
                val supportActionAndTitle = IntercomUtil.getSupportActionAndTitle(member)
                // The indicator count is read from the client's unread conversation count when the
                // button is built and is not refreshed here. If the component's model is not a
                // NavigationButtonModel, the cast throws.
                return NavigationButtonComponent.forProfile(
                    supportActionAndTitle.title.get(member),
                    null,
                    null,
                    false,
                    TitledActionConsumer(6, supportActionAndTitle)
                ).apply {
                    (this.model as NavigationButtonModel).setIndicatorCount(IntercomUtil.client.unreadConversationCount)
                }
            }
            20 -> with(PostDetailFragment.Companion) {
                // Every call creates and shows a new quiz fragment for the card.
                QuizFragment.create(target as CourseItemCard).show()
                return Unit
            }
            21 -> return ComposeViewLayoutBinding.bind((target as MemberListItemAdapter.Component).getRootView())
            22 -> return ComposeViewLayoutBinding.bind((target as SelectableMemberListItemComposeAdapter.Component).getRootView())
            23 -> with(BaseCompositeComponent.Companion) { return CompositeContainerBinding.bind((target as BaseCompositeComponent<*, *>).getRootView()) }
            24 -> {
                // When dismissOnOutsideClick() returns false nothing happens. When it returns
                // true, the dialog is dismissed first and then further dismissal is switched off.
                // Null is returned either way.
                if ((target as BaseContainerDialog).dismissOnOutsideClick()) {
                    target.dismiss()
                    target.enableDismiss(false)
                }
                return null
            }
            25 -> {
                // With no current fragment the dialog always closes. With a fragment, it closes
                // only if canNavigate() returns true, so a fragment returning false keeps the
                // dialog open.
                when (val fragment = (target as FullScreenContainerDialog).currentFragment) {
                    null -> {
                        target.dismiss()
                        target.enableDismiss(false)
                    }
                    else -> if (fragment.canNavigate()) {
                        target.dismiss()
                        target.enableDismiss(false)
                    }
                }
                return null
            }
            // The header model is built from the fragment, and rounded top corners and a white
            // background are set on the new component. The result of the last setter in the chain
            // is returned.
            26 -> with(BaseAboutFragment.Companion) { return DynamicTitleHeaderComponent(DynamicTitleHeaderModel.newInstance(target as BaseAboutFragment)).setCornerStyle(TitleCornerStyle.ROUNDED_TOP).setBackgroundStyle(DynamicTitleHeaderComponent.BackgroundStyle.WHITE) }
            // Yields the spec's start delay in milliseconds as a Long. A tween with delay 150
            // gives 150L. A repeatable whose start offset is 300 of type Delay gives 300L, but the
            // same offset of type FastForward gives 0L. Spec types not listed give 0L.
            28 -> when (val spec = target as AnimationSpec<Any>) {
                is TweenSpec<*> -> return spec.delay.toLong()
                is SnapSpec<*> -> return spec.delay.toLong()
                is KeyframesSpec<*> -> return spec.config.delayMillis.toLong()
                is RepeatableSpec<*> -> return if (spec.initialStartOffset.offsetType == StartOffsetType.Delay) spec.initialStartOffset.offsetMillis.toLong() else 0L
                is InfiniteRepeatableSpec<*> -> return if (spec.initialStartOffset.offsetType == StartOffsetType.Delay) spec.initialStartOffset.offsetMillis.toLong() else 0L
                is VectorizedDurationBasedAnimationSpec<*> -> return spec.delayMillis.toLong()
                else -> return 0L
            }
            else -> {
                (target as MNAction).run()
                // This branch catches every kind not matched above, including the numbers between
                // the listed cases.
                return Unit
            }
        }
    }
}
