/*
 * Connects the composer's FAB menu state flows to Compose: each overlay collects its flow and
 * redraws its menu whenever a new state is emitted. On every composition the attachment overlay
 * works out which attachment kinds the draft still accepts. It then rebuilds the menu actions from
 * that set, the GIF flag and whether the camera submenu is open.
 */
package com.syrino.android.features.content.composer.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.fragment.app.FragmentManager
import app.compose.lambda.LambdaDispatcher
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.content.posts.global.data.SelectableFeature
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The attachment FAB's menu over the composer screen, as PostFragmentComposable.AttachmentFab
 * draws it: only the types
 * that fit the media already in the draft are offered, and a choice goes to LambdaDispatcher kind 27
 * (camera opens its submenu; the others close the menu, then pick and attach to the draft).
 */
@Composable
fun ComposeFabOverlay(
    state: MutableStateFlow<AttachmentFabMenuState>,
    composerComponent: ComposerComponent,
    onDismiss: () -> Unit,
) {
    val menuState by state.collectAsState()
    // The lookup fails unless this composable sits inside a PostFragment's view hierarchy.
    val fragment = FragmentManager.findFragment<PostFragment>(LocalView.current)
    // The dispatcher receives this holder and can flip it. createActions reads its value below, so
    // the actions rebuild whenever it changes.
    val isExpanded = remember { mutableStateOf(false) }
    val draft = composerComponent.model.draftPost
    val post = draft as? DraftQuickPost
    // The checks run in order of priority: a quick post's background image wins, then any image,
    // then any video, then any file. For example, a draft with only a pending video gets CAMERA,
    // VIDEO and RECORD_VIDEO. An empty draft gets every entry.
    val types = if (post != null && post.hasBackgroundImage) {
        setOf(AttachmentFabMenu.AttachmentType.BACKGROUND)
    } else if (!draft.hasAnyImage && !draft.hasPendingImageAsset && !draft.hasUploadedImageAsset) {
        if (!draft.hasAnyVideo && !draft.hasPendingVideoAsset && !draft.hasUploadedVideoAsset) {
            if (!draft.hasAnyFile && !draft.hasPendingFileAsset() && !draft.hasUploadedFileAsset) {
                AttachmentFabMenu.AttachmentType.entries.toSet()
            } else {
                setOf(AttachmentFabMenu.AttachmentType.FILE)
            }
        } else {
            setOf(
                AttachmentFabMenu.AttachmentType.CAMERA,
                AttachmentFabMenu.AttachmentType.VIDEO,
                AttachmentFabMenu.AttachmentType.RECORD_VIDEO
            )
        }
    } else {
        setOf(
            AttachmentFabMenu.AttachmentType.CAMERA,
            AttachmentFabMenu.AttachmentType.PHOTO,
            AttachmentFabMenu.AttachmentType.TAKE_PHOTO
        )
    }
    // The GIF flag is read from the current network on each composition.
    val actions = AttachmentFabMenu.createActions(
        Network.current().isFeatureFlagEnabled(FeatureFlag.GIF_PICKER),
        types,
        isExpanded.value
    )
    // copy keeps every other field of the collected state and swaps in only the freshly built
    // actions.
    AttachmentFabMenu(
        state = menuState.copy(actions = actions),
        onActionClick = { action -> LambdaDispatcher(fragment, isExpanded, 27)(action) },
        onDismiss = onDismiss,
    )
}

/**
 * The post-type switcher's menu over the composer screen.
 */
@Composable
fun TypeSwitcherFabOverlay(
    state: MutableStateFlow<TypeSwitcherFabMenuState>,
    onFeatureClick: (SelectableFeature) -> Unit,
    onDismiss: () -> Unit,
) {
    val menuState by state.collectAsState()
    // This overlay passes the collected state through unchanged and does no filtering of its own.
    TypeSwitcherFabMenu(
        state = menuState,
        onFeatureClick = onFeatureClick,
        onDismiss = onDismiss,
    )
}
