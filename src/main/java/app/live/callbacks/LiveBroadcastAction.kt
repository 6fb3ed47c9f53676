/*
 * Runs one of many fragment-side operations, chosen by an integer step and packaged as a
 * serializable action so it can be handed to other screens and callbacks. Most steps act on the
 * fragment's broadcast and live space: recreating the meeting session, joining as speaker,
 * creating and joining a space, refreshing, or returning to the ready-to-go dialog. Several steps
 * chain further callbacks from this package. Step 2 refreshes with step 12 as its follow-up. Step
 * 13 passes step 15 and two setup consumers to the invitee screen.
 */
package app.live.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.features.live.logging.LivestreamDebugLog
import com.syrino.android.features.live.logging.body.UiInteractionSetupPermissionsDeniedBody
import com.syrino.android.features.live.logging.body.UiInteractionSetupPermissionsGrantedBody
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.fragments.ReadyToGoInviteeFragment
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.xodee.client.audio.audioclient.AudioClientException
import com.xodee.client.video.VideoClientException
import timber.log.Timber
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import java.io.Serializable
import java.net.MalformedURLException

class LiveBroadcastAction(
    val fragment: LiveBroadcastFragment,
    val step: Int
) : MNAction, Serializable {
    @Throws(
        PackageManager.NameNotFoundException::class,
        AudioClientException::class,
        VideoClientException::class,
        MalformedURLException::class
    )
    override fun runThrows() {
        when (step) {
            0 -> {
                Timber.d(
                    "Chime: Delayed recreation executing after 2s | hasChimeData=%b",
                    fragment.broadcast.chimeMeetingData != null
                )
                val data = fragment.broadcast.chimeMeetingData
                if (data != null) {
                    fragment.createMeetingSession(data)
                }
                // Cleared after the attempt whether or not meeting data was present, so missing
                // data still ends the recreating state.
                fragment.isRecreatingSession = false
            }

            1 -> with(fragment) {
                onSetupTitle()
                broadcast.addOnPropertyChangedCallback(broadcastObserver)
                setupSpeakerRecycler(broadcast.isSpeaker())

                // An invalid live space sends the user to the ready-to-go dialog. Otherwise the
                // loading dialog opened here is closed by ResultHandler case 0.
                if (!broadcast.liveSpace.isValid) {
                    showReadyToGoDialog()
                } else {
                    LoadingDialog.showDark()
                    broadcast.initializeCamera()
                    broadcast.joinAsSpeaker(
                        fragment,
                        LiveBroadcastCallback(fragment, 19),
                        ResultHandler(fragment, 0)
                    )
                }
            }

            2 -> fragment.broadcast.liveSpace.refresh(fragment, LiveBroadcastAction(fragment, 12), RxUtil.getEmptyConsumer())
            // Steps 3, 7, 8, 10 and 11 all just run the fragment's dismiss callback.
            3 -> fragment.onDismiss.run()
            4 -> with (fragment) {
                // Resets the session flag and broadcast data before the setup dialog is shown
                // again, with the speaker list set up as a speaker.
                sessionEnded = false
                broadcast.clearBroadcastData()
                setupSpeakerRecycler(true)
                showReadyToGoDialog()
            }

            5 -> with(fragment) {
                LoadingDialog.showDark()
                // The loading dialog opened here is closed by ResultHandler case 2.
                LiveSpace.createAndJoin(
                    fragment,
                    broadcast,
                    LiveBroadcastCallback(this, 26),
                    ResultHandler(fragment, 2)
                )
            }

            6 -> fragment.showReadyToGoDialog()
            7 -> fragment.onDismiss.run()
            8 -> fragment.onDismiss.run()
            9 -> LiveBroadcastFragment.handleBroadcastAction(fragment)
            10 -> fragment.onDismiss.run()
            11 -> fragment.onDismiss.run()
            12 -> {
                val liveSpace = fragment.broadcast.liveSpace
                // The property change is signalled only while transmitting, so a refresh of an
                // idle space notifies nothing.
                if (liveSpace.isTransmitting) {
                    liveSpace.notifyPropertyChanged(2)
                }
            }

            13 -> {
                LivestreamDebugLog.toLivestreamDebug(
                    fragment.broadcast.liveSpace.id,
                    UiInteractionSetupPermissionsGrantedBody()
                )
                fragment.pendingInviteName = null
                // Portrait is locked once permissions are granted. It is released by
                // unlockOrientation in the else branch or in LiveSetupConsumer case 0.
                fragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                ReadyToGoInviteeFragment.create(
                    fragment.broadcast,
                    LiveBroadcastAction(fragment, 15),
                    LiveSetupConsumer(fragment, 1),
                    LiveSetupConsumer(fragment, 0)
                ).show()
            }

            14 -> {
                LivestreamDebugLog.toLivestreamDebug(
                    fragment.broadcast.liveSpace.id,
                    UiInteractionSetupPermissionsDeniedBody()
                )
                // On denial the invite is declined and the invite-flow lock is released before the
                // denial dialog is shown.
                fragment.broadcast.declineInvite(fragment)
                fragment.pendingInviteName = null
                fragment.inviteFlowLocked = false
                fragment.showSmallDialog(
                    SmallDialog(content = { Title(MNString.fromStringRes(R.string.permission_denied_title)) })
                )
            }

            else -> {
                // Any unlisted step, including 15 handed to the invitee screen, restores
                // orientation, declines the invite and releases the lock.
                fragment.unlockOrientation()
                fragment.broadcast.declineInvite(fragment)
                fragment.inviteFlowLocked = false
            }
        }
    }
}
