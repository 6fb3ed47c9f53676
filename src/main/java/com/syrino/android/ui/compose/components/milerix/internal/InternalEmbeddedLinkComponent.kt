/*
 * Renders an internal embedded link card from an InternalEmbeddedLinkModel by building a scope
 * from the style and filling EmbeddedLinkLayout's content and bottom slots. The style's isSmall
 * flag picks between a compact layout with the title above the source row and no subtitle, and a
 * fuller stack of title, subtitle and source row. The thumbnail is chosen separately from size, so
 * any size can carry one.
 */
package com.syrino.android.ui.compose.components.milerix.internal

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkLayout
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkScope
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkScopeImpl
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkStyle
import com.syrino.android.ui.compose.components.milerix.SmallContentLayout
import com.syrino.android.ui.compose.components.milerix.SourceRow
import com.syrino.android.ui.compose.components.milerix.Subtitle
import com.syrino.android.ui.compose.components.milerix.Thumbnail
import com.syrino.android.ui.compose.components.milerix.Title

@Composable
internal fun InternalEmbeddedLinkComponent(
    model: InternalEmbeddedLinkModel,
    style: EmbeddedLinkStyle,
    modifier: Modifier = Modifier,
) {
    // The scope built from the style is the receiver the private content helpers below need, since
    // they are EmbeddedLinkScope extensions.
    EmbeddedLinkScopeImpl(style).EmbeddedLinkLayout(
        modifier = modifier,
        contentSlot = {
            if (style.isSmall) SmallContent(model) else MediumLargeContent(model)
        },
        // The thumbnail slot is only filled when there is an image to show
        bottomSlot = if (!model.thumbnailUrl.isNullOrBlank()) {
            { Thumbnail(thumbnailUrl = model.thumbnailUrl) }
        } else {
            // For a thumbnailUrl that is null, empty or only whitespace such as "  ", the slot
            // gets null rather than an empty composable.
            null
        },
    )
}

@Composable
private fun EmbeddedLinkScope.MediumLargeContent(model: InternalEmbeddedLinkModel) {
    // Medium and large sizes share this stack, and it is the only place the subtitle is shown.
    Title(title = model.title)
    Subtitle(subtitle = model.subtitle)
    SourceRow(
        faviconUrl = model.faviconUrl,
        name = model.spaceName,
    )
}

@Composable
private fun EmbeddedLinkScope.SmallContent(model: InternalEmbeddedLinkModel) {
    // The small size drops the subtitle and splits the title and the source row between the top
    // and bottom areas.
    SmallContentLayout(
        topArea = { Title(title = model.title) },
        bottomArea = {
            SourceRow(
                faviconUrl = model.faviconUrl,
                name = model.spaceName,
            )
        },
    )
}
