package app.deferred

import app.chat.compose.ConversationLoader
import app.chat.compose.NameConversationLoader
import app.deeplink.handlers.DeepLinkContextCallback
import app.deeplink.handlers.DeepLinkContextHandler
import app.realtime.RealtimeCoroutine
import app.textfield.TextTransformations
import app.textfield.TransformedText
import app.webview.ArticleJsBridge
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.OutputTransformation
import androidx.compose.foundation.text.input.TextFieldCharSequence
import androidx.compose.foundation.text.input.internal.CodepointTransformation
import androidx.compose.foundation.text.input.internal.OffsetMappingCalculator
import androidx.compose.foundation.text.input.internal.TextFieldCoreModifierNode
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode
import androidx.compose.foundation.text.input.internal.TransformedTextFieldState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.toVisualText
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.calculateSelectionMagnifierCenterAndroid
import androidx.compose.material.AnchoredDraggableState
import androidx.compose.material.BackdropScaffoldState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.lifecycleScope
import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo
import com.apollographql.apollo.api.ApolloRequest
import com.apollographql.apollo.network.websocket.internal.SubscribableWebSocket
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigateToTopRecognizers
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.data.constants.SpaceType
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
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/** Deferred action chosen by [kind], run over [target] and [argument]. */
class DispatchingThunk(val target: Any?, val argument: Any?, val kind: Int) : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): Any? {
        // Each branch casts target and argument to the types its kind expects. A mismatched pair
        // throws ClassCastException, and any kind outside 0 to 28 falls to the last branch.
        return when (kind) {
            0 -> { (target as (MarketingBannerItem?) -> Unit)(argument as MarketingBannerItem?); Unit }
            1 -> {
                val data = target as ChatMessageReplyData
                val conversation = argument as Conversation
                // The shared Conversations store is updated before this conversation applies the
                // same reply data.
                Conversations.updateRepliesFromRealtime(data)
                conversation.applyReplyUpdate(data)
                Unit
            }
            2 -> Conversation.handleMessageRemoved(target as Conversation, argument as ChatRemovedData)
            3 -> Conversation.handleTypingEvent(target as Conversation, argument as TypingEventData)
            4 -> Conversation.handleRealtimeMessage(target as Conversation, argument as ChatMessagePayload)
            // Does nothing when the bridge has no callback. argument may be null and is passed
            // through as is.
            5 -> { (target as ArticleJsBridge).callback?.invoke(argument as String?); Unit }
            6 -> { (target as (Any?) -> Unit)((argument as DrilldownRendererData.RegularItem).value); Unit }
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
            8 -> { (target as SubscribableWebSocket).stopOperation(argument as ApolloRequest<*>); Unit }
            9 -> {
                val node = target as TextFieldCoreModifierNode
                val ref = argument as Ref.IntRef
                node.t.visualText
                // isAttached is tested first, so currentValueOf is only read on an attached node.
                // A detached node or an unfocused window doubles the result.
                val multiplier = if (!node.isAttached || !node.currentValueOf(LocalWindowInfo).isWindowFocused) 2 else 1
                // The value stored in ref alternates sign on every call. Starting from 1 with a
                // focused window, calls return 1, -1, 1, and so on. When unfocused they return 2,
                // -2, 2.
                val element = ref.element
                // Flip the sign for the next call
                ref.element = element * -1
                multiplier * element
            }
            10 -> {
                val state = target as TextFieldSelectionState
                val node = argument as TextFieldDecoratorModifierNode
                // Focus is requested only when the selection state is not already focused, so
                // repeated calls do nothing once focused.
                if (!state.isFocused) node.requestFocus()
                Unit
            }
            11 -> {
                val state = target as TransformedTextFieldState
                TextTransformations.transformText(state.a.value, argument as OutputTransformation?, state.selectionWedgeAffinity)
            }
            12 -> {
                val state = target as TransformedTextFieldState
                val transformation = argument as CodepointTransformation
                // Reads the text that the earlier transformation produced when it holds a
                // TransformedText, otherwise the untransformed value from a.
                val text: TextFieldCharSequence = (state.e?.value as TransformedText?)?.text ?: state.a.value
                val selectionWedgeAffinity = state.selectionWedgeAffinity
                val calculator = OffsetMappingCalculator()
                val sequence = text.toVisualText(transformation, calculator)
                var result: Any? = null
                // The identity check means an unchanged sequence yields null. No mapping is built
                // for text the transformation left alone.
                if (sequence !== text) {
                    val selection = TextTransformations.mapSelection(text.selection, calculator, selectionWedgeAffinity)
                    var composition: TextRange? = null
                    val textComposition = text.composition
                    // Composition is mapped only when one exists, so the result's composition
                    // stays null otherwise.
                    if (textComposition != null) {
                        composition = TextTransformations.mapSelection(textComposition, calculator, selectionWedgeAffinity)
                    }
                    result = TransformedText(TextFieldCharSequence(sequence, selection, composition), calculator)
                }
                result
            }
            13 -> {
                val fragment = target as MemberPickerFragment
                val id = (argument as ConversationData).id
                // lifecycleScope cancels the loader when the fragment's lifecycle is destroyed.
                fragment.lifecycleScope.launch(block = ConversationLoader(fragment, id, null))
                Unit
            }
            14 -> { (target as MemberPickerFragment).onMembersPicked(argument as List<*>); Unit }
            15 -> {
                val fragment = target as NameConversationFragment
                val id = (argument as ConversationData).id
                // lifecycleScope cancels the loader when the fragment's lifecycle is destroyed.
                fragment.lifecycleScope.launch(block = NameConversationLoader(fragment, id, null))
                Unit
            }
            16 -> { (target as NameConversationFragment).createConversation(argument as String); Unit }
            // Only builds a message string and has no side effects. argument may be null and then
            // prints as null.
            17 -> { "Selection Handle drag cancelled for draggingHandle: ${(target as TextFieldSelectionState).draggingHandle} definedOn: ${argument as Handle?}" }
            18 -> { MNCallback.safeInvoke(target as MNConsumer<PresenceData>, argument as PresenceData?); Unit }
            19 -> {
                (target as MutableState<Boolean>).value = false
                (argument as MutableFloatState).floatValue = -1.0f
                Unit
            }
            20 -> { (target as (Any?) -> Unit)((argument as PollOptionModel).id); Unit }
            21 -> {
                val fragment = target as LiveBroadcastFragment
                val info = argument as AttendeeInfo
                // Does nothing when the fragment has no speaker adapter.
                fragment.speakerAdapter?.setActiveSpeaker(info.attendeeId)
                Unit
            }
            22 -> {
                val model = target as LiveBroadcastLoadingModel
                val fragment = argument as LiveBroadcastFragment
                model.gone()
                fragment.showBroadcastContent()
                fragment.speakerAdapter?.updateLocalSpeaker()
                // refreshControls runs while isBroadcastStarted is still unchanged. The flag is
                // set only after the loading view is hidden and the content is shown.
                fragment.refreshControls()
                fragment.isBroadcastStarted = true
                ToastUtil.showSuccess(2131954440)
                Unit
            }
            23 -> {
                val event = argument as UserActivityEvent
                // Deserialization may give null, and then none of the updates below run.
                val unreadData = JsonConverter.deserializeInto(target as String?, ChatUnreadCountData::class.java)
                if (unreadData != null) {
                    Conversations.updateFromRealtime(unreadData)
                    // The unread-message indicator is updated only for flex spaces. Conversations
                    // is updated for every space type.
                    if (unreadData.spaceType == SpaceType.FLEX_SPACE) {
                        IndicatorsRepository.updateUnreadMessagesIndicator(unreadData.conversationId, unreadData.unreadConversationMessageCount)
                    }
                    if (unreadData.isLanritorConversation()) {
                        // The coroutine runs on the event's scope, so its lifetime follows that
                        // scope rather than this call.
                        event.scope.launch(block = RealtimeCoroutine(2, null))
                    }
                }
                Unit
            }
            24 -> { (target as SpaceFabMenuState).onFeatureSelected(argument as SelectableFeature); Unit }
            // The size is read from the state at call time, so each call sees its current value.
            25 -> calculateSelectionMagnifierCenterAndroid(target as SelectionManager, (argument as MutableState<IntSize>).value)
            26 -> calculateSelectionMagnifierCenterAndroid(target as TextFieldSelectionManager, (argument as MutableState<IntSize>).value)
            27 -> { (target as (QuickCreateItemType?) -> Unit)(argument as QuickCreateItemType?); Unit }
            28 -> {
                val state = target as AnchoredDraggableState<Any?>
                val dragScope = state.o
                // A NaN position means argument is not one of the anchors. In that case no drag
                // happens and m keeps its value, but b still receives argument.
                val positionOf = state.anchors.positionOf(argument)
                if (!positionOf.isNaN()) {
                    dragScope.dragTo(positionOf)
                    state.m.value = null
                }
                state.b(argument)
                Unit
            }
            else -> { (target as BackdropScaffoldState).density = argument as Density?; Unit }
        }
    }
}
