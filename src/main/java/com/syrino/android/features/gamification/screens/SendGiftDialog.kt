/*
 * Hosts the gift-sending screen in a compose popup and, once a gift is sent, shows a confirmation.
 * Content wraps SendGiftDialogScreen in the theme and passes showGiftSent as its sent callback.
 * showGiftSent opens a non-cancelable SmallDialog whose close action ends this popup too. On both
 * closing paths, the caller's onDismiss runs before dismiss.
 */
package com.syrino.android.features.gamification.screens

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Person
import com.syrino.android.features.gamification.data.GamificationSource
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.gamification.models.SendGiftDialogModel
import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import com.syrino.android.ui.dialogs.compose.BaseComposePopup
import com.syrino.android.ui.dialogs.compose.SmallDialog

class SendGiftDialog(
    val receiver: Person,
    val sender: Person,
    val gamificationSource: GamificationSource? = null,
    popupLayoutState: PopupLayoutState? = null,
    private val onDismiss: () -> Unit = {},
) : BaseComposePopup<SendGiftDialogModel>() {

    // Falls back to PopupLayoutState(true) when the caller passes none.
    val popupLayoutState = popupLayoutState ?: PopupLayoutState(true)

    // Scoped to this fragment through viewModels, so the model outlives configuration changes; its
    // factory takes no arguments.
    public override val viewModel: SendGiftDialogModel by viewModels {
        viewModelFactory { initializer { SendGiftDialogModel() } }
    }

    fun showGiftSent(recipient: Person, giftDefinition: GiftDefinitionData) {
        // Not cancelable, so the only way out is GiftSentScreen's callback, which also closes the
        // send popup.
        SmallDialog(isCancelable = false) {
            GiftSentScreen(recipient, giftDefinition) { onDismiss(); this@SendGiftDialog.dismiss() }
        }.show()
    }

    @Composable
    override fun Content() {
        MNTheme {
            SendGiftDialogScreen(
                receiver = receiver,
                sender = sender,
                gamificationSource = gamificationSource,
                popupLayoutState = popupLayoutState,
                viewModel = viewModel,
                onGiftSent = ::showGiftSent,
                onDismiss = { onDismiss(); dismiss() },
            )
        }
    }
}
