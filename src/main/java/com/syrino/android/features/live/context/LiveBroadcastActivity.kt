/*
 * Runs a full-screen live broadcast for one live space inside a parent space, as a viewer or as a
 * speaker. The companion's start methods pack space ids, role and event details into an intent,
 * and launchActivity gates every launch on realtime availability and first closes any open video
 * window. On create, the activity rebuilds a LiveBroadcast from those extras, fixes the
 * orientation, opens a session log and hosts a LiveBroadcastFragment. A new intent for a different
 * space only sets spaceChanged, and the broadcast and fragment are swapped once picture-in-picture
 * is left. onDestroy undoes the realtime-suspend block and ends the session.
 */
package com.syrino.android.features.live.context

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.os.Bundle
import android.view.KeyEvent
import androidx.core.os.BundleCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.BasePipActivity
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.live.api.PipWindowForceCloseEvent
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.logging.session.LivestreamSessionLogger
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.fragments.constants.ScreenContext
import java.lang.ref.WeakReference

class LiveBroadcastActivity : BasePipActivity() {
    companion object {
        const val ARGUMENT_LIVE_SPACE = "live_space"
        @JvmStatic
        fun start(liveSpace: LiveSpace) {
            // The parent is cast to OwnableSpace, so refresh must hand back that type or the cast
            // throws.
            val callback = MNConsumer<Space> { space ->
                showTakeoverRejoinLivestreamDialog(liveSpace, space as OwnableSpace)
            }

            // A valid cached parent shows the dialog at once. Otherwise a dark loading dialog
            // shows during refresh, and both success and failure end in the dialog, with failure
            // using the stale cached parent.
            val ownableSpace = OwnableSpace.get(liveSpace.parentTag.id)
            if (ownableSpace.isValid) {
                callback.accept(ownableSpace)
            } else {
                LoadingDialog.showDark()

                OwnableSpace.refresh(
                    FragmentNavigator.getCurrentFragment(),
                    liveSpace.parentTag.id,
                    { space -> callback.accept(space) },
                    { callback.accept(ownableSpace) }
                )
            }
        }

        // region Launching Related Methods
        @JvmStatic
        fun start(liveSpace: LiveSpace, parentSpace: OwnableSpace) {
            // Intents from every start method carry ids only, and onCreateImplementation looks the
            // objects up again from them.
            val launchIntent = Intent(MBApplication.context, LiveBroadcastActivity::class.java)
                .putExtra("parent_space", parentSpace.id)
                .putExtra(ARGUMENT_LIVE_SPACE, liveSpace.id)
            launchActivity(launchIntent)
        }

        @JvmStatic
        fun startForCaster(liveSpace: LiveSpace, parentSpace: OwnableSpace) {
            val launchIntent = Intent(MBApplication.context, LiveBroadcastActivity::class.java)
                .putExtra("parent_space", parentSpace.id)
                .putExtra(ARGUMENT_LIVE_SPACE, liveSpace.id)
                .putExtra("role", LiveBroadcastRole.SPEAKER)
            launchActivity(launchIntent)
        }

        @JvmStatic
        fun startForCaster(parentSpace: OwnableSpace) {
            // No live space id is put here, so the activity reads that extra as absent.
            val launchIntent = Intent(MBApplication.context, LiveBroadcastActivity::class.java)
                .putExtra("parent_space", parentSpace.id)
                .putExtra("role", LiveBroadcastRole.SPEAKER)
            launchActivity(launchIntent)
        }

        @JvmStatic
        fun startForCaster(
            parentSpace: OwnableSpace,
            eventPostId: Long,
            eventInstanceAt: String,
            eventTitle: String = ""
        ) {
            val launchIntent = Intent(MBApplication.context, LiveBroadcastActivity::class.java)
                .putExtra("parent_space", parentSpace.id)
                .putExtra("role", LiveBroadcastRole.SPEAKER)
                .putExtra("event_post_id", eventPostId)
                .putExtra("event_instance_at", eventInstanceAt)
                .putExtra("event_title", eventTitle)
            launchActivity(launchIntent)
        }

        @JvmStatic
        @JvmOverloads
        fun startForViewer(liveSpace: LiveSpace, parentSpace: OwnableSpace, waitingRoomAttendeeId: Long = -1L) {
            val launchIntent = Intent(MBApplication.context, LiveBroadcastActivity::class.java)
                .putExtra("parent_space", parentSpace.id)
                .putExtra(ARGUMENT_LIVE_SPACE, liveSpace.id)
                .putExtra("role", LiveBroadcastRole.VIEWER)
                .putExtra("waiting_room_attendee_id", waitingRoomAttendeeId)
            launchActivity(launchIntent)
        }
        // endregion

        private fun showTakeoverRejoinLivestreamDialog(liveSpace: LiveSpace, parentSpace: OwnableSpace) {
            // Passing cancelIfGutterEmpty = false keeps the takeover/rejoin choice from being
            // dismissed that way.
            SmallDialog(cancelIfGutterEmpty = false) {
                TakeoverRejoinLivestreamDialogUi(liveSpace, parentSpace)
            }.show()
        }

        fun launchActivity(launchIntent: Intent) {
            // Without realtime support, only the learn-more dialog shows and nothing else changes,
            // including the suspend flag.
            if (!AppUtil.hasChimeAvailable(false)) {
                SmallDialog {
                    RealtimeLearnMoreDialogUi()
                }.show()
                return
            }
            // Realtime suspension stays blocked from here until onDestroy sets it back to true.
            MBApplication.setRealtimeSuspendAllowed(false)
            when {
                // An open video window has to close before the broadcast can take over
                VideoDialog.isShowing() -> MBApplication.eventBus.send(
                    PipWindowForceCloseEvent { AppUtil.startActivity(launchIntent) },
                    MBApplication.scope
                )
                else -> AppUtil.startActivity(launchIntent)
            }
        }
    }

