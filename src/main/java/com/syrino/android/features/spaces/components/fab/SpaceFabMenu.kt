/*
 * Shows a space's floating-button menu as a contextual popup tied to an anchor, with one item for
 * each selectable feature. Features come from the caller if given, else from the state's space,
 * else none. Clicking an item first reports that feature through the state's selection callback
 * and then calls its dismiss callback. Nothing is composed while the state is hidden.
 */
package com.syrino.android.features.spaces.components.fab

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.content.posts.global.data.SelectableFeature
import com.syrino.android.features.spaces.state.deriveAvailableFeatures
import com.syrino.android.features.spaces.state.toIconResource
import com.syrino.android.features.spaces.state.toSpaceFabMenuTestTag
import com.syrino.android.ui.components.contextual.ContextualMenuPopup
import com.syrino.android.ui.components.contextual.ContextualMenuState
import com.syrino.android.ui.components.contextual.MenuItem
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextModel
import typography.menuItemTextStyle

private val fabSize = Size(56f, 56f)

/**
 * A non-null availableFeatures replaces the space-derived list even when it is empty, so passing
 * an empty list gives an empty menu.
 */
@Composable
fun SpaceFabMenu(
    modifier: Modifier = Modifier,
    state: SpaceFabMenuState,
    availableFeatures: List<SelectableFeature>? = null,
) {
    // Because of this early return, the popup is only built while visible, so the isVisible passed
    // on below is always true.
    if (!state.isVisible) return

    // Explicit features win; otherwise derive them from the space, falling back to none
    val resolvedFeatures = availableFeatures
        ?: state.space?.deriveAvailableFeatures()
        ?: emptyList()

    // An empty feature list still opens the popup, just with no items.
    val menuItems = resolvedFeatures.map { feature ->
        MenuItem(
            iconModel = IconModel(
                feature.toIconResource(),
                MNTheme.colors.icon,
                MNString.EMPTY),
            textModel = TextModel(
                text = feature.label,
                style = MNTheme.menuItemTextStyle()
            ),
            onClick = {
                state.onFeatureSelected(feature)
                state.onDismiss()
            },
            testTag = feature.toSpaceFabMenuTestTag()
        )
    }

    // The anchor position and size come straight from the state, so the caller must supply the
    // anchor's bounds; the defaults anchor the popup at the origin with zero size.
    ContextualMenuPopup(
        modifier = modifier,
        state = ContextualMenuState(
            isVisible = state.isVisible,
            anchorPosition = state.anchorPosition,
            anchorSize = state.anchorSize,
            menuItems = menuItems,
        ),
        onDismiss = state.onDismiss
    )
}
