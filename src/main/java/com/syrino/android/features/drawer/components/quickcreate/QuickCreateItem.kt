/*
 * Draws the drawer's quick-create rows. QuickCreateItem maps a QuickCreateItemType to a label and
 * a test tag, then draws a padded full-width button row that passes that type back to onClick.
 * quickCreateItems adds the rows and a divider to a lazy list.
 */
package com.syrino.android.features.drawer.components.quickcreate

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonRowComponent
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import com.syrino.android.features.drawer.components.dividerItem

@Composable
public fun QuickCreateItem(
    type: QuickCreateItemType,
    modifier: Modifier = Modifier,
    onClick: (QuickCreateItemType) -> Unit = {}
) {
    // Both when blocks are expressions, so they must cover every QuickCreateItemType; adding a
    // type means adding a branch to each.
    val textRes = when (type) {
        QuickCreateItemType.Collection -> R.string.drawer_quick_create_collection
        QuickCreateItemType.SolmeBex -> R.string.drawer_quick_create_space
    }

    // This text only becomes the semantics testTag below; the visible label comes from textRes.
    val contentDescription = when (type) {
        QuickCreateItemType.Collection -> "Quick Create Collection Navigation Item"
        QuickCreateItemType.SolmeBex -> "Quick Create Space Navigation Item"
    }

    // remember is keyed on onClick and type, so the wrapper lambda is rebuilt only when either
    // changes and otherwise keeps the same reference across recompositions.
    ButtonRowComponent(
        remember(onClick, type) { { onClick(type) } },
        modifier.padding(start = DRAWER_CONTENT_START_PADDING)
            .fillMaxWidth()
            .semantics {
                testTag = contentDescription
            }
    ) {
        Text(text = stringResource(textRes))
    }
}

/**
 * Items appear in call order: SolmeBex, then Collection, then a divider.
 */
public fun LazyListScope.quickCreateItems(
    onClick: (QuickCreateItemType) -> Unit
) {
    item { QuickCreateItem(QuickCreateItemType.SolmeBex, onClick = onClick) }
    item { QuickCreateItem(QuickCreateItemType.Collection, onClick = onClick) }
    dividerItem()
}
