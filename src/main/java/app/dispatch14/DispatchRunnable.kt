/*
 * Defers one of twenty-two actions, chosen by the integer type, until run() is called, using one
 * target object and two arguments. Each branch casts target, arg1 and arg2 to the types it needs
 * with unchecked `as` casts, so a type paired with the wrong arguments fails with a
 * ClassCastException inside run(), not at construction. The branches cover sending media session
 * commands, chaining Guava futures, delivering performance metrics and Retrofit callbacks,
 * forwarding GNSS events, reporting DRM errors, WebRTC rendering helpers, a config consumer and
 * session replay touch records. The two secondary constructors fix the type to 0 or 6 and put
 * their arguments into the right slots.
 */
package app.dispatch14

import android.content.Context
import android.location.GnssMeasurementsEvent
import android.location.GnssStatus
import android.os.Bundle
import android.os.Looper
import android.util.Pair
import android.view.KeyEvent

import androidx.core.location.GnssStatusCompat
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.session.MediaController
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionCommand
import androidx.media3.session.legacy.MediaSessionManager

import app.location.GnssMeasurementsForwarder
import app.media.ForwardingDrmListener
import app.media.session.CustomCommandHandler
import app.network.CallbackCall
import app.service.ServiceSessionListener
import app.tasks.FutureListenerTask
import app.ui.spacetag.DefaultCallAdapter

import com.datadog.android.sessionreplay.processor.RecordedDataProcessor
import com.datadog.android.sessionreplay.utils.SessionReplayRumContext
import com.google.android.gms.common.util.BiConsumer
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.google.common.util.concurrent.SettableFuture
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.GaugeMetric
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.firebase.perf.v1.PerfMetric
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.linkedin.android.spyglass.suggestions.SuggestionsResult
import com.linkedin.android.spyglass.ui.RichEditorView

import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

import org.amazon.chime.webrtc.EglRenderer
import org.amazon.chime.webrtc.VideoFileRenderer
import org.amazon.chime.webrtc.VideoFrame

import retrofit2.Callback
import retrofit2.Response

