/*
 * Provides lazily built values and no-argument actions for a live broadcast screen through one
 * invoke method, with kind picking the branch. Kinds 1, 2 and 3 return a value: the broadcast
 * argument, a loading component, or the dismiss action. Every other kind acts on the fragment,
 * such as resetting the active speaker, declining or accepting a promotion invite, or dismissing,
 * and then returns Unit.
 */
package app.live.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.live.components.LiveBroadcastLoadingComponent
import com.syrino.android.features.live.components.LiveBroadcastLoadingModel
import com.syrino.android.features.live.logging.LivestreamDebugLog
import com.syrino.android.features.live.logging.body.UiInteractionPromotionInviteAccepted
import com.syrino.android.features.live.logging.body.UiInteractionPromotionInviteRejected
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.presenters.permission.DevicePermissionHandler
import app.settings.handlers.MultiplexConsumer
import app.dispatch5.CompositeAction
import actions.CaseDispatchAction

/**
 * Lazy initializers and actions of [LiveBroadcastFragment]; [kind] selects which one this instance runs.
 */
class LiveBroadcastSupplier(
    val fragment: LiveBroadcastFragment,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                fragment.speakerAdapter?.resetActiveSpeaker()
            }
            1 -> {
                // LiveBroadcast.empty() is passed as the fallback for the "live_broadcast"
                // argument.
                return fragment.getArgumentSafe("live_broadcast", LiveBroadcast.empty())
            }
            2 -> {
                val messages = fragment.resolveStringArray(2130903047).filterNotNull()
                val endMessage = fragment.resolveString(2131954212)
                // The model gets the non-null messages, an end message held for 2000 ms, a finish
                // handler (CaseDispatchAction kind 5 with the model itself) and a per-round
                // handler (action kind 2).
                val loadingModel = LiveBroadcastLoadingModel().apply {
                    setMessagesList(messages)
                    setEndMessage(endMessage)
                    setEndMessageMillis(2_000L)
                    setOnLoadingFinishes(CaseDispatchAction(this, fragment, 5))
                    setOnMessagesRoundComplete(LiveBroadcastAction(fragment, 2))
                }
                return LiveBroadcastLoadingComponent(loadingModel)
            }
            3 -> {
                // The fallback for "on_dismiss" is CompositeAction kind 28 viewed as an MNAction.
                return fragment.getArgumentSafe("on_dismiss", (CompositeAction(28) as MNAction))
            }
            4 -> {
                // A rejection is logged before the invite is declined, then the pending invite
                // name is cleared and the invite flow unlocked.
                LivestreamDebugLog.toLivestreamDebug(
                    fragment.broadcast.liveSpace.id,
                    UiInteractionPromotionInviteRejected()
                )
                fragment.broadcast.declineInvite(fragment)
                fragment.pendingInviteName = null
                fragment.inviteFlowLocked = false
            }
            5 -> {
                LivestreamDebugLog.toLivestreamDebug(
                    fragment.broadcast.liveSpace.id,
                    UiInteractionPromotionInviteAccepted()
                )
                // An acceptance is logged first, then camera and microphone permission is
                // requested, with actions 13 and 14 combined through MultiplexConsumer kind 6.
                val onGranted = LiveBroadcastAction(fragment, 13)
                val onDenied = LiveBroadcastAction(fragment, 14)
                DevicePermissionHandler.handlePermission(
                    false,
                    MultiplexConsumer(onGranted, onDenied, 6),
                    DevicePermissionHandler.Permission.CAMERA, DevicePermissionHandler.Permission.RECORD_AUDIO
                )
            }
            else -> {
                fragment.onDismiss.run()
            }
        }
        // Kinds that return nothing above fall through to here and yield Unit.
        return Unit
    }
}
