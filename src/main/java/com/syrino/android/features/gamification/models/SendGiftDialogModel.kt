package com.syrino.android.features.gamification.models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.ui.dialogs.compose.BaseComposePopupModel

/**
 * Model of the send-gift popup, scoped to the dialog so it outlives configuration changes.
 */
class SendGiftDialogModel : BaseComposePopupModel() {
    /**
     * Sends gift giftId to recipientId with message; context and amount are the type and id of
     * what the gift was started from, null when there is none.
     */
    fun sendGift(
        recipientId: Long,
        giftId: Long,
        message: String,
        context: String?,
        amount: Long?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        NetworkPresenter.sendGift(null, recipientId, giftId, context, amount, message, onSuccess, onError)
    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = SendGiftDialogModel() as T
    }
}
