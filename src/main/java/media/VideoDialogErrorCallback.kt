package media

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.media.video.screens.VideoDialog
import java.io.Serializable

/**
 * Runs when the error dialog shown over a video is dismissed: the video can't play, so the video
 * dialog closes the same way as when the user asks to exit. [kind] is the caller's case number;
 * every case closes the dialog.
 */
class VideoDialogErrorCallback(
    private val dialog: VideoDialog,
    private val kind: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        dialog.onRequestExit()
    }
}
