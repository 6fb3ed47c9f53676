package app.deeplink.handlers

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.data.ScrollToMessageTarget

/**
 * Fetches the conversation for the deep link's space and hands it to
 * [BundleConversationConsumer]; a failure is signalled back to [context].
 */
suspend fun conversationDeepLink(
    context: DeepLinkContext,
    shouldOpenDetail: Boolean
) {
    // Failures go to DeepLinkNavigationCallback type 11, which logs the error and signals it. The
    // scroll target carries the message and reply ids from the link.
    Conversations.getOrFetch(
        FragmentNavigator.subscriptionHandler,
        context.spaceId,
        ScrollToMessageTarget(context.messageIdParam, context.replyToIdParam),
        BundleConversationConsumer(context, shouldOpenDetail),
        DeepLinkNavigationCallback(context, 11)
    )
}
