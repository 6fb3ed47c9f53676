/*
 * Routes every conversation detail callback to one branch picked by the caseId given at
 * construction, so one class serves many listeners. Each branch casts item to the type its caller
 * delivers, so a caseId paired with the wrong item type fails with ClassCastException. Branches
 * read and change the fragment's conversation, adapter and view models. Asynchronous work gets
 * further callbacks (LegacyConversationDetailAction, ConversationCreatedConsumer,
 * DeferredNavigationAction) built with their own case numbers, and those decide what runs once the
 * work ends.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.headers.AvatarHeaderModel
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import actions.MenuItemAction
import app.live.callbacks.DeferredNavigationAction
import handlers.ConversationDeleteAction
import timber.log.Timber
import java.io.Serializable

// Handles the conversation detail screen's callbacks; caseId selects which one
class ConversationActionConsumer(val fragment: LegacyBaseConversationDetailFragment, val caseId: Int)
  : MNConsumer<Any?>, Serializable
{
  override fun acceptThrows(item: Any?)
  {
    when(caseId)
    {
      0 -> {
        val bar = item as ComposerBarModel
        // The isBusy guard ignores repeat taps: markBusy runs before any dialog or send, so later
        // clicks do nothing until something clears the busy flag.
        if(!bar.isBusy)
        {
          Timber.d("Composer Commit Button Clicked...")
          bar.markBusy()
          val pairedMember = fragment.conversation.pairedMember
          if(pairedMember != null)
          {
            // A blacklisted paired member gets a warning dialog holding callbacks 2 and 3 instead
            // of an immediate send.
            if(AppSession.getCurrentUser().hasBlacklistedMember(pairedMember.id))
              DialogUtil.showChatBlockedMemberWarning(pairedMember, LegacyConversationDetailAction(fragment, 2), LegacyConversationDetailAction(fragment, 3))
            else
              fragment.sendDraftMessage(LegacyConversationDetailAction(fragment, 4))
          }
          else fragment.sendDraftMessage(LegacyConversationDetailAction(fragment, 5))
        }
      }
      1 -> {
        item as Boolean
        // A new conversation has no loaded history, so it only swaps the loading placeholder for
        // the list and updates the title; an existing one forces a full adapter refresh.
        if(fragment.conversation.isNew)
        {
          fragment.removeBodyComponent(fragment.loadingPlaceholder)
          (fragment.recycler.model as RecyclerModel).toggleGone(false)
          fragment.updateTitle()
        }
        else
          fragment.adapter.forceRefresh(LegacyConversationDetailAction(fragment, 11), ConversationCreatedConsumer(11))
      }
      2 -> { // On member count updated
        item as Int
        val model = fragment.presenceBar.model as AvatarBarModel
        // The presence bar is marked dirty and then idle, so it redraws without staying in a busy
        // state.
        model.markDirty()
        model.markIdle()
      }
      3 -> {
        item as AvatarHeaderModel
        // The safe-call chain skips navigation when there is no paired member or its id is null.
        fragment.conversation.pairedMember?.id?.run { NavigateToProfile(this).sendNavigationCommand() }
      }
      4 -> LegacyBaseConversationDetailFragment.showConversationSettings(fragment.conversation)
      // The cast only checks the item's type; the refresh itself uses the conversation id, with
      // consumer cases 8 and 9 for its outcome.
      5 -> (item as AvatarHeaderModel).let {
        SolmeBex.refresh(
          fragment,
          fragment.conversation.id,
          ConversationCreatedConsumer(8),
          ConversationCreatedConsumer(9))
      }
      6 -> LegacyBaseConversationDetailFragment.showConversationSettings(fragment.conversation)
      7 -> (item as AvatarGutterModel).let {
        SolmeBex.refresh(
          fragment,
          fragment.conversation.id,
          ConversationCreatedConsumer(12),
          ConversationCreatedConsumer(13)
        )
      }
      8 -> {
        item as CommandError
        fragment.adapter.notifyDataSetChanged()
      }
      // Menu keys are matched exactly; any other string falls through with no action, and BLOCK
      // only leaves the screen.
      9 -> when(item as String)
      {
        "BOOKMARK" -> {
          fragment.conversation.run {
            // Bookmarking acts as a toggle on the current isBookmarked state, with a different
            // completion case for each direction.
            if (isBookmarked)
              unbookmark(
                fragment,
                LegacyConversationDetailAction(fragment, 8)
              )
            else
              bookmark(fragment, LegacyConversationDetailAction(fragment, 9))
          }
        }
        "MUTE" -> fragment.conversation.toggleMute(
          fragment,
          LegacyConversationDetailAction(fragment, 7)
        )
        "ARCHIVE" -> fragment.conversation.archive(
          fragment,
          LegacyConversationDetailAction(fragment,
            6
          ))
        "BLOCK" -> FragmentNavigator.handleBackPressed()
      }
      10 -> {
        val message = item as ChatMessageData
        // Deleting is offered to the author, hosts/moderators of the network, and space hosts in all-member chats
        val isNode = Network.current().run {
          // `or` evaluates every operand, but `&&` keeps SolmeBex.get from running unless the
          // chat is an all-member chat.
          isFeatureFlagEnabled(TransitionalFeatureFlag.DELETE_CHAT_MESSAGES) &&
              (message.isCurrentUser or
                  isHostOrModerator or
                  (fragment.conversation.isAllMemberChat && SolmeBex.get(fragment.conversation.id).isHostOrModerator))
        }
        // The delete entry is built only when deleting is allowed, otherwise null is passed.
        DialogUtil.showChatMessageMenu(
          message.htmlText,
          MenuItemAction(message, 28),
          isNode,
          if (isNode) MenuItemAction(ConversationDeleteAction(fragment, message, 6), 29) else null
        )
      }
      11 -> LegacyBaseConversationDetailFragment.showConversationSettings(fragment.conversation)
      12 -> {
        val payload = item as ChatMessagePayload
        // Messages that arrive after the view is gone are dropped.
        if(fragment.isViewAvailable)
          fragment.onMessage(payload)
      }
      13 -> {
        val error = item as CommandError
        // 412: local state is out of date, reload the conversation
        if(error.isStatus(412))
        {
          // Consumer case 14 handles the result of the reload.
          fragment.adapter.forceRefresh(
            DeferredNavigationAction(
              20
            ), ConversationCreatedConsumer(14))
        }
      }
      14 -> {
        val id = item as Long
        // Finds the deleted message by id; -1 means it is not in the list and nothing is notified.
        // For index 3 with dataItemCount 5, rows 2 and 3 are marked changed around the removal of
        // row 3; for index 4 with dataItemCount 4, the last change is skipped.
        val index = fragment.conversation.indexOfFirst { it.messageData.id == id }
        if(index >= 0)
        {
          fragment.adapter.notifyItemChanged(fragment.adapter.getAdapterIndex(index - 1))
          fragment.adapter.notifyItemRemoved(fragment.adapter.getAdapterIndex(index))
          if(index < fragment.adapter.dataItemCount)
            fragment.adapter.notifyItemChanged(fragment.adapter.getAdapterIndex(index))
        }
      }
      15 -> {
        val event = item as TypingEventData
        val model = fragment.indicator.model
        model.processTypingEvent(event)
        // The indicator is hidden as soon as no user is typing.
        model.toggleGone(!model.anyUsersTyping)
        model.markDirty()
        // Clear this typing event again after 30 seconds
        AppUtil.runAfterDelay(30000, TypingRemovalAction(model, event, 1))
      }
      16 -> fragment.onItemChatClickHandler()
      else -> {
        fragment.onHandleUserProfileClick(item as Long)
      }
    }
  }
}
