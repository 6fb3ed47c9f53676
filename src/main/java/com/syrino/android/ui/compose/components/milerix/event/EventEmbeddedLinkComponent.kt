/*
 * Builds the event card by passing EmbeddedLinkLayout a content lambda and an optional banner
 * lambda, both tied to a scope created from the style. style.isSmall picks between two private
 * content builders, and each receives that scope explicitly so it can call the scope's Title,
 * Subtitle, SourceRow and SmallContentLayout. The banner lambda is created only for a non-blank
 * thumbnail URL; otherwise null is passed and the layout gets no banner. SmallContent also draws
 * the thumbnail itself, in its bottom area.
 */
package com.syrino.android.ui.compose.components.milerix.event

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkLayout
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkScope
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkScopeImpl
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkStyle
import com.syrino.android.ui.compose.components.milerix.SmallContentLayout
import com.syrino.android.ui.compose.components.milerix.SourceRow
import com.syrino.android.ui.compose.components.milerix.Subtitle
import com.syrino.android.ui.compose.components.milerix.Title
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * Embedded link card body for an event. A banner is shown only when the event
 * has a non-blank thumbnail URL.
 */
@Composable
fun EventEmbeddedLinkComponent(
    model: EventEmbeddedLinkModel,
    style: EmbeddedLinkStyle,
    modifier: Modifier = Modifier,
) {
    EmbeddedLinkScopeImpl(style).EmbeddedLinkLayout(
        modifier,
        {
            // The same style object decides both the scope's styling and which content builder
            // runs.
            if (style.isSmall) {
                // this is the EmbeddedLinkScope receiver of the content lambda, handed on so the
                // helper can call scope extensions.
                SmallContent(scope = this, model = model)
            } else {
                MediumLargeContent(scope = this, model = model)
            }
        },
        if (model.thumbnailUrl.isNullOrBlank()) {
            // null, blank and whitespace-only URLs, such as "   ", all take this branch and leave
            // the banner slot empty.
            null
        } else {
            {
                // In this branch the URL is already known to be non-blank; orEmpty only turns the
                // nullable property into the String that UrlImage takes.
                ImageComponent(
                    model = ImageModel(UrlImage(url = model.thumbnailUrl.orEmpty())),
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        },
    )
}

@Composable
private fun MediumLargeContent(
    scope: EmbeddedLinkScope,
    model: EventEmbeddedLinkModel,
) {
    // Title and subtitle come first, then the source and button row beneath them.
    scope.Title(model.title)
    scope.Subtitle(model.formattedSmartDateTimeShort)
    // The two equal-weight columns each take half the row width, and Alignment.Bottom lines up the
    // source row and the button by their bottom edges.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            // The favicon and provider name sit at the start of the left half.
            scope.SourceRow(model.faviconUrl, model.providerName)
        }
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.Top,
        ) {
            // Static CTA label, aligned to the end of the row.
            SimpleButtonComponent(
                model = SimpleButtonModel(
                    label = stringResource(R.string.im_in),
                ),
                style = SimplePrimaryButtonStyle(size = SimpleButtonSize.Tiny),
            )
        }
    }
}

/**
 * Used only when style.isSmall is true; the title and date go in the top area and the thumbnail
 * goes in the bottom area.
 */
@Composable
private fun SmallContent(
    scope: EmbeddedLinkScope,
    model: EventEmbeddedLinkModel,
) {
    // Here the thumbnail is drawn without checking for blank, and orEmpty turns a null URL into an
    // empty string for UrlImage.
    scope.SmallContentLayout(
        topArea = {
            scope.Title(model.title)
            scope.Subtitle(model.formattedSmartDateTimeShort)
        },
        bottomArea = {
            ImageComponent(
                model = ImageModel(UrlImage(url = model.thumbnailUrl.orEmpty())),
                modifier = Modifier,
            )
        },
    )
}
