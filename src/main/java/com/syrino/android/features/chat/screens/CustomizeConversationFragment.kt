/*
 * Shows a popup screen for editing one conversation, identified by an id that travels from
 * `create` through the fragment arguments into a lazily built
 * `CustomizeConversationFragmentModel`. The body binds the name field to the view model's text
 * state. The title bar appears only once the view model exposes a conversation. Its save button is
 * enabled from `isSaveEnabled` and calls `saveConversation` with `handleSave` as the success
 * callback, which confirms with a toast and pops back.
 */
package com.syrino.android.features.chat.screens

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.chat.viewmodels.CustomizeConversationFragmentModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import java.io.Serializable
import java.util.LinkedHashMap
import kotlin.jvm.JvmStatic

class CustomizeConversationFragment : BaseComposeFragment<CustomizeConversationFragmentModel>(),
    DisableSpaceContext {

    companion object {
        @JvmStatic
        fun create(conversationId: Long): CustomizeConversationFragment {
            val fragment = CustomizeConversationFragment()
            fragment.isSkipOnBack = false
            // A newly constructed fragment normally has no arguments yet, so a fresh `Bundle` is
            // used in that case.
            val arguments = fragment.arguments ?: Bundle()
            val map = LinkedHashMap<String, Serializable>()
            map["conversation_id"] = conversationId
            // Every map entry is written as a `Serializable`; the boxed `Long` id is stored under
            // "conversation_id", the key the view model factory reads back.
            for ((key, value) in map) {
                arguments.putSerializable(key, value)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * The factory runs on first access of `viewModel`, so arguments must already be attached;
     * `requireArguments` throws otherwise.
     */
    override val viewModel: CustomizeConversationFragmentModel by viewModels {
        viewModelFactory {
            initializer {
                // `getLong` falls back to 0 when the key is absent.
                CustomizeConversationFragmentModel(requireArguments().getLong("conversation_id"))
            }
        }
    }

    // Confirms the save to the user and leaves the screen
    fun handleSave() {
        ToastUtil.showDefault(MNString.fromStringRes(2131951973))
        FragmentNavigator.handleBackPressed()
    }

    @Composable
    override fun Screen(content: @Composable () -> Unit) {
        MNTheme {
            CustomizeConversationScreen(
                nameFieldState = viewModel.nameFieldState
            )
        }
    }

    @Composable
    override fun TitleComponentSlot() {
        // Until the view model has loaded a conversation, the title slot renders nothing, so
        // neither back nor save is reachable from it.
        if (viewModel.conversation == null) return
        MNTheme {
            CustomizeConversationTitle(
                onBackClick = { FragmentNavigator.handleBackPressed() },
                onSaveClick = { viewModel.saveConversation(onSuccess = ::handleSave) },
                enableButtons = viewModel.isSaveEnabled,
            )
        }
    }

    /**
     * Reports the screen as popup navigation and disables scrolling in both directions.
     */
    override fun isPopupNavigation(): Boolean = true

    override fun canScrollUp(): Boolean = false

    override fun canScrollDown(): Boolean = false
}
