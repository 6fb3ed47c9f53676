/*
 * Packages deferred work as a Runnable. The constructor captures three untyped arguments and an
 * integer kind, and run() casts the arguments to the types that kind expects and performs one
 * action. The branches cover media playback and ad events, WorkManager processing, fragment
 * transitions, emoji font loading, Room query logging, a poll choice row, text context menus,
 * login helpers and a chat composer. Callers must pass arguments in the exact order and types the
 * chosen branch casts to. A mismatch throws ClassCastException when run() executes, not when the
 * object is built. Kind 28 schedules another DispatchRunnable with kind 29, which the else branch
 * handles.
 */
package app.dispatch

import adapters.SettleCallbackAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.view.ActionMode
import android.view.SurfaceControl
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider
import androidx.compose.foundation.text.contextmenu.internal.TextActionModeCallback
import androidx.compose.ui.platform.c_2
import androidx.compose.ui.platform.j1_2
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.g_2
import androidx.fragment.app.FragmentTransition
import androidx.fragment.app.FragmentTransitionImpl
import androidx.fragment.app.SpecialEffectsController
import androidx.fragment.app.e_2
import androidx.fragment.app.k_2
import androidx.media3.common.AdPlaybackState
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.Timeline
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.common.VideoSize
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Log
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ads.ServerSideAdInsertionMediaSource
import androidx.media3.exoplayer.source.preload.BasePreloadManager
import androidx.media3.exoplayer.source.preload.PreloadException
import androidx.media3.exoplayer.video.VideoRendererEventListener
import androidx.media3.exoplayer.video.VideoSink
import androidx.media3.exoplayer.video.p_2
import androidx.media3.session.G_2
import androidx.media3.session.I_2
import androidx.media3.session.MediaSession
import androidx.media3.ui.z_2
import androidx.room.QueryInterceptorDatabase
import androidx.work.Logger
import androidx.work.WorkRequest
import androidx.work.impl.Processor
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerUpdater
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.utils.futures.SettableFuture
import app.callbacks.RunnableDispatcher
import com.appsflyer.internal.AFb1tSDK
import com.appsflyer.internal.AFd1oSDK
import com.appsflyer.internal.AFh1nSDK
import com.appsflyer.internal.AFh1pSDK
import com.facebook.bolts.CancellationToken
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.common.collect.ImmutableMap
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.messaging.EnhancedIntentService
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentPollChoiceIndividualBinding
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.adjustColorAlpha
import com.syrino.android.extensions.enableAutosizingCustom
import com.syrino.android.extensions.getTextSizeFromStyle
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.feed.components.polls.PollMultipleChoiceComponent
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor
import listeners.SuccessListenerAdapter
import poll.ToggleAction
import surface.SurfaceSyncCompat
import textmenu.ContextMenuSession
import textmenu.ItemSelectLambda

/**
 * Runs one of several deferred actions, selected by [kind], on the three captured arguments.
 */
