/*
 * Renders a chip from a ChipModel as a clickable row whose colors, shape, padding and label style
 * come from the model's style and size. The label sits between optional leading and trailing icons
 * inside a centered box. When showSpinner is set, that content is made invisible but keeps its
 * space while a spinner is drawn over it. An optional color bar at the end spans the chip's
 * height. Both colors are also written as hex strings into the semantics description together with
 * the label.
 */
package com.syrino.android.ui.compose.components.chip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.images.BitmapImage
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.ImageSource
import com.syrino.android.app.models.images.RawResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.clickableWithBackground
import com.syrino.android.extensions.conditional
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spinner.SpinnerComponent
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.extensions.toHexString

@Composable
fun ChipComponent(
    model: ChipModel,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    // These hex strings feed only the semantics description below, while the Color values
    // themselves go to clickableWithBackground and TextModel.
    val backgroundColor = model.style.backgroundColor().toHexString()
    val textColor = model.style.textColor().toHexString()

    // A shape on the model overrides the default rounded rectangle built from the size's corner
    // radius. The same shape is used for the click background and its clip.
    val shape = model.shape ?: RoundedCornerShape(model.size.cornerRadius())

    // IntrinsicSize.Min height lets the color bar's fillMaxHeight match the content's height
    // instead of taking all available height. Clicks are disabled when onClick is null, so the
    // wrapping lambda only runs when a handler exists.
    val contentModifier = Modifier
        .height(IntrinsicSize.Min)
        .clickableWithBackground(
            model.style.backgroundColor(),
            model.style.textColor(),
            shape,
            clip = true,
            onClick = { onClick?.invoke() },
            enabled = onClick != null,
        )

    Row(
        modifier = contentModifier
            .semantics {
                // The result reads, for example, as background:<hex>,text:<hex>,<label>. The
                // caller's modifier is chained after this.
                contentDescription = "background:$backgroundColor,text:$textColor,${model.label}"
            }
            .then(modifier),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A weight with fill = false lets the content shrink to leave room for the color bar, but
        // never stretch beyond its natural width.
        Box(
            modifier = Modifier.weight(1f, false),
            contentAlignment = Alignment.Center
        ) {
            // Alpha 0 while loading hides the icons and label but keeps their measured size, so
            // the spinner overlays a box of unchanged dimensions.
            Row(
                modifier = Modifier
                    .alpha(if (model.showSpinner) 0f else 1f)
                    .padding(model.size.contentPadding()),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                renderIcon(model, leading = true)
                // The label's own non-filling weight lets it give up width to the trailing icon,
                // and it truncates to one line with an ellipsis.
                TextComponent(
                    model = TextModel(
                        text = model.label,
                        textColor = model.style.textColor(),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    ),
                    style = model.size.labelStyle(),
                    modifier = Modifier.weight(1f, false)
                )
                renderIcon(model, leading = false)
            }

            // The spinner is placed after the row, so it draws on top of it, centered by the Box.
            if (model.showSpinner) {
                SpinnerComponent(
                    size = model.size.spinnerSize,
                    style = model.style.spinnerStyle
                )
            }
        }

        // Color bar at end if present
        model.colorBar?.let { color ->
            Spacer(
                modifier = Modifier
                    .width(4.dp)
                    .fillMaxHeight()
                    .background(color)
            )
        }
    }
}

/**
 * Draws either the leading or the trailing icon. Resource images are tinted with the style's icon
 * color, while URL and bitmap images keep their own colors. Nothing is drawn if the icon is null
 * or the size does not support avatars.
 */
@Composable
fun renderIcon(model: ChipModel, leading: Boolean) {
    val icon = if (leading) model.leadingIcon else model.trailingIcon
    val iconSource: ImageSource? = when (icon) {
        is ImageResourceId -> icon.copy(colorFilter = ColorFilter.tint(model.style.iconColor()))
        is RawResourceId -> icon.copy(colorFilter = ColorFilter.tint(model.style.iconColor()))
        is UrlImage -> icon
        is BitmapImage -> icon
        null -> null
    }

    if (iconSource != null && model.size.supportsAvatar) {
        // This relies on every size with supportsAvatar also defining avatarSize; otherwise it
        // throws.
        val avatarSize = model.size.avatarSize!!
        // Padding comes after size, so the spacing050 gap on the inner side (after a leading icon,
        // before a trailing one) is taken out of the avatar size.
        ImageComponent(
            model = ImageModel(
                image = iconSource,
            ),
            modifier = Modifier
                .size(avatarSize)
                .padding(
                    start = if (leading) 0.dp else MNTheme.spaces.spacing050,
                    end = if (leading) MNTheme.spaces.spacing050 else 0.dp,
                )
                .conditional(leading && iconSource is UrlImage && model.clipLeadingUrlImageToCircle) {
                    // Only a leading URL image is clipped to a circle, and only when the model
                    // requests it. Because the clip follows the padding, the circle is cut from
                    // the padded area.
                    clip(CircleShape)
                }
        )
    }
}
