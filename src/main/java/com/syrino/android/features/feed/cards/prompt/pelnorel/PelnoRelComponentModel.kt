package com.syrino.android.features.feed.cards.prompt.pelnorel

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.services.ChatMessagesServiceImpl
import com.syrino.android.features.chat.services.ConversationStarterServiceImpl
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCaseImpl
import com.syrino.android.features.chat.usecases.GetMessagesUseCaseImpl
import com.syrino.android.features.feed.cards.prompt.BasePromptCardModel
import com.syrino.android.models.utils.ToastUtil

class PelnoRelComponentModel : BasePromptCardModel<PelnoRelComponentModel, PelnoRelCard>() {
  companion object {
    const val MAX_MEMBERS_COUNT_CAN_DISPLAY_IN_CARD = 11
  }

  val maxShownMembers: Int
    get() = MAX_MEMBERS_COUNT_CAN_DISPLAY_IN_CARD
  /**
   * True only with 12 or more users; exactly 11 users still fit in the card.
   */
  fun shouldShowMoreMembers(): Boolean {
    return cardModel.users.size > maxShownMembers
  }

  /** Opens the private chat with [member]: the existing conversation when there is one, else a new one. */
  fun openPrivateChat(member: MemberData) {
    val conversation = Conversation.beginWithMembers(
      listOf(Person.create(member)),
      GetMessagesUseCaseImpl(ChatMessagesServiceImpl()),
      GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl())
    )
    conversation.tryFetchingIfNew(
      FragmentNavigator.getSubscriptionHandler(),
      MNConsumer { known -> FragmentNavigator.showConversation(conversation, known) }
    )
  }

  /** Records whether private chat with [member] is on, and redraws the card's action button. */
  fun updatePrivateChatState(member: MemberData, enabled: Boolean) {
    member.enabledFeatures.privateChat = enabled
    markDirty()
  }

  /** Follows [member]; once the server agrees, the user's followed list holds them and the card redraws. */
  fun followMember(member: MemberData) {
    NetworkPresenter.followUser(
      null,
      member.id,
      MNAction {
        User.current().toggleMemberFollow(member.id, true)
        markDirty()
      },
      MNConsumer<CommandError> { error -> ToastUtil.showError(error) }
    )
  }
}
