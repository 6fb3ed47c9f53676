/*
 * Records a chosen RSVP answer in a shared reference and then forwards rsvp to a callback. Kind 0
 * picks YES, kind 1 picks MAYBE, and every other kind picks NO.
 */
package app.ui

import app.callbacks.CallbackDispatcher3
import com.syrino.android.features.events.api.RsvpResponse
import kotlin.jvm.internal.Ref

class RsvpResponseAction(
    private val response: Ref.ObjectRef<RsvpResponse>,
    private val callback: CallbackDispatcher3,
    private val rsvp: Boolean?,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // The answer is written before the callback runs, so a callback reading the same
                // ObjectRef sees it. rsvp is passed through unchanged, null included.
                response.element = RsvpResponse.YES
                callback.accept(rsvp)
            }
            1 -> {
                response.element = RsvpResponse.MAYBE
                callback.accept(rsvp)
            }
            2 -> {
                response.element = RsvpResponse.NO
                callback.accept(rsvp)
            }
            else -> {
                response.element = RsvpResponse.NO
                callback.accept(rsvp)
            }
        }
    }
}
