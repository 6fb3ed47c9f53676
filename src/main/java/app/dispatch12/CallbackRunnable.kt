/*
 * Runs one deferred action, picked by the integer runId, on the two values captured at
 * construction. The constructor stores target and arg1 as untyped references, and run() casts both
 * to the pair of types fixed for that runId. The branches either fan an event out to listeners,
 * hand a value to a queue, writer or executor, or pass both values to a static helper. Nothing is
 * shared between instances. A mismatch between runId and the stored values shows up only when
 * run() is called.
 */
package app.dispatch12

import android.content.Context
import android.graphics.Bitmap
import android.media.AudioManager
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.lifecycle.DispatchQueue
import androidx.media3.common.Timeline
import androidx.media3.common.VideoSize
import androidx.media3.common.audio.AudioManagerCompat
import androidx.media3.common.util.ConditionVariable
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.source.S_2
import androidx.media3.exoplayer.source.preload.PreloadMediaSource
import androidx.media3.exoplayer.source.preload.g_2
import androidx.media3.exoplayer.source.preload.m_2
import androidx.media3.exoplayer.video.VideoRendererEventListener
import androidx.media3.exoplayer.video.e_2
import androidx.media3.extractor.SeekMap
import androidx.media3.ui.PlayerView
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.TransactionExecutor
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo
import com.datadog.android.core.internal.persistence.file.advanced.ScheduledWriter
import com.facebook.AccessToken
import com.facebook.AccessTokenManager
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphRequestBatch
import com.facebook.ProgressOutputStream
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.SessionEventsState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge

/**
 * Runs one of several deferred callbacks, chosen by [runId], with [target] and [arg1]
 * as its two captured values.
 */
