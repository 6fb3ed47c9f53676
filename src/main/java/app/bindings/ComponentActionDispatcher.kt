/*
 * Maps an integer case index to one action over a single untyped payload, so one Function0 class
 * can serve for many small lambdas. invoke casts the payload to the type its branch expects. The
 * branch then either binds a view-binding class to a component's rootView, builds a factory or
 * adapter, reads a fragment argument or type classifier, or drives onboarding navigation. The
 * payload and index are fixed at construction and no result is cached, so each call repeats the
 * work. Callers must pair each index with a payload of the matching type, or the cast throws
 * ClassCastException.
 */
package app.bindings

import com.syrino.android.app.component.spinner.SpinnerComponent
import com.syrino.android.app.component.viewpager.TabLayoutComponent
import com.syrino.android.app.component.viewpager.ViewPagerComponent
import com.syrino.android.databinding.ComponentAmbassadorSummaryBinding
import com.syrino.android.databinding.ComponentClipboardFieldBinding
import com.syrino.android.databinding.ComponentExternalOnboardingFooterBinding
import com.syrino.android.databinding.ComponentExternalOnboardingHeaderBinding
import com.syrino.android.databinding.ComponentRewardStatusBinding
import com.syrino.android.databinding.ComponentSignedInAsBinding
import com.syrino.android.databinding.ComponentSocialSigninButtonBinding
import com.syrino.android.databinding.ComponentSpinnerBinding
import com.syrino.android.databinding.ComponentTabLayoutBinding
import com.syrino.android.databinding.ComponentViewPagerBinding
import com.syrino.android.databinding.ComposeViewLayoutBinding
import com.syrino.android.databinding.TitleGutterAvatarBinding
import com.syrino.android.databinding.TitleGutterBadgeBinding
import com.syrino.android.databinding.TitleGutterButtonBinding
import com.syrino.android.databinding.TitleGutterIconBinding
import com.syrino.android.databinding.TitleGutterPersonBinding
import com.syrino.android.databinding.TitleGutterRichBinding
import com.syrino.android.databinding.TitleGutterTextBinding
import com.syrino.android.databinding.TitleGutterToggleBinding
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.customfields.screens.CustomFieldsDrilldownFragment
import com.syrino.android.features.customfields.viewmodels.CustomFieldsDrilldownFragmentModel
import com.syrino.android.features.invite.components.AmbassadorSummaryComponent
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.RewardStatusComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsComponent
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonComponent
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComposeFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalSplashComposeFragment
import com.syrino.android.features.reactions.components.ReactionsBarComponentWrapper
import com.syrino.android.ui.adapters.GenericListAdapter
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterItem
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterItem
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterItem
import com.syrino.android.ui.components.subcomponent.title.IconGutterItem
import com.syrino.android.ui.components.subcomponent.title.PersonGutterItem
import com.syrino.android.ui.components.subcomponent.title.RichGutterItem
import com.syrino.android.ui.components.subcomponent.title.TextGutterItem
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterItem
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment
import com.syrino.android.ui.overlays.tips.TipWithButton
import java.util.ArrayList
import kotlin.reflect.KType
import kotlinx.serialization.descriptors.buildSerialDescriptor
import timber.log.Timber

/**
 * Dispatches zero-argument lambdas, selected by [caseIndex], over the given [payload].
 */
