/*
 * Draws a space link card through EmbeddedLinkLayout. Here the style only builds the scope and
 * does not choose the content. The content slot stacks the title, the subtitle and an optional
 * action text in a Column, with 2dp between rows. A bottom slot holding a small avatar is supplied
 * only when the avatar URL has non-blank text.
 */
package com.syrino.android.ui.compose.components.milerix.space

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrino.android.ui.compose.components.avatar.TemporaryAvatarComponent
import com.syrino.android.ui.compose.components.milerix.ActionText
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkLayout
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkScopeImpl
import com.syrino.android.ui.compose.components.milerix.EmbeddedLinkStyle
import com.syrino.android.ui.compose.components.milerix.Subtitle
import com.syrino.android.ui.compose.components.milerix.Title

@Composable
fun SpaceEmbeddedLinkComponent(
    model: SpaceEmbeddedLinkModel,
    style: EmbeddedLinkStyle,
    modifier: Modifier = Modifier,
) {
    EmbeddedLinkScopeImpl(style).EmbeddedLinkLayout(
        modifier = modifier,
        contentSlot = {
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Title(model.title)
                Subtitle(model.subtitle)
                // When actionText is null the Column holds only the title and subtitle lines.
                model.actionText?.let { ActionText(it) }
            }
        },
        // Image content is only provided when an avatar URL is present
        bottomSlot = if (model.avatarUrl.isNullOrBlank()) null else {
            { Avatar(model.avatarUrl) }
        },
    )
}

@Composable
internal fun Avatar(avatarUrl: String) {
    // The avatar is drawn at 24dp, with 8dp of padding below it.
    TemporaryAvatarComponent(
        avatarUrl = avatarUrl,
        size = 24.dp,
        modifier = Modifier.padding(bottom = 8.dp)
    )
}
