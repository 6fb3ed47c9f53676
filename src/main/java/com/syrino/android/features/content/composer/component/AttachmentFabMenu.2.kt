package com.syrino.android.features.content.composer.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.ui.components.contextual.ContextualMenuPopup
import com.syrino.android.ui.components.contextual.ContextualMenuState
import com.syrino.android.ui.components.contextual.MenuItem

/**
 * Contextual popup menu for the attachment FAB.
 *
 * Displays the attachment actions of [state] as menu items. Camera actions
 * keep the menu open when clicked.
 */
@Composable
fun AttachmentFabMenu(
    modifier: Modifier = Modifier,
    state: AttachmentFabMenuState,
    onActionClick: (AttachmentAction) -> Unit,
    onDismiss: () -> Unit,
) {
    // Only CAMERA actions set dismissOnClick to false, so the popup stays open after a camera item
    // is tapped; every other type closes it. Items keep the order of state.actions.
    val menuItems = state.actions.map { action ->
        MenuItem(
            icon = action.iconModel,
            label = action.textModel,
            onClick = { onActionClick(action) },
            analyticsEvent = action.analyticsEventName,
            enabled = action.isEnabled,
            testTag = action.testTag,
            dismissOnClick = action.type != AttachmentFabMenu.AttachmentType.CAMERA
        )
    }

    // The popup state is rebuilt on each recomposition, so visibility and anchor always mirror the
    // current AttachmentFabMenuState.
    ContextualMenuPopup(
        state = ContextualMenuState(
            visible = state.isVisible,
            anchorPosition = state.anchorPosition,
            anchorSize = state.anchorSize,
            menuItems = menuItems
        ),
        onDismiss = onDismiss,
        modifier = modifier
    )
}
