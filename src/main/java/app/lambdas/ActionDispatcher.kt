/*
 * Wraps one object, receiver, and an integer id in a zero-argument function whose behaviour is
 * picked by id. Each call to invoke casts receiver to the type that id expects. It then either
 * returns a value (a view binding, a call factory, a tab count, a fragment argument or a toolbar
 * state) or runs a side effect and returns Unit. Whoever creates the dispatcher must pair id with
 * a matching receiver, because a mismatch throws ClassCastException only when invoke runs, not at
 * construction. Nothing is cached, so each call repeats the work and reads receiver's current
 * state.
 */
package app.lambdas

import android.app.RemoteAction
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import appearance.AppearanceAction
import forgotpassword.PasswordSentCallback
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.bottom.viewmodels.MainFragmentModel
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.constants.TitleCornerStyle
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.databinding.ComponentActionCardBinding
import com.syrino.android.databinding.ComponentPostNavigationCardBinding
import com.syrino.android.databinding.ComponentSearchResultArticleBinding
import com.syrino.android.databinding.ComponentSettingsEditBinding
import com.syrino.android.databinding.ComponentSettingsLabelBinding
import com.syrino.android.databinding.ComponentSettingsSwitchBinding
import com.syrino.android.databinding.ComponentSettingsSwitchCardBinding
import com.syrino.android.databinding.ComposeViewLayoutBinding
import com.syrino.android.features.chat.compose.models.UserReactionsDialogModel
import com.syrino.android.features.chat.compose.screens.UsersReactionsDialog
import com.syrino.android.features.detail.components.ActionCardComponent
import com.syrino.android.features.detail.components.PostNavigationCardComponent
import com.syrino.android.features.feed.compose.actionbar.ActionBarComponentWrapper
import com.syrino.android.features.feed.compose.cards.components.activitytext.ActivityTextModel
import com.syrino.android.features.marketingbanner.data.MarketingBannerItem
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragmentModel
import com.syrino.android.features.search.components.SearchResultSpacePageComponent
import com.syrino.android.features.settings.components.SettingsEditComponent
import com.syrino.android.features.settings.components.SettingsLabelComponent
import com.syrino.android.features.settings.components.SettingsSwitchCardComponent
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.features.settings.fragments.MFASettingsFragment
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.syrino.android.ui.dialogs.LoadingDialog
import httpclient.CallFactoryProvider
import okhttp3.Call
import spaceactions.SpaceManagementAction
import timber.log.Timber

