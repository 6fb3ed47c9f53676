package livedialogs

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.live.api.LiveSpaceAttendeeSelfDemotedEvent
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.ui.dialogs.compose.ActionStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * A speaker's confirmation before leaving the stage of a transmitting live stream: confirming
 * closes the dialog and announces the self-demotion, on which [fragment] rejoins as a viewer; the
 * dialog adds its own Cancel. [kind] names the call site (3: the exit button of the live broadcast).
 */
class LiveBroadcastDialogContent(val fragment: LiveBroadcastFragment, val kind: Int)
{
    @Composable
    fun Content(scope: SmallDialogScope)
    {
        with(scope) {
            Title(MNString.fromStringRes(R.string.exit_speaking_text))
            Action(
                MNString.fromStringRes(R.string.exit_speaking_text),
                {
                    MBApplication.eventBus.send(LiveSpaceAttendeeSelfDemotedEvent, MBApplication.scope)
                },
                style = ActionStyle.WARNING,
            )
        }
    }
}
