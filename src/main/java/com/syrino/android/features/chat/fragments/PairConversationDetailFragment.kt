/*
 * Shows a conversation with one or more chosen members, hiding the composer and showing a disabled
 * bar in its place while private chat is disabled. The fragment re-checks that state after each
 * member presence fetch and on each private chat toggle event. The companion builds a
 * Conversation, stores it in the arguments with optional preset text and link, and shows the
 * fragment. beginCreate decides the route first: a single-user conversation opens at once, blocked
 * members get a dialog first, and any other conversation opens through MNCallback.safeInvoke.
 */
package com.syrino.android.features.chat.fragments

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.models.Person
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.chat.component.ComposerBarDisabledComponent
import com.syrino.android.features.chat.component.ComposerBarDisabledModel
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.services.ChatMessagesServiceImpl
import com.syrino.android.features.chat.services.ConversationStarterServiceImpl
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCaseImpl
import com.syrino.android.features.chat.usecases.GetMessagesUseCaseImpl
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.ui.dialogs.compose.SmallDialog
import java.io.Serializable

@SingleInstanceNavigation
class PairConversationDetailFragment : BaseConversationDetailFragment() {

  /**
   * This is the footer bar that replaces the composer. Its model is cast to
   * ComposerBarDisabledModel wherever it is toggled.
   */
  private val disabledComponent = ComposerBarDisabledComponent(ComposerBarDisabledModel())

  /**
   * Swaps in a callback so each successful presence fetch also re-evaluates the private chat
   * state.
   */
  override val memberPresenceFetchNextOnSuccess: MNConsumer<Int>
    get() = memberPresenceConsumer

  private val memberPresenceConsumer = MNConsumer<Int> {
    // The base callback runs first, so its handling of the count happens before the UI is
    // re-evaluated.
    MNCallback.safeInvoke(super.memberPresenceFetchNextOnSuccess, it)
    refreshPrivateChatState()
  }

  override fun onSetupComponents() {
    super.onSetupComponents()

    // Keeps the composer and the disabled bar in step when a toggle event arrives, without
    // reloading the conversation.
    TogglePrivateChatHandler().subscribeToEvent(this) {
      refreshPrivateChatState()
    }
  }

  override fun onSetupComposerBar() {
    super.onSetupComposerBar()

    (composer.model as ComposerBarModel)
      .toggleGone(conversation.isPrivateChatDisabled)

    // These keys are written by beginCreate when text or link is non-null; an empty default is
    // passed for a missing key.
    val text = getArgumentSafe("initial_text", "")
    val link = getArgumentSafe("initial_link", "")

    // Nothing is preset when both are blank. One non-blank value is enough, and both values are
    // then passed.
    if (link.isBlank() && text.isBlank()) return

    // Adding the preset content is deferred through post, so it runs after the current setup steps
    // finish.
    post {
      composer?.addPresetContent(text, link)
    }
  }

  override fun onSetupFooter() {
    super.onSetupFooter()

    // The bar's visibility mirrors the composer's: both are driven by isPrivateChatDisabled, so
    // exactly one of them shows.
    addFooterComponent(disabledComponent)

    (disabledComponent.model as ComposerBarDisabledModel).apply {
      toggleVisible(conversation.isPrivateChatDisabled)
      // A single-user conversation gets its own disabled message; every other conversation gets
      // the general one.
      setMessageRes(if (conversation.isSingleUser) {
        R.string.component_compose_bar_disabled_single_user_message
      } else {
        R.string.component_compose_bar_disabled_message
      })
    }
  }

  /**
   * Sets both views from the same flag. Call it after the conversation's private chat flag may
   * have changed.
   */
  fun refreshPrivateChatState() {
    (disabledComponent.model as ComposerBarDisabledModel).toggleVisible(conversation.isPrivateChatDisabled)
    (composer.model as ComposerBarModel).toggleGone(conversation.isPrivateChatDisabled)
  }

