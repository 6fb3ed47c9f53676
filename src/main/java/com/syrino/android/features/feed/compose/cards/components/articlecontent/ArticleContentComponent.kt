/*
 * Lays out a feed article card's content as a column: an optional full-width header image, then a
 * horizontally padded inner column holding the title and an optional description. The public
 * composable reads the model and decides which pieces appear, and each private helper wraps one
 * shared image or text component with fixed styling. A null or blank image URL or description
 * drops both that element and the spacer tied to it, so no stray gap remains. The title and
 * description are each capped at three lines and end with an ellipsis when cut.
 */
package com.syrino.android.features.feed.compose.cards.components.articlecontent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer075
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer200
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Renders the content of a native (article) feed card: optional cover image,
 * article title, and description.
 *
 * Layout rules:
 * - Image (when present) is full-bleed (no horizontal padding) and uses a 16:9
 *   aspect ratio.
 * - Image bottom → spacing/200 gap → title.
 * - Title → spacing/075 gap → description.
 * - When no image is present, title appears at the top of the content.
 */
@Composable
fun ArticleContentComponent(
    model: ArticleContentModel,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null, empty or whitespace-only URL such as "  " skips both the image and the
        // spacing/200 gap, so the title becomes the first element.
        val imageUrl = model.imageUrl
        if (!imageUrl.isNullOrBlank()) {
            ArticleHeaderImage(url = imageUrl)
            VerticalSpacer200()
        }

        // Only this inner column gets horizontal padding, which leaves the image above it edge to
        // edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MNTheme.spaces.spacing250),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ArticleTitle(text = model.title)
            // The isNullOrBlank contract smart-casts description to non-null inside this block,
            // and the spacer is added only together with the description.
            if (!model.description.isNullOrBlank()) {
                VerticalSpacer075()
                ArticleDescription(text = model.description)
            }
        }
    }
}

@Composable
private fun ArticleHeaderImage(url: String) {
    // The modifier fixes the box at 16:9 on top of the HD ratio in the image model, so a 360 dp
    // width gives a height of 202.5 dp.
    ImageComponent(
        model = ImageModel(
            image = UrlImage(
                url = url,
                scale = ImageScale.CROP,
                aspectRatio = AspectRatio.HD,
                placeholder = ImageResourceId(2131230957, contentDescription = MNString.EMPTY),
                contentDescription = MNString.EMPTY,
            ),
        ),
        // Fixed 16:9 aspect ratio for the header image.
        modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
    )
}

@Composable
private fun ArticleTitle(text: String) {
    // The test tag gives UI tests a fixed string to find the title by, so renaming it breaks any
    // lookup that uses this string.
    TextComponent(
        model = TextModel(
            text = text.toMNString(),
            color = MNTheme.colors.textPrimary,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
        ),
        textStyle = MNTheme.typography.headingLarge,
        modifier = Modifier.testTag("Feed Card Article Title"),
    )
}

@Composable
private fun ArticleDescription(text: String) {
    // Uses the same three-line cap as the title, but with the secondary color and the bodyTall
    // style.
    TextComponent(
        model = TextModel(
            text = text.toMNString(),
            color = MNTheme.colors.textSecondary,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
        ),
        textStyle = MNTheme.typography.bodyTall,
        modifier = Modifier.testTag("Feed Card Article Description"),
    )
}
