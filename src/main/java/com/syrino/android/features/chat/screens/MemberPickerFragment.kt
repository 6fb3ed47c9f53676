package com.syrino.android.features.chat.screens

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.viewmodels.MemberPickerFragmentModel
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import java.io.Serializable

/**
 * Member picker used both to start a new conversation and to add members to an existing one.
 * Shown as popup navigation.
 */
class MemberPickerFragment :
  BaseComposeFragment<MemberPickerFragmentModel>(),
  DisableSpaceContext {

  // Picker flow, read from the fragment arguments.
  internal val mode: MemberPickerMode by lazy {
    val arguments = requireArguments()
    // Only the "add" tag selects AddMembers; any other or missing tag falls back to
    // CreateConversation.
    if (arguments.getString("mode_tag") == "add") {
      @Suppress("UNCHECKED_CAST", "DEPRECATION")
      val existingMemberIds = (arguments.getSerializable("existing_member_ids") as? ArrayList<Long>).orEmpty().toSet()
      MemberPickerMode.AddMembers(
        arguments.getLong("conversation_id"),
        existingMemberIds,
        arguments.getBoolean("is_promoting_pair"),
      )
    } else {
      MemberPickerMode.CreateConversation
    }
  }

  override val viewModel by viewModels<MemberPickerFragmentModel> {
    // The factory gets the mode and the space_id argument, which mode never reads.
    MemberPickerFragmentModel.Factory(mode, requireArguments().getLong("space_id", MemberPickerFragmentModel.defaultSpaceId()))
  }

  override fun canScrollUp(): Boolean = viewModel.lazyListState.canScrollBackward

  override fun canScrollDown(): Boolean = viewModel.lazyListState.canScrollForward

  override fun isPopupNavigation(): Boolean = true

  // A single pick opens a draft 1-on-1 conversation with the current user; several picks go to the naming step.
  fun onMembersPicked(picks: List<PersonThinData>) {
    // Zero picks also skip this branch and go to the naming step.
    if (picks.size == 1) {
      val members = picks.toMutableList()
      // The current user is added so the draft holds both sides; memberCount becomes 2.
      members.add(User.current().toPersonThin())
      val conversation = ConversationData()
      val title = ""
      if (title.isNotBlank()) {
        conversation.title = title
      }
      conversation.users = members
      conversation.memberCount = members.size
      // Members with an empty avatarUrl are dropped, so avatarUrls can be shorter than users.
      conversation.avatarUrls = members.mapNotNullTo(ArrayList()) { member ->
        member.avatarUrl.takeIf { it.isNotEmpty() }
      }
      // The popup is dismissed before the compose screen is shown.
      dismissPopupThenLaunch { PairConversationDetailFragment.launchForPartialConversation(conversation) }
      return
    }
    NameConversationFragment.create(picks, false, true).show()
  }

  // The server's conversation with exactly these members: an existing one (an id other than -1)
  // is registered and opened, otherwise the picks start a new one as onMembersPicked does.
  fun onConversationResolved(data: ConversationData, picks: List<PersonThinData>) {
    if (data.id != -1L) {
      dismissPopupThenLaunch { BaseConversationDetailFragment.create(Conversations.putConversations(data).first()).show() }
      return
    }
    onMembersPicked(picks)
  }

  @Composable
  override fun Screen(content: @Composable () -> Unit) {
    MNTheme {
      MemberPickerScreen(
        viewModel = viewModel,
        state = viewModel.lazyListState,
        onLoadMore = { viewModel.loadNextPage(this) },
        onSearch = { viewModel.setSearchTerm(it, this) },
        onSelect = viewModel::toggleSelect,
      )
    }
  }

  @Composable
  override fun TitleComponentSlot() {
    MNTheme {
      MemberPickerTitle(
        mode = mode,
        selectedCount = viewModel.selectedMembers.size,
        showSelectedCount = viewModel.selectedMembers.isNotEmpty(),
        onBackClick = { FragmentNavigator.handleBackPressed() },
        onNextClick = { app.chat.compose.MemberPickerActions(this, 0)() },
      )
    }
  }

  companion object {

    /** Opens the picker to add members to an existing conversation. */
    @JvmStatic
    @JvmOverloads
    fun createForAddMembers(
      conversationId: Long,
      existingMemberIds: Set<Long>,
      isPromotingPair: Boolean,
      spaceId: Long = Network.current().id,
    ): MemberPickerFragment {
      val fragment = MemberPickerFragment()
      val arguments = fragment.arguments ?: Bundle()
      // Insertion order is kept. Every value must be Serializable, or the cast below throws
      // ClassCastException.
      val values = linkedMapOf<String, Any>(
        "mode_tag" to "add",
        "conversation_id" to conversationId,
        "existing_member_ids" to ArrayList(existingMemberIds),
        "is_promoting_pair" to isPromotingPair,
        "space_id" to spaceId,
      )
      for ((key, value) in values) {
        arguments.putSerializable(key, value as Serializable)
      }
      fragment.arguments = arguments
      return fragment
    }

    /** Opens the picker to start a new conversation. */
    @JvmStatic
    @JvmOverloads
    fun createForNewConversation(spaceId: Long = Network.current().id): MemberPickerFragment {
      val fragment = MemberPickerFragment()
      val arguments = fragment.arguments ?: Bundle()
      val values = linkedMapOf<String, Any>(
        "mode_tag" to "create",
        "space_id" to spaceId,
      )
      for ((key, value) in values) {
        arguments.putSerializable(key, value as Serializable)
      }
      fragment.arguments = arguments
      return fragment
    }
  }
}
