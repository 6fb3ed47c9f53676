package app.handlers

import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.live.context.LiveBroadcastActivity

// Mode 0 starts the broadcast as caster; any other mode starts it as viewer.
class LiveBroadcastStarter(
    private val liveSpace: LiveSpace,
    private val ownableSpace: OwnableSpace,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            // Both modes pass the same two spaces; only the mode decides between the caster and
            // viewer role.
            0 -> LiveBroadcastActivity.startForCaster(liveSpace, ownableSpace)
            else -> LiveBroadcastActivity.startForViewer(liveSpace, ownableSpace)
        }
    }
}
