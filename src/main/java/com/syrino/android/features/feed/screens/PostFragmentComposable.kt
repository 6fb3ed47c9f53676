/*
 * Builds the Compose parts of a PostFragment, which are two floating menus and a suggestions
 * overlay, each reading state from flows on the fragment. The two Content entry points wrap the
 * menus in MNTheme. The attachment menu derives its offered types from the media the draft already
 * holds. It keeps a local expanded flag that it shares with its action and click handlers.
 */
package com.syrino.android.features.feed.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import callbacks.StateCallback
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.content.composer.component.AttachmentFabMenu
import com.syrino.android.features.content.composer.component.TypeSwitcherFabMenu
import com.syrino.android.features.content.shared.data.DraftQuickPost
import composables.ComposableContent
import handlers.StateActionHandler

class PostFragmentComposable(
    val fragment: PostFragment
) {

    @Composable
    fun TypeSwitcherFabContent() {
        MNTheme {
            TypeSwitcherFab()
        }
    }

    @Composable
    fun AttachmentFabContent() {
        MNTheme {
            AttachmentFab()
        }
    }

    @Composable
    fun TypeSwitcherFab() {
        // Recomposes whenever the fragment's menu state flow emits.
        val state = fragment.typeSwitcherMenuState.collectAsState().value
        TypeSwitcherFabMenu(
            state = state,
            onFeatureSelected = { fragment.pollTypeSelected(it) },
            onFabClicked = remember(fragment) { PostFragmentCallback(fragment, 1) },
        )
    }

    @Composable
    fun SuggestionsTrayOverlay() {
        val model = fragment.suggestionsTrayViewModel
        // The overlay draws only when a view model exists, it has a current model, and the tray is
        // visible.
        if (model != null) {
            val isVisible by model.isVisible.collectAsState()
            val currentModel = model.currentModel.collectAsState().value
            if (currentModel != null) {
                if (isVisible) {
                    MNTheme {
                        ComposableContent(fragment, currentModel, 11, model).invoke(currentComposer, 0)
                    }
                }
            }
        }
    }

    @Composable
    fun AttachmentFab() {
        val menuState by fragment.attachmentMenuState.collectAsState()
        // The flag survives recomposition but resets when this composable leaves the composition.
        val isExpanded = remember { mutableStateOf(false) }
        val draft = fragment.getCurrentDraft()
        val post = draft as? DraftQuickPost
        // Only attachment types that fit the media already in the draft are offered
        val types = if (post != null && post.hasBackgroundImage) {
            setOf(AttachmentFabMenu.AttachmentType.BACKGROUND)
        } else if (!draft.hasAnyImage && !draft.hasPendingImageAsset && !draft.hasUploadedImageAsset) {
            if (!draft.hasAnyVideo && !draft.hasPendingVideoAsset && !draft.hasUploadedVideoAsset) {
                if (!draft.hasAnyFile && !draft.hasPendingFileAsset() && !draft.hasUploadedFileAsset) {
                    // A draft with no media at all gets every attachment type.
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
        // The GIF picker flag is read from the current network on each recomposition.
        val actions = AttachmentFabMenu.createActions(
            Network.current().isFeatureFlagEnabled(FeatureFlag.GIF_PICKER),
            types,
            isExpanded.value
        )
        AttachmentFabMenu(
            state = menuState.copy(actions = actions),
            onActionSelected = remember(fragment) { StateActionHandler(fragment, isExpanded, 27) },
            onFabClicked = remember(fragment) { StateCallback(fragment, isExpanded, 10) },
        )
    }
}
