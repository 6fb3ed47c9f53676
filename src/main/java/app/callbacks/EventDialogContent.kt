package app.callbacks

import androidx.compose.runtime.Composable
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Event
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import kotlin.jvm.internal.Ref

/**
 * Asks before an RSVP to [event] is taken back: the subtitle names the member's current answer.
 * The first button only closes the dialog; the second stores NO in [response] and hands
 * [isForFullEvent] to [consumer], which sends the RSVP.
 */
@Composable
fun SmallDialogScope.EventDialogContent(
    event: Event,
    response: Ref.ObjectRef<*>,
    consumer: MNConsumer<Any?>,
    isForFullEvent: Boolean?
) {
    Title(MNString.fromStringRes(2131953968))
    Subtitle(MNString.fromStringRes(2131953967, event.response.getDisplayString()))
    GutterActions(
        MNString.fromStringRes(2131951890),
        { },
        MNString.fromStringRes(2131951965),
        {
            @Suppress("UNCHECKED_CAST")
            (response as Ref.ObjectRef<RsvpResponse>).element = RsvpResponse.NO
            consumer.accept(isForFullEvent)
        },
        SecondGutterStyle.Primary
    )
}
