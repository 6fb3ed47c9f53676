/*
 * Wraps the badge detail content in a PopupLayout. The model, the caller's coroutine scope, one
 * remembered popup state and both callbacks are passed through to BadgeDetailPopupContent.
 */
package com.syrino.android.features.badges.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.features.badges.components.models.BadgeDetailPopupModel
import com.syrino.android.ui.compose.components.popups.PopupLayout
import com.syrino.android.ui.compose.components.popups.rememberPopupLayoutState
import kotlinx.coroutines.CoroutineScope

@Composable
fun MNUserScope.BadgeDetailPopup(
    uiModel: BadgeDetailPopupModel,
    coroutineScope: CoroutineScope,
    modifier: Modifier = Modifier,
    onClose : () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // Remembered across recompositions. The same instance drives both the layout and its content.
    val popupState = rememberPopupLayoutState(true)

    PopupLayout(
        modifier = modifier,
        state = popupState,
        onDismiss = onDismiss,
        scope = coroutineScope,
        contentSlot = { BadgeDetailPopupContent(uiModel, coroutineScope, popupState, onClose, onDismiss) }
    )
}
