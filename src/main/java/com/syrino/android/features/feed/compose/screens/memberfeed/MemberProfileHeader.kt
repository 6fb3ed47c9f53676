/*
 * A centred header built from the shared avatar component at HUGE size, a fixed spacer and the
 * name text, all inside vertical padding. The only interaction is the avatar tap.
 */
package com.syrino.android.features.feed.compose.screens.memberfeed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.MemberAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.VerticalSpacer150

/**
 * Header of a member's feed: the member's avatar above their name, centred. Tapping the avatar
 * calls onAvatarTap.
 */
@Composable
fun MemberProfileHeader(
    avatarUrl: String,
    name: String,
    onAvatarTap: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Full width, so the centring spans the whole width the parent gives.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = MNTheme.spaces.spacing200),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only the avatar responds to taps; the name and the padding around it do not.
        SingleAvatarComponent(
            model = SingleAvatarModel(imageModel = ImageModel.simpleAvatarImageModel(avatarUrl)),
            style = MemberAvatarStyle(AvatarSize.HUGE),
            onClick = onAvatarTap,
        )
        // Fixed gap from the shared spacer set between avatar and name.
        VerticalSpacer150()
        // No line limit, so a long name wraps over several lines, each centred and kept inside the
        // side padding.
        Text(
            text = name,
            style = MNTheme.typography.headingMedium.style,
            color = MNTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = MNTheme.spaces.spacing200),
        )
    }
}
