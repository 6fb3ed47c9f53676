/*
 * Renders a URL avatar through ImageComponent, clipped to a circle or a plain rectangle, with a
 * placeholder colour painted behind it. The modifier chain clips first, so the placeholder
 * background is drawn inside the same shape. It then sets both width and height to size.
 */
package com.syrino.android.ui.compose.components.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.get
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

@Deprecated(message = "Use AvatarComponent instead")
@Composable
fun TemporaryAvatarComponent(
    avatarUrl: String,
    size: Dp,
    modifier: Modifier = Modifier,
    isCircle: Boolean = true,
) {
    // The URL image carries ic_avatar_warning as its fallbackResourceId. Both content descriptions
    // are MNString.EMPTY, so this call gives the image no text.
    ImageComponent(
        model = ImageModel(
            image = UrlImage(
                url = avatarUrl,
                fallbackResourceId = ImageResourceId(
                    R.drawable.ic_avatar_warning,
                    contentDescription = MNString.EMPTY,
                ),
                contentDescription = MNString.EMPTY,
            ),
        ),
        modifier = modifier
            .clip(if (isCircle) CircleShape else RectangleShape)
            .background(MNColor.placeholder.get())
            .size(size, size),
    )
}
