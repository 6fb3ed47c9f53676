/*
 * One class carries many settings-screen callbacks. Each instance holds a fixed branch number, and
 * acceptThrows switches on it, casts the incoming object to the type that branch expects, and acts
 * on it. Most branches react to a tap by logging, opening a web page or the browser, or pushing a
 * settings fragment. Branches 8, 9, 16 and 19 instead receive a CommandError and report it. Branch
 * 15 puts a new instance built with 16 inside its navigation command, so instances also feed each
 * other, and any number without a case of its own opens the chat settings.
 */
package app.settings.handlers

import com.syrino.android.R
import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.settings.components.SettingsLabelModel
import com.syrino.android.features.settings.fragments.SettingsAppearanceFragment
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import app.dispatch5.CompositeAction
import timber.log.Timber
import java.io.Serializable

/** Callbacks of the settings screens; [branch] selects which one runs. */
class SettingsClickHandler(val branch: Int) : MNConsumer<Any?>, Serializable {
    /**
     * The argument must have the type the current branch casts to. A wrong type, or null, makes
     * that cast throw before the branch does anything else.
     */
    override fun acceptThrows(o: Any?) {
        when (branch) {
            0 -> {
                val model = o as NavigationButtonModel
                // The analytics event is logged before the store page is launched, so the tap is
                // recorded even when the launch itself throws.
                Analytics.logEvent(
                    EventLogBody(
                                "rate_this_app_tapped",
                                Action.CLICK.action,
                                ObjectType.BUTTON.type,
                                "rate_this_app"
                            )
                )
                AppUtil.launchPlayStorePage()
            }

            1 -> {
                val model = o as NavigationButtonModel
                // Branches 1 to 3 each open a themed external web page with an empty title. Only
                // this one takes its address from the current network rather than from AppConfig.
                WebUiNavigator.externalWithNetworkTheme(MNString.EMPTY, Network.current().externalTermsUrl).show()
            }

            2 -> {
                val model = o as NavigationButtonModel
                WebUiNavigator.externalWithNetworkTheme(MNString.EMPTY, AppConfig.termsOfUseLink).show()
            }

            3 -> {
                val model = o as NavigationButtonModel
                WebUiNavigator.externalWithNetworkTheme(MNString.EMPTY, AppConfig.privacyPolicyLink).show()
            }

            8 -> {
                val e = o as CommandError
                // Reports a failed save of notification changes and then calls clearChanges on the
                // current user, so the user's unsaved edits are not kept after the failure.
                Timber.e("Failed to save user notification changes: " + e.message)
                User.current().clearChanges()
            }

            9 -> {
                val e = o as CommandError
                Timber.e("Could not fetch space notification settings: " + e.message)
                // The error dialog carries CompositeAction(14) as its action.
                DialogUtil.showError(e, CompositeAction(14))
            }

            10 -> {
                val model = o as NavigationButtonModel
                Timber.d("See More Clicked")
                FragmentNavigator.showFragment(SettingsNotificationsListFragment.create())
            }

            11 -> {
                val model = o as LegacyButtonModel
                // This branch only shows an information dialog with the delete confirmation text;
                // it does not delete anything itself.
                DialogUtil.showInfo(MNString.fromStringRes(R.string.settings_delete_confirmation_message))
            }

            12 -> {
                val model = o as LegacyButtonModel
                AppUtil.launchBrowser(AppConfig.reportProblemLink)
            }

            13 -> {
                val model = o as NavigationButtonModel
                Timber.d("Launching Billing Information...")
                // The button is marked busy before the billing launch starts, and the same model
                // is handed to BillingInfoCallback together with 2.
                model.markBusy()
                PaymentController.launchBillingInfo(BillingInfoCallback(model, 2))
            }

            15 -> {
                val space = o as OwnableSpace
                // Navigates to the chosen space by its id, passing null for the five optional
                // arguments, then true and an empty lambda. SettingsClickHandler(16) is the
                // instance whose branch only logs a CommandError at debug level, so a failure here
                // shows nothing to the user.
                sendNavigationCommand(
                            NavigateToSpace(
                                space.id,
                                null,
                                null,
                                null,
                                null,
                                null,
                                true,
                                {},
                                SettingsClickHandler(16)
                            )
                )
            }

            16 -> {
                val e = o as CommandError
                Timber.d(e)
            }

            17 -> {
                val model = o as NavigationButtonModel
                // Branches 17, 18 and 20 to 27 each open the purchases list through a different
                // companion factory and differ in nothing else.
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.Companion.forPendingBundles())
            }

            18 -> {
                val model = o as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.Companion.forPastSubscriptions())
            }

            19 -> {
                val e = o as CommandError
                // The error dialog is shown first, and then the current screen is popped as if
                // Back had been pressed.
                DialogUtil.showError(e)
                FragmentNavigator.handleBackPressed()
            }

            20 -> {
                val model = o as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.Companion.forUpcomingCharges())
            }

            21 -> {
                val model = o as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.Companion.forImportedSubscriptions())
            }

            22 -> {
                val model = o as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.Companion.forActiveSubscriptions())
            }

            23 -> {
                val model = o as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.Companion.forInstallmentPurchases())
            }

            24 -> {
                val model = o as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.Companion.forOneTimePurchases())
            }

            25 -> {
                val model = o as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.Companion.forFreePurchases())
            }

            26 -> {
                val model = o as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.Companion.forOtherPurchases())
            }

            27 -> {
                val model = o as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.Companion.forTokenGatedPurchases())
            }

            28 -> {
                val model = o as NavigationButtonModel
                Timber.d("Appearance Clicked")
                SettingsAppearanceFragment().show()
            }

            5 -> {
                val model = o as TextModel
            }

            14 -> {
                val model = o as SettingsLabelModel
                // A tap on a settings label opens the network information content.
                ContentController.selectNetworkInfo().go()
            }

            6 -> {
                val model = o as ButtonModel
                // Opens a fixed web address in the browser rather than an in-app web view.
                AppUtil.launchBrowser("https://help.example/en/articles/13015695-how-do-i-set-my-preferred-language")
            }

            7 -> {
                val b = o as Boolean
            }

            4 -> {
                val model = o as TextModel
            }
            else -> {
                // Any branch number without its own case lands here, for example 29. That argument
                // must then be a NavigationButtonModel, and the branch opens chat settings.
                val model = o as NavigationButtonModel
                Timber.d("Chat Clicked")
                SettingsChatFragment().show()
            }
        }
    }
}
