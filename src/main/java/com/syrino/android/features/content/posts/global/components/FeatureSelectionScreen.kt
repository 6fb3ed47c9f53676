/*
 * Builds the feature step as a plain Column, not a lazy list, so every entry of model.features is
 * composed at once. The model supplies both the data and the callbacks. This screen only turns
 * taps into onCancel or onFeatureSelected, and uses the shared transition scope to animate the
 * space avatar.
 */
package com.syrino.android.features.content.posts.global.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.clickableWithBackground
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.SpaceAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer050
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Second step of the global creation menu: the picked space on top (tapping it goes back to the
 * space list), then one row per kind of content that can be created in it. The space avatar shares
 * its element key with the space list, so it animates between the two screens.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun FeatureSelectionScreen(
    model: FeatureSelectionModel,
    animatedVisibilityScope: AnimatedVisibilityScope,
    sharedTransitionScope: SharedTransitionScope,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Despite its name, selectedFeature holds the Tag of the space picked earlier. Its avatar,
        // id and name fill the header row.
        val tag = model.selectedFeature
        // Padding is applied before the clickable background, so the tappable surface is inset by
        // the padding rather than covering it. The test tag lets UI tests find this header.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MNTheme.spaces.spacing200, vertical = MNTheme.spaces.spacing100)
                .clickableWithBackground(
                    background = MNTheme.colors.surface,
                    shape = MNTheme.shapes.small,
                    clip = true,
                    onClick = { model.onCancel() }
                )
                .testTag("Global Creation Selected Space"),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // NANO keeps the avatar small enough to sit on one text line beside the name.
            SingleAvatarComponent(
                model = SingleAvatarModel(imageModel = ImageModel.simpleAvatarImageModel(tag.avatarUrl)),
                style = SpaceAvatarStyle(AvatarSize.NANO),
                modifier = with(sharedTransitionScope) {
                    // The key is the space id as text; for example, id 42 becomes "42". The space
                    // list has to use the same string for its avatar, or no shared transition is
                    // matched.
                    Modifier.sharedElement(rememberSharedContentState(tag.id.toString()), animatedVisibilityScope)
                }
            )
            HorizontalSpacer050()
            TextComponent(
                model = TextModel(text = tag.name, color = MNTheme.colors.textPrimary),
                style = MNTheme.typography.body,
            )
        }

        // Rows follow the order of SelectableFeature's entries, and each click lambda captures its
        // own feature.
        model.features.forEach { feature ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = MNTheme.spaces.spacing200, vertical = MNTheme.spaces.spacing100)
                    .clickableWithBackground(
                        background = MNTheme.colors.surface,
                        shape = MNTheme.shapes.small,
                        clip = true,
                        onClick = { model.onFeatureSelected(feature) }
                    )
                    .testTag("Global Creation Feature Item"),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The label is an MNString built from the entry's string resource, so it is
                // resolved in the current locale.
                TextComponent(
                    model = TextModel(text = feature.label, color = MNTheme.colors.textPrimary),
                    style = MNTheme.typography.body,
                )
            }
        }
    }
}