    /**
     * Assigned in onCreateImplementation and replaced in onPipModeChanged when the space changes;
     * onDestroy and the PiP callbacks all read it.
     */
    private lateinit var liveBroadcast: LiveBroadcast
    /**
     * Held weakly, so get() can return null and every use goes through safe calls.
     */
    private var fragmentRef: WeakReference<LiveBroadcastFragment>? = null
    /**
     * Set by onNewIntent when the incoming live space id differs from the current one, and cleared
     * once onPipModeChanged rebuilds the screen.
     */
    private var spaceChanged: Boolean = false

    override fun getScreenContext(): ScreenContext {
        return ScreenContext.LIVE
    }

    override fun isViewAvailable(): Boolean {
        return true
    }

    override fun getHasRealtime(): Boolean {
        return false
    }

    public override fun onCreateImplementation(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_live_broadcast)
        MBApplication.setMainActivity(this)
        // The dark background is painted on the window's decor view.
        window.decorView.setBackgroundColor(MNColor.grey_900.get(viewContext))

        initializeGoogleApiClient()

        // Bundle.getLong returns 0 for a missing key, so -1L appears only when extras is null. For
        // example, startForCaster(parentSpace) gives 0 here.
        val liveSpaceId = intent.extras?.getLong(ARGUMENT_LIVE_SPACE) ?: -1L
        val parentSpaceId = intent.extras?.getLong("parent_space") ?: -1L

        // The role is VIEWER when extras is null or when "role" is missing or not a
        // LiveBroadcastRole.
        val liveBroadcastRole = intent.extras?.let {
            BundleCompat.getSerializable(it, "role", LiveBroadcastRole::class.java)
        } ?: LiveBroadcastRole.VIEWER

        liveBroadcast = LiveBroadcast.create(liveSpaceId, parentSpaceId, liveBroadcastRole)
        // The event fields are set after create, so LiveBroadcast.create never sees them.
        liveBroadcast.eventPostId = intent.extras?.getLong("event_post_id") ?: -1L
        liveBroadcast.eventInstanceAt = intent.extras?.getString("event_instance_at") ?: ""
        liveBroadcast.eventTitle = intent.extras?.getString("event_title") ?: ""
        liveBroadcast.waitingRoomAttendeeId = intent.extras?.getLong("waiting_room_attendee_id") ?: -1L
        // An event title replaces the broadcast title only if it is non-blank. The "" default used
        // by start() and startForViewer leaves it as created.
        if (liveBroadcast.eventTitle.isNotBlank()) {
            liveBroadcast.title = MNString.fromString(liveBroadcast.eventTitle)
        }

        // Rotation is allowed only for a viewer of a transmitting space outside the waiting room.
        // A speaker, or a viewer of a space that is not transmitting, is held in portrait.
        val lockToPortrait =
            !liveBroadcast.liveSpace.isTransmitting ||
                    liveBroadcast.liveSpace.isWaitingRoom ||
                    !liveBroadcast.isViewer()
        requestedOrientation = when {
            lockToPortrait -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }

