/*
 * Renders a horizontally scrolling row of remote images, each tile's width taken from the image's
 * aspect ratio and clamped to the style's bounds, with a shimmer placeholder until the image
 * loader reports a result. MultiImageGalleryComponent decides whether the row appears and hands
 * each item to GalleryImageItem, with every callback bound to that item. GalleryImageItem stacks
 * layers in one Box in this order: shimmer, image, then overlays and a corner button. Which
 * overlays show depends on the editable flag and the item's own isLoading and hasError fields. A
 * composable-local loading flag, set by the loader's callbacks, is tracked separately from the
 * model's isLoading. MoreImagesIndicator draws a dimmed tile with a "+N" count, and both tile
 * kinds share ShimmerImagePlaceholder.
 */
package com.syrino.android.ui.compose.components.imagegallery

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.shimmerBrush
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Composable for displaying a horizontal
 * scrollable gallery of images.
 *
 * For display purposes, [showEmpty] enables display of the
 * gallery when its image list is empty. For editor purposes,
 * this method empowers the developer to provide callbacks for
 * actions such as cancel, remove, or retry of image upload.
 */
@Composable
fun MultiImageGalleryComponent(
    model: MultiImageGalleryModel,
    modifier: Modifier = Modifier,
    style: MultiImageGalleryStyle = MultiImageGalleryStyle.DEFAULT,
    onImageClick: (MultiImageGalleryItemModel) -> Unit = {},
    onMoreImagesClick: () -> Unit = {},
    showEmpty: Boolean = false,
    onRemoveClick: (MultiImageGalleryItemModel) -> Unit = {},
    onCancelClick: (MultiImageGalleryItemModel) -> Unit = {},
    onRetryClick: (MultiImageGalleryItemModel) -> Unit = {},
    horizontalPadding: Dp? = null,
) {
    // Items are drawn in list order.
    val images = model.images
    // When the list is empty and showEmpty is false, nothing is composed at all; when showEmpty is
    // true, an empty row still takes up its content padding.
    if (images.isNotEmpty() || showEmpty) {
        // A non-null horizontalPadding argument overrides the style's padding, and items are
        // packed from the start with the style's spacing between them.
        LazyRow(
            modifier = modifier.testTag("Multi Image Gallery"),
            contentPadding = PaddingValues(horizontal = horizontalPadding ?: style.horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(style.imageSpacing(), Alignment.Start)
        ) {
            // The index is ignored, and each lambda captures its own item, so callers get the
            // tapped model back. Editable mode follows showEmpty, so overlays and buttons appear
            // only when showEmpty is true.
            itemsIndexed(images) { _, image ->
                GalleryImageItem(
                    image = image,
                    style = style,
                    editable = showEmpty,
                    onClick = { onImageClick(image) },
                    onRemove = { onRemoveClick(image) },
                    onCancel = { onCancelClick(image) },
                    onRetry = { onRetryClick(image) }
                )
            }
        }
    }
}

/**
 * Draws an image as an item within a gallery
 * depending on the provided user interface model
 * and callbacks, viz., [onClick].
 */
@Composable
private fun GalleryImageItem(
    image: MultiImageGalleryItemModel,
    style: MultiImageGalleryStyle,
    editable: Boolean = false,
    onClick: () -> Unit,
    onRemove: () -> Unit = {},
    onCancel: () -> Unit = {},
    onRetry: () -> Unit = {},
) {
    // One radius is used for the shimmer, the image clip and both overlays, so the stacked layers
    // line up exactly.
    val cornerRadius = style.cornerRadius()
    // Width in dp is aspectRatio times the style's height in dp, then clamped. For example, 1.5
    // times a 100dp height gives 150dp, which is then limited to the range from minWidth to
    // maxWidth.
    val imageWidth = image.aspectRatio
        .times(style.imageHeight.value)
        .dp
        .coerceIn(style.minWidth, style.maxWidth)
    val imageHeight = style.imageHeight
    // This flag starts true, so the shimmer shows from the first frame until the loader calls
    // back.
    var isLoading by remember { mutableStateOf(true) }

    // Box draws children in declaration order, so each later block paints over the image. Layers
    // of the same size overlap at TopStart, and the buttons move themselves to TopEnd.
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        // The shimmer disappears on both success and error, so a failed download leaves no
        // placeholder.
        if (isLoading) {
            ShimmerImagePlaceholder(
                imageWidth,
                imageHeight,
                cornerRadius,
            )
        }

        // A blank filename falls back to the string resource for the description. Clipping comes
        // before clickable, so the touch ripple keeps the rounded corners.
        AsyncImage(
            model = image.imageUrl,
            contentDescription = image.filename.ifBlank { MNString.fromStringRes(2131952506).get() },
            modifier = Modifier
                .testTag("Multi Image Gallery_item_${image.id}")
                .width(imageWidth)
                .height(imageHeight)
                .clip(RoundedCornerShape(cornerRadius))
                .clickable { onClick() },
            onLoading = { isLoading = true },
            onSuccess = { isLoading = false },
            onError = { isLoading = false },
            contentScale = ContentScale.Crop
        )

        /**
         * Draw loading overlay if editable and image is
         * currently loading and image has no error
         */
        if (editable && image.isLoading && !image.hasError) {
            // This overlay depends on the model's isLoading, which is separate from the local
            // download flag, and it darkens the tile with the theme backdrop.
            Box(
                modifier = Modifier
                    .testTag("Multi Image Gallery Loading Overlay_${image.id}")
                    .width(imageWidth)
                    .height(imageHeight)
                    .clip(RoundedCornerShape(cornerRadius))
                    .background(MNTheme.colors.backdrop),
                contentAlignment = Alignment.Center
            ) {
                // This spinner is drawn in the theme's on-image text color so it shows against the
                // backdrop.
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = MNTheme.colors.textOnImage
                )
            }
        }

        /**
         * Draw error overlay if editable and image has an error
         */
        if (editable && image.hasError) {
            // Unlike the loading overlay, this Box sets no background, so the image stays visible
            // behind the warning content.
            Box(
                modifier = Modifier
                    .testTag("Multi Image Gallery Error Overlay_${image.id}")
                    .width(imageWidth)
                    .height(imageHeight)
                    .clip(RoundedCornerShape(cornerRadius)),
                contentAlignment = Alignment.Center
            ) {
                // The icon, message and retry label are stacked from the top and centred
                // horizontally.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.pill_off),
                        contentDescription = null,
                        modifier = Modifier.size(32.dp),
                        colorFilter = ColorFilter.tint(MNTheme.colors.textWarning)
                    )

                    // This message uses the warning color, matching the tinted icon above it.
                    TextComponent(
                        model = TextModel(
                            text = MNString.fromStringRes(2131952588),
                            color = MNTheme.colors.textWarning
                        ),
                        style = MNTheme.typography.labelSmall,
                    )

                    // Only this label responds to taps for retrying; the rest of the overlay
                    // forwards taps to nothing.
                    TextComponent(
                        model = TextModel(
                            text = MNString.fromStringRes(2131953955),
                            color = MNTheme.colors.textWarning
                        ),
                        style = MNTheme.typography.labelSmallBold,
                        modifier = Modifier
                            .testTag("Multi Image Gallery Retry Button_${image.id}")
                            .clickable { onRetry() }
                    )
                }
            }
        }

        /**
         * Display cancel button if image is loading
         * and has no error.
         */
        if (editable && image.isLoading && !image.hasError) {
            // This button uses the same condition as the loading overlay, so the two always appear
            // together. Its condition and the remove button's condition differ on isLoading, so at
            // most one of them occupies the top-end corner. When hasError is true, neither shows.
            IconButtonComponent(
                model = IconButtonModel(
                    icon = R.drawable.close_circle,
                    size = IconButtonSize.Small,
                    style = IconButtonStyle.OnImage,
                    contentDescription = MNString.fromStringRes(2131951902),
                    onClick = onCancel,
                ),
                modifier = Modifier.align(Alignment.TopEnd)
            )
        }

        /**
         * Display remove button if editable mode is enabled
         * and image is not loading or having an error.
         */
        if (editable && !image.isLoading && !image.hasError) {
            // This button shows only in the settled state, with no load in progress and no error,
            // and it shares the icon and placement of the cancel button.
            IconButtonComponent(
                model = IconButtonModel(
                    icon = R.drawable.close_circle,
                    size = IconButtonSize.Small,
                    style = IconButtonStyle.OnImage,
                    contentDescription = "Remove image".toMNString(),
                    onClick = onRemove
                ),
                modifier = Modifier.align(Alignment.TopEnd)
            )
        }
    }
}

