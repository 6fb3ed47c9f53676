/*
 * Launches the video player and picks which observers go with it. Each public launch method goes
 * through launchVideo, which may open the browser or a small dialog instead. Otherwise it runs two
 * preparation tasks in order, first fetching saved progress and then resolving the streaming URL,
 * and only then runs the caller's action. That action builds a MediaActivity intent carrying the
 * source and its observers, then starts it plainly, for a result, or with a fragment result key.
 */
package com.syrino.android.features.media.video

import android.content.Intent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MediaActivity
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.features.media.video.observers.CourseObserver
import com.syrino.android.features.media.video.observers.ProgressObserver
import com.syrino.android.features.media.video.observers.VideoAnalyticsObserver
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.presenters.utils.ChainedExecutor
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.compose.SmallDialog
import timber.log.Timber
import kotlin.jvm.JvmStatic

object VideoManager
{
    const val ARGUMENT_SOURCE = "argument_source"
    const val ARGUMENT_OBSERVERS = "argument_observers"
    const val RESULT_STATUS = "result_status"

    // Observers are added in a fixed order from the source's flags. For example, a source with a
    // post id and trackProgress but no tracking id gets only the analytics observer. A course
    // observer needs both a course id and completionTrigger.
    fun createObservers(source : VideoSource) : ArrayList<Any>
    {
        return ArrayList<Any>().apply {

            if (source.hasPostId && source.trackProgress && source.hasVideoTrackingId)
                add(ProgressObserver(source))

            if (source.hasPostId && source.trackProgress)
                add(VideoAnalyticsObserver(source))

            if (source.hasCourseId && source.completionTrigger)
                add(CourseObserver(source))
        }
    }

    fun createLaunchIntent(source : VideoSource, observers : ArrayList<Any>) : Intent
    {
        val intent = Intent(MBApplication.getMainActivity(), MediaActivity::class.java)
            .putExtra(ARGUMENT_SOURCE, source)
            .putExtra(ARGUMENT_OBSERVERS, observers)

        // While the video dialog is showing, the intent gets a new task flag and clear top, so an
        // existing MediaActivity in the task has the activities above it removed instead of a copy
        // being stacked.
        if (VideoDialog.isShowing())
            intent.run {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

        return intent
    }

    private fun launchVideo(handler : SubscriptionHandler, source : VideoSource, resultAction : MNAction)
    {
        // Unsupported types never reach the player or the preparation tasks; they are opened by
        // uri in the browser.
        if (source.isTypeSupported.not()) {
            Timber.w("Video type is not supported by any native player. Launching in browser...")
            AppUtil.launchBrowser(source.uri)
            return
        }

        // Playback is refused while any live space is in picture-in-picture, and a dialog explains
        // this instead.
        if (Spaces.isAnyLiveSpaceInPip) {
            SmallDialog(content = { VideoUnavailableInPipContent() }).show()
            return
        }

        // The tasks run in order, and resultAction runs only when the chain succeeds; on failure
        // only an error is logged and the caller gets no callback.
        ChainedExecutor()
            // Fetch any progress before loading the video
            .addTask(ChainedExecutor.ChainedTask("Fetch Progress", false) { onTaskComplete, onTaskError ->
                source.fetchProgress(handler, { onTaskComplete.run() }, { error -> onTaskError.accept(error) })
            })
            // Fetch the video source if needed.
            .addTask(ChainedExecutor.ChainedTask("Resolve Streaming URL (If Needed)", true) { onTaskComplete, onTaskError ->
                source.resolveStreamingUrl(handler, { onTaskComplete.run() }, { error -> onTaskError.accept(error) })
            })
            .execute({ resultAction.run() }, { Timber.e("Video launch aborted: a required preparation task failed") })
    }

    @JvmStatic
    fun launch(handler : SubscriptionHandler, source : VideoSource)
    {
        Timber.d("Launching Video. Source: $source")
        launchVideo(handler, source, MNAction {
            // If no main activity is available, nothing is started and no error is raised.
            MBApplication.getMainActivity()?.startActivity(createLaunchIntent(source, createObservers(source)))
        })
    }

    @JvmStatic
    fun launchForResult(handler : SubscriptionHandler, source : VideoSource, onResult : MNConsumer<MNOptional<VideoStatus>>)
    {
        Timber.d("Launching Video for Result. Source: $source")
        launchVideo(handler, source, MNAction {
            // A missing result, a missing extra or a value of another type all map through the
            // safe cast to an empty optional.
            MBApplication.getMainActivity()?.launchForResult(createLaunchIntent(source, createObservers(source))) { data ->
                onResult.accept(MNOptional.ofNullable(data?.getSerializableExtra(RESULT_STATUS) as? VideoStatus))
            }
        })
    }

    @JvmStatic
    fun launchForFragmentResult(handler : SubscriptionHandler, source : VideoSource, onLaunched : MNConsumer<String>)
    {
        Timber.d("Launching Video for Result (Fragment Handler). Source: $source")
        launchVideo(handler, source, MNAction {
            MBApplication.getMainActivity()?.startActivity(createLaunchIntent(source, createObservers(source)))
            // The result key is handed over right after the start, without waiting for the
            // activity to finish, so the caller can listen for a fragment result under that key.
            onLaunched.accept(RESULT_STATUS)
        })
    }
}
