package ui.dialog.actions

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.chat.data.Conversation
import kotlinx.coroutines.launch

internal class MarkReadAction(
    private val conversation: Conversation,
    private val consumer: MNConsumer<String>,
) : () -> Unit{

    /**
     * If no subscription handler is available, nothing is marked and the consumer is never called.
     */
    override fun invoke() {
        // Mark read and then call-back w/ MARK_READ action
        FragmentNavigator.getSubscriptionHandler()?.let { subscriptionHandler ->
            conversation.catchUpAndMarkRead(
                handler = subscriptionHandler
            )
            MNCallback.safeInvoke(consumer, "MARK_READ")
        }
    }
}

internal class MarkUnreadAction(
    private val consumer: MNConsumer<String>,
    private val conversation: Conversation,
) : () -> Unit{

    override fun invoke() {
        FragmentNavigator.getSubscriptionHandler()?.let { subscriptionHandler ->
            MBApplication.getScope().launch {
                conversation.markLatestMessageAsUnread(subscriptionHandler)
            }
            MNCallback.safeInvoke(consumer, "MARK_UNREAD")
        }
    }
}