/**
 * Indicates the number of images hidden in the
 * gallery; clicking it invokes [onClick].
 */
@Composable
private fun MoreImagesIndicator(
    hiddenCount: Int,
    image: MultiImageGalleryItemModel,
    style: MultiImageGalleryStyle,
    onClick: () -> Unit,
) {
    // The size is derived exactly as in GalleryImageItem, so this tile matches the width of an
    // image tile for the same aspect ratio.
    val cornerRadius = style.cornerRadius()
    val imageWidth = image.aspectRatio.times(style.imageHeight.value).dp
        .coerceIn(style.minWidth, style.maxWidth)
    val imageHeight = style.imageHeight
    // This local flag drives the shimmer in the same way as the per-item flag.
    var isLoading by remember { mutableStateOf(true) }

    // Here the whole clipped tile is clickable, not just the image inside it.
    Box(
        modifier = Modifier
            .width(imageWidth)
            .height(imageHeight)
            .clip(RoundedCornerShape(cornerRadius))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        if (isLoading) {
            ShimmerImagePlaceholder(
                imageWidth,
                imageHeight,
                cornerRadius,
            )
        }

        // The description here is always the resource string and never the item's filename.
        val imageFilename = MNString.fromStringRes(2131952506).get()
        AsyncImage(
            model = image.imageUrl,
            contentDescription = imageFilename,
            modifier = Modifier
                .width(imageWidth)
                .height(imageHeight)
                .clip(RoundedCornerShape(cornerRadius)),
            onLoading = { isLoading = true },
            onSuccess = { isLoading = false },
            onError = { isLoading = false },
            contentScale = ContentScale.Crop
        )

        // matchParentSize sizes this scrim to the tile without affecting the tile's measurement,
        // and it is declared last so it covers the image.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(MNTheme.colors.backdrop),
            contentAlignment = Alignment.Center
        ) {
            // A count of 3 renders as "+3", always in white regardless of theme.
            TextComponent(
                model = TextModel(
                    text = MNString.fromString("+$hiddenCount"),
                    color = Color.White
                ),
                style = MNTheme.typography.contentH3Bold,
            )
        }
    }
}

@Composable
private fun ShimmerImagePlaceholder(
    width: Dp,
    height: Dp,
    radius: Dp,
) {
    // Clipping before the background keeps the shimmer inside the same rounded corners as the
    // image.
    Box(
        modifier = Modifier
            .size(width, height)
            .clip(RoundedCornerShape(radius))
            .background(brush = shimmerBrush())
    )
}
