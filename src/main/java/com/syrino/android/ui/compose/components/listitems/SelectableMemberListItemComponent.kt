/*
 * Draws one member row from a SelectableMemberListItemModel: an avatar, a one-line name, and an
 * optional checkbox icon at the end. The model's isEnabled does two jobs: it turns the row's click
 * handler on or off, and it sets one alpha value that each child applies on its own. The
 * isMultiSelectEnabled flag decides whether the checkbox and its spacer are drawn at all. The
 * isSelected flag then picks the checkbox's drawable, tint and accessibility text together. A null
 * avatarUrl becomes an empty string before it reaches the avatar's image model.
 */
package com.syrino.android.ui.compose.components.listitems

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.BasicAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer100
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer200
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Selectable member list item.
 *
 * Layout:
 * - Row with avatar, name, and (when multi-select is enabled) a selection indicator
 *
 * Behavior:
 * - Entire row is tappable while isEnabled=true
 * - When isMultiSelectEnabled=true: shows filled/outline checkboxes based on isSelected state
 * - When isEnabled=false: the row is not clickable and all content is shown at 30% opacity
 */
@Composable
fun SelectableMemberListItemComponent(
    modifier: Modifier = Modifier,
    model: SelectableMemberListItemModel
) {
    // The alpha is computed once so that the avatar, name and checkbox all fade by the same
    // amount; for example, a disabled row gives 0.3f to each of them. It is applied to each child
    // rather than to the Row, so the Row itself stays fully opaque.
    val alpha = if (model.isEnabled) 1f else 0.3f

    // Because clickable comes before padding in the modifier chain, the tap area covers the padded
    // edges as well as the content.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                enabled = model.isEnabled,
                onClick = model.onClick
            )
            .padding(horizontal = MNTheme.spaces.spacing200, vertical = MNTheme.spaces.spacing100),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Avatar
        SingleAvatarComponent(
            model = SingleAvatarModel(
                imageModel = ImageModel.simpleAvatarImageModel(model.avatarUrl.orEmpty())
            ),
            style = BasicAvatarStyle(size = AvatarSize.MEDIUM),
            modifier = Modifier.alpha(alpha)
        )

        // The name after this spacer has weight(1f), so it takes all the leftover width and pushes
        // the checkbox to the row's end. A long name is cut to one line with an ellipsis.
        HorizontalSpacer100()

        // Name
        TextComponent(
            model = TextModel(
                text = model.displayName.toMNString(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                color = MNTheme.colors.textPrimary
            ),
            style = MNTheme.typography.body,
            modifier = Modifier
                .weight(1f)
                .alpha(alpha)
        )

        // Selection indicator (checkbox) - only shown when multi-select enabled
        if (model.isMultiSelectEnabled) {
            // This spacer sits inside the condition, so a row without a checkbox has no trailing
            // gap.
            HorizontalSpacer200()

            // isSelected sets three things together: true gives the filled drawable, the theme's
            // button tint and "Selected"; false gives the outline drawable, the muted tint and
            // "Not selected".
            Image(
                painter = painterResource(
                    if (model.isSelected) R.drawable.ic_checkbox_filled else R.drawable.ic_checkbox_outline
                ),
                contentDescription = if (model.isSelected) "Selected" else "Not selected",
                modifier = Modifier
                    .size(24.dp)
                    .alpha(alpha),
                colorFilter = ColorFilter.tint(
                    if (model.isSelected) MNTheme.colors.theme.buttonColor
                    else MNTheme.colors.iconMuted
                )
            )
        }
    }
}