        // This session stays open until onDestroy or a space swap in onPipModeChanged ends it.
        LivestreamSessionLogger.beginSession(liveBroadcast.liveSpace.id)

        // The fragment receives a callback that finishes this activity.
        val fragment =
            LiveBroadcastFragment.create(
                liveBroadcast,
                { finish() }
            )
        supportFragmentManager
            .beginTransaction()
            .add(R.id.activity_fragment_container, fragment)
            .commit()
        fragmentRef = WeakReference(fragment)
    }

    override fun onDestroy() {
        // Only the current broadcast's space is cleared here. A space replaced in a swap is
        // cleared by the observer in onPipModeChanged.
        liveBroadcast.liveSpace.isInPipMode = false
        MBApplication.setRealtimeSuspendAllowed(true)
        LivestreamSessionLogger.endSession("user_left")
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Volume keys always move the music stream, with flags 0, and the event still goes to
        // super afterwards.
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        if (audioManager != null) {
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP -> audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE,
                    0
                )

                KeyEvent.KEYCODE_VOLUME_DOWN -> audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER,
                    0
                )
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The activity re-registers as main activity because it may be reused from the back stack
        // or PiP.
        MBApplication.setMainActivity(this)

        // A missing id reads as 0 or -1L, the same way as in onCreateImplementation. Nothing is
        // rebuilt here, and the swap waits for onPipModeChanged.
        val newLiveSpaceId = intent.extras?.getLong(ARGUMENT_LIVE_SPACE) ?: -1L
        if (newLiveSpaceId != liveBroadcast.liveSpace.id) {
            spaceChanged = true
        }
    }

    override fun enterPipMode(onNext: MNConsumer<Boolean>) {
        // Only viewers may go into picture-in-picture. Speakers get false through onNext straight
        // away.
        if (liveBroadcast.isViewer()) {
            super.enterPipMode(onNext)
        } else {
            onNext.accept(false)
        }
    }

    override fun onPipClosed() {
        liveBroadcast.liveSpace.isInPipMode = false
        // Closing the PiP window ends the whole task, not just this activity.
        finishAndRemoveTask()
    }

    override fun onPipModeChanged(isInPictureInPictureMode: Boolean) {
        // The swap runs only when a space change is pending and PiP is being left. Entering PiP
        // while a change is pending takes the else branch.
        if (spaceChanged && !isInPictureInPictureMode) {
            // The old broadcast is kept so its PiP flag can be cleared after the new fragment
            // resumes, not before.
            val previousBroadcast = liveBroadcast
            // The old session is ended before the new one begins, so one session stays open at a
            // time.
            LivestreamSessionLogger.endSession("user_left")
            // These extras come from the activity's current intent, with the same missing-key
            // defaults as onCreateImplementation.
            val liveSpaceId = intent.extras?.getLong(ARGUMENT_LIVE_SPACE) ?: -1L
            val parentSpaceId = intent.extras?.getLong("parent_space") ?: -1L
            val liveRole = intent.extras?.let {
                BundleCompat.getSerializable(it, "role", LiveBroadcastRole::class.java)
            } ?: LiveBroadcastRole.VIEWER

            liveBroadcast = LiveBroadcast.create(liveSpaceId, parentSpaceId, liveRole)
            LivestreamSessionLogger.beginSession(liveBroadcast.liveSpace.id)

            val fragment =
                LiveBroadcastFragment.create(
                    liveBroadcast,
                    { finish() }
                )

            // replace removes the old fragment and its broadcast from the container, unlike the
            // add in onCreateImplementation.
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.activity_fragment_container, fragment)
                .commit()
            fragmentRef = WeakReference(fragment)

            // This observer fires once: on the new fragment's first resume it clears the old
            // space's PiP flag and then removes itself.
            fragmentRef?.get()?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                    previousBroadcast.liveSpace.isInPipMode = false
                    fragmentRef?.get()?.lifecycle?.removeObserver(this)
                }
            })

            spaceChanged = false
        } else {
            // With no pending swap, the PiP state is mirrored onto the live space and passed to
            // the fragment if it is still reachable.
            liveBroadcast.liveSpace.isInPipMode = isInPictureInPictureMode
            fragmentRef?.get()?.onPipModeChanged(isInPictureInPictureMode)
        }
    }
}
