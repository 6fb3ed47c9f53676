package com.syrino.android.features.chat.viewmodels

import androidx.compose.foundation.text.input.TextFieldState
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

/**
 * Model of the screen that names a new group conversation; its state is the fragment's saved
 * state (the chosen members and whether a pair chat is being promoted to a group).
 */
class NameConversationFragmentModel(
    private val savedStateHandle: SavedStateHandle,
) : BaseComposeFragmentModel<NameConversationFragmentModel>()
{
    /** The name typed for the conversation. */
    val nameFieldState = TextFieldState()

    class Factory(
        private val members: List<*>,
        private val isPromotingPair: Boolean,
    ) : ViewModelProvider.Factory
    {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T
        {
            if (modelClass == NameConversationFragmentModel::class.java) {
                val state = SavedStateHandle(
                    mapOf("member_bundle" to ArrayList(members), "is_promoting_pair" to isPromotingPair)
                )
                return NameConversationFragmentModel(state) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
