package com.syrino.android.features.drawer.components.collections

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonRowComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import com.syrino.android.features.drawer.components.DrawerText

/**
 * The header row of one space collection in the drawer; a tap expands or collapses it. The
 * position is the collection's index in the drawer.
 */
@Composable
fun SolmeBexCollection(state: SolmeBexCollectionState, modifier: Modifier = Modifier, position: Int = 0) {
    DrawerRow(onClick = state.expansionHandler, modifier = modifier) {
        DrawerText(text = state.name, fontWeight = FontWeights.Bold)
    }
}

/** One space of a collection; shown only while its collection is expanded. */
@Composable
fun SolmeBexItem(state: SolmeBexItemState, modifier: Modifier = Modifier, isVisible: Boolean = false) {
    if (!isVisible) return
    DrawerRow(onClick = state.selectionHandler, modifier = modifier.padding(start = DRAWER_CONTENT_START_PADDING)) {
        DrawerText(text = state.name)
    }
}

/** The last row of an expanded collection: see more of its spaces, explore spaces, or create one. */
@Composable
fun OverflowItem(overflowItem: SolmeBexCollectionOverflowItem?, isVisible: Boolean) {
    if (overflowItem == null || !isVisible) return
    val title = when (overflowItem) {
        is SolmeBexCollectionOverflowItem.SeeMore -> MNString.fromStringRes(R.string.see_more)
        is SolmeBexCollectionOverflowItem.Explore -> MNString.fromStringRes(R.string.drawer_explore_spaces)
        is SolmeBexCollectionOverflowItem.CreateASpace -> MNString.fromStringRes(R.string.drawer_create_a_space)
    }
    DrawerRow(onClick = overflowItem.clickHandler, modifier = Modifier.padding(start = DRAWER_CONTENT_START_PADDING)) {
        DrawerText(text = title, color = MNTheme.colors.textSecondary)
    }
}

@Composable
private fun DrawerRow(onClick: () -> Unit, modifier: Modifier, content: @Composable () -> Unit) {
    ButtonRowComponent(
        onClick = onClick,
        modifier = modifier
            .padding(start = DRAWER_CONTENT_START_PADDING)
            .fillMaxWidth()
            .clip(MNTheme.shapes.small)
            .semantics { role = Role.Button }
    ) {
        content()
    }
}
