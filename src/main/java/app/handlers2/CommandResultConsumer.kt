/*
 * Routes a value delivered to an MNConsumer to one of many handlers, picked by the integer given
 * at construction, so one serializable class can serve many callbacks. Most branches take a
 * CommandError and report it through DialogUtil.showError, and some close LoadingDialog first.
 * Other branches take a tapped UI model and open a screen or a browser page. Every branch starts
 * by casting the incoming value, so a value of the wrong type for the configured kind throws
 * ClassCastException. Kinds outside 0 to 28 fall to the else branch, which treats the value as a
 * CommandError.
 */
package app.handlers2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.ai.screens.AiChatCompletionFragment
import com.syrino.android.features.ai.screens.AiChatCompletionItemsFragment
import com.syrino.android.features.ai.screens.AiChatCompletionYesNoFragment
import com.syrino.android.features.feed.cards.post.StoryModel
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.PriceModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import onboarding.actions.ScreenCommandAction
import timber.log.Timber
import java.io.Serializable
import java.net.URISyntaxException

// Shared consumer for many screens; `kind` selects the handler to run.
class CommandResultConsumer<T>(
    private val kind: Int,
) : MNConsumer<T>, Serializable {
    /**
     * The annotation adds URISyntaxException to the JVM signature, so Java callers of acceptThrows
     * treat it as a checked exception.
     */
    @Throws(URISyntaxException::class)
    override fun acceptThrows(o: T) {
        // The kind is fixed per instance, so renumbering a branch changes what every instance
        // built with that number does.
        when (kind) {
            0 -> {
                val e = o as CommandError
                LoadingDialog.close()
                // Kinds 0 and 2 differ only in the ScreenCommandAction passed with the error: 5
                // here, 7 in kind 2.
                DialogUtil.showError(e, ScreenCommandAction(5))
            }
            1 -> {
                val s = o as String
            }
            2 -> {
                val e = o as CommandError
                LoadingDialog.close()
                DialogUtil.showError(e, ScreenCommandAction(7))
            }
            3 -> {
                val s = o as String
            }
            4 -> {
                val e = o as CommandError
                // Kind 4 shows the error without closing LoadingDialog, unlike kinds 5, 6 and 25,
                // which close it first.
                DialogUtil.showError(e)
            }
            5 -> {
                val e = o as CommandError
                LoadingDialog.close()
                DialogUtil.showError(e)
            }
            6 -> {
                val e = o as CommandError
                LoadingDialog.close()
                DialogUtil.showError(e)
            }
            7 -> {
                val model = o as LegacyButtonModel
                // Opens a newly created post screen whatever the button model holds.
                PostFragment.create().show()
            }
            8 -> {
                val model = o as StoryModel
            }
            9 -> {
                val model = o as ExternalSignedInAsModel
                // Starts external onboarding in its account-management strategy through the shared
                // navigator.
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
            }
            10 -> {
                val integer = o as Int
            }
            11 -> {
                val e = o as CommandError
            }
            12 -> {
                val e = o as CommandError
                DialogUtil.showError(e)
            }
            13 -> {
                val model = o as PriceModel
            }
            14 -> {
                val model = o as PriceModel
            }
            15 -> {
                val model = o as PriceModel
            }
            16 -> {
                val e = o as CommandError
                DialogUtil.showError(e)
            }
            17 -> {
                val model = o as LegacyButtonModel
                // Kinds 17 and 19 both open the help page in a browser, reading the link from
                // AppConfig at call time rather than at construction.
                AppUtil.launchBrowser(AppConfig.getHelpPageLink())
            }
            18 -> {
                val e = o as CommandError
                DialogUtil.showError(e)
            }
            19 -> {
                val model = o as LegacyButtonModel
                AppUtil.launchBrowser(AppConfig.getHelpPageLink())
            }
            20 -> {
                val model = o as NavigationButtonModel
                // Kinds 20 to 22 log a debug line and then show a new fragment; they differ only
                // in which chat-completion screen they open.
                Timber.d("Starting Chat Completion...")
                AiChatCompletionFragment().show()
            }
            21 -> {
                val model = o as NavigationButtonModel
                Timber.d("Starting Chat Completion Items...")
                AiChatCompletionItemsFragment().show()
            }
            22 -> {
                val model = o as NavigationButtonModel
                Timber.d("Starting Chat Completion Yes/No...")
                AiChatCompletionYesNoFragment().show()
            }
            23 -> {
                val e = o as CommandError
            }
            24 -> {
                val model = o as IconGutterModel
                // Opens the welcome checklist through the in-network web UI navigator.
                WebUiNavigator.inNetwork().welcomeChecklist().show()
            }
            25 -> {
                val e = o as CommandError
                LoadingDialog.close()
                DialogUtil.showError(e)
            }
            26 -> {
                val e = o as CommandError
            }
            27 -> {
                val e = o as CommandError
            }
            28 -> {
                val e = o as CommandError
                // Kind 28 logs the failure at error level instead of showing a dialog, so the user
                // sees nothing.
                Timber.e("Failed to update the removal of coachmark for Flex Space.")
            }
            else -> {
                // Any kind outside 0 to 28 lands here and shows the error dialog, so the value
                // must be a CommandError.
                val e = o as CommandError
                DialogUtil.showError(e)
            }
        }
    }
}
