package com.syrino.android.features.drawer.pages

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import com.syrino.android.features.drawer.components.DrawerText

/**
 * One of the drawer's fixed sections (settings, network details, going live) as its own list item:
 * a full-width row with the section's title that runs [onClick] when tapped. The caller's modifier
 * carries the row's semantics.
 */
fun LazyListScope.drawerSection(title: MNString, onClick: () -> Unit, modifier: Modifier = Modifier) {
    item {
        DrawerText(
            text = title,
            modifier = modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(start = DRAWER_CONTENT_START_PADDING)
        )
    }
}
