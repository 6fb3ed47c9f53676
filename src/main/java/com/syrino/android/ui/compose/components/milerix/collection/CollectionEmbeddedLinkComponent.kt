/*
 * Builds the collection card by creating a scope from the style and calling EmbeddedLinkLayout on
 * it with a content lambda and a null banner slot. The lambda emits the avatar stack first and
 * then the title, and AvatarStack turns the model's URL list into a single nano-sized avatar
 * component.
 */
package com.syrino.android.ui.compose.components.milerix.collection

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.ui.compose.components.avatar.AvatarComponent
import com.syrino.android.ui.compose.components.avatar.AvatarModel
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.MemberAvatarStyle
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkLayout
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkScopeImpl
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkStyle
import com.syrino.android.ui.compose.components.milerix.Title
import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * Embedded link card body for a collection: an avatar stack above the collection title.
 * The card has no banner content.
 */
@Composable
fun CollectionEmbeddedLinkComponent(
    model: CollectionEmbeddedLinkModel,
    style: EmbeddedLinkStyle,
    modifier: Modifier = Modifier,
) {
    // Arguments are positional: modifier, then content, then banner; the content lambda runs with
    // the scope as receiver, which is how the unqualified Title call below resolves.
    EmbeddedLinkScopeImpl(style).EmbeddedLinkLayout(
        modifier,
        {
            AvatarStack(model = model)
            Title(model.title)
        },
        null,
    )
}

@Composable
private fun AvatarStack(model: CollectionEmbeddedLinkModel) {
    // Each URL becomes one image model, in list order; an empty avatarUrls list gives an
    // AvatarModel with an empty image list.
    val avatarImages = model.avatarUrls.map { ImageModel.simpleAvatarImageModel(it) }
    // The 8.dp bottom padding is the only spacing between the avatar stack and the title that
    // follows it in the content lambda.
    AvatarComponent(
        model = AvatarModel(imageModels = avatarImages),
        style = MemberAvatarStyle(size = AvatarSize.NANO),
        modifier = Modifier.padding(bottom = 8.dp),
    )
}
