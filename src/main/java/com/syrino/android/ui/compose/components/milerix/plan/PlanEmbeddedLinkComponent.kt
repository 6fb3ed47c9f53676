/*
 * Renders a plan link preview inside the shared embedded-link frame. The entry composable wraps
 * the style in a scope and chooses the compact or medium/large body from `style.isSmall`. It
 * passes a thumbnail as the bottom slot only when a non-blank URL exists. The compact body shows
 * the title over the price. The larger body stacks an avatar, the title, and then a row splitting
 * the width between the price and a join button. `Title`, `Subtitle` and `SmallContentLayout` are
 * called on the scope, so each body receives it explicitly.
 */
package com.syrino.android.ui.compose.components.milerix.plan

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.ui.compose.components.avatar.AvatarComponent
import com.syrino.android.ui.compose.components.avatar.AvatarModel
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.MemberAvatarStyle
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.milerix.Thumbnail
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkLayout
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkScope
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkScopeImpl
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkStyle
import com.syrino.android.ui.compose.components.milerix.SmallContentLayout
import com.syrino.android.ui.compose.components.milerix.Subtitle
import com.syrino.android.ui.compose.components.milerix.Title
import com.syrino.android.ui.compose.components.image.ImageModel

@Composable
fun PlanEmbeddedLinkComponent(
    model: PlanEmbeddedLinkModel,
    style: EmbeddedLinkStyle,
    modifier: Modifier = Modifier,
) {
    // A fresh scope is built from the style on every composition, and the content lambdas read the
    // style back through it so both branches see the same value.
    val scope = EmbeddedLinkScopeImpl(style)
    scope.EmbeddedLinkLayout(
        modifier = modifier,
        contentSlot = {
            if (scope.style.isSmall) SmallContent(scope, model) else MediumLargeContent(scope, model)
        },
        // Only shown when the plan has a non-blank thumbnail
        bottomSlot = model.thumbnailUrl
            ?.takeIf { it.isNotBlank() }
            ?.let { url -> { Thumbnail(url) } }
    )

}

@Composable
fun SmallContent(
    scope: EmbeddedLinkScope,
    model: PlanEmbeddedLinkModel
) {
    // The compact variant has only the title in the top area and the price in the bottom area,
    // with no avatar or join button.
    scope.SmallContentLayout(
        topArea = {
            Title(model.title)
        },
        bottomArea = {
            Subtitle(model.price)
        }
    )
}

@Composable
fun MediumLargeContent(
    scope: EmbeddedLinkScope,
    model: PlanEmbeddedLinkModel
) {
    // The avatar, title and price/button row are emitted in this order into the content slot,
    // whose own layout decides how they stack.
    AvatarStack(model)

    with(scope) {
        Title(
            model.title,
        )
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Bottom
    ) {
        // Both columns take weight 1f, so the price and the button each get half the row. For
        // example, a 300dp row gives 150dp to each, and the button is right-aligned within its
        // half.
        Column(modifier = Modifier.weight(1f)) {
            with(scope) {
                Subtitle(
                    model.price
                )
            }
        }
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.End
        ) {
            // The label comes from a string resource and the button uses the tiny primary style,
            // which keeps it small within its half-width column.
            SimpleButtonComponent(
                model = SimpleButtonModel(
                    label = stringResource(R.string.button_join)
                ),
                style = SimplePrimaryButtonStyle(SimpleButtonSize.Tiny)
            )
        }
    }
}

@Composable
fun AvatarStack(model: PlanEmbeddedLinkModel) {
    // Only the first avatar URL is used and any further entries are ignored, while an empty list
    // falls back to a fixed string.
    val avatarUrl = model.avatarUrls.firstOrNull() ?: "url"
    AvatarComponent(
        model = AvatarModel(
            imageModels = listOf(
                ImageModel.simpleAvatarImageModel(avatarUrl),
            )
        ),
        style = MemberAvatarStyle(
            size = AvatarSize.NANO
        ),
        modifier = Modifier.padding(bottom = 8.dp)
    )
}
