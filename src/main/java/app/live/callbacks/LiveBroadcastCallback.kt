/*
 * Runs every consumer callback of a live broadcast screen through one class, where the integer
 * kind picks a branch in acceptThrows that casts the incoming value to the type it expects
 * (LiveSpace, ChimeMeetingData, CommandError, Boolean or String) and acts on the fragment. Several
 * branches chain by building new instances with other kinds as success and error handlers. A
 * fetched LiveSpace in kind 0, 18 or 23 starts a join whose result comes back through kinds 21/22,
 * 24/25, or 27 and the else branch. Most state lives on the fragment and its broadcast, which the
 * branches read and update in place.
 */
package app.live.callbacks

import com.syrino.android.app.component.button.toggle.ToggleableButtonModel
import androidx.compose.runtime.internal.composableLambdaInstance
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastSettingsFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.utils.DialogUtil
import composables.ActionDialogContent
import livedialogs.LiveBroadcastDialogContent
import actions.CaseDispatchAction
import timber.log.Timber
import java.io.Serializable

/**
 * Consumer callbacks of [LiveBroadcastFragment]; [kind] selects which callback this instance runs.
 */
class LiveBroadcastCallback(
    val fragment: LiveBroadcastFragment,
    val kind: Int
) : MNConsumer<Any?>, Serializable {
    /**
     * The value o is cast without checks, so each kind must be given to a producer whose value
     * type matches its branch; a mismatch throws ClassCastException. Any kind not listed, such as
     * 28, reaches the else branch, which treats o as a CommandError.
     */
    override fun acceptThrows(o: Any?) {
        when (kind) {
            0 -> {
                // The space is stored before joining so that the join and the later kind 21 branch
                // both read it from fragment.broadcast.liveSpace.
                val liveSpace = o as LiveSpace
                fragment.broadcast.liveSpace = liveSpace
                // A successful join continues in kind 21 with the meeting data; a failed one
                // continues in kind 22 with the error.
                fragment.broadcast.joinAsViewer(
                    fragment,
                    LiveBroadcastCallback(fragment, 21),
                    LiveBroadcastCallback(fragment, 22),
                )
            }
            1 -> {
                fragment.toggleChat()
            }
            2 -> {
                fragment.toggleChat()
            }
            3 -> {
                // Nothing opens once the fragment's state is saved, when fragment transactions can
                // no longer be committed.
                if (!fragment.isStateSaved) {
                    LiveSpaceParticipantsFragment.create(fragment.broadcast).show()
                }
            }
            4 -> {
                fragment.toggleChat()
            }
            5 -> {
                // The value o is the new torch state from the toggle.
                fragment.cameraCaptureSource.torchEnabled = o as Boolean
            }
            6 -> {
                fragment.toggleChat()
            }
            7 -> {
                // The error dialog is shown first and the loading dialog is closed after it.
                DialogUtil.showError(
                    o as CommandError,
                    LiveBroadcastAction(fragment, 3)
                )
                LoadingDialog.close()
            }
            8 -> {
                val err = o as CommandError
                val msg = err.message
                // A non-null message is shown as an info dialog whose dismissal runs action 10;
                // without a message a generic error dialog runs action 11 on dismissal.
                if (msg != null) {
                    DialogUtil.showInfo(
                        MNString.fromString(msg),
                        onDismissed = LiveBroadcastAction(fragment, 10)
                    )
                } else {
                    DialogUtil.showError(
                        onDismissed = LiveBroadcastAction(fragment, 11)
                    )
                }
            }
            9 -> {
                val err = o as CommandError
                // The status code picks the outcome. For example, 500 offers two actions (5 and
                // 6), 402 shows the host boost-limit dialog, and any other code such as 403 goes
                // to onJoinFailed.
                if (err.isStatus(500)) {
                    DialogUtil.showUnableStartLivestream(
                        LiveBroadcastAction(fragment, 5),
                        LiveBroadcastAction(fragment, 6)
                    )
                } else if (err.isStatus(402)) {
                    DialogUtil.showBoostReachedLimitToHost(
                        err,
                        LiveBroadcastAction(fragment, 7),
                        LiveBroadcastResultAction(fragment, 1)
                    )
                } else {
                    fragment.onJoinFailed.accept(err)
                }
            }
            10 -> {
                val error = o as CommandError
                // A 424 ends the session, a 422 shows the member boost-limit dialog that dismisses
                // through onDismiss, and any other status goes to onJoinFailed.
                if (error.isStatus(424)) {
                    fragment.endSession()
                } else if (error.isStatus(422)) {
                    DialogUtil.showBoostReachedLimitForMemberJoin(error, fragment.onDismiss)
                } else {
                    fragment.onJoinFailed.accept(error)
                }
            }
            11 -> {
                fragment.toggleChat()
            }
            12 -> {
                // A value of true means the camera is being turned on.
                val turnCameraOn = o as Boolean
                if (turnCameraOn) {
                    // Capture starts before local video is started, and the tile is flagged only
                    // afterwards. The off path runs in reverse: it clears the tile, removes the
                    // blur sink only if blur was added, stops local video and then stops capture.
                    fragment.cameraCaptureSource.start()
                    fragment.startLocalVideo()
                    fragment.speakerAdapter?.localSpeakerView?.isCameraEnabled = true
                } else {
                    fragment.speakerAdapter?.localSpeakerView?.isCameraEnabled = false
                    Timber.d("Chime: Stopping local video | backgroundBlurEnabled=%b", fragment.broadcast.isBackgroundBlurEnabled)
                    if (fragment.broadcast.isBackgroundBlurEnabled) {
                        fragment.cameraCaptureSource.removeVideoSink(fragment.backgroundBlurProcessor)
                    }
                    fragment.meetingSession?.audioVideo?.stopLocalVideo()
                    fragment.cameraCaptureSource.stop()
                }
                // When camera-off tiles are hidden, the local tile may appear or vanish, so
                // visibility is refreshed as a whole; otherwise only the local tile's position is
                // rebound, and a null adapter or position skips the rebind.
                if (fragment.broadcast.shouldHideCameraOffTiles) {
                    fragment.speakerAdapter?.notifyVisibilitySettingChanged()
                } else {
                    fragment.speakerAdapter?.localSpeakerPosition?.let {
                        fragment.speakerAdapter?.notifyItemChanged(it)
                    }
                }
                // The video button's enabled state follows the camera toggle.
                val switchOn = (fragment.cameraToggleComponent.model as ToggleableButtonModel).isToggleOn
                // The video button's state is taken from the toggle model after the camera work
                // above, and markDirty follows so the change is flagged once the new state is set.
                fragment.videoButtonComponent.model.markEnabled(switchOn)
                fragment.videoButtonComponent.model.markDirty()
                // The torch button is refreshed last so that it sees the camera state set above.
                fragment.updateTorchButton()
            }
            13 -> {
                val muted = o as Boolean
                // This is ignored until a meeting session with audio and video exists. The value
                // is negated, so o = true calls setMuted(false).
                if (fragment.meetingSession?.audioVideo != null) {
                    fragment.setMuted(!muted)
                }
            }
            14 -> {
                val model = o as ButtonModel
                val source = fragment.cameraCaptureSource
                // The torch is turned off before switching. selectedCamera is read only after both
                // the source and the session have switched, so it records the device now in use.
                source.torchEnabled = false
                source.switchCamera()
                fragment.meetingSession?.audioVideo?.switchCamera()
                fragment.updateTorchButton()
                fragment.broadcast.selectedCamera = source.device
            }
            15 -> {
                // A creator gets a confirm dialog that runs onDismiss, and a speaker gets the
                // broadcast dialog of kind 3 while the space is transmitting. Everyone else leaves
                // at once through onDismiss.
                if (fragment.broadcast.isCreator()) {
                    val action = fragment.onDismiss
                    fragment.showSmallDialog(
                        SmallDialog(
                            content = { ActionDialogContent(3, action).Content(this) }
                        )
                    )
                } else if (fragment.broadcast.isSpeaker() && fragment.broadcast.liveSpace.isTransmitting) {
                    fragment.showSmallDialog(
                        SmallDialog(
                            content = { LiveBroadcastDialogContent(fragment, 3).Content(this) }
                        )
                    )
                } else {
                    fragment.onDismiss.run()
                }
            }
            16 -> {
                LiveBroadcastSettingsFragment.create(fragment.broadcast).show()
            }
            17 -> {
                val url = o as String
                // Non-speakers and deep links open the URL at once. A speaker following any other
                // URL is first asked to confirm leaving, and the URL then continues in
                // CaseDispatchAction kind 4.
                if (!fragment.broadcast.isSpeaker() || UrlUtil.isDeepLink(url)) {
                    UrlUtil.handleUrl(url)
                } else {
                    DialogUtil.showLeaveLivestreamConfirm(
                        CaseDispatchAction(
                            fragment,
                            url,
                            4
                        )
                    )
                }
            }
            18 -> {
                // This matches kind 0, except that the join results go to kinds 24 and 25.
                val liveSpace = o as LiveSpace
                fragment.broadcast.liveSpace = liveSpace
                fragment.broadcast.joinAsViewer(
                    fragment,
                    LiveBroadcastCallback(fragment, 24),
                    LiveBroadcastCallback(fragment, 25),
                )
            }
            19 -> {
                // The same ChimeMeetingData feeds both the local tile and the join; this kind
                // passes true to joinMeeting, while kind 20 passes false.
                fragment.speakerAdapter?.updateLocalSpeakerTile(o as ChimeMeetingData)
                fragment.joinMeeting(o as ChimeMeetingData, true)
            }
            20 -> {
                // This is lazy so that loadingComponent is read only when the space is not
                // transmitting.
                val loader = lazy { fragment.loadingComponent }
                fragment.speakerAdapter?.updateLocalSpeakerTile(o as ChimeMeetingData)
                fragment.joinMeeting(o as ChimeMeetingData, false)
                val source = fragment.cameraCaptureSource
                // The preview preference counts as enabled when unset. Enabled starts capture and
                // marks the local tile camera-on, disabled stops capture, and both paths refresh
                // the whole adapter.
                if (SharedPrefUtil.getBoolean(SharedPrefsConfig.liveCameraPreviewEnabledKey, true)) {
                    source.start()
                    fragment.speakerAdapter?.let {
                        it.localSpeakerView?.isCameraEnabled = true
                        it.notifyDataSetChanged()
                    }
                } else {
                    source.stop()
                    fragment.speakerAdapter?.let {
                        it.localSpeakerView?.isCameraEnabled = false
                        it.notifyDataSetChanged()
                    }
                }
                // LiveBroadcastPreviewRunnable kind 0 is handed to fragment.post rather than run
                // inline.
                fragment.post(LiveBroadcastPreviewRunnable(fragment, 0))
                // The loading component is added and rendered only while the space is not yet
                // transmitting.
                if (!fragment.broadcast.liveSpace.isTransmitting) {
                    fragment.addInformerComponent(loader.value)
                    loader.value.renderAndPopulate()
                }
            }
            21 -> {
                val chimeMeeting = o as ChimeMeetingData
                // The live service starts only on the first change to viewer, because isViewer is
                // set to true right after and repeat calls skip the start.
                if (!fragment.isViewer) {
                    fragment.startLiveService()
                }
                fragment.isViewer = true
                val liveSpace = fragment.broadcast.liveSpace
                // The fragment observes space property changes and the promotion event is
                // registered before role polling begins.
                liveSpace.addOnPropertyChangedCallback(fragment.spaceObserver)
                liveSpace.registerRealtimeEvent(liveSpace.promotionAttendeeEvent)
                fragment.startRolePolling()
                fragment.unlockOrientation()
                fragment.setupSpeakerRecycler(false)
                fragment.chatEnabled = true
                // The meeting session is created from the join data only after the recycler, chat
                // flag and observers are set up, and the loading dialog is closed last.
                fragment.createMeetingSession(chimeMeeting)
                fragment.updateLeaveButton()
                fragment.onSetupTitle()
                LoadingDialog.close()
            }
            22 -> {
                // A failed join from kind 0 hands the error to onHeaderClick and then closes the
                // loading dialog.
                fragment.onHeaderClick.accept(o as CommandError)
                LoadingDialog.close()
            }
            23 -> {
                val liveSpace = o as LiveSpace
                fragment.broadcast.liveSpace = liveSpace
                // A successful attendee join continues in kind 27; a failure uses kind 28, which
                // has no branch of its own and so reaches the else branch.
                fragment.broadcast.joinAsAttendee(
                    fragment,
                    onSuccess = LiveBroadcastCallback(fragment, 27),
                    onError = LiveBroadcastCallback(fragment, 28),
                )
            }
            24 -> {
                val chimeMeeting = o as ChimeMeetingData
                // This is the viewer join for kind 18: the recycler is set up without starting the
                // service or role polling as kind 21 does.
                fragment.setupSpeakerRecycler(false)
                fragment.joinMeeting(chimeMeeting, true)
            }
            25 -> {
                fragment.onHeaderClick.accept(o as CommandError)
                LoadingDialog.close()
            }
            26 -> {
                val loader = lazy { fragment.loadingComponent }
                fragment.speakerAdapter?.updateLocalSpeakerTile(o as ChimeMeetingData)
                fragment.joinMeeting(o as ChimeMeetingData, false)
                // This matches kind 20 without the camera preview handling or the posted runnable.
                if (!fragment.broadcast.liveSpace.isTransmitting) {
                    fragment.addInformerComponent(loader.value)
                    loader.value.renderAndPopulate()
                }
            }
            27 -> {
                val chimeMeetingData = o as ChimeMeetingData
                fragment.broadcast.chimeMeetingData = chimeMeetingData
                // The role is set from the meeting data before isSpeaker() is checked, so the
                // check sees the new role. Speakers ask for permissions and continue the join in
                // CaseDispatchAction kind 7 with the data, while viewers join directly.
                fragment.broadcast.role = if (chimeMeetingData.isSpeaker) LiveBroadcastRole.SPEAKER else LiveBroadcastRole.VIEWER
                if (fragment.broadcast.isSpeaker()) {
                    fragment.requestPermissions(
                        CaseDispatchAction(
                            fragment,
                            chimeMeetingData,
                            7
                        )
                    )
                } else {
                    fragment.unlockOrientation()
                    fragment.setupSpeakerRecycler(false)
                    fragment.joinMeeting(chimeMeetingData, true)
                }
            }
            else -> {
                // This handles every unlisted kind, including the kind 28 join error, the same way
                // as kinds 22 and 25.
                fragment.onHeaderClick.accept(o as CommandError)
                LoadingDialog.close()
            }
        }
    }
}
