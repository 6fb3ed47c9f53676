package app.callbacks

import androidx.compose.runtime.Composable
import app.ui.RsvpResponseAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Event
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import kotlin.jvm.internal.Ref

/**
 * The member's RSVP to [event]: Going, Maybe or Not going each stores its answer in [response]
 * (RsvpResponseAction kinds 0, 1 and 2) and hands [isForFullEvent] to [consumer], which sends the
 * RSVP; Cancel only closes the dialog.
 */
@Composable
fun SmallDialogScope.EventDialogContent(
    event: Event,
    response: Ref.ObjectRef<*>,
    consumer: MNConsumer<Any?>,
    isForFullEvent: Boolean?
) {
    @Suppress("UNCHECKED_CAST")
    val requested = response as Ref.ObjectRef<RsvpResponse>
    Title(MNString.fromStringRes(R.string.event_rsvp_action))
    Action(MNString.fromStringRes(R.string.event_rsvp_attending), RsvpResponseAction(requested, consumer as CallbackDispatcher3, isForFullEvent, 0))
    Action(MNString.fromStringRes(R.string.event_rsvp_maybe), RsvpResponseAction(requested, consumer, isForFullEvent, 1))
    Action(MNString.fromStringRes(R.string.event_rsvp_dontattend), RsvpResponseAction(requested, consumer, isForFullEvent, 2))
    Cancel()
}