class DispatchRunnable(
    val first: Any?,
    val second: Any?,
    val kind: Int,
    val third: Any?,
) : Runnable {
    /**
     * Performs the action for kind on each call and keeps nothing between calls, so running the
     * same instance twice repeats the action. Exceptions that a branch does not catch itself
     * propagate out of run.
     */
    override fun run() {
        // Kinds 0 to 28 have their own branches. Any other value, including the 29 that branch 28
        // creates, goes to the else branch.
        when (kind) {
            0 -> {
                // Forwards an ad prepare failure. handlePrepareError on holder.b.n receives
                // holder.b, the ad group index and the index within that group taken from the
                // period id, and the IOException.
                val holder = first as androidx.media3.exoplayer.source.ads.a_2
                val mediaPeriodId = second as MediaSource.MediaPeriodId
                val error = third as IOException
                holder.b.n
                    .handlePrepareError(
                        holder.b,
                        mediaPeriodId.adGroupIndex,
                        mediaPeriodId.adIndexInAdGroup,
                        error,
                    )
            }

            1 -> {
                val source = first as ServerSideAdInsertionMediaSource
                val adPlaybackStates = second as ImmutableMap<Any?, Any?>
                val timeline = third as Timeline
                // Each entry whose stateKey is present in the new map takes that state. Entries
                // whose key is missing keep their previous adPlaybackState rather than being
                // cleared.
                for (
                entry in (source.i.values as Collection<AdSourceEntry>)
                ) {
                    val state = adPlaybackStates.get(entry.stateKey) as AdPlaybackState?
                    if (state != null) {
                        entry.adPlaybackState = state
                    }
                }
                // source.n may be null, so it is checked before its state is looked up in the same
                // map.
                val sourceEntry = source.n
                if (sourceEntry != null) {
                    val state = adPlaybackStates.get(sourceEntry.stateKey) as AdPlaybackState?
                    if (state != null) {
                        source.n!!.adPlaybackState = state
                    }
                }
                // The per-entry states and source.o are all updated before refreshSourceInfo runs,
                // so any state it reads from the source already reflects the new map.
                source.o = adPlaybackStates
                source.refreshSourceInfo(CompositeAction(adPlaybackStates, timeline))
            }

            2 -> {
                val binding = first as ComponentPollChoiceIndividualBinding
                val component = second as PollMultipleChoiceComponent
                val choice = third as ChoiceData
                // Binds one poll choice row. The progress bar, detail layout and avatar are shown
                // or hidden by the model, and the detail parts are only configured when they are
                // visible.
                val pollVoteProgressBar = binding.pollVoteProgressBar
                visible(pollVoteProgressBar, component.model.shouldShowDetail())
                if (component.model.shouldShowDetail()) {
                    // A choice at exactly 100 percent gets progress_poll. Any lower value,
                    // including 0, gets the muted drawable.
                    pollVoteProgressBar.setBackgroundResource(
                        if (component.model.getVotePercentage(choice) == 100) R.drawable.progress_poll else R.drawable.progress_poll_muted,
                    )
                    val background =
                        pollVoteProgressBar.background
                    val isChosen =
                        component.model.userChoiceId == choice.id
                    val baseColor =
                        component.model.backgroundColor[component]
                    // Alpha depends on two flags. With a light button color the chosen choice gets
                    // 0.20 and the others 0.10; otherwise the chosen choice gets 0.35 and the
                    // others 0.15. The light check is evaluated again in the second branch.
                    val alpha: Float
                    if (Network.current().theme.isButtonColorLight(component.viewContext) && isChosen) {
                        alpha = 0.20f
                    } else if (Network.current().theme.isButtonColorLight(component.viewContext) && !isChosen) {
                        alpha = 0.10f
                    } else if (isChosen) {
                        alpha = 0.35f
                    } else {
                        alpha = 0.15f
                    }
                    background.paintColor(
                        adjustColorAlpha(baseColor, alpha),
                    )
                    // Bar width is the vote share of the root view's current width. For example,
                    // 40 percent of a 500 pixel row gives 0.4 times 500, which is 200. If the root
                    // has not been laid out, its width is 0 and so is the bar's.
                    val params = pollVoteProgressBar.layoutParams
                    params.width =
                        (component.model.getVotePercentage(choice) / 100.0 * binding.getRoot().getWidth()).toInt()
                    pollVoteProgressBar.setLayoutParams(params)
                }
                val pollImageView = binding.pollImageView
                visible(
                    pollImageView,
                    component.model.shouldShowLeftAvatar(choice.id),
                )
                // The current user's avatar is loaded only when the model shows the left avatar
                // for this choice id.
                if (component.model.shouldShowLeftAvatar(choice.id)) {
                    pollImageView.load(User.current().avatarUrl)
                }
                val pollTitle = binding.pollTitle
                // Autosizing is enabled before the HTML text is set, with the text size taken from
                // the subtitle style.
                enableAutosizingCustom(
                    pollTitle,
                    textSize = getTextSizeFromStyle(R.style.TextComponent_Subtitle),
                )
                pollTitle.setTextAsHtml(choice.text)
                pollTitle.setTextColor(component.model.foregroundColor)
                // Text is aligned to the start when details are shown and centered otherwise.
                pollTitle.setTextAlignment(
                    if (component.model.shouldShowDetail()) View.TEXT_ALIGNMENT_TEXT_START else View.TEXT_ALIGNMENT_CENTER,
                )
                val pollDetailLayout = binding.pollDetailLayout
                visible(pollDetailLayout, component.model.shouldShowDetail())
                if (component.model.shouldShowDetail()) {
                    // The percentage is formatted through percentage_signed_filter with the
                    // integer from getVotePercentage.
                    binding.pollPercentCount.setText(
                        component.resolveString(
                            R.string.percentage_signed_filter,
                            component.model.getVotePercentage(choice),
                        ),
                    )
                    binding.pollPercentCount.setTextColor(component.model.foregroundColor)
                    // The vote count and the stacked avatars get opposite flags: the count gets
                    // the negated areAnswersPublic value and the avatars get the value itself. The
                    // two ToggleAction instances take choice and component in opposite argument
                    // orders.
                    toggleVisibilityWithAction(
                        binding.pollVoteCount,
                        !component.model.cardModel.areAnswersPublic,
                        ToggleAction(choice, component),
                    )
                    toggleVisibilityWithAction(
                        binding.pollStackedAvatar,
                        component.model.cardModel.areAnswersPublic,
                        ToggleAction(component, choice),
                    )
                }
            }

            3 -> {
                val provider = first as AndroidTextContextMenuToolbarProvider
                val callback = second as TextActionModeCallback
                val closeable = third as ContextMenuSession
                // Starts a floating action mode on provider.a, with ItemSelectLambda wrapping the
                // text action callback.
                val view = provider.a
                val itemSelect = ItemSelectLambda(callback)
                val mode = view.startActionMode(itemSelect, ActionMode.TYPE_FLOATING)
                // A null mode means the view did not start the action mode. The session is then
                // closed so it does not stay open with no menu shown.
                if (mode == null) {
                    closeable.close()
                }
            }

            4 -> {
                val holder = first as g_2
                val loaderCallback = second as EmojiCompat.MetadataRepoLoaderCallback
                val executor = third as ThreadPoolExecutor
                try {
                    // DefaultEmojiCompatConfig.create returns null when no font provider is found.
                    // The throw sends that case into the same catch as other load failures.
                    val config = DefaultEmojiCompatConfig.create(holder.a)
                    if (config == null) {
                        throw RuntimeException(
                            "EmojiCompat font provider not available on this device.",
                        )
                    }
                    // The same executor is set as the loading executor and is also passed to the f
                    // wrapper along with the callback.
                    config.setLoadingExecutor(executor)
                    config.getMetadataRepoLoader().load(
                        androidx.emoji2.text.f(loaderCallback, executor),
                    )
                } catch (t: Throwable) {
                    // On any failure, including errors thrown by load itself, the callback is told
                    // and the executor is shut down.
                    loaderCallback.onFailed(t)
                    executor.shutdown()
                }
            }

            5 -> {
                val processor = first as Processor
                // future.get blocks until the worker future finishes, and its value is cast to
                // Boolean.
                val future = second as ListenableFuture<*>
                val workerWrapper = third as WorkerWrapper
                val tag = Processor.l
                // Defaults to true, so an interrupted or failed worker future is reported as
                // needing reschedule. Only a completed future supplies its own Boolean.
                var needsReschedule = true
                try {
                    needsReschedule = future.get() as Boolean
                } catch (e: InterruptedException) {
                    // reschedule stays true
                } catch (e: ExecutionException) {
                    // reschedule stays true
                }
                // Lookup, removal, logging and listener notification all happen while holding
                // processor.k.
                synchronized(processor.k) {
                    val generationalId = workerWrapper.getWorkGenerationalId()
                    val workSpecId = generationalId.getWorkSpecId()
                    // Removal is by identity. processor.a runs only when processor.b returns this
                    // very wrapper, so another wrapper under the same work spec id is left in
                    // place.
                    if (processor.b(workSpecId) === workerWrapper) {
                        processor.a(workSpecId)
                    }

                    Logger.get()
                        .debug(
                            tag,
                            processor.javaClass.simpleName + " " + workSpecId + " executed; reschedule = " + needsReschedule,
                        )
                    // Each listener in processor.j receives the generational id and the reschedule
                    // flag, once per execution of this branch.
                    for (listener in processor.j) {
                        listener.onExecuted(generationalId, needsReschedule)
                    }
                }
            }

            6 -> {
                val future = first as SettableFuture<Any>
                val workManager = second as WorkManagerImpl
                val workRequest = third as WorkRequest
                // A cancelled future is left as is, and no update is attempted.
                if (!future.isCancelled()) {
                    try {
                        val processor = workManager.getProcessor()
                        val workDatabase = workManager.getWorkDatabase()
                        val configuration = workManager.configuration
                        val schedulers = workManager.getSchedulers()
                        val spec = workRequest.getWorkSpec()
                        // The result of WorkerUpdater.a completes the future. Any Throwable while
                        // gathering the parts or running the update completes it exceptionally
                        // instead, so the future is settled on both paths.
                        future.set(
                            WorkerUpdater.a(
                                processor,
                                workDatabase,
                                configuration,
                                schedulers,
                                spec,
                                workRequest.tags,
                            ),
                        )
                    } catch (throwable: Throwable) {
                        future.setException(throwable)
                    }
                }
            }

            7 -> {
                val container = first as ViewGroup
                val view = second as View
                val effectOperation = third as e_2
                // The view's transition is ended in the container before the effect on the
                // operation is marked complete.
                container.endViewTransition(view)
                effectOperation.c.getOperation().completeEffect(effectOperation)
            }

            8 -> {
                val operation1 = first as SpecialEffectsController.Operation
                val operation2 = second as SpecialEffectsController.Operation
                val transitionInfo = third as k_2
                val fragment1 = operation1.fragment
                val fragment2 = operation2.fragment
                // The shared elements and the pop flag come from the transition info, and false is
                // passed as the final flag to callSharedElementStartEnd.
                val sharedElements = transitionInfo.n
                val isPop = transitionInfo.o
                FragmentTransition.callSharedElementStartEnd(
                    fragment1,
                    fragment2,
                    isPop,
                    sharedElements,
                    false,
                )
            }

            9 -> {
                val impl = first as FragmentTransitionImpl
                val view = second as View
                val rect = third as Rect
                impl.getBoundsOnScreen(view, rect)
            }

            10 -> {
                val dispatcher = first as AudioRendererEventListener.EventDispatcher
                val format = second as Format
                val evaluation = third as DecoderReuseEvaluation
                // Util.castNonNull does not check for null, so a null dispatcher.b fails only when
                // onAudioInputFormatChanged is called on it.
                Util.castNonNull(dispatcher.b).onAudioInputFormatChanged(format, evaluation)
            }

            11 -> {
                val manager = first as BasePreloadManager<*, *>
                val exception = second as PreloadException
                val source = third as MediaSource
                // The error is sent through manager.d with -1 as the first argument before
                // manager.b is called with the source.
                manager.d.sendEvent(
                    -1,
                    SuccessListenerAdapter(exception, 15),
                )
                manager.b(source)
            }

            12 -> {
                val sink = first as p_2
                val listener = second as VideoSink.Listener
                val size = third as VideoSize
                listener.onVideoSizeChanged(sink, size)
            }

            13 -> {
                val sink = first as p_2
                val listener = second as VideoSink.Listener
                val error = third as VideoFrameProcessingException
                // checkStateNotNull throws IllegalStateException before onError runs if sink.e is
                // null, so the listener only receives exceptions built with a non-null sink.e.
                listener.onError(
                    sink,
                    VideoSink.VideoSinkException(
                        error,
                        Assertions.checkStateNotNull(sink.e),
                    ),
                )
            }

            14 -> {
                val dispatcher = first as VideoRendererEventListener.EventDispatcher
                val format = second as Format
                val evaluation = third as DecoderReuseEvaluation
                // As in kind 10, a null dispatcher.b is not caught by castNonNull and fails at the
                // call.
                Util.castNonNull(dispatcher.b).onVideoInputFormatChanged(format, evaluation)
            }

            15 -> {
                val syncOwner = first as z_2
                val surfaceView = second as SurfaceView
                val runnable = third as c_2
                val rootSurfaceControl = surfaceView.getRootSurfaceControl()
                // Without a root surface control, nothing happens, and runnable does not run
                // either.
                if (rootSurfaceControl != null) {
                    // Each run replaces syncOwner.a with a new sync group. checkState throws
                    // IllegalStateException if add returns false, which also skips runnable and
                    // the transaction.
                    syncOwner.a = SurfaceSyncCompat.newSyncGroup()
                    Assertions.checkState(
                        syncOwner.a!!.add(
                            rootSurfaceControl,
                            RunnableDispatcher(10),
                        ),
                    )
                    runnable.run()
                    // After runnable has run, j1_2.w receives the root surface control and a newly
                    // created SurfaceControl.Transaction.
                    j1_2.w(
                        rootSurfaceControl,
                        SurfaceControl.Transaction(),
                    )
                }
            }

            16 -> {
                val database = first as QueryInterceptorDatabase
                val sql = second as String
                val bindArgs = third as Array<Any?>
                // The bind arguments array is copied into a list because onQuery is called with a
                // list, as in kind 17.
                database.c.onQuery(sql, bindArgs.toList())
            }

            17 -> {
                val database = first as QueryInterceptorDatabase
                val sql = second as String
                val inputArguments = third as List<Any?>
                // Works like kind 16, but the arguments already arrive as a list and are passed
                // through unchanged.
                database.c.onQuery(sql, inputArguments)
            }

            18 -> {
                // Kinds 18 to 23 only cast the three arguments and pass them in the same order to
                // a static helper. A wrong type throws ClassCastException here.
                AFb1tSDK.d(first as AFb1tSDK, second as Context, third as Intent)
            }

            19 -> {
                AFd1oSDK.b(first as AFd1oSDK, second as Throwable, third as String)
            }

            20 -> {
                AFh1nSDK.c(first as AFh1nSDK, second as AFh1pSDK, third as Runnable)
            }

            21 -> {
                Task.d(first as CancellationToken, second as TaskCompletionSource<*>, third as Callable<*>)
            }

            22 -> {
                CustomTabLoginMethodHandler.a(
                    first as CustomTabLoginMethodHandler,
                    second as LoginClient.Request,
                    third as Bundle,
                )
            }

            23 -> {
                NativeAppLoginMethodHandler.a(
                    first as NativeAppLoginMethodHandler,
                    second as LoginClient.Request,
                    third as Bundle,
                )
            }

            24 -> {
                val service = first as EnhancedIntentService
                val intent = second as Intent
                val taskSource =
                    third as com.google.android.gms.tasks.TaskCompletionSource<Any>
                // The finally block completes the task source with null even when handleIntent
                // throws. The exception still leaves run after that.
                try {
                    service.handleIntent(intent)
                } finally {
                    taskSource.setResult(null)
                }
            }

            25 -> {
                val parts = arrayOf<String>(first as String, second as String)
                val fragment = third as PairConversationDetailFragment
                // Blank parts are dropped before joining. A first part "Hello" and a second part
                // "World" give "Hello World", while a blank first part gives just "World".
                val content = listOf<String>(*parts).filter { it.isNotBlank() }.joinToString(" ")
                fragment
                    .composer
                    .model
                    .draft
                    .updateContent(content)
                fragment
                    .composer
                    .resolveLinkImmediately()
                // When both parts are non-blank, the draft holds the joined text only while
                // resolveLinkImmediately runs. Afterwards it is set to the first part alone and
                // refreshText is called. With one blank part, the joined text stays.
                if (parts[0].isNotBlank() && parts[1].isNotBlank()) {
                    fragment
                        .composer
                        .model
                        .draft
                        .updateContent(parts[0])
                    fragment
                        .composer
                        .refreshText()
                }
                // Focus is requested last on every path.
                fragment
                    .composer
                    .focus()
            }

            26 -> {
                val webView = first as WebView
                val callback = second as String
                val params = third as ArrayList<*>
                // Parameters are joined with commas using each element's toString and placed
                // between parentheses. For example, callback "cb" with the list [1, 2] gives
                // javascript:cb(1,2).
                val paramString = params.joinToString(",")
                webView.loadUrl("javascript:$callback($paramString)")
            }

            27 -> {
                val future = first as ListenableFuture<*>
                val settable = second as com.google.common.util.concurrent.SettableFuture<Any>
                val mediaItem = third as MediaItem
                var bitmap: Bitmap? = null
                try {
                    // Futures.getDone expects an already finished future. A cancelled or failed
                    // one leaves bitmap null, and the failure is logged at debug level.
                    bitmap = Futures.getDone(future) as Bitmap?
                } catch (cancellationException: CancellationException) {
                    Log.d("MLSLegacyStub", "failed to get bitmap", cancellationException)
                } catch (executionException: ExecutionException) {
                    Log.d("MLSLegacyStub", "failed to get bitmap", executionException)
                }
                // settable is completed in every case, with a null bitmap when getting it failed.
                settable.set(androidx.media3.session.h_2.b(mediaItem, bitmap))
            }

            28 -> {
                val stub = first as G_2
                val controller = second as MediaSession.ControllerInfo
                val mediaId = third as String
                // Unsubscribe proceeds only when stub.l.k accepts the controller with 50002;
                // otherwise nothing is done.
                if (stub.l.k(controller, 50002)) {
                    val sessionImpl = stub.n
                    // When the unsubscribe future completes, a new DispatchRunnable with kind 29
                    // runs, with SettleCallbackAdapter as the executor. Kind 29 reaches the else
                    // branch, which casts sessionImpl to I_2.
                    sessionImpl.H
                        .onUnsubscribe(sessionImpl.G, sessionImpl.x(controller), mediaId)
                        .addListener(
                            DispatchRunnable(
                                sessionImpl,
                                controller,
                                29,
                                mediaId,
                            ),
                            SettleCallbackAdapter(sessionImpl, 7),
                        )
                }
            }

            else -> {
                (first as I_2).L(second as MediaSession.ControllerInfo, third as String)
            }
        }
    }
}
