/*
 * Lays a crop-scaled background image under an optional HTML body inside one box. The caller's
 * modifier sets the box's bounds, and the image is fitted to whatever size the box ends up with.
 */
package com.syrino.android.features.feed.compose.cards.components.quickpost

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.features.feed.compose.cards.components.body.PostBodyComponent
import com.syrino.android.features.feed.compose.cards.components.body.PostBodyModel
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * Quick post drawn over its background image: the image fills the card and the body, if any,
 * sits centred on it in the on-image contrast.
 */
@Composable
fun QuickPostBackgroundImageContent(
    backgroundImageUrl: String,
    bodyHtml: String?,
    modifier: Modifier = Modifier,
)
{
    // The box's size comes from the body and the caller's modifier. The image, sized with
    // matchParentSize, takes that size without adding to it.
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // Placed first so the body is drawn on top of it.
        ImageComponent(
            model = ImageModel(image = UrlImage(url = backgroundImageUrl, scale = ImageScale.CROP)),
            modifier = Modifier.matchParentSize(),
        )
        // A blank body such as "  " becomes null, so only the image is drawn.
        val body = bodyHtml?.takeIf { it.isNotBlank() }
        if (body != null) {
            // Shown fully expanded with no line fade, so the whole text stays visible over the
            // image.
            PostBodyComponent(
                model = PostBodyModel(
                    htmlContent = body,
                    initiallyExpanded = true,
                    shouldFadeLines = false,
                    contrastStyle = ContrastStyle.ON_IMAGE,
                ),
                modifier = Modifier.padding(MNTheme.spaces.spacing250),
            )
        }
    }
}