class CallbackRunnable(
    val target: Any?,
    val arg1: Any?,
    val runId: Int
) : Runnable {
    /**
     * Casts to class and array types fail with ClassCastException when target or arg1 has the
     * wrong type for runId. Generic type arguments such as List<Any> or
     * Consumer<MediaSourceEventListener> are not checked at runtime, so the suppression covers
     * those casts.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Ids 0 to 28 each have their own branch; every other value, including negatives, falls to
        // the last branch.
        when (runId) {
            // Ids 0 to 4 share one pattern: every listener in bridge.a.listeners gets the same
            // event, with bridge.a.instance passed as the player argument. Only the event type in
            // arg1 differs between them.
            0 -> {
                val bridge = target as YouTubePlayerBridge
                val quality = arg1 as PlayerConstants.PlaybackQuality
                for (listener in bridge.a.listeners) {
                    listener.onPlaybackQualityChange(bridge.a.instance, quality)
                }
            }
            1 -> {
                val bridge = target as YouTubePlayerBridge
                val rate = arg1 as PlayerConstants.PlaybackRate
                for (listener in bridge.a.listeners) {
                    listener.onPlaybackRateChange(bridge.a.instance, rate)
                }
            }
            2 -> {
                val bridge = target as YouTubePlayerBridge
                val videoId = arg1 as String
                for (listener in bridge.a.listeners) {
                    listener.onVideoId(bridge.a.instance, videoId)
                }
            }
            3 -> {
                val bridge = target as YouTubePlayerBridge
                val error = arg1 as PlayerConstants.PlayerError
                for (listener in bridge.a.listeners) {
                    listener.onError(bridge.a.instance, error)
                }
            }
            4 -> {
                val bridge = target as YouTubePlayerBridge
                val state = arg1 as PlayerConstants.PlayerState
                for (listener in bridge.a.listeners) {
                    listener.onStateChange(bridge.a.instance, state)
                }
            }
            5 -> {
                val transition = target as ViewTransition
                val views = arg1 as Array<View>
                // Tag the views with the current time, then clear the other tag if one is set
                if (transition.p != -1) {
                    for (view in views) {
                        view.setTag(transition.p, System.nanoTime())
                    }
                }
                if (transition.q != -1) {
                    for (view in views) {
                        view.setTag(transition.q, null)
                    }
                }
            }
            6 -> {
                val queue = target as DispatchQueue
                val runnable = arg1 as Runnable
                // If offer returns false, the runnable is not queued, and the exception keeps that
                // from passing silently. Draining runs only after a successful offer.
                if (!queue.d.offer(runnable)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                queue.drainQueue()
            }
            7 -> {
                val context = target as Context
                val buildCompleteCondition = arg1 as ConditionVariable
                // The system service is stored in the static field before the condition is opened.
                // A thread blocked on buildCompleteCondition therefore finds the field already
                // assigned once it wakes. The nullable cast accepts a null service.
                AudioManagerCompat.a = context.getSystemService("audio") as AudioManager?
                buildCompleteCondition.open()
            }
            8 -> {
                val eventDispatcher = target as AudioRendererEventListener.EventDispatcher
                val str = arg1 as String
                // The same pattern as ids 14 to 16: the event goes to the dispatcher's listener b,
                // cast to non-null, on the thread running this runnable.
                Util.castNonNull(eventDispatcher.b).onAudioDecoderReleased(str)
            }
            9 -> {
                (target as AudioSink.Listener).onAudioTrackReleased(arg1 as AudioSink.AudioTrackConfig)
            }
            10 -> {
                (target as Consumer<MediaSourceEventListener>)
                    .accept(arg1 as MediaSourceEventListener)
            }
            11 -> {
                (target as S_2).i(arg1 as SeekMap)
            }
            12 -> {
                val source = target as PreloadMediaSource
                val timeline = arg1 as Timeline
                // Preparing only continues when prepareSource has not been called and x is still
                // false. Setting x before any other work means a second post of this runnable for
                // the same source does nothing.
                if (!source.prepareSourceCalled() && !source.x) {
                    source.x = true
                    // A false result from onSourcePrepared sends the source to e() and skips
                    // period creation.
                    if (!source.k.onSourcePrepared(source)) {
                        source.e()
                    } else {
                        // This resolves window 0 at position source.t into a pair of period uid
                        // and position in microseconds. The pair's second value is both the
                        // period's start position and the position given to m_2.
                        val periodPositionUs = timeline.getPeriodPositionUs(
                            Timeline.Window(), Timeline.Period(), 0, source.t
                        )
                        val period = source.createPeriod(
                            MediaSource.MediaPeriodId(periodPositionUs.first),
                            source.o,
                            periodPositionUs.second
                        )
                        val preparedCallback = m_2(source, periodPositionUs.second)
                        val startPositionUs: Long = periodPositionUs.second
                        // The callback is attached before the b check, so a period whose b is
                        // already true notifies it right away. The c flag makes sure prepare on
                        // period.a is started once at most.
                        period.d = preparedCallback
                        if (period.b) {
                            preparedCallback.onPrepared(period)
                        }
                        if (!period.c) {
                            period.c = true
                            period.a.prepare(g_2(period), startPositionUs)
                        }
                    }
                }
            }
            13 -> {
                val holder = target as e_2
                val videoSize = arg1 as VideoSize
                val owner = holder.b
                // The size change is reported to owner.i, with owner (holder.b) passed as the
                // source argument.
                owner.i.onVideoSizeChanged(owner, videoSize)
            }
            14 -> {
                val eventDispatcher = target as VideoRendererEventListener.EventDispatcher
                val videoSize = arg1 as VideoSize
                Util.castNonNull(eventDispatcher.b).onVideoSizeChanged(videoSize)
            }
            15 -> {
                val eventDispatcher = target as VideoRendererEventListener.EventDispatcher
                val exception = arg1 as Exception
                Util.castNonNull(eventDispatcher.b).onVideoCodecError(exception)
            }
            16 -> {
                val eventDispatcher = target as VideoRendererEventListener.EventDispatcher
                val str = arg1 as String
                Util.castNonNull(eventDispatcher.b).onVideoDecoderReleased(str)
            }
            17 -> {
                PlayerView.a(target as PlayerView, arg1 as Bitmap)
            }
            18 -> {
                val client = target as MultiInstanceInvalidationClient
                val tables = arg1 as Array<String>
                // The spread operator passes the array's elements as separate varargs; an empty
                // array passes no table names.
                client.invalidationTracker.notifyObserversByTableNames(*tables)
            }
            19 -> {
                val command = target as Runnable
                val executor = arg1 as TransactionExecutor
                // The finally block calls scheduleNext even if command throws, so the executor
                // moves on to its next task. The exception still propagates out of run()
                // afterwards.
                try {
                    command.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            20 -> {
                (target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper)
                    .c.accept(arg1 as WindowLayoutInfo)
            }
            21 -> {
                // Ids 21 and 22 both use writer.a: this branch writes arg1 as a single value, and
                // 22 writes arg1 cast to a list.
                val writer = target as ScheduledWriter<Any>
                writer.a.write(arg1 as Any)
            }
            22 -> {
                val writer = target as ScheduledWriter<Any>
                writer.a.write(arg1 as List<Any>)
            }
            23 -> {
                ComponentActivity.`_access$addObserverForBackInvoker`(
                    target as ComponentActivity, arg1 as OnBackPressedDispatcher
                )
            }
            // Ids 23 to 28 and the final branch only pass both casted values, in order, to a
            // static helper of the named class.
            24 -> {
                AccessTokenManager.b(
                    target as AccessTokenManager,
                    arg1 as AccessToken.AccessTokenRefreshCallback
                )
            }
            25 -> {
                FacebookSdk.i(target as Context, arg1 as String)
            }
            26 -> {
                GraphRequest.Companion.b(target as ArrayList<*>, arg1 as GraphRequestBatch)
            }
            27 -> {
                ProgressOutputStream.a(
                    target as GraphRequestBatch.Callback, arg1 as ProgressOutputStream
                )
            }
            28 -> {
                AppEventQueue.b(target as AccessTokenAppIdPair, arg1 as AppEvent)
            }
            else -> {
                // Reached for every runId above 28 or below 0, so a bad id fails here with a cast
                // error rather than being ignored.
                AppEventQueue.d(target as AccessTokenAppIdPair, arg1 as SessionEventsState)
            }
        }
    }
}
