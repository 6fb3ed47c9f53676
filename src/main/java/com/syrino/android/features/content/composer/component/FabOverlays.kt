package com.syrino.android.features.content.composer.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.posts.global.data.SelectableFeature
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The attachment FAB's menu over the composer screen. A picked photo, video or file is attached to
 * the composer's draft, and replacing an attachment first removes the composer's current one. The
 * menu closes through onDismiss after every choice.
 */
@Composable
fun ComposeFabOverlay(
    state: MutableStateFlow<AttachmentFabMenuState>,
    composerComponent: ComposerComponent,
    onDismiss: () -> Unit,
) {
    val menuState by state.collectAsState()
    AttachmentFabMenu(
        state = menuState,
        onActionClick = { action ->
            onDismiss()
            val model = composerComponent.model
            val attach = MNConsumer<LocalFileInfo> { fileInfo ->
                model.attachAsset(
                    composerComponent,
                    MNAction { composerComponent.updatePreview() },
                    MNConsumer { error -> DialogUtil.showError(error) },
                    fileInfo)
            }
            AttachmentFabMenu.onAttachmentFabClick(
                action.type,
                model.draftPost,
                model.draftRepositoryKey,
                model.analyticsContext,
                attach,
                MNAction {
                    FullScreenContainerDialog.getInstance()?.let { dialog ->
                        DialogUtil.showFileChooser(dialog, arrayOf(), MNConsumer { picked -> picked.value?.let { attach.accept(it) } })
                    }
                },
                MNAction { composerComponent.removeAttachment() },
            )
        },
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
    TypeSwitcherFabMenu(
        state = menuState,
        onFeatureClick = onFeatureClick,
        onDismiss = onDismiss,
    )
}