class ComponentActionDispatcher(
    val payload: Any,
    val caseIndex: Int
) : Function0<Any?> {
    /**
     * Needed because buildSerialDescriptor in case 24 is marked as internal serialization API.
     */
    // cases 9, 19, 24: library-internal bodies (Intercom, lazy layout and serialization internals), never
    // constructed by the app
    override fun invoke(): Any? {
        // The when is used as an expression, so each branch's last value becomes the result of
        // invoke, typed Any?.
        return when (caseIndex) {
            // Cases 0 to 6 share one pattern: cast the payload to its component and bind the
            // matching generated binding to that component's rootView, returning the binding
            // object.
            0 -> ComponentSpinnerBinding.bind(
                (payload as SpinnerComponent).rootView,
            )
            1 -> ComponentExternalOnboardingFooterBinding.bind(
                (payload as ExternalOnboardingFooterComponent).rootView,
            )
            2 -> ComponentExternalOnboardingHeaderBinding.bind(
                (payload as ExternalOnboardingHeaderComponent).rootView,
            )
            3 -> ComponentSignedInAsBinding.bind(
                (payload as ExternalSignedInAsComponent).rootView,
            )
            4 -> ComponentSocialSigninButtonBinding.bind(
                (payload as ExternalSocialSignInButtonComponent).rootView,
            )
            5 -> ComponentTabLayoutBinding.bind(
                (payload as TabLayoutComponent).rootView,
            )
            6 -> ComponentViewPagerBinding.bind(
                (payload as ViewPagerComponent).rootView,
            )
            // Reads the "custom_field" argument from the fragment, with CustomField.EMPTY as the
            // default, and wraps it in a factory for the drilldown model.
            7 -> CustomFieldsDrilldownFragmentModel.Factory(
                (payload as CustomFieldsDrilldownFragment).getArgumentSafe("custom_field", CustomField.EMPTY),
            )
            // The same fragment is passed as both constructor arguments, so it fills both roles
            // that GenericListAdapter takes.
            8 -> GenericListAdapter(
                (payload as LegacyBaseTabbedChildListFragment<Any>),
                (payload as LegacyBaseTabbedChildListFragment<Any>),
            )
            // The reactions wrapper binds the compose-view layout rather than a component-specific
            // one.
            10 -> ComposeViewLayoutBinding.bind(
                (payload as ReactionsBarComponentWrapper).rootView,
            )
            // Cases 11 to 18 apply the bind-to-rootView pattern to each title gutter item type,
            // one binding class per item class.
            11 -> TitleGutterAvatarBinding.bind(
                (payload as AvatarGutterItem).rootView,
            )
            12 -> TitleGutterBadgeBinding.bind(
                (payload as BadgeGutterItem).rootView,
            )
            13 -> TitleGutterButtonBinding.bind(
                (payload as ButtonGutterItem).rootView,
            )
            14 -> TitleGutterIconBinding.bind(
                (payload as IconGutterItem).rootView,
            )
            15 -> TitleGutterPersonBinding.bind(
                (payload as PersonGutterItem).rootView,
            )
            16 -> TitleGutterRichBinding.bind(
                (payload as RichGutterItem).rootView,
            )
            17 -> TitleGutterTextBinding.bind(
                (payload as TextGutterItem).rootView,
            )
            18 -> TitleGutterToggleBinding.bind(
                (payload as ToggleGutterItem).rootView,
            )
            // Cases 20 to 22 and the else branch act only through side effects and return Unit, so
            // invoke still yields a value.
            20 -> {
                (payload as BaseExternalOnboardingComponentFragmentModel).beginStrategy(
                    ExternalOnboardingStrategy.MEMBERSHIP_STATUS,
                )
                Unit
            }
            21 -> {
                (payload as BaseExternalOnboardingComposeFragmentModel<*>).strategy.goBack()
                Unit
            }
            22 -> {
                // Here the payload is the strategy value itself, handed to the navigator held on
                // ExternalOnboarding rather than to a model instance.
                ExternalOnboarding.navigator.beginStrategy(
                    payload as ExternalOnboardingStrategy,
                )
                Unit
            }
            // Returns a Boolean from the tip's "tip_arrow_facing_up" argument, with false passed
            // as the default.
            23 -> (payload as TipWithButton).getArgumentSafe("tip_arrow_facing_up", false)
            // Expects a list whose first element is a KType; an empty list throws
            // IndexOutOfBoundsException. The result is the type's classifier, which Kotlin
            // reflection gives as null when the type cannot be expressed as a class or type
            // parameter.
            25 -> ((payload as ArrayList<*>)[0] as KType).classifier
            // Cases 26 to 28 repeat the bind-to-rootView pattern for the invite components.
            26 -> ComponentAmbassadorSummaryBinding.bind(
                (payload as AmbassadorSummaryComponent).rootView,
            )
            27 -> ComponentClipboardFieldBinding.bind(
                (payload as ClipboardFieldComponent).rootView,
            )
            28 -> ComponentRewardStatusBinding.bind(
                (payload as RewardStatusComponent).rootView,
            )
            else -> {
                // The else branch takes every index without its own branch, including 9, 19, 24
                // and out-of-range values such as -1 or 29. For any of them the payload must be an
                // ExternalSplashComposeFragment, or the cast throws.
                val binder = payload as ExternalSplashComposeFragment

                // Both conditions must hold before advancing. Example: with strategyType
                // LAUNCH_MULTI_TENANT but a currentScreenType that no longer equals this
                // fragment's screen, the strategy has already moved on, so nothing runs and Unit
                // is returned. Any other strategy type also skips the step.
                if (binder.viewModel.strategyType == ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT
                    && binder.viewModel.strategy.currentScreenType == binder.viewModel.screen
                ) {
                    Timber.d("Continuing Onboarding after some delay...")
                    // Advances the shared strategy one step from the splash screen; the matching
                    // check above keeps this from moving forward from a screen that is no longer
                    // current.
                    binder.viewModel.strategy.goForward()
                }
                Unit
            }
        }
    }
}
