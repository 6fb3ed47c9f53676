/*
 * Runs composer bar actions against a shared ComposerBarComponent, with the behaviour picked by an
 * integer kind. Kinds 4 to 11 come in pairs per picker. The even kind asks the model to open the
 * picker, and the odd kind first removes the current attachment. Each passes a
 * ComposerBarCallbacks of a fixed kind, which receives the picked file and attaches it. Other
 * kinds open the image chooser dialog, adjust input padding, hide the commit container, or refresh
 * the link preview and commit state.
 */
package app.composer.listeners

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerLinkPreviewModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

class ComposerBarActions(
    private val component: ComposerBarComponent,
    private val kind: Int,
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            0 -> {
                Timber.d("Media Delete Clicked")
                component.removeAttachment()
            }
            // The callback of kind 1 unwraps an MNOptional and attaches only a non-null file.
            1 -> DialogUtil.showImageChooserDialog(ComposerBarCallbacks(component, 1))
            2 -> {
                // Right padding is the button's width plus its own right padding, for example 96 +
                // 16 = 112 px, and the other sides are reset to 0. When the button is not shown,
                // the padding is left unchanged.
                if (component.binding.commitTextButton.isShown) {
                    val horizontalPadding =
                        component.binding.commitTextButton.width + component.binding.commitTextButton.paddingRight
                    component.binding.inputEdit.setPadding(0,0,horizontalPadding,0)
                }
            }
            3 -> {
                component.binding.commitContainer.visible(false)
                // The container is always hidden. refreshCommitState runs only when commitShown
                // actually changes from true to false.
                if (component.commitShown) {
                    component.commitShown = false
                    component.refreshCommitState()
                }
            }
            4 -> component.model.signalOnAttachFileClick(ComposerBarCallbacks(component, 12))
            5 -> {
                component.removeAttachment()
                component.model.signalOnAttachFileClick(ComposerBarCallbacks(component, 5))
            }
            6 -> component.model.signalOnAttachMediaClick(ComposerBarCallbacks(component, 13))
            7 -> {
                component.removeAttachment()
                component.model.signalOnAttachMediaClick(ComposerBarCallbacks(component, 10))
            }
            8 -> component.model.signalOnAttachGifClick(ComposerBarCallbacks(component, 7))
            9 -> {
                component.removeAttachment()
                component.model.signalOnAttachGifClick(ComposerBarCallbacks(component, 4))
            }
            10 -> component.model.signalOnAttachImageClick(ComposerBarCallbacks(component, 11))
            11 -> {
                component.removeAttachment()
                component.model.signalOnAttachImageClick(ComposerBarCallbacks(component, 6))
            }
            else ->{
                // Any kind of 12 or above, or below 0, lands here. A preview is built from
                // draft.newLink only when the link is resolved, and passing null clears the
                // preview. Commit state is refreshed in both cases.
                if(component.model.draft.hasResolvedLink){
                    val draft = component.model.draft
                    component.showLinkPreview(
                        ComposerLinkPreviewModel.fromEmbeddedLinkData(
                            draft.newLink
                        )
                    )
                }else{
                    component.showLinkPreview(null)
                }
                component.refreshCommitState()
            }
        }
    }
}