/** Runs one of several small actions on [receiver], chosen by [id]. */
class ActionDispatcher(
    @JvmField val receiver: Any,
    @JvmField val id: Int,
) : Function0<Any?> {
    /**
     * The result type is Any?, so callers must cast it to what their id yields. Side-effect
     * branches end with an explicit Unit so that their value is Unit whatever the preceding call
     * returns.
     */
    override fun invoke(): Any? {
        // Any id not matched below falls to else and is treated as a CollapsingToolbarState
        // receiver. That includes 10, 11 and 19, values above 28 and negative values.
        return when (id) {
            // cases 10, 11, 19: library-internal lambda bodies, never constructed by the app
            // The binding attaches to the component's existing rootView, whose layout must hold
            // that binding's views. This applies to ids 0, 1 and 13 to 18.
            0 -> ComponentSearchResultArticleBinding.bind((receiver as SearchResultSpacePageComponent).rootView)
            1 -> ComposeViewLayoutBinding.bind((receiver as ActionBarComponentWrapper).rootView)
            // Returns the provider's data() result unchanged.
            2 -> (receiver as TextContextMenuDataProvider).data()
            3 -> {
                (receiver as TextContextMenuSession).close()
                Unit
            }
            // PendingIntent.send throws PendingIntent.CanceledException if the intent was
            // cancelled, and that exception propagates out of invoke.
            4 -> {
                (receiver as RemoteAction).actionIntent.send()
                Unit
            }
            // Gives the current number of bottom tabs as a boxed Int, which is 0 for an empty
            // list.
            5 -> (receiver as MainFragmentModel).bottomTabs.size
            6 -> {
                // Only logs the banner id; this branch changes no state.
                Timber.d("Marketing banner %d dismissed permanently", (receiver as MarketingBannerItem).id)
                Unit
            }
            // Builds a factory from the dialog's messageId and reaction as they stand when invoke
            // runs.
            7 -> UserReactionsDialogModel.Factory((receiver as UsersReactionsDialog).messageId, (receiver as UsersReactionsDialog).reaction)
            8 -> {
                (receiver as ActivityTextModel).onActivityClick?.invoke()
                Unit
            }
            9 -> {
                // The steps run in order: clear monitoringStarted, unregister the installation
                // channel, then start sign-in with the model's handler and the stored onboarding
                // credentials. The result comes back through a PasswordSentCallback bound to this
                // model.
                val model = receiver as ExternalAlertPasswordSentFragmentModel
                model.monitoringStarted = false
                AppConfig.unregisterInstallationChannel()
                AppSession.intermediateSignIn(model.handler, ExternalOnboarding.userCredentials, PasswordSentCallback(model, 1))
                Unit
            }
            12 -> {
                // The loading dialog is closed before successAction runs. A command without
                // showSpinner leaves LoadingDialog untouched.
                if ((receiver as NavigationCommand).showSpinner) {
                    LoadingDialog.close()
                }
                (receiver as NavigationCommand).successAction.invoke()
                Unit
            }
            13 -> ComponentActionCardBinding.bind((receiver as ActionCardComponent).rootView)
            14 -> ComponentPostNavigationCardBinding.bind((receiver as PostNavigationCardComponent).rootView)
            15 -> ComponentSettingsEditBinding.bind((receiver as SettingsEditComponent).rootView)
            16 -> ComponentSettingsLabelBinding.bind((receiver as SettingsLabelComponent).rootView)
            17 -> ComponentSettingsSwitchCardBinding.bind((receiver as SettingsSwitchCardComponent).rootView)
            18 -> ComponentSettingsSwitchBinding.bind((receiver as SettingsSwitchComponent).rootView)
            // The provider's factory is invoked on every call, so each dispatch may get a
            // different object. The cast throws if that object is not a Call.Factory.
            20 -> ((receiver as CallFactoryProvider).factory.invoke() as Call.Factory)
            // Returns receiver itself, typed as a Call.Factory.
            21 -> (receiver as Call.Factory)
            22 -> {
                // createFor builds the title from the fragment. The corner and colour styles are
                // then overwritten on the component's model, so ROUNDED_TOP and DEFAULT replace
                // whatever createFor chose.
                val tc: TitleComponent = TitleComponent(TitleModel.Companion.createFor(receiver as BaseSettingsFragment<*>))
                val model = tc.model
                model.cornerStyle = TitleCornerStyle.ROUNDED_TOP
                model.colorStyle = TitleColorStyle.DEFAULT
                tc
            }
            23 -> {
                val pw: MFASettingsFragment = receiver as MFASettingsFragment
                // Resetting is left to the fragment's view model; this branch only triggers it.
                pw.viewModel.onResetMFA()
                Unit
            }
            24 -> {
                (receiver as AppearanceAction).run()
                Unit
            }
            // A missing "bundle" argument yields a freshly constructed BundleThinData.
            25 -> (receiver as SettingsProductsFragment).getArgumentSafe("bundle", BundleThinData()) as BundleThinData
            26 -> (receiver as SettingsPurchasesListFragment).getArgumentSafe(
                "type",
                SettingsPurchasesListFragment.Target.UPCOMING_CHARGES,
            ) as SettingsPurchasesListFragment.Target
            // A missing "space" argument gives SolmeBex.EMPTY.
            27 -> (receiver as SpaceManagementFragment).getArgumentSafe("space", SolmeBex.EMPTY) as SolmeBex
            // Runs the space-management action and discards its result.
            28 -> {
                (receiver as SpaceManagementAction).run()
                Unit
            }
            else -> CollapsingToolbarLayoutState(receiver as CollapsingToolbarState)
        }
    }
}
