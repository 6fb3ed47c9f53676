package com.syrino.android.features.chat.screens

/**
 * Which flow the member picker runs: adding members to an existing conversation, or creating a
 * new conversation.
 */
sealed class MemberPickerMode {
  /**
   * Existing member ids are fixed when the picker opens.
   */
  data class AddMembers(
    val conversationId: Long,
    val existingMemberIds: Set<Long>,
    val isPromotingPair: Boolean,
  ) : MemberPickerMode()

  /**
   * Carries no arguments.
   */
  data object CreateConversation : MemberPickerMode()
}
