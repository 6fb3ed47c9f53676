/*
 * Dispatches the result of a deep-link fetch or navigation step by the integer type fixed at
 * construction. acceptThrows casts the incoming value to the class that branch expects. It then
 * ends the DeepLinkContext with signalSuccess or signalError, opens a web UI screen, or starts a
 * further step whose own callbacks report back. The caller must pair each type with the matching
 * value class, because a mismatch fails the cast. Unknown types fall to the error path.
 */
package app.deeplink.handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.commands.NavigateToFeed
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.PostData
import com.syrino.android.extensions.empty
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.utils.sendNavigationCommand

import java.io.Serializable

import timber.log.Timber

/**
 * Navigation callbacks for deep link processing. [type] selects which success or
 * error handler runs for the given [context].
 */
class DeepLinkNavigationCallback<T>(
    val context: DeepLinkContext,
    val type: Int
) : MNConsumer<T>, Serializable {

    /**
     * Runs once per delivered value. A value whose class does not match the branch for type throws
     * ClassCastException out of this method, and this method sends no signal to the context in
     * that case.
     */
    @Throws(Exception::class)
    override fun acceptThrows(value: T) {
        // For example, conversationDeepLink builds this with type 11, so a failed conversation
        // fetch lands in the branch that logs the message and forwards the error.
        when (type) {
            0 -> context.signalError(value as CommandError)
            1 -> {
                val space = value as Space
                Timber.d("Going to Feed (if possible) and launching broadcast for space ${context.spaceId}...")
                // No signal is sent here. The feed command reports back through
                // NavigationSuccessCallback when it starts, or through DeepLinkSignalConsumer if it
                // fails.
                sendNavigationCommand(
                    NavigateToFeed(
                        spaceId = space.id,
                        onSuccess = NavigationSuccessCallback(context, 1),
                        onError = DeepLinkSignalConsumer(context, 4))
                )
            }
            2 -> {
                val error = value as CommandError
                Timber.e("Failed to fetch the space: %s", error.message)
                context.signalError(error)
            }
            // Type 3 opens article creation only when the space allows it, yet the deep link ends
            // as a success in both branches.
            3 -> {
                val space = value as OwnableSpace
                if (space.canCreate("article")) {
                    WebUiNavigator.inSpace(space)
                        .createArticle()
                        .withQueryParameters(context.webSafeQueryParams)
                        .show()
                    context.signalSuccess()
                } else {
                    context.signalSuccess()
                }
            }
            4 -> {
                // Resolve the post's space before handing the post on
                val data = value as PostData
                // The context is not signalled here; the two PostEditDeepLinkConsumer instances,
                // built with 0 and 1, receive the outcome of the space lookup.
                OwnableSpace.getOrFetch(
                    MBApplication.mainActivity,
                    data.spaceId,
                    String.empty(),
                    String.empty(),
                    PostEditDeepLinkConsumer(data, context, 0),
                    PostEditDeepLinkConsumer(data, context, 1)
                )
            }
            // Types 5, 6, 7, 9 and 12 forward the error to the context without logging it.
            5 -> context.signalError(value as CommandError)
            6 -> context.signalError(value as CommandError)
            7 -> context.signalError(value as CommandError)
            // Type 8 mirrors type 3 for events: the event screen depends on the permission, but
            // the success signal does not.
            8 -> {
                val space = value as OwnableSpace
                if (space.canCreate("event")) {
                    WebUiNavigator.inSpace(space)
                        .createEvent()
                        .withQueryParameters(context.webSafeQueryParams)
                        .show()
                    context.signalSuccess()
                } else {
                    context.signalSuccess()
                }
            }
            9 -> context.signalError(value as CommandError)
            // A failed post fetch is only logged; the value is never cast, and the link still ends
            // with signalSuccess.
            10 -> {
                Timber.e("Unable to fetch post: ${context.postId}")
                context.signalSuccess()
            }
            11 -> {
                val error = value as CommandError
                Timber.e("Could not fetch conversation: %s", error.message)
                context.signalError(error)
            }
            12 -> context.signalError(value as CommandError)
            else -> context.signalError(value as CommandError)
        }
    }
}
