/*
 * Hosts the send-gift form inside a popup layout. The form's callback passes the chosen gift,
 * message, source type and source id to the view model's sendGift, together with success and error
 * handlers. Errors are shown by DialogUtil, and the popup stays open.
 */
package com.syrino.android.features.gamification.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.Person
import com.syrino.android.features.gamification.data.GamificationSource
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.features.gamification.models.SendGiftDialogModel
import com.syrino.android.features.gamification.models.SendGiftModel
import com.syrino.android.ui.compose.components.popups.PopupLayout
import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.launch

/**
 * The send-gift popup: the network's gifts offered to receiver. A blank source type and a
 * non-positive source id are sent as null; on success the popup closes and onGiftSent then
 * announces the gift.
 */
@Composable
fun SendGiftDialogScreen(
    receiver: Person,
    sender: Person,
    gamificationSource: GamificationSource?,
    popupLayoutState: PopupLayoutState,
    viewModel: SendGiftDialogModel,
    onGiftSent: (Person, GiftDefinitionData) -> Unit,
    onDismiss: () -> Unit,
)
{
    // This scope belongs to this composition. The dismissal coroutine launched on success is
    // cancelled with it if the screen leaves composition first.
    val scope = rememberCoroutineScope()
    PopupLayout(state = popupLayoutState, onDismiss = onDismiss) {
        // The model is rebuilt on each recomposition with the current network's gift definitions,
        // so the list reflects whatever the network holds at that moment.
        SendGiftScreen(
            model = SendGiftModel(receiver, sender, Network.current().giftDefinitions, gamificationSource),
        ) { gift, message, sourceType, sourceId ->
            viewModel.sendGift(
                receiver.id,
                gift.id,
                message,
                sourceType.ifBlank { null },
                sourceId.takeIf { it > 0L },
                { scope.launch { popupLayoutState.dismiss { onGiftSent(receiver, gift) } } },
                { DialogUtil.showError(it) },
            )
        }
    }
}
