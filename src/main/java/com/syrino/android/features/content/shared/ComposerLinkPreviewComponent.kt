/*
 * Renders the composer's link preview as a padded, full-width box holding either a shimmer
 * placeholder or one of three preview components with a dismiss button laid over it.
 * ComposerLinkPreviewComponent reads a ComposerLinkPreviewModel and picks one branch. Only the
 * resolving branch calls ShimmerSkeleton, which draws a fixed card of shimmer bars sized from the
 * medium embedded-link sizes. Dismissal belongs to the caller: the button only invokes onDismiss,
 * and nothing here changes the model.
 */
package com.syrino.android.features.content.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.EmbeddedLinkSizes
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkStyleMedium
import com.syrino.android.ui.compose.components.milerix.announcement.AnnouncementEmbeddedLinkComponent
import com.syrino.android.ui.compose.components.milerix.external.ExternalEmbeddedLinkComponent
import com.syrino.android.ui.compose.components.milerix.recognition.RecognitionEmbeddedLinkComponent
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle

/**
 * Composer-specific link preview card that wraps the existing link preview
 * components with a dismiss (x) button overlay in the top-right corner.
 *
 * Renders the appropriate preview based on the attachment type:
 * - Resolving: shimmer placeholder
 * - Recognition/Announcement/External: the corresponding preview component + x
 */
@Composable
fun ComposerLinkPreviewComponent(
    model: ComposerLinkPreviewModel,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The outer padding of 10dp on each side and 8dp top and bottom surrounds whichever branch
    // renders. If the model is not resolving and all three preview models are null, no branch
    // matches, so only this padded, empty box is laid out, 16dp tall.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 8.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Branches are checked top to bottom, so isResolving wins even when a preview model is
        // also set, and recognition beats announcement, which beats an external link.
        when {
            model.isResolving -> {
                // Shimmer placeholder matching the preview card style
                ShimmerSkeleton()
            }
            // The null check lets recognitionModel be passed on below as non-null, because it is a
            // val of the data class.
            model.recognitionModel != null -> {
                // The inner box takes the preview's own size, so aligning the button to TopEnd
                // puts it at the preview card's corner rather than at the corner of the full-width
                // outer box.
                Box(contentAlignment = Alignment.TopStart) {
                    RecognitionEmbeddedLinkComponent(
                        model = model.recognitionModel,
                        style = EmbeddedLinkStyleMedium(),
                    )
                    // Children of a Box draw in order, so the button, declared after the preview,
                    // sits on top of it, inset 4dp from the corner, and its click goes straight to
                    // onDismiss.
                    IconButtonComponent(
                        model = IconButtonModel(
                            iconRes = R.drawable.ic_x,
                            contentDescription = MNString.fromStringRes(2131952241),
                            size = IconButtonSize.Tiny,
                            style = IconButtonStyle.Default,
                            onClick = onDismiss,
                        ),
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(4.dp),
                    )
                }
            }
            // Same layout as the recognition branch but with the announcement preview, and the
            // button keeps the Default style here as well.
            model.announcementModel != null -> {
                Box(contentAlignment = Alignment.TopStart) {
                    AnnouncementEmbeddedLinkComponent(
                        model = model.announcementModel,
                        style = EmbeddedLinkStyleMedium(),
                    )
                    IconButtonComponent(
                        model = IconButtonModel(
                            iconRes = R.drawable.ic_x,
                            contentDescription = MNString.fromStringRes(2131952241),
                            size = IconButtonSize.Tiny,
                            style = IconButtonStyle.Default,
                            onClick = onDismiss,
                        ),
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(4.dp),
                    )
                }
            }
            model.linkModel != null -> {
                // A blank or whitespace-only thumbnailUrl counts as no image. An empty URL gives
                // hasImage false, which leaves the box uncapped and keeps the Default button
                // style. Any non-blank URL caps the box at 200dp and switches the button to
                // OnImage.
                val hasImage = model.linkModel.thumbnailUrl.isNotBlank()
                Box(
                    modifier = if (hasImage) Modifier.widthIn(max = 200.dp) else Modifier,
                    contentAlignment = Alignment.TopStart,
                ) {
                    ExternalEmbeddedLinkComponent(
                        model = model.linkModel,
                        style = EmbeddedLinkStyleMedium(),
                    )
                    IconButtonComponent(
                        model = IconButtonModel(
                            iconRes = R.drawable.ic_x,
                            contentDescription = MNString.fromStringRes(2131952241),
                            size = IconButtonSize.Tiny,
                            style = if (hasImage) IconButtonStyle.OnImage else IconButtonStyle.Default,
                            onClick = onDismiss,
                        ),
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(4.dp),
                    )
                }
            }
        }
    }
}

/**
 * Placeholder card in the theme fill colour, capped at 200dp wide like an image link preview, with
 * its corner radius taken from EmbeddedLinkSizes.MEDIUM.
 */
@Composable
fun ShimmerSkeleton() {
    val size = EmbeddedLinkSizes.MEDIUM
    // One 4dp-corner shape is shared by every bar; only the favicon-sized box uses a circle
    // instead.
    val bubbleShapeSquared = RoundedCornerShape(4.dp)

    Card(
        shape = RoundedCornerShape(size.cornerRadius),
        backgroundColor = MNTheme.colors.fill,
        modifier = Modifier.widthIn(max = 200.dp),
    ) {
        Column {
            // The header has only start and top padding, so it sits 8dp in from the left and top.
            // Its fixed 12dp row height holds a favicon-sized circle and a 150dp bar, 4dp apart.
            Box(modifier = Modifier.padding(start = 8.dp, top = 8.dp)) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    modifier = Modifier.height(12.dp),
                ) {
                    // clip comes before shimmerBox so whatever shimmerBox draws is cut to the
                    // circle; every bar below keeps the same order.
                    Box(
                        modifier = Modifier
                            .size(size.faviconSize)
                            .clip(CircleShape)
                            .shimmerBox()
                    )
                    Box(
                        modifier = Modifier
                            .height(12.dp)
                            .width(150.dp)
                            .clip(bubbleShapeSquared)
                            .shimmerBox()
                    )
                }
            }
            // The body column has 8dp padding on all sides and 4dp between rows: a 12dp bar, a
            // split row of two 10dp bars, then another 12dp bar.
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                modifier = Modifier.padding(all = 8.dp),
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(12.dp)
                        .clip(bubbleShapeSquared)
                        .shimmerBox()
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // Weights 200 and 100 split the row's width 2:1 after the 4dp gap. When the
                    // card is 200dp wide, the column content is 184dp, less the gap leaves 180dp,
                    // giving bars of 120dp and 60dp.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(10.dp)
                            .weight(200f)
                            .clip(bubbleShapeSquared)
                            .shimmerBox()
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(10.dp)
                            .weight(100f)
                            .clip(bubbleShapeSquared)
                            .shimmerBox()
                    )
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(12.dp)
                        .clip(bubbleShapeSquared)
                        .shimmerBox()
                )
            }
        }
    }
}
