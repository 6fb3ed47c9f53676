/*
 * Adapts many single-method callback interfaces from Android, several libraries and this app onto
 * one object. Each implementation casts target to the type it needs and forwards the call. Only
 * get and invoke branch on kind; every other callback ignores it, so kind matters only when the
 * object is used as a supplier or as a ListenerSet event. The caller must match target's runtime
 * type to the interface the object is passed as, because a mismatch throws ClassCastException when
 * the callback fires. Apart from target and kind the object holds no state; nodeFilter only closes
 * over target.
 */
package app.lambdas2

import android.graphics.Canvas
import android.util.Log
import android.view.View

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.lock
import androidx.compose.runtime.snapshots.tooling.SnapshotObserver
import androidx.compose.runtime.snapshots.tooling.a
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.widget.NestedScrollView
import androidx.media3.common.Metadata
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.BackgroundThreadStateHandler
import androidx.media3.common.util.ListenerSet
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.exoplayer.i_2
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.ProgressiveDownloader
import androidx.media3.exoplayer.scheduler.RequirementsWatcher
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import coil.EventListener
import coil.request.ImageRequest

import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.databinding.FeatureTabLayoutBinding
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.members.screens.SpaceMembersListFragment
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.ui.dialogs.compose.SmallDialog

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.BiConsumer

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.text.Charsets

import org.apache.commons.io.function.IOSupplier
import org.apache.commons.io.function.IOTriConsumer
import org.apache.commons.io.input.CharSequenceInputStream
import org.apache.commons.io.input.SequenceReader
import org.apache.commons.io.input.UncheckedBufferedReader
import org.apache.commons.io.input.UncheckedFilterInputStream
import org.apache.commons.io.input.UncheckedFilterReader
import org.apache.commons.io.output.UncheckedFilterOutputStream
import org.apache.commons.lang3.Functions
import org.jsoup.select.NodeFilter
import org.jsoup.select.NodeVisitor

import app.audio2.PreviewLambda
import app.compose.gestures.ComposeLambdaDispatcher
import app.media.StreamVolumeController
import app.media.StreamVolumeState
import app.quiz.QuizNavigationAction

/**
 * Wrapper for callbacks and event binding lambdas.
 *
 * Holds a target object and a kind discriminator.
 */
