/*
 * Draws a user's role indicator in Compose, either as an icon in a filled circle or as a chip with
 * an icon and a text label. It first checks a network feature flag, then looks up the role's icon
 * and label pair, picks a tint from the role and size, and branches on the mode. If the flag is
 * off, the role is null, the role is a contributor, or a chip label is missing, it returns early
 * and draws nothing.
 */
package com.syrino.android.ui.compose.components.badge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.constants.roleBadgeIcon
import com.syrino.android.data.constants.roleChipLabel
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel

/**
 * The 14 dp icon is centred in the 20 dp circle, leaving a 3 dp margin on each side.
 */
private val BadgeSize = 20.dp
private val IconSize = 14.dp
private val ChipIconSize = 16.dp
private val ChipPadding = 8.dp
private val ChipSpacing = 4.dp
private val ChipCornerRadius = 8.dp

@Composable
fun RoleBadgeIcon(
    role: UserRole?,
    modifier: Modifier = Modifier,
    mode: RoleBadgeMode = RoleBadgeMode.ICON,
    isSmall: Boolean = false,
    hasBackground: Boolean = true,
) {
    // Role indicators are behind a feature flag.
    if (!Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.ROLE_INDICATORS)) return

    // The pair is destructured below into an icon resource and a label string resource, and role
    // is smart-cast to non-null from here on.
    val roleIconPairContentList = role?.roleBadgeIcon ?: return
    val (icon, label) = roleIconPairContentList
    // Small badges use the secondary text colour for every role that is shown, while large badges
    // use a colour for each role.
    val tint = if (isSmall) {
        when (role) {
            UserRole.CONTRIBUTOR -> return
            else -> MNTheme.colors.textSecondary
        }
    } else {
        // This when has no else branch, so a new UserRole value needs its own branch here.
        when (role) {
            UserRole.CONTRIBUTOR -> return
            UserRole.HOST -> MNTheme.colors.roleHost
            UserRole.MODERATOR -> MNTheme.colors.roleModerator
        }
    }

    when (mode) {
        RoleBadgeMode.ICON -> {
            Box(
                modifier = modifier
                    .size(BadgeSize)
                    .background(color = MNTheme.colors.fillSecondary, shape = CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // The label resource doubles as the icon's accessibility description.
                IconComponent(
                    model = IconModel(
                        iconResourceId = icon,
                        iconTint = tint,
                        contentDescription = MNString.fromStringRes(label),
                    ),
                    modifier = Modifier.size(IconSize)
                )
            }
        }

        RoleBadgeMode.CHIP -> {
            // Chip mode also needs a chip label, so a role with an icon but no chip label draws
            // nothing.
            val labelRes = role.roleChipLabel ?: return
            // Background is applied before padding so the fill covers the 8 dp padding. For
            // example, a large host chip is filled with the host colour at 20% alpha.
            val chipModifier = if (hasBackground) {
                modifier
                    .background(
                        color = if (isSmall) MNTheme.colors.fillSecondary
                            else tint.copy(alpha = 0.2f),
                        shape = RoundedCornerShape(ChipCornerRadius)
                    )
                    .padding(ChipPadding)
            } else {
                // Without a background no padding is added either.
                modifier
            }

            Row(
                modifier = chipModifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconComponent(
                    model = IconModel(
                        iconResourceId = icon,
                        iconTint = tint,
                        contentDescription = MNString.fromStringRes(label),
                    ),
                    modifier = Modifier.size(ChipIconSize)
                )
                Spacer(Modifier.width(ChipSpacing))
                // Only the icon carries the role tint, and the text stays the secondary colour.
                Text(
                    text = stringResource(labelRes),
                    color = MNTheme.colors.textSecondary,
                    style = MNTheme.typography.labelMedium.style,
                )
            }
        }
    }
}
