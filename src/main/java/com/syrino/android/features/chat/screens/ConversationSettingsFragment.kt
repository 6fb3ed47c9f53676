/*
 * Hosts a Compose screen of settings for a single conversation, picked by the id that create
 * stores in the fragment arguments. The view model is built from that id, and its list scroll
 * state drives both the title divider and the scroll queries. The screen leaves at once when the
 * view model has no conversation. Otherwise it loads members once per conversation id and passes
 * conversation, mute, leave, add and per-member actions to the settings screen.
 */
package com.syrino.android.features.chat.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.title.NavigationTitleComponent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.viewModels
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.dialogs.showMemberActionMenu
import com.syrino.android.features.chat.viewmodels.ConversationSettingsFragmentModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import java.io.Serializable

class ConversationSettingsFragment : BaseComposeFragment<ConversationSettingsFragmentModel>(), DisableSpaceContext {

    /**
     * requireArguments throws if the fragment has no arguments, so instances should come from
     * create before the view model is first touched.
     */
    override val viewModel: ConversationSettingsFragmentModel by viewModels(
        factoryProducer = {
            ConversationSettingsFragmentModel.Factory(requireArguments().getLong("conversation_id"))
        }
    )

    override fun isPopupNavigation() = true

    @Composable
    override fun TitleComponentSlot() =
        MNTheme {
            NavigationTitleComponent(
                string = MNString.fromStringRes(R.string.conversation_title),
                hasDivider = canScrollUp(),
                onNavigationClick = { FragmentNavigator.handleBackPressed() },
            )
        }

    override fun canScrollUp() = viewModel.lazyListState.canScrollBackward

    override fun canScrollDown() = viewModel.lazyListState.canScrollForward

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        val conversation  = viewModel.conversation

        // Nothing to show without a conversation, so leave the screen
        if (conversation == null) {
            // Keyed on Unit, the back navigation runs once while this branch stays composed, not
            // on each recomposition.
            LaunchedEffect(
                key1 = Unit,
                block = {
                    FragmentNavigator.handleBackPressed()
                }
            )

            return
        }

        // Keyed on the conversation id, members are fetched again only when the id changes.
        LaunchedEffect(
            key1 = conversation.id,
            block = { viewModel.fetchMembers(this@ConversationSettingsFragment) }
        )

        MNTheme {
            ConversationSettingsScreen(
                conversation = conversation,
                lazyListState = viewModel.lazyListState,
                title = content,
                onMute = app.chat.compose.ConversationActionLambda(conversation, this, 2),
                onLeave = { app.chat.compose.ConversationSettingsCallback(this, 0).invoke() },
                onAdd = app.chat.compose.ConversationActionLambda(this, conversation),
                onSelectPerson = { member ->
                    val isCurrentUser = member.id == User.current().id
                    showMemberActionMenu(member.fullName, isCurrentUser, { app.chat.compose.MultiActionLambda(conversation, this, member, isCurrentUser, 0)() })
                },
            )
        }
    }

    companion object {
        @JvmStatic
        fun create(conversationId: Long): ConversationSettingsFragment {
            val fragment = ConversationSettingsFragment()
            // Existing arguments are kept and extended rather than replaced.
            val arguments = fragment.arguments ?: Bundle()
            val map = linkedMapOf<String, Any>("conversation_id" to conversationId)
            for ((key, value) in map) {
                // The Long id is boxed to a Serializable value, which the view model factory reads
                // back with getLong.
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
