/*
 * Runs one of many deferred actions packed into a single no-argument callable, so that a callback
 * site needs only one object. The integer kind picks the action and fixes which types the untyped
 * target and argument must have. The class keeps no state beyond its three fields, so each call to
 * invoke runs the same action again on the same operands. The actions include chat realtime
 * updates, conversation loaders launched on a fragment's lifecycle scope, Compose state resets,
 * live broadcast screen updates and plain callbacks.
 */
package app.deferred

import app.chat.compose.ConversationLoader
import app.chat.compose.NameConversationLoader
import app.deeplink.handlers.DeepLinkContextCallback
import app.deeplink.handlers.DeepLinkContextHandler
import app.realtime.RealtimeCoroutine
import app.webview.ArticleJsBridge
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigateToTopRecognizers
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.data.constants.SpaceType
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.json.chat.ChatRemovedData
import com.syrino.android.data.json.chat.ChatUnreadCountData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.ChatMessageReplyData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.screens.MemberPickerFragment
import com.syrino.android.features.chat.screens.NameConversationFragment
import com.syrino.android.features.content.posts.global.data.SelectableFeature
import com.syrino.android.features.drawer.components.quickcreate.QuickCreateItemType
import com.syrino.android.features.feed.compose.cards.components.pollcontent.PollOptionModel
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.live.components.LiveBroadcastLoadingModel
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.marketingbanner.data.MarketingBannerItem
import com.syrino.android.features.spaces.components.fab.SpaceFabMenuState
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData
import com.syrino.android.utils.sendNavigationCommand
import kotlinx.coroutines.launch

/** Deferred action chosen by [kind], run over [target] and [argument]. */
class DispatchingThunk(val target: Any?, val argument: Any?, val kind: Int) : Function0<Unit> {
    /**
     * The suppression covers casts to generic function types and to MutableState<Boolean>.
     * Generics are erased at runtime, so such a cast checks only the raw type, and a wrong element
     * type fails later where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke() {
        // Each branch casts target and argument to the types its kind expects. A mismatched pair
        // throws ClassCastException, and any kind without a branch does nothing.
        when (kind) {
            // Target is a one-argument function, and the argument is passed through unchanged,
            // null included.
            0 -> { (target as (MarketingBannerItem?) -> Unit)(argument as MarketingBannerItem?); Unit }
            // The same reply data updates the shared Conversations store first and then this one
            // conversation.
            1 -> {
                val data = target as ChatMessageReplyData
                val conversation = argument as Conversation
                Conversations.updateRepliesFromRealtime(data)
                conversation.applyReplyUpdate(data)
                Unit
            }
            // For kinds 2 to 4 the conversation is the target and the event is the argument, which
            // is the reverse of kind 1, where the data is the target.
            2 -> (target as Conversation).onMessageRemoved(argument as ChatRemovedData)
            3 -> (target as Conversation).onTypingEvent(argument as TypingEventData)
            4 -> (target as Conversation).handleMessageEvent(argument as ChatMessagePayload)
            // The bridge's callback gets the URL string.
            5 -> { (target as ArticleJsBridge).callback(argument as String); Unit }
            // Only the item's value is passed on, not the item. Because of the star projection the
            // value is typed Any?.
            6 -> { (target as (Any?) -> Unit)((argument as DrilldownRendererData.RegularItem<*>).value); Unit }
            // Target, a nullable Long, goes into the navigation command. The handler and the
            // callback both wrap the same deep-link context.
            7 -> {
                val context = argument as DeepLinkContext
                sendNavigationCommand(
                    NavigateToTopRecognizers(
                        target as Long?,
                        DeepLinkContextHandler(context, 0),
                        DeepLinkContextCallback(context, 3)
                    )
                )
                Unit
            }
            // Only the conversation id reaches the loader. The launch runs in the fragment's
            // lifecycleScope, so the load is cancelled once that lifecycle is destroyed.
            13 -> {
                val fragment = target as MemberPickerFragment
                val id = (argument as ConversationData).id
                fragment.lifecycleScope.launch { ConversationLoader(fragment, id).load() }
                Unit
            }
            14 -> { (target as MemberPickerFragment).onMembersPicked(argument as List<PersonThinData>); Unit }
            // Kind 15 works like kind 13, but it loads through the name-conversation fragment and
            // its own loader.
            15 -> {
                val fragment = target as NameConversationFragment
                val id = (argument as ConversationData).id
                fragment.lifecycleScope.launch { NameConversationLoader(fragment, id).load() }
                Unit
            }
            16 -> { (target as NameConversationFragment).createConversation(argument as String); Unit }
            // Presence data may be null and is handed to MNCallback.safeInvoke as it is.
            18 -> { MNCallback.safeInvoke(target as MNConsumer<PresenceData?>, argument as PresenceData?); Unit }
            // Kind 19 resets two Compose states in one call: the Boolean is set to false and the
            // float to -1.0f.
            19 -> {
                (target as MutableState<Boolean>).value = false
                (argument as MutableFloatState).floatValue = -1.0f
                Unit
            }
            // The callback gets the poll option's id, not the option model.
            20 -> { (target as (Any?) -> Unit)((argument as PollOptionModel).id); Unit }
            21 -> {
                val fragment = target as LiveBroadcastFragment
                val info = argument as AttendeeInfo
                // When speakerAdapter is null, the safe call skips the active-speaker update
                // without any error.
                fragment.speakerAdapter?.setActiveSpeaker(info.attendeeId)
                Unit
            }
            // Steps run in a fixed order: the loading model is hidden, the content is shown, the
            // local speaker and the controls are refreshed, and only then is isBroadcastStarted
            // set. So refreshControls still sees the earlier flag value.
            22 -> {
                val model = target as LiveBroadcastLoadingModel
                val fragment = argument as LiveBroadcastFragment
                model.gone()
                fragment.showBroadcastContent()
                fragment.speakerAdapter?.updateLocalSpeaker()
                fragment.refreshControls()
                fragment.isBroadcastStarted = true
                ToastUtil.showSuccess(2131954440)
                Unit
            }
            // Target is a JSON string. If it deserializes to null, nothing further happens.
            23 -> {
                val event = argument as UserActivityEvent
                val unreadData = JsonConverter.deserializeInto(target as String, ChatUnreadCountData::class.java)
                if (unreadData != null) {
                    Conversations.updateFromRealtime(unreadData)
                    // Only flex spaces also update the unread-messages indicator, using the
                    // conversation id and its unread count.
                    if (unreadData.spaceType == SpaceType.FLEX_SPACE) {
                        IndicatorsRepository.updateUnreadMessagesIndicator(unreadData.conversationId, unreadData.unreadConversationMessageCount)
                    }
                    // The coroutine is launched in the event's scope, not in a fragment's scope.
                    if (unreadData.isLanritorConversation()) {
                        event.scope.launch(block = RealtimeCoroutine(2, null))
                    }
                }
                Unit
            }
            // The chosen feature is passed to the FAB menu state's onFeatureSelected.
            24 -> { (target as SpaceFabMenuState).onFeatureSelected(argument as SelectableFeature); Unit }
            // As with kind 0, target is a one-argument function and a null argument is passed
            // through.
            27 -> { (target as (QuickCreateItemType?) -> Unit)(argument as QuickCreateItemType?); Unit }
            // cases 8-12, 17, 25, 26, 28 and the former default (BackdropScaffoldState.density): library-internal
            // bodies (Apollo, Compose text field, selection and material internals), never constructed by the app
            else -> Unit
        }
    }
}
