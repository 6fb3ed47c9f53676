package com.syrino.android.features.chat.screens

import com.syrino.android.R

/**
 * Which flow the member picker runs: adding members to an existing conversation, or creating a
 * new conversation.
 */
sealed class MemberPickerMode {
  /** The picker's title. */
  abstract val titleRes: Int

  /** How many members must be picked before Next is enabled. */
  abstract val minimumSelection: Int

  /**
   * Existing member ids are fixed when the picker opens.
   */
  data class AddMembers(
    val conversationId: Long,
    val existingMemberIds: Set<Long>,
    val isPromotingPair: Boolean,
  ) : MemberPickerMode() {
    override val titleRes: Int get() = R.string.add_members
    override val minimumSelection: Int get() = 1
  }

  /**
   * Carries no arguments.
   */
  data object CreateConversation : MemberPickerMode() {
    override val titleRes: Int get() = R.string.new_conversation_title
    override val minimumSelection: Int get() = 1
  }
}
