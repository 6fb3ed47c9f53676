package com.syrino.android.features.content.composer.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.content.posts.global.data.SelectableFeature
import com.syrino.android.features.spaces.state.toIconResource
import com.syrino.android.features.spaces.state.toTypeSwitcherTestTag
import com.syrino.android.ui.components.contextual.ContextualMenuPopup
import com.syrino.android.ui.components.contextual.ContextualMenuState
import com.syrino.android.ui.components.contextual.MenuItem
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextModel
import typography.menuItemTextStyle

/**
 * Contextual popup menu for type switching.
 *
 * Displays the available features in a popup, with the current one marked as selected.
 *
 * @param modifier Optional modifier
 * @param state The current menu state (visibility, position, selected feature)
 * @param onFeatureClick Callback when a feature is selected
 * @param onDismiss Callback when the menu should be dismissed
 */
@Composable
fun TypeSwitcherFabMenu(
    modifier: Modifier = Modifier,
    state: TypeSwitcherFabMenuState,
    onFeatureClick: (SelectableFeature) -> Unit,
    onDismiss: () -> Unit,
) {
    // Every feature is enabled, closes the menu on click and sends no analytics event. Selection
    // uses equality with currentFeature, so no item is marked when it is absent from the list.
    val menuItems = state.availableFeatures.map { feature ->
        MenuItem(
            iconModel = IconModel(
                iconResourceId = feature.toIconResource(),
                iconTint = MNTheme.colors.iconEmphasis,
                contentDescription = feature.label,
            ),
            textModel = TextModel(feature.label, style = MNTheme.menuItemTextStyle()),
            onClick = { onFeatureClick(feature) },
            analyticsEventName = null,
            isEnabled = true,
            isSelected = feature == state.currentFeature,
            testTag = feature.toTypeSwitcherTestTag(),
            dismissOnClick = true,
        )
    }

    // Visibility and anchor come straight from TypeSwitcherFabMenuState on every recomposition.
    ContextualMenuPopup(
        state = ContextualMenuState(
            isVisible = state.isVisible,
            anchorPosition = state.anchorPosition,
            anchorSize = state.anchorSize,
            menuItems = menuItems,
        ),
        onDismiss = onDismiss,
        modifier = modifier,
    )
}

val fabSize = Size(56f, 56f)
