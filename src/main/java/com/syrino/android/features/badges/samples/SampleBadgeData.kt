/*
 * Builds fixed sample badges: avatarModels makes the avatars, and badgeListItems turns them into
 * list items whose ids and titles come from each avatar's position.
 */
package com.syrino.android.features.badges.samples

import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.badges.components.models.BadgeListItemModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextModel

object SampleBadgeData {
    fun avatarModels(): List<SingleAvatarModel> {
        val defaultImage = UrlImage(
            url = "https://cdn.example/avatars/sample-avatar.gif",
            imageScale = ImageScale.FIT,
            aspectRatio = AspectRatio.SQUARE,
            // Drawable resource shown until the remote image is loaded
            placeholder = ImageResourceId(2131231332, contentDescription = MNString.EMPTY),
            contentDescription = MNString.EMPTY,
        )
        val imageModel = ImageModel(defaultImage)

        // The range is inclusive, so this yields 16 avatars, and all of them share the one
        // ImageModel instance built above.
        return (0..15).map {
            SingleAvatarModel(
                imageModel = imageModel,
            )
        }
    }

    /**
     * Ids and titles follow the list index, so the first item has id 0 and title "Badge: 0" and
     * the last has id 15 and title "Badge: 15".
     */
    fun badgeListItems() = avatarModels().mapIndexed { i, avatarModel ->
        BadgeListItemModel(
            badgeId = i.toLong(),
            singleAvatarModel = avatarModel,
            titleModel = TextModel("Badge: $i".toMNString())
        )
    }
}
