/*
 * Shows a popup where the user names a new group conversation before opening it. The members come
 * in through the arguments written by create. One TextFieldState is shared by the screen's text
 * field and the title bar's create action, so the name is read only when create is tapped.
 * createConversation then adds the current user, builds a ConversationData and opens its detail
 * screen once the popup is dismissed.
 */
package com.syrino.android.features.chat.screens

import android.os.Bundle
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.viewmodels.NameConversationFragmentModel
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import java.io.Serializable

class NameConversationFragment : BaseComposeFragment<NameConversationFragmentModel>(), DisableSpaceContext {

    @Suppress("UNCHECKED_CAST")
    val members by lazy {
        // Throws if no arguments were set, and the unchecked cast holds only for bundles built by
        // create, which store the list as an ArrayList.
        requireArguments().getSerializable("member_bundle") as List<PersonThinData>
    }
    private val nameFieldState by lazy { TextFieldState() }

    override val viewModel: NameConversationFragmentModel by viewModels {
        viewModelFactory {
            // createSavedStateHandle builds the handle from the creation extras, which for a
            // fragment include its arguments.
            initializer { NameConversationFragmentModel(createSavedStateHandle()) }
        }
    }

    @Composable
    override fun Screen(page: @Composable () -> Unit) {
        MNTheme {
            NameConversationScreen(nameFieldState)
        }
    }

    @Composable
    override fun TitleComponentSlot() {
        MNTheme {
            NameConversationTitle(
                onBackClick = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                onCreateClick = { createConversation(nameFieldState.text.toString()) }
            )
        }
    }

    override fun isPopupNavigation(): Boolean = true

    override fun canScrollUp(): Boolean = false

    override fun canScrollDown(): Boolean = false

    fun createConversation(title: String) {
        // Copies the list so the argument list is left unchanged; two chosen members give three
        // users, the current user last.
        val conversationMembers = members.toMutableList()
        conversationMembers.add(User.current().toPersonThin())

        val conversation = ConversationData().apply {
            // A blank or whitespace-only name keeps ConversationData's own title.
            if (title.isNotBlank()) {
                this.title = title
            }
            users = conversationMembers
            memberCount = conversationMembers.size
            // Empty avatar URLs are dropped, so three members with one missing avatar give two
            // URLs.
            avatarUrls = conversationMembers.mapNotNull { member -> member.avatarUrl.takeIf { it.isNotEmpty() } }
        }

        dismissPopupThenLaunch { PairConversationDetailFragment.launchForPartialConversation(conversation) }
    }

    companion object {

        @JvmStatic
        @JvmOverloads
        fun create(
            members: List<PersonThinData>,
            isPromotingPair: Boolean = false,
            skipDuplicateCheck: Boolean = false
        ) = NameConversationFragment().apply {
            this.isSkipOnBack = false
            // Each value is stored as Serializable, so the lists are turned into ArrayList first;
            // any existing arguments are kept and added to.
            arguments = (arguments ?: Bundle()).apply {
                listOf(
                    "member_bundle" to members.toCollection(ArrayList()),
                    "is_promoting_pair" to isPromotingPair,
                    "skip_duplicate_check" to skipDuplicateCheck,
                    "member_ids" to members.map { it.id }.toCollection(ArrayList())
                ).forEach { (key, value) -> putSerializable(key, value as Serializable) }
            }
        }
    }
}
