/*
 * Draws an avatar by choosing a layout from the number of image models. One image gets the single
 * layout with its indicator and sub-avatar, two get the paired layout, and three or more get the
 * triple layout along with the members count. Everything sits in one top-start Box that takes the
 * caller's modifier.
 */
package com.syrino.android.ui.compose.components.avatar

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import com.syrino.android.extensions.secondOrElse
import com.syrino.android.ui.compose.components.avatar.bi.BiAvatarComponent
import com.syrino.android.ui.compose.components.avatar.bi.BiAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.tri.TriAvatarComponent
import com.syrino.android.ui.compose.components.avatar.tri.TriAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel

@Composable
fun AvatarComponent(
    model: AvatarModel,
    style: AvatarStyle,
    modifier: Modifier = Modifier,
){
    val count = model.imageModels.count()

    // Muted avatars draw at 0.4 opacity, and applying it on the Box fades every layout and
    // indicator together.
    val alpha = if(model.isMuted) 0.4f else 1f

    Box(
        modifier = modifier.alpha(alpha),
        contentAlignment = Alignment.TopStart
    ) {
        when {
            // An empty image list leaves the Box empty rather than failing on imageModels[0]
            // below.
            count <= 0 -> Unit
            count == 1 -> {
                // Children get a fresh Modifier, so the caller's size and padding apply once, on
                // the outer Box.
                SingleAvatarComponent(
                    model = SingleAvatarModel(
                        imageModel = model.imageModels[0],
                        indicatorType = model.indicatorType,
                        subAvatarModel = model.subAvatarModel
                    ),
                    style = style,
                    modifier = Modifier
                )
            }
            count == 2 -> BiAvatarComponent(
                model = BiAvatarModel(
                    firstImageModel = model.imageModels.first(),
                    secondImageModel = model
                        .imageModels
                        .secondOrElse(ImageModel.simpleAvatarImageModel("")),
                ),
                style = style,
                modifier = Modifier
            )
            else -> TriAvatarComponent(
                model = TriAvatarModel(
                    imageModels = model.imageModels,
                    membersCount = model.membersCount
                ),
                style = style,
                modifier = Modifier
            )
        }
    }
}
