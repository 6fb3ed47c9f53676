package settings

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonModel
import java.io.Serializable

/**
 * Runs when the cleared profile photo has been committed: the photo button that was shown busy
 * goes back to idle. The kind records which photo action started the commit.
 */
class AvatarCommitHandler(val button: ButtonModel, val kind: Int) : MNAction, Serializable
{
    override fun runThrows()
    {
        button.markIdle()
    }
}
