/*
 * Holds a composer and a video attachment component and, when run, either opens the image chooser
 * or marks both models dirty. Which of these it does is fixed by the constructor that built it.
 * The two constructors differ only in parameter order: passing the composer first gives caseId 0,
 * and passing the attachment first gives caseId 1.
 */
package app.dispatch15

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

class ComposerAction : MNAction, Serializable {
    val caseId: Int
    val composer: ComposerComponent
    val attachmentComponent: VideoAttachmentComponent

    constructor(composer: ComposerComponent, attachmentComponent: VideoAttachmentComponent) {
        this.caseId = 0
        this.composer = composer
        this.attachmentComponent = attachmentComponent
    }

    constructor(attachmentComponent: VideoAttachmentComponent, composer: ComposerComponent) {
        this.caseId = 1
        this.attachmentComponent = attachmentComponent
        this.composer = composer
    }

    /**
     * Case 0 passes the chooser a SwitchingConsumer with case 0 over the same two components, so
     * that consumer handles the picked result. Any other caseId flags the attachment model dirty
     * first and then the composer model.
     */
    override fun runThrows() {
        if (this.caseId != 0) {
            attachmentComponent.model.markDirty()
            composer.model.markDirty()
        } else {
            DialogUtil.showImageChooserDialog(
                SwitchingConsumer(
                    composer,
                    attachmentComponent,
                    0
                )
            )
        }
    }
}
