package attachments

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigateToMediaPicker
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable

/**
 * A composer bar's attach button, by [kind]: 5 the image button, 6 the media button. Both open the
 * media picker, which hands the chosen file to the composer's consumer (as the chat composer does).
 */
class AttachClickAction(val kind: Int) : MNBiConsumer<ComposerBarModel, MNConsumer<LocalFileInfo>>, Serializable {
    override fun accept(first: ComposerBarModel, second: MNConsumer<LocalFileInfo>) {
        sendNavigationCommand(NavigateToMediaPicker(second))
    }
}