  companion object {
    @JvmStatic
    fun launchForMember(member: Person, initialText: String, initialLink: String) {
      beginCreate(
        Conversation.beginWithMembers(
          arrayListOf(member),
          GetMessagesUseCaseImpl(ChatMessagesServiceImpl()),
          GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl())
        ),
        initialText = initialText,
        initialLink = initialLink,
        onConfirmed = MNConsumer { }
      )
    }

    @JvmStatic
    fun launchForMember(member: Person) {
      // Routes through launchForMembers, so no preset content is set.
      launchForMembers(arrayListOf(member))
    }

    @JvmStatic
    fun launchForMember(member: PersonThinData) {
      // Converts the thin data to a Person and reuses the Person overload.
      this.launchForMember(Person.create(member))
    }

    @JvmStatic
    fun launchForMembers(members: List<Person>) {
      beginCreate(
        Conversation.beginWithMembers(
          members,
          GetMessagesUseCaseImpl(ChatMessagesServiceImpl()),
          GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl())
        ),
        onConfirmed = MNConsumer { }
      )
    }

    /**
     * Bypasses beginCreate, so neither the single-user nor the blocked-member check runs. No
     * input_focused, initial_text or initial_link arguments are written.
     */
    fun launchForPartialConversation(partialConversationData: ConversationData) {
      val fragment = PairConversationDetailFragment()
      val arguments = fragment.arguments ?: Bundle()
      val argumentMap = linkedMapOf<String, Any>(
        "conversation" to Conversation.beginWithPartialConversation(
          partialConversationData,
          GetMessagesUseCaseImpl(ChatMessagesServiceImpl()),
          GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl())
        )
      )
      // Each value is cast to Serializable; a value that is not Serializable throws
      // ClassCastException here.
      for ((key, value) in argumentMap) {
        arguments.putSerializable(key, value as Serializable)
      }
      fragment.arguments = arguments
      fragment.show()
    }

    @JvmStatic
    fun beginCreate(
      conversation: Conversation,
      inputFocused: Boolean = false,
      initialText: String? = null,
      initialLink: String? = null,
      onConfirmed: MNConsumer<PairConversationDetailFragment>
    ) {
      // Building and showing the fragment is wrapped in a Runnable so the blocked-members dialog
      // can hand it on instead of running it at once.
      val confirmConversationAction = Runnable {
        val fragment = PairConversationDetailFragment()
        val arguments = fragment.arguments ?: Bundle()
        arguments.putSerializable("conversation", conversation as Serializable)
        arguments.putBoolean("input_focused", inputFocused)
        // A null text or link leaves its key out of the arguments, and onSetupComposerBar then
        // reads the empty default.
        initialText?.let { arguments.putString("initial_text", it) }
        initialLink?.let { arguments.putString("initial_link", it) }
        fragment.arguments = arguments
        fragment.show()
        // onConfirmed receives the fragment only after it has been shown.
        MNCallback.safeInvoke(onConfirmed, fragment)
      }

      when {
        // This check comes first, so a single-user conversation skips the blocked-member dialog.
        conversation.isSingleUser -> confirmConversationAction.run()

        conversation.hasBlockedMembers -> {
          val isConversationMutingEnabled =
            AppSession.getCurrentNetwork().isFeatureFlagEnabled(FeatureFlag.CONVERSATION_MUTING)
          // When CONVERSATION_MUTING is enabled, the dialog uses the muted wording; otherwise it
          // uses the blocked wording.
          val messageRes = if (isConversationMutingEnabled) R.string.conversation_muted_unable_to_send
          else R.string.conversation_blocked_unable_to_send
          SmallDialog {
            BlockedMembersDialogContent(
              messageRes,
              conversation,
              isConversationMutingEnabled,
              confirmConversationAction
            )
          }.show()
        }

        else -> MNCallback.safeInvoke(MNAction { confirmConversationAction.run() })
      }
    }
  }
}
