package com.syrino.android.features.gamification.models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.ui.dialogs.compose.BaseComposePopupModel

/**
 * Model of the send-gift popup, scoped to the dialog so it outlives configuration changes.
 */
class SendGiftDialogModel : BaseComposePopupModel()
{
    class Factory : ViewModelProvider.Factory
    {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = SendGiftDialogModel() as T
    }
}