// `type` selects which deferred action run() performs on target, arg1 and arg2.
class DispatchRunnable
(val target: Any?, val arg1: Any?, val type: Int, val arg2: Any?): Runnable {
  // The object keeps no state besides its three constructor values, so every call to run() repeats
  // the chosen action with the same objects.
  override fun run() {
    when (type) {
      // Case 0 scans the controller's available commands for the first custom command whose
      // customAction equals action. If none matches, nothing is sent.
      0 -> {
        val mediaController = target as MediaController
        val action = arg1 as String
        val extras = arg2 as Bundle
        var command: SessionCommand? = null
        val commands = mediaController.availableSessionCommands.commands
        val iterator = commands.iterator()
        while (iterator.hasNext()) {
          val next = iterator.next() as SessionCommand
          // Only commands with COMMAND_CODE_CUSTOM are compared, so predefined commands are
          // skipped even if they carry a matching action string.
          if (next.commandCode == SessionCommand.COMMAND_CODE_CUSTOM) {
            if (next.customAction != action) continue
            command = next
            break
          }
        }
        if (command != null) {
          if (mediaController.availableSessionCommands.contains(command)) {
            // A new SessionCommand is built from action and extras instead of reusing the matched
            // instance, so the extras given here are the ones sent. The separate arguments bundle
            // is always empty.
            val future =
              mediaController.sendCustomCommand(
                SessionCommand(
                  action,
                  extras
                ), Bundle.EMPTY
              )
            // With the direct executor, CustomCommandHandler runs on whichever thread completes
            // the future.
            Futures.addCallback(
              future,
              CustomCommandHandler(action, 6),
              MoreExecutors.directExecutor()
            )
          }
        }
      }

      // Case 1 chooses between two paths on the result of sessionImpl.l for the controller. When
      // it is true, the key event goes to sessionImpl.a with false. Otherwise a SessionTask with
      // code 1 is posted through sessionImpl.h.b.
      1 -> {
        val mediaSessionCompat = target as androidx.media3.session.P_2
        val remoteUserInfo = arg1 as MediaSession.ControllerInfo
        val onMediaButtonEvent = arg2 as KeyEvent
        val sessionImpl = mediaSessionCompat.b
        if (sessionImpl.l(remoteUserInfo)) {
          sessionImpl.a(onMediaButtonEvent, false)
        } else {
          val legacyStub = sessionImpl.h
          // checkNotNull throws if the controller info has no remote user info, so the fallback
          // path cannot run without it.
          val userInfo: MediaSessionManager.RemoteUserInfo = Assertions.checkNotNull(remoteUserInfo.a)
          legacyStub.b(1, SessionTask(legacyStub, 6), userInfo, true)
        }
        // This field is cleared after either path, so it never keeps its value past this runnable.
        mediaSessionCompat.a = null
      }

      // Case 2 builds at most one MediaController per session. The containsKey guard skips the
      // build while an earlier future is still stored in the map.
      2 -> {
        val mediaSessionService = target as MediaSessionService
        val session = arg1 as androidx.media3.session.K_2
        val session3 = arg2 as MediaSession
        val action3 = MediaSessionService.SERVICE_INTERFACE
        val context3 = session.a
        val mediaControllers3 = session.h
        if (!mediaControllers3.containsKey(session3)) {
          val connectionListener11 = androidx.media3.session.J_2(context3, session3)
          val connectionHints11 = Bundle()
          // The connection hint stores true under this key in the hints bundle sent with the
          // controller's connection request.
          connectionHints11.putBoolean(
            "androidx.media3.session.MediaNotificationManager",
            true
          )
          // Because the main looper is given as the application looper, the controller's callbacks
          // are delivered on the main thread.
          val controllerFuture =
            MediaController.Builder(context3, session3.token)
              .setConnectionHints(connectionHints11)
              .setListener(connectionListener11)
              .setApplicationLooper(Looper.getMainLooper())
              .buildAsync()
          // The future is stored before the listener is attached, so a later run for the same
          // session sees the entry even while the connection is still pending.
          mediaControllers3[session3] = controllerFuture
          controllerFuture.addListener(
            FutureListenerTask(
              10,
              session,
              controllerFuture,
              connectionListener11,
              session3
            ), session.f
          )
        }
        // This runs whether or not a controller was built, so each run replaces the listener in
        // session3.a.w with a new ServiceSessionListener.
        val g = ServiceSessionListener(mediaSessionService, 24)
        session3.a.w = g
      }

      // Case 3 forwards q.t and the media items to controller2.e only when q.m() returns false.
      3 -> {
        val q = target as androidx.media3.session.Q_2
        val controller2 = arg1 as androidx.media3.session.c0_2
        val mediaItemsWithStartPosition = arg2 as MediaSession.MediaItemsWithStartPosition
        if (!q.m()) {
          controller2.e(q.t, mediaItemsWithStartPosition)
        }
      }

      // Case 4 chains futures: the result of completableFuture is passed to converter4, and
      // resultFuture4 follows the future the converter returns.
      4 -> {
        val completableFuture = target as ListenableFuture<Any>
        val resultFuture4 = arg1 as SettableFuture<Any>
        val converter4 = arg2 as AsyncFunction<Any, Any>
        val apiLevel4 = Util.SDK_INT
        val sourceResult =
          try {
            // getDone throws an IllegalStateException if the source is not yet done. That is a
            // RuntimeException, so it is stored in resultFuture4 by the handler below.
            Futures.getDone(completableFuture)
          } catch (e: CancellationException) {
            // Cancellation of the source becomes cancel(false) on the result, which does not
            // interrupt a running task.
            resultFuture4.cancel(false)
            return
          } catch (e: ExecutionException) {
            val cause = e.cause
            // The wrapped cause is stored; the ExecutionException itself is used only when it has
            // no cause.
            resultFuture4.setException(cause ?: e)
            return
          } catch (e: RuntimeException) {
            resultFuture4.setException(e)
            return
          } catch (e: Error) {
            resultFuture4.setException(e)
            return
          }
        try {
          val outputFuture = converter4.apply(sourceResult)
          // setFuture makes resultFuture4 finish with outputFuture's value, failure or
          // cancellation.
          resultFuture4.setFuture(outputFuture)
        } catch (e: Throwable) {
          resultFuture4.setException(e)
          return
        }
      }

      // Case 5 runs the runnable and then completes the future with value3, but skips both if the
      // future is already cancelled. An exception from the runnable becomes the future's failure.
      5 -> {
        val resultFuture3 = target as SettableFuture<Any>
        val runnable3 = arg1 as Runnable
        val value3 = arg2
        val apiLevel3 = Util.SDK_INT
        try {
          if (!resultFuture3.isCancelled) {
            runnable3.run()
            resultFuture3.set(value3)
          }
        } catch (e: Throwable) {
          resultFuture3.setException(e)
        }
      }

      // Case 6 gets the token in arg1 and the result in arg2, the reverse of the secondary
      // constructor's parameter order. If the view has no adapter, the suggestions are dropped.
      6 -> {
        val richEditorView = target as RichEditorView
        val result = arg2 as SuggestionsResult
        val tokenRaw = arg1 as String
        val adapter = richEditorView.f
        if (adapter != null) {
          adapter.addSuggestions(result, tokenRaw, richEditorView.a)
        }
      }

      // Cases 7 to 9 only hand their three values to a static method on the target's class.
      7 -> {
        val sessionManager = target as SessionManager
        val context = arg1 as Context
        val perfSession = arg2 as PerfSession
        SessionManager.a(sessionManager, context, perfSession)
      }

      8 -> {
        val manager4 = target as EglRenderer
        val countDownLatch4 = arg1 as CountDownLatch
        val listener4 = arg2 as EglRenderer.FrameListener
        EglRenderer.b(manager4, countDownLatch4, listener4)
      }

      9 -> {
        val manager3 = target as VideoFileRenderer
        val i420Buffer3 = arg1 as VideoFrame.I420Buffer
        val frame3 = arg2 as VideoFrame
        VideoFileRenderer.c(manager3, i420Buffer3, frame3)
      }

      // Cases 10 to 12 wrap one metric kind in a PerfMetric builder. The builder, not a built
      // message, is passed to c together with the process state.
      10 -> {
        val transportManager6 = target as TransportManager
        val metric6 = arg1 as GaugeMetric
        val applicationProcessState6 = arg2 as ApplicationProcessState
        TransportManager.r
        transportManager6.c(
          PerfMetric.newBuilder().setGaugeMetric(metric6),
          applicationProcessState6
        )
      }

      11 -> {
        val transportManager5 = target as TransportManager
        val metric5 = arg1 as TraceMetric
        val applicationProcessState5 = arg2 as ApplicationProcessState
        TransportManager.r
        transportManager5.c(
          PerfMetric.newBuilder().setTraceMetric(metric5),
          applicationProcessState5,
        )
      }

      12 -> {
        val transportManager4 = target as TransportManager
        val metric4 = arg1 as NetworkRequestMetric
        val applicationProcessState4 = arg2 as ApplicationProcessState
        TransportManager.r
        transportManager4.c(
          PerfMetric.newBuilder().setNetworkRequestMetric(metric4),
          applicationProcessState4,
        )
      }

      // The list builder is built only when this runs, so items added to it before then are
      // included in the snapshot.
      13 -> {
        val exoPlayerImpl16 = target as androidx.media3.exoplayer.n_2
        val mediaSourceListBuilder16 = arg1 as ImmutableList.Builder<Any>
        val mediaSourceData16 = arg2 as MediaSource.MediaPeriodId
        exoPlayerImpl16.c.updateMediaPeriodQueueInfo(
          mediaSourceListBuilder16.build(),
          mediaSourceData16,
        )
      }

      14 -> {
        val drmSessionEventListener16 = target as ForwardingDrmListener
        // The pair must hold a non-null Int window index first and a MediaPeriodId second, or the
        // casts below fail.
        val idAndCause16 = arg1 as Pair<*, *>
        val drmSessionManagerError16 = arg2 as Exception
        drmSessionEventListener16.owner.listener.onDrmSessionManagerError(
          idAndCause16.first as Int,
          idAndCause16.second as MediaSource.MediaPeriodId,
          drmSessionManagerError16,
        )
      }

      // Cancellation is checked when the response is delivered. A call cancelled after its
      // response arrived still reports onFailure with an IOException("Canceled") instead of
      // onResponse.
      15 -> {
        val defaultCallAdapter4 = target as DefaultCallAdapter
        val callback4 = arg1 as Callback<Any>
        val response4 = arg2 as Response<Any>
        val call5 = defaultCallAdapter4.call as CallbackCall
        if (call5.delegate.isCanceled()) {
          callback4.onFailure(call5, IOException("Canceled"))
        } else {
          callback4.onResponse(call5, response4)
        }
      }

      16 -> {
        val defaultCallAdapter3 = target as DefaultCallAdapter
        val callback3 = arg1 as Callback<Any>
        val t3 = arg2 as Throwable
        // Case 16 passes the failure through unchanged, with the adapter's call as the call
        // argument.
        callback3.onFailure(defaultCallAdapter3.call as CallbackCall, t3)
      }

      17 -> {
        val transport = target as GnssMeasurementsForwarder
        val executor2 = arg1 as Executor
        val gnssMeasurementsEvent2 = arg2 as GnssMeasurementsEvent
        // The identity check delivers the event only if the forwarder still holds the executor
        // this task was posted with. An event queued for a replaced executor is dropped.
        if (transport.executor === executor2) {
          transport.callback.onGnssMeasurementsReceived(gnssMeasurementsEvent2)
        }
      }

      18 -> {
        val statusTransport = target as androidx.core.location.c_2
        val executor = arg1 as Executor
        val gnssStatus = arg2 as GnssStatus
        // This uses the same executor identity check as case 17, and wraps the platform status in
        // GnssStatusCompat before the callback.
        if (statusTransport.b === executor) {
          statusTransport.a.onSatelliteStatusChanged(GnssStatusCompat.wrap(gnssStatus))
        }
      }

      19 -> {
        val eventDispatcher2 = target as DrmSessionEventListener.EventDispatcher
        val drmSessionEventListener2 = arg1 as DrmSessionEventListener
        val drmSessionManagerError2 = arg2 as Exception
        // Case 19 takes the window index and period id from the dispatcher, and takes only the
        // listener and error from the arguments.
        drmSessionEventListener2.onDrmSessionManagerError(
          eventDispatcher2.windowIndex,
          eventDispatcher2.mediaPeriodId,
          drmSessionManagerError2,
        )
      }

      20 -> {
        val biConsumer = target as BiConsumer<String, ConfigContainer>
        val key = arg1 as String
        val value = arg2 as ConfigContainer
        val charset = ConfigGetParameterHandler.FRC_BYTE_ARRAY_ENCODING
        // Case 20 hands the key and its config container to the consumer unchanged.
        biConsumer.accept(key, value)
      }

      else -> {
        // Any type other than 0 to 20 ends here, including negative values, and is treated as
        // session replay touch records.
        val recordedDataProcessor = target as RecordedDataProcessor
        val rumContext = arg1 as SessionReplayRumContext
        val recordCallback = arg2 as List<Nothing>
        RecordedDataProcessor.`_access$handleTouchRecords`(recordedDataProcessor, rumContext, recordCallback)
      }
    }
  }

  // The manager argument is not stored. The controller becomes target, action becomes arg1 and
  // extras becomes arg2.
  constructor(
    manager: androidx.media3.session.K_2,
    controller: MediaController,
    action: String,
    extras: Bundle
  ) : this(controller, action, 0, extras)

  // The argument order is swapped here: token goes to arg1 and result goes to arg2, as case 6
  // reads them.
  constructor(view: RichEditorView, result: SuggestionsResult, token: String) : this(view, token, 6, result)
}