class WrappedCallback(
    val target: Any,
    val kind: Int,
) :
    NestedScrollView.OnScrollChangeListener,
    EventListener.Factory,
    TabLayoutMediator.TabConfigurationStrategy,
    IOSupplier<Any?>,
    IOTriConsumer<Any, Any, Any>,
    Functions.FailableSupplier<Any?, Throwable>,
    NodeVisitor,
    ObserverHandle,
    ListenerSet.Event<Any>,
    BackgroundThreadStateHandler.StateChangeListener<Any>,
    BiConsumer<Any, Any?>,
    SwipeRefreshLayout.OnRefreshListener,
    ObservableOnSubscribe<Any?>,
    AccessibilityViewCommand,
    Continuation<FirebaseRemoteConfigInfo, Any?>,
    SuccessContinuation<ConfigContainer, ConfigFetchHandler.FetchResponse>,
    CanvasCompat.CanvasOperation,
    Transformer<Any, ByteArray>,
    MNResponder<Any?, Boolean>,
    RequirementsWatcher.Listener,
    CacheWriter.ProgressListener {

    // NodeFilter.head and NodeVisitor.head differ only in return type, so the filter is exposed separately
    val nodeFilter: NodeFilter = NodeFilter { node, _ ->
        if (node is org.jsoup.nodes.TextNode && !node.isBlank) {
            (target as AtomicBoolean).set(true)
            // Setting the flag and returning STOP ends the walk at the first text node with
            // non-blank content, so the target records only whether such a node exists.
            NodeFilter.FilterResult.STOP
        } else {
            // Whitespace-only text and every other node type continue the walk; if no node
            // qualifies, the flag keeps whatever value it already had.
            NodeFilter.FilterResult.CONTINUE
        }
    }

    /**
     * Any scroll movement, whatever the offsets, refreshes the fragment's primary right action;
     * the four coordinates are unused.
     */
    override fun onScrollChange(
        nestedScrollView: NestedScrollView,
        i: Int,
        i2: Int,
        i3: Int,
        i4: Int
    ) {
        (target as BaseAboutPlanFragment<*>).updatePrimaryRightAction()
    }

    /**
     * Hands back the same target listener for every image request instead of creating a new one
     * for each request.
     */
    override fun create(request: ImageRequest): EventListener {
        return target as EventListener
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Position indexes the fragment's primary space feature list, so a tab position outside
        // that list throws before any view is touched.
        val overviewFeature = (target as SolmeBexFragment).primarySpaceContext.features[position]
        val tabLayout = tab.setCustomView(R.layout.feature_tab_layout).customView
        // If setting the custom layout yields no view, the tab is left without the feature label.
        if (tabLayout == null) {
            return
        }
        val bind = FeatureTabLayoutBinding.bind(tabLayout)
        if (bind == null) {
            return
        }
        (target as SolmeBexFragment).bindTabLabel(bind, false, overviewFeature)
    }

    override fun get(): Any? {
        // Kinds 3 to 7 build an Apache Commons IO stream or reader from the builder or reader held
        // in target; any other kind treats target as a FailableCallable and returns its result.
        when (kind) {
            3 -> {
                val builder = target as CharSequenceInputStream.Builder
                return CharSequenceInputStream(builder.getCharSequence(), builder.getBufferSize(), builder.k)
            }
            4 -> {
                val reader = target as SequenceReader
                return reader.a()
            }
            5 -> {
                val builder = target as UncheckedBufferedReader.Builder
                // checkOrigin throws when the builder has no origin, so a reader is opened only
                // from a configured origin with the builder's charset and buffer size.
                return UncheckedBufferedReader(
                    builder.checkOrigin().getReader(builder.getCharset()),
                    builder.getBufferSize()
                )
            }
            6 -> {
                val builder = target as UncheckedFilterInputStream.Builder
                return UncheckedFilterInputStream(builder.getInputStream())
            }
            7 -> {
                val builder = target as UncheckedFilterReader.Builder
                return UncheckedFilterReader(builder.checkOrigin().getReader(builder.getCharset()))
            }
            else -> return (target as Functions.FailableCallable<Any?, Throwable>).call()
        }
    }

    /**
     * Passes both values unchanged to the PreviewLambda target; the second may be null.
     */
    override fun accept(t: Any, r: Any?) {
        val function2 = target as PreviewLambda
        function2.invoke(t, r)
    }

    /**
     * Ignores the task it receives and reads the result of the Task held in target; getResult
     * throws if that task has not completed or has failed.
     */
    override fun then(task: Task<FirebaseRemoteConfigInfo>): Any? {
        return (target as Task<*>).result as FirebaseRemoteConfigInfo?
    }

    /**
     * Ignores the container and wraps the stored FetchResponse in an already-completed Task, so
     * the chain continues at once with that response.
     */
    override fun then(container: ConfigContainer?): Task<ConfigFetchHandler.FetchResponse> {
        return Tasks.forResult(target as ConfigFetchHandler.FetchResponse)
    }

    /**
     * A pull-to-refresh gesture refreshes the members list fragment's title component.
     */
    override fun onRefresh() {
        (target as SpaceMembersListFragment).titleComponent.refresh()
    }

    /**
     * Encodes the session event with the shared encoder, logs the encoded text at debug level and
     * returns its UTF-8 bytes.
     */
    override fun apply(value: Any?): ByteArray {
        val createSessionEvent = value as SessionEvent
        val encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(createSessionEvent)
        Log.d("EventGDTLogger", "Session Event: $encoded")
        return encoded.toByteArray(Charsets.UTF_8)
    }

    override fun onRequirementsStateChanged(
        requirements: RequirementsWatcher,
        requirementsState: Int
    ) {
        ((target as DownloadManager).b(requirements, requirementsState))
    }

    /**
     * Compares the old and new volume states field by field and notifies the controller's listener
     * only of the groups that changed.
     */
    override fun onStateChanged(oldState: Any, newState: Any) {
        val controller = target as StreamVolumeController
        val previous = oldState as StreamVolumeState
        val current = newState as StreamVolumeState
        val listener = controller.listener
        // remember the volume from before muting
        if (!previous.muted && current.muted) {
            // Only the unmuted-to-muted transition writes this: volume 7 unmuted to muted saves 7,
            // while muted to muted keeps the value saved earlier.
            controller.volumeBeforeMute = previous.volume
        }
        // One callback covers volume and mute together, e.g. volume 5 unmuted to 5 muted fires it
        // once with (5, true).
        if (previous.volume != current.volume || previous.muted != current.muted) {
            listener.onStreamVolumeChanged(current.volume, current.muted)
        }
        // The stream-type callback also fires when only the min or max volume changed, and then it
        // reports an unchanged stream type.
        if (previous.streamType == current.streamType &&
            previous.minVolume == current.minVolume &&
            previous.maxVolume == current.maxVolume
        ) {
            return
        }
        listener.onStreamTypeChanged(current.streamType)
    }

    override fun invoke(listener: Any?) {
        // Kind selects which Player.Listener callback receives the target: 13 cues, 14 media
        // metadata, 15 metadata, and any other kind video size.
        when (kind) {
            13 -> {
                val cueGroup = target as CueGroup
                (listener as Player.Listener).onCues(cueGroup)
            }
            14 -> {
                val state = target as i_2
                (listener as Player.Listener).onMediaMetadataChanged(state.a.S)
            }
            15 -> {
                val metadata = target as Metadata
                (listener as Player.Listener).onMetadata(metadata)
            }
            else -> {
                val videoSize = target as VideoSize
                (listener as Player.Listener).onVideoSizeChanged(videoSize)
            }
        }
    }

    override fun accept(
        buffer: Any,
        offset: Any,
        length: Any
    ) {
        // The three untyped arguments are cast to a byte array and two Ints before being handed to
        // the static helper with the target stream.
        UncheckedFilterOutputStream.c(target as UncheckedFilterOutputStream, buffer as ByteArray, offset as Int, length as Int)
    }

    override fun onProgress(requestLength: Long, bytesCached: Long, newBytesCached: Long) {
        // When that field is null, no progress is reported at all.
        val progressListener = (target as ProgressiveDownloader).f ?: return
        // An unknown (-1) or zero request length reports -1 percent; otherwise it is bytesCached *
        // 100 / requestLength, e.g. 250 of 1000 bytes gives 25.0.
        progressListener.onProgress(
            requestLength,
            bytesCached,
            if (requestLength == -1L || requestLength == 0L) -1.0f else ((bytesCached.toFloat() * 100.0f) / requestLength.toFloat())
        )
    }

    override fun head(
        sourceNode: org.jsoup.nodes.Node,
        depth: Int
    ) {
        // Appends the raw content of data, comment and CDATA nodes to the StringBuilder target;
        // elements and plain text nodes add nothing.
        when (sourceNode) {
            is org.jsoup.nodes.DataNode -> {
                (target as StringBuilder).append(sourceNode.getWholeData())
            }
            is org.jsoup.nodes.Comment -> {
                (target as StringBuilder).append(sourceNode.data)
            }
            is org.jsoup.nodes.CDataNode -> {
                (target as StringBuilder).append(sourceNode.getWholeText())
            }
        }
    }

    /**
     * Ignores the view and the command arguments and returns the drag handle's own result as
     * whether the command was handled.
     */
    override fun perform(view: View, commandArguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val bottomSheetDragHandleView = target as BottomSheetDragHandleView
        return bottomSheetDragHandleView.a()
    }

    override fun run(canvas: Canvas?) {
        val maskableFrameLayout = target as MaskableFrameLayout
        MaskableFrameLayout.a(maskableFrameLayout, canvas)
    }

    /**
     * Runs the action synchronously on subscription, then emits one placeholder item; no
     * onComplete is sent, and if the action throws, nothing is emitted.
     */
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        (target as MNAction).run()
        emitter.onNext(Any())
    }

    override fun dispose() {
        val observer = target as SnapshotObserver
        // drop the observer from the registered list, clearing it once empty
        synchronized(lock) {
            val remaining = a?.remove(observer)
            a = if (remaining != null && !remaining.isEmpty()) remaining else null
        }
    }

    override fun accept(response: Any?): Boolean {
        val quizFragment = target as QuizFragment
        // Returns true after showing the dialog only when the quiz view model asks for an alert on
        // back press; otherwise it returns false and shows nothing.
        if (quizFragment.viewModel.shouldShowAlertOnBackPress()) {
            val siloName = quizFragment.viewModel.siloName
            val navigationAction = QuizNavigationAction(0)
            // The dialog content is a composable lambda built from the silo name and a navigation
            // action of kind 0.
            SmallDialog(
                content = composableLambdaInstance(841094406, true, ComposeLambdaDispatcher(siloName, navigationAction, 4))
            ).show()
            return true
        }
        return false
    }
}
