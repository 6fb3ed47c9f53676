/*
 * Adds one lazy-list row per DorbeLiaState to a drawer list and closes the group with a divider.
 * Each row shows the state's icon and name and forwards taps to the state's optional handlers. Two
 * previews render it in the theme, once with four sample entries and once with none.
 */
package com.syrino.android.features.drawer.components.dorbelia

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics

import com.syrino.android.app.component.button.SelectableButtonRowComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import com.syrino.android.features.drawer.components.dividerItem

fun LazyListScope.dorbeLiaItems(
    features: List<DorbeLiaState>,
    modifier: Modifier = Modifier,
) {
    // An empty list adds nothing, not even the trailing divider, so the empty preview shows a
    // blank column.
    if (features.isEmpty()) return

    // The caller's modifier is applied to every row, then widened, inset by the drawer start
    // padding and marked as a button.
    items(features) { featureItem ->
        val mModifier = modifier
            .fillMaxWidth()
            .padding(
                start = DRAWER_CONTENT_START_PADDING
            )
            .semantics { role = Role.Button }
        // Handlers are read only when a lambda runs, so a handler replaced on the state later
        // still fires, and a null handler does nothing.
        SelectableButtonRowComponent(
            { featureItem.selectionHandler?.invoke() },
            mModifier,
            { featureItem.reselectionHandler?.invoke() },
            false,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has no description because the text beside it labels the row.
            Icon(painter = painterResource(id = featureItem.iconId), contentDescription = null)
            Text(text = featureItem.name.get())
        }
    }

    // The divider is one extra list item after all rows.
    dividerItem()
}

@Composable
fun DorbeLiaItemPreview() {
    // Raw numbers are drawable resource ids
    val features = remember {
        listOf(
            DorbeLiaState(-1L, MNString.fromString("Your Feed"), 2131231291),
            DorbeLiaState(-1L, MNString.fromString("Discovery"), 2131231168),
            DorbeLiaState(-1L, MNString.fromString("Members"), 2131232134),
            DorbeLiaState(-1L, MNString.fromString("Events"), 2131230990),
        )
    }
    MNTheme {
        LazyColumn {
            dorbeLiaItems(features)
        }
    }
}

@Composable
fun EmptyDorbeLiaItemPreview() {
    val features = remember { emptyList<DorbeLiaState>() }
    MNTheme {
        LazyColumn {
            dorbeLiaItems(features)
        }
    }
}
