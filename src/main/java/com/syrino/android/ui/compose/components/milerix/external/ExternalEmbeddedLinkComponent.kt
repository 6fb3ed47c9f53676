/*
 * Renders an external link preview by passing two slots to EmbeddedLinkLayout on a scope built
 * from the chosen style. The first slot holds a text block picked by style, and the second holds
 * the thumbnail. The three private content functions are extensions on EmbeddedLinkScope, so they
 * run inside that scope. Each of them shows the title and the source row, and they differ in their
 * extras.
 */
package com.syrino.android.ui.compose.components.milerix.external

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.milerix.Button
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
fun ExternalEmbeddedLinkComponent(
    model: ExternalEmbeddedLinkModel,
    style: EmbeddedLinkStyle,
    modifier: Modifier = Modifier,
) {
    EmbeddedLinkScopeImpl(style).EmbeddedLinkLayout(
        modifier,
        {
            // Each of the three styles maps to its own content function, and the thumbnail slot
            // below stays the same for all of them.
            when (style) {
                EmbeddedLinkStyle.FeedCard -> FeedCardContent(model)
                EmbeddedLinkStyle.MediumLarge -> MediumLargeContent(model)
                EmbeddedLinkStyle.Small -> SmallContent(model)
            }
        },
        {
            // The thumbnail slot is supplied for every style, and model.thumbnailUrl is passed as
            // is.
            Thumbnail(model.thumbnailUrl)
        }
    )
}

@Composable
private fun EmbeddedLinkScope.FeedCardContent(
    model: ExternalEmbeddedLinkModel
) {
    // Only the feed card caps the title at three lines and puts a spacing100 gap before the source
    // row.
    Title(title = model.title, maxLines = 3)
    Subtitle(subtitle = model.subtitle)
    Spacer(modifier = Modifier.height(MNTheme.spaces.spacing100))
    SourceRow(
        faviconUrl = model.faviconUrl,
        name = model.linkName
    )
}

@Composable
private fun EmbeddedLinkScope.MediumLargeContent(
    model: ExternalEmbeddedLinkModel
) {
    Title(title = model.title)
    Subtitle(subtitle = model.subtitle)
    SourceRow(
        faviconUrl = model.faviconUrl,
        name = model.linkName
    )
    // actionText is a var that fromAttachment leaves null, so the button appears only if something
    // sets it after construction.
    model.actionText?.let {
        Button(it)
    }
}

@Composable
private fun EmbeddedLinkScope.SmallContent(
    model: ExternalEmbeddedLinkModel
) {
    // The small style drops the subtitle and splits the title and source row into the layout's top
    // and bottom areas.
    SmallContentLayout(
        topArea = { Title(title = model.title) },
        bottomArea = {
            SourceRow(
                faviconUrl = model.faviconUrl,
                name = model.linkName
            )
        }
    )
}
