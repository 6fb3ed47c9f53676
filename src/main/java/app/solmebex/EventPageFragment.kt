package app.solmebex

import android.os.Bundle

/**
 * The event page tab of a space: the space's event page post.
 */
class EventPageFragment : PostPageHostFragment() {
    override val pagePostId: Long
        get() = getArgumentSafe(ARG_EVENT_ID, -1L)

    override val pageCommentId: Long
        get() = spaceFragment?.eventPageCommentId ?: -1L

    companion object {
        private const val ARG_EVENT_ID = "event_id"

        @JvmStatic
        fun newInstance(eventId: Long): EventPageFragment = EventPageFragment().apply {
            arguments = (arguments ?: Bundle()).apply { putLong(ARG_EVENT_ID, eventId) }
        }
    }
}
