/*
 * Single-argument callback for the conversation detail fragment, choosing its behaviour by
 * callbackId and casting the received value to the type that id expects. The ids cover gutter and
 * header taps (refresh, member list, profile navigation), sending the composer draft with a block
 * check, switching to voice recording, incoming messages and typing events, load completion,
 * presence updates, and conversation updates in the fallback branch. A null or mismatched receiver
 * makes the cast throw.
 */
package com.syrino.android.features.chat.fragments

import android.view.View

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.features.profile.constants.ProfileScrollTarget
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.gamification.data.GamificationSource
import com.syrino.android.features.gamification.data.enums.GamificationEntityType
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.headers.AvatarHeaderModel
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.components.subcomponent.title.PersonGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand

import java.io.Serializable

import timber.log.Timber

class ConversationDetailConsumer(
  @JvmField val fragment: BaseConversationDetailFragment,
  @JvmField val callbackId: Int
) : MNConsumer<Any?>, Serializable {
  override fun acceptThrows(receiver: Any?) {
    when (callbackId) {
      0 -> {
        (receiver as AvatarGutterModel)
        // Both SolmeBex callbacks are empty lambdas, so the refresh result is not observed here.
        SolmeBex.refresh(fragment, fragment.viewModel.conversationId, { }, { })
      }
      1 -> {
        (receiver as ComposerBarModel)
        // Taps while the composer is busy are ignored, and it is marked busy before any send path
        // runs, so a second tap during this one does nothing.
        if (!receiver.isBusy) {
          Timber.d("Composer Commit Button Clicked...")
          receiver.markBusy()
          var pairedMember: PersonThinData? = null
          // Only conversations flagged single-user, directly or at the root, look up a paired
          // member; otherwise pairedMember stays null and the draft is sent with action 9.
          if (fragment.conversation.isRootConversationSingleUser || fragment.conversation.isSingleUser) {
            pairedMember = fragment.conversation.pairedMember
          }
          if (pairedMember != null) {
            // If the current user has blacklisted that member, a warning dialog is shown instead
            // of sending, with actions 6 and 7 as its two outcomes.
            if (AppSession.getCurrentUser().hasBlacklistedMember(pairedMember.id)) {
              DialogUtil.showChatBlockedMemberWarning(
                pairedMember,
                ConversationDetailAction(fragment, 6),
                ConversationDetailAction(fragment, 7)
              )
            } else {
              fragment.sendDraft(ConversationDetailAction(fragment, 8))
            }
          } else {
            fragment.sendDraft(ConversationDetailAction(fragment, 9))
          }
        }
      }
      2 -> {
        (receiver as ComposerBarModel)
        // Playback is paused before recording starts, and any voice-note draft footer is removed
        // before the recorder is added.
        fragment.activityAudioPlayback.audioPlaybackManager.pauseCurrentPlayback()
        fragment.voiceRecordingManager?.startRecording()
        fragment.voiceNoteDraftComponent?.let { fragment.removeFooterComponent(it) }
        // Swap the composer bar for the voice recorder
        fragment.composer.rootView.visibility = View.GONE
        fragment.audioRecorder?.let { component ->
          fragment.addFooterComponent(component)
          component.rootView.visibility = View.VISIBLE
        }
      }
      3 -> {
        (receiver as ChatMessagePayload)
        fragment.onMessage(receiver)
      }
      4 -> {
        (receiver as TypingEventData)
        val model = fragment.indicator.model
        model.processTypingEvent(receiver)
        // The indicator is hidden when no users remain typing after this event is applied, then
        // marked dirty.
        model.toggleGone(!model.anyUsersTyping)
        model.markDirty()
        // Expire this typing event after 30 seconds
        AppUtil.runAfterDelay(30000L, TypingTimeoutAction(model, receiver, 0))
      }
      5 -> {
        (receiver as Boolean)
        val conversation = fragment.conversation
        val spinner = fragment.loadingPlaceholder
        // New conversations, and ones pending a divider scroll, drop the spinner and retitle right
        // away; any other conversation refreshes first, with action 5 as its follow-up.
        if (!conversation.isNew) {
          if (fragment.conversation.pendingDividerScrollOnEntry) {
            fragment.removeBodyComponent(spinner)
            fragment.updateTitle()
          } else {
            fragment.refresh(ConversationDetailAction(fragment, 5), { })
          }
        } else {
          fragment.removeBodyComponent(spinner)
          fragment.updateTitle()
        }
      }
      6 -> {
        (receiver as AvatarBarModel)
        fragment.showConversationMembers(fragment.conversation, fragment.viewModel.conversationId)
      }
      7 -> {
        (receiver as Int)
        // The Int value is not used; the presence bar is only marked dirty and idle.
        val model = fragment.presenceBar.model
        model.markDirty()
        model.markIdle()
      }
      8 -> {
        (receiver as AvatarHeaderModel)
        val pairedMember = fragment.conversation.pairedMember
        if (pairedMember != null) {
          sendNavigationCommand(
            NavigateToProfile(
              pairedMember.id,
              ProfileScrollTarget.DEFAULT,
              false,
              GamificationSource(GamificationEntityType.CHAT, fragment.conversation.id)
            )
          )
        }
      }
      9 -> {
        (receiver as AvatarHeaderModel)
        fragment.showConversationMembers(fragment.conversation, fragment.viewModel.conversationId)
      }
      10 -> {
        (receiver as AvatarHeaderModel)
        SolmeBex.refresh(fragment, fragment.viewModel.conversationId, { }, { })
      }
      11 -> {
        (receiver as PersonGutterModel)
        sendNavigationCommand(
          NavigateToProfile(
            receiver.person.id,
            ProfileScrollTarget.DEFAULT,
            false,
            GamificationSource(GamificationEntityType.CHAT, fragment.conversation.id)
          )
        )
      }
      12 -> {
        (receiver as TextGutterModel)
        fragment.showConversationMembers(fragment.conversation, fragment.viewModel.conversationId)
      }
      else -> {
        // A conversation update retitles the screen, and for threads copies the fragment's current
        // message data into the received conversation.
        val conversation = receiver as Conversation
        fragment.updateTitle()
        if (conversation.isThread) {
          conversation.updateMessageData(fragment.conversation.messageData)
        }
      }
    }
  }
}
