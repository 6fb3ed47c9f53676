/*
 * Routes a deep link's fetched payload according to a mode fixed at construction: modes 0 and 1
 * treat it as bundle data, and every other mode treats it as a conversation. For a bundle, the
 * link opens in the browser when the context allows it and the bundle passes the free check.
 * Otherwise a plan-about screen is launched, and DeepLinkSignalConsumer or DeepLinkSuccessHandler
 * reports the outcome back to the same context. For a conversation, its type selects a chat
 * navigation command with its own pair of callbacks, and unsupported types signal an error.
 */
package app.deeplink.handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ConversationType
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable
import timber.log.Timber

/**
 * The mode must agree with the runtime type of T, because modes 0 and 1 cast to BundleData and the
 * rest cast to Conversation; a mismatch throws ClassCastException inside acceptThrows.
 */
class BundleConversationConsumer<T>(private val context: DeepLinkContext,
                                 private val allowFree: Boolean,
                                 private val mode: Int) : MNConsumer<T>, Serializable {

    /**
     * Defaults to mode 2, which takes the conversation branch.
     */
    constructor(context: DeepLinkContext, allowFree: Boolean) : this(context, allowFree, 2)

    public override fun acceptThrows(t: T) {
        when (mode) {
            0 -> {
                val data = t as BundleData
                // Both conditions must hold; for example, with allowFree false and
                // isNotFreeOrNonpaid false, the plan-about branch runs even when a browser launch
                // is possible.
                if (context.canLaunchDeepLinkInBrowser() && (data.isNotFreeOrNonpaid || allowFree)) {
                    context.signalSuccess()
                    context.launchInBrowser()
                } else {
                    // The plan-about launch reports a Boolean to DeepLinkSignalConsumer mode 6,
                    // which signals success on true and error on false.
                    ExternalOnboarding.navigator.launchPlanAbout(
                        DeepLinkSignalConsumer(context, 6),
                        data,
                        context.bundleInviteTokenParam)
                }
            }

            1 -> {
                val data = t as BundleData
                if (context.canLaunchDeepLinkInBrowser() && (data.isNotFreeOrNonpaid || allowFree)) {
                    context.signalSuccess()
                    context.launchInBrowser()
                } else {
                    // This makes the same decision as mode 0, but through the builder: success
                    // goes to DeepLinkSuccessHandler, and a CommandError goes to
                    // DeepLinkSignalConsumer mode 5, which logs it and signals the error.
                    PlanAboutLauncher.forBundle(data)
                        .withBundleInviteToken(context.bundleInviteTokenParam)
                        .withSuccessHandler(DeepLinkSuccessHandler(context, 4))
                        .withErrorHandler(DeepLinkSignalConsumer(context, 5))
                        .go()
                }
            }

            else -> {
                val conversation = t as Conversation
                when (conversation.type) {
                    ConversationType.FLEX_SPACE -> {
                        // FLEX_SPACE passes an extra true argument that the PRIVATE and LIVE_SPACE
                        // branch leaves out, and it uses its own callback modes.
                        NavigateToChat(conversation,
                            allowFree,
                            true,
                            onSuccess = NavigationSuccessCallback(context, 22),
                            onError = DeepLinkNavigationCallback(context, 12)).sendNavigationCommand()
                    }

                    ConversationType.PRIVATE, ConversationType.LIVE_SPACE -> {
                        NavigateToChat(conversation,
                            allowFree,
                            onSuccess = NavigationSuccessCallback(context, 23),
                            onError = DeepLinkNavigationCallback(context, 13)).sendNavigationCommand()
                    }

                    // A thread or a missing type cannot be navigated, so the context receives a
                    // deep-link failure; the log records the context's spaceId, not a conversation
                    // id.
                    ConversationType.CONVERSATION_THREAD, null -> {
                        Timber.d("Tried to deep link to an invalid conversation type: '${conversation.type}', ID: ${context.spaceId}")
                        val error = CommandError.deepLinkFailure()
                        context.signalError(error)
                    }
                }
            }
        }
    }
}
