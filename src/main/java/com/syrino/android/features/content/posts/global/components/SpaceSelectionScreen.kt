/*
 * Shows a search field above a paged list of spaces, and reports the search text and the chosen
 * space back to the given SpaceSelectionModel. Text edits go through a snapshot flow into
 * onSearchQueryChanged. The rows are drawn from model.pageableModel.spaces, and a tap on a row
 * calls onSpaceSelected with that row's Tag. Each row's avatar is a shared element keyed by the
 * space id, so callers must supply the animated-visibility and shared-transition scopes of the
 * surrounding transition.
 */
package com.syrino.android.features.content.posts.global.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.syrino.android.app.models.spaces.SolmeBexImpl
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.clickableWithBackground
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.ui.components.search.SearchComponent
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.SpaceAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.VerticalInfiniteLoadingComponent
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer050
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import kotlinx.coroutines.flow.collectLatest

// Sample spaces for previews
val sampleSpaceTags: SnapshotStateList<Tag> = mutableListOf(
    Tag.from(
        SolmeBexImpl(
            SolmeBexData().apply {
                // Each sample id is distinct because the avatar's shared-element key is built from
                // tag.id, and two rows with the same id would get the same key.
                id = 1L
                name = "Space 1"
                companyUrl = "https://www.example.com/avatar1.png"
            }
        )
    ),
    Tag.from(
        SolmeBexImpl(
            SolmeBexData().apply {
                id = 2L
                name = "Space 2"
                companyUrl = "https://www.example.com/avatar2.png"
            }
        )
    ),
    Tag.from(
        SolmeBexImpl(
            SolmeBexData().apply {
                id = 3L
                name = "Space 3"
                companyUrl = "https://www.example.com/avatar3.png"
            }
        )
    ),
).toMutableStateList()

/**
 * The opt-in is needed because sharedElement and rememberSharedContentState belong to the
 * experimental shared-transition API.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun SpaceSelectionScreen(
    model: SpaceSelectionModel,
    contentPadding: PaddingValues,
    animatedVisibilityScope: AnimatedVisibilityScope,
    sharedTransitionScope: SharedTransitionScope,
) {
    // The Column fills the width and stacks the search field above the list, so the list keeps
    // whatever height is left.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Reacts to edits of the search query
        LaunchedEffect(model.searchModel.textFieldState) {
            // snapshotFlow reads the text again after each snapshot change and emits only when the
            // string differs from the last one, so onSearchQueryChanged also runs once at launch
            // with the current text. If that call suspends, collectLatest cancels the run for an
            // older query when a newer one arrives. For example, after typing "a" then "ab"
            // quickly, only "ab" completes. The effect restarts if textFieldState is replaced.
            snapshotFlow { model.searchModel.textFieldState.text.toString() }
                .collectLatest { query -> model.onSearchQueryChanged(query) }
        }
        // It uses the same horizontal and vertical padding as the rows below, so the field lines
        // up with the list items.
        SearchComponent(
            model = model.searchModel,
            modifier = Modifier.padding(
                horizontal = MNTheme.spaces.spacing200,
                vertical = MNTheme.spaces.spacing100,
            )
        )

        // The loading component wraps the same pageableModel whose spaces list fills the items, so
        // paging state and the shown rows come from one source.
        VerticalInfiniteLoadingComponent(
            InfiniteLoadingModel<Long, Tag>(model.pageableModel),
            {
                // The index is ignored and no item key is given, so rows are identified by their
                // position in the list.
                itemsIndexed(model.pageableModel.spaces) { _, tag ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = MNTheme.spaces.spacing200,
                                vertical = MNTheme.spaces.spacing100,
                            )
                            .clickableWithBackground(
                                background = MNTheme.colors.surface,
                                shape = MNTheme.shapes.small,
                                clip = true,
                                onClick = { model.onSpaceSelected(tag) }
                            )
                            .testTag("Global Creation Space Item"),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // It draws the avatar at NANO size from tag.avatarUrl.
                        SingleAvatarComponent(
                            model = SingleAvatarModel(
                                imageModel = ImageModel.simpleAvatarImageModel(tag.avatarUrl)
                            ),
                            style = SpaceAvatarStyle(AvatarSize.NANO),
                            modifier = with(sharedTransitionScope) {
                                // For a tag with id 2, the key is "2". A composable with the same
                                // key elsewhere in this sharedTransitionScope is animated to match
                                // it during the transition run by animatedVisibilityScope.
                                Modifier.sharedElement(
                                    rememberSharedContentState(tag.id.toString()),
                                    animatedVisibilityScope
                                )
                            }
                        )

                        // It separates the avatar from the space name.
                        HorizontalSpacer050()

                        TextComponent(
                            model = TextModel(text = tag.name, color = MNTheme.colors.grey1),
                            style = MNTheme.typography.body,
                        )
                    }
                }
            },
            modifier = Modifier.testTag("Global Creation Space List"),
            contentPadding = contentPadding,
        )
    }
}
