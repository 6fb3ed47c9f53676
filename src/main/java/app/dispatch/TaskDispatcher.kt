// Some tasks below reach module-internal members of bundled libraries.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import executors.CapturedClickAction
import executors.ResultFuture
import executors.ThreadPriorityConfig
import providers.DeferredHolder
import providers.DeferredProviders
import transport.ForcedSendTask
import futures.ListenableFutureAdapter
import android.app.AlertDialog
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.os.Process
import android.os.StrictMode
import android.text.Spanned
import android.util.Log
import android.view.Surface
import android.view.View
import androidx.emoji2.emojipicker.BundledEmojiListLoader
import androidx.emoji2.emojipicker.EmojiPickerView
import androidx.emoji2.emojipicker.EmojiView
import androidx.emoji2.text.EmojiCompat
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.media3.common.AdPlaybackState
import androidx.media3.common.Timeline
import androidx.media3.common.util.Assertions
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.window.embedding.ExtensionEmbeddingBackend
import androidx.window.embedding.SplitInfo
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.background.greedy.TimeLimiter
import androidx.work.impl.model.WorkGenerationalId
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoFrame
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.backgroundfilter.backgroundblur.BackgroundBlurVideoFrameProcessor
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.backgroundfilter.backgroundreplacement.BackgroundReplacementVideoFrameProcessor
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.EglCoreFactory
import com.facebook.appevents.aam.MetadataViewObserver
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.ForcedSender
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.events.Event
import com.google.firebase.events.EventHandler
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.NameSuggestionData
import com.syrino.android.features.carousel.adapters.holders.DiscoveryViewHolder
import com.syrino.android.features.carousel.data.DiscoveryGroup
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragment
import com.syrino.android.ui.overlays.ComponentOverlay
import com.syrino.android.ui.overlays.ComponentOverlayShowAction
import com.syrino.android.ui.utils.AnimationHelper
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import timber.log.Timber

/**
 * A single [Runnable] that runs one of several small tasks, chosen by [taskKind],
 * on the two captured values [first] and [second].
 */
class TaskDispatcher constructor(
    val first: Any?,
    val second: Any?,
    val taskKind: Int): Runnable {

    /**
     * Picks one task by taskKind: values 0 to 28 each select a named task, and any other value,
     * negatives included, falls through to stopTimedOutWork. Each task casts first and second to
     * the types it needs, so a mismatched pair only fails with ClassCastException when run is
     * called, not when the dispatcher is built.
     */
    override fun run() {
        when (taskKind) {
            0 -> notifyContentTimelineChanged()
            1 -> notifyAdPrepareComplete()
            2 -> applyAdPlaybackState()
            3 -> applySinkingEdges()
            4 -> showOverlay()
            5 -> processBlurFrame()
            6 -> applyNameSuggestion()
            7 -> setupReplacementProcessor()
            8 -> processReplacementFrame()
            9 -> swapSurfaceTexture()
            10 -> provideDeferred()
            11 -> addDeferredProvider()
            12 -> dispatchEvent()
            13 -> runWithThreadPriority()
            14 -> completeFuture()
            15 -> runAndReleasePermit()
            16 -> drawEmoji()
            17 -> observeMetadataView()
            18 -> updateCrashlyticsEntry()
            19 -> setCrashlyticsUserId()
            20 -> setCrashlyticsCustomKeys()
            21 -> notifyEmojiCompatFailed()
            22 -> writeUserMetadataList()
            23 -> notifyPolicyViolation()
            24 -> throwPolicyViolation()
            25 -> notifySplitListener()
            26 -> sendBlockingAndCountDown()
            27 -> notifyExecuted()
            // 28 is the last explicit case; every other taskKind value, for example 29 or -1, runs
            // stopTimedOutWork.
            28 -> cancelIfWorkerCancelled()
            else -> stopTimedOutWork()
        }
    }

    /**
     * Takes the AdsMediaSource from first and passes it, together with the Timeline in second, to
     * handleContentTimelineChanged on its n member.
     */
    private fun notifyContentTimelineChanged() {
        (first as AdsMediaSource).apply {
            n.handleContentTimelineChanged(this, second as Timeline)
        }
    }

    /**
     * Reads the ad group index and the index within that group from the MediaPeriodId in second,
     * and reports prepare completion for that ad through b.n, passing b as the source.
     */
    private fun notifyAdPrepareComplete() {
        (first as androidx.media3.exoplayer.source.ads.a_2).apply {
            (second as MediaSource.MediaPeriodId).apply {
                b.n.handlePrepareComplete(
                    b,
                    adGroupIndex,
                    adIndexInAdGroup)
            }
        }
    }

    /**
     * Checks the AdPlaybackState in second against the state already stored in c.v, grows the
     * holder array w to fit any added ad groups, then stores the new state and calls a() and b().
     * Every Assertions.checkState throws IllegalStateException when its condition is false.
     */
    private fun applyAdPlaybackState() {
        (first as androidx.media3.exoplayer.source.ads.b).apply {
            // When the b flag is true the update is dropped and none of the steps below run.
            if (b) return
            (second as AdPlaybackState).apply {
                var sourceAdsLoader = c
                var sourceAdPlaybackState = sourceAdsLoader.v
                if (sourceAdPlaybackState != null) {
                    // The old and new states must agree on whether they end with a live postroll
                    // placeholder.
                    Assertions.checkState(sourceAdPlaybackState.endsWithLivePostrollPlaceHolder()
                            == endsWithLivePostrollPlaceHolder())
                    // The new state may only add ad groups: 3 old groups and 5 new ones give a
                    // difference of 2, while 5 old and 3 new fail the check below.
                    var adGroupCountDiff = adGroupCount - sourceAdPlaybackState.adGroupCount
                    Assertions.checkState(adGroupCountDiff >= 0)

                    // removedAdGroupCount is read from the new state, so groups below it are not
                    // compared; every later old group must keep its time and may only gain ads.
                    for (i in removedAdGroupCount until sourceAdPlaybackState.adGroupCount) {
                        var sourceAdGroup = sourceAdPlaybackState.getAdGroup(i)
                        if (!sourceAdGroup.isLivePostrollPlaceholder) {
                            var adPlaybackStateAdGroup = getAdGroup(i)
                            // The number of ads in a group may grow but not shrink, and the
                            // group's time must match exactly.
                            Assertions.checkState(sourceAdGroup.count <= adPlaybackStateAdGroup.count)
                            Assertions.checkState(sourceAdGroup.timeUs == adPlaybackStateAdGroup.timeUs)

                            for (m in 0 until sourceAdGroup.count) {
                                var sourceAdGroupMediaItem = sourceAdGroup.mediaItems[m]
                                // A null media item in the old group is not compared; a known item
                                // must stay the same at the same index.
                                if (sourceAdGroupMediaItem != null) {
                                    Assertions.checkState(sourceAdGroupMediaItem ==
                                            adPlaybackStateAdGroup.mediaItems[m])
                                }
                            }
                        } else {
                            // A live postroll placeholder may only be the last old group, so
                            // reaching it must coincide with the final index and ends the loop.
                            var check = i == sourceAdPlaybackState.adGroupCount - 1
                            Assertions.checkState(check)
                            break
                        }
                    }

                    // copyOf pads the new slots with null, so the loop fills each with an empty
                    // array: 3 holders and a difference of 2 give length 5, with slots 3 and 4
                    // filled.
                    if (adGroupCountDiff > 0) {
                        // Append mediaSources if there are new ad groups.
                        val mediaSourceHolders = sourceAdsLoader.w

                        val expandedLength =
                            mediaSourceHolders.size + adGroupCountDiff
                        val expandedMediaSourceHolders = mediaSourceHolders.copyOf(expandedLength)
                        for (j in mediaSourceHolders.size until expandedLength) {
                            expandedMediaSourceHolders[j] = arrayOf<AdMediaSourceHolder>()
                        }
                        sourceAdsLoader.w = expandedMediaSourceHolders
                    }
                } else {
                    // No previous state: start with an empty holder array for each ad group.
                    val placeHolderSize = if (endsWithLivePostrollPlaceHolder())
                        adGroupCount - 1 else adGroupCount
                    // The trailing live postroll placeholder gets no holder array: 4 groups ending
                    // with the placeholder give 3 empty arrays, otherwise 4.
                    val mediaSourceHolders = Array<Array<AdMediaSourceHolder>>(
                        placeHolderSize) { emptyArray() }
                    sourceAdsLoader.w = mediaSourceHolders
                }
                // v is replaced only after all the checks above have passed, and a() and b() run
                // after both v and w hold their new values.
                sourceAdsLoader.v = this
                sourceAdsLoader.a()
                sourceAdsLoader.b()
            }
        }
    }

    /**
     * The second argument is true when the group reports no more items, since it negates
     * hasMore().
     */
    private fun applySinkingEdges() {
        (first as DiscoveryViewHolder).apply {
            (second as DiscoveryGroup).apply {
                Timber.v("Applying Sinking Edges...")
                AnimationHelper.sinkingEdges(cardsRecyclerView, hasMore().not())
            }
        }
    }

    /**
     * Starts a ComponentOverlayShowAction for the dialog in second, with this overlay and its
     * component's root view as the anchor.
     */
    private fun showOverlay() {
        (first as ComponentOverlay).apply {
            var strongAlertDialog = second as AlertDialog
            strongAlertDialog.let {
                var anchorView = component.rootView
                ComponentOverlayShowAction(it, this, anchorView).start()
            }
        }
    }

    /**
     * Tasks 5, 7 and 8 forward the processor and the frame or EglCoreFactory to the processor's
     * static b, a or c.
     */
    private fun processBlurFrame() {
        BackgroundBlurVideoFrameProcessor.b(
            first as BackgroundBlurVideoFrameProcessor, second as VideoFrame)
    }

    /**
     * Puts the chosen suggestion's name into the input model, marks it dirty and moves the cursor
     * to the end; when a footer model exists, it is reset to an enabled Next button that is
     * neither busy nor showing retry.
     */
    private fun applyNameSuggestion() {
        (first as ExternalNetworkNameFragment).apply {
            var strongSuggestion = second as NameSuggestionData
            viewModel.inputNameViewModel.apply {
                var title = MNString.fromString(strongSuggestion.name)
                inputText = title
                markDirty()
            }
            inputNameComponent.setCursorToEnd()
            // With a null footerModel the footer is left as it is.
            viewModel.footerModel?.let {
                (it as ExternalOnboardingFooterModel).apply {
                    isNextButtonEnabled = true
                    isActionButtonBusy = false
                    isActionButtonShowingRetry = false
                    actionButtonText = MNString.fromStringRes(R.string.btn_onb_action_next)
                    markDirty()
                }
            }
        }
    }

    private fun setupReplacementProcessor() {
        BackgroundReplacementVideoFrameProcessor.a(
            first as BackgroundReplacementVideoFrameProcessor, second as EglCoreFactory)
    }

    private fun processReplacementFrame() {
        BackgroundReplacementVideoFrameProcessor.c(
            first as BackgroundReplacementVideoFrameProcessor, second as VideoFrame)
    }

    /**
     * Wraps the SurfaceTexture in second in a new Surface, stores both in g and h, and announces
     * the new Surface to every listener in a. The old pair is released only after the new one is
     * stored and announced, and the safe calls skip the release when no previous texture or
     * surface existed.
     */
    private fun swapSurfaceTexture() {
        (first as SphericalGLSurfaceView).apply {
            var oldSurfaceTexture = g
            var oldSurface = h
            var newSurfaceTexture = second as SurfaceTexture
            var newSurface = Surface(newSurfaceTexture)
            this.g = newSurfaceTexture
            this.h = newSurface
            (this.a as CopyOnWriteArrayList<SphericalGLSurfaceView.VideoSurfaceListener>).forEach {
                it.onVideoSurfaceCreated(newSurface)
            }
            oldSurfaceTexture?.release()
            oldSurface?.release()
        }
    }

    /**
     * A second call throws because provider no longer equals UNSET. Under the holder's lock the
     * pending handler is taken and cleared while the provider is stored, and the handler is then
     * called outside the lock with that provider, which may be null.
     */
    private fun provideDeferred() {
        (first as DeferredHolder).apply {
            var strongProvider = second as Provider<*>?
            var strongHandler: Deferred.DeferredHandler<*>?
            if (provider !== DeferredHolder.UNSET) {
                throw IllegalStateException("provide() can be called only once.")
            }
            synchronized(this) {
                strongHandler = handler
                handler = null
                provider = strongProvider
            }
            (strongHandler as Deferred.DeferredHandler<Any?>).handle(strongProvider as Provider<Any?>?)
        }
    }

    /**
     * Under the holder's lock, the provider is queued in pending while resolved is still null;
     * otherwise it is resolved at once with get() and the value is added to resolved. In that case
     * second must be non-null, since !! throws NullPointerException.
     */
    private fun addDeferredProvider() {
        (first as DeferredProviders).apply {
            var strongProvider = second as Provider<*>?
            synchronized(this) {
                val strongResolved = resolved
                if (strongResolved == null) {
                    pending.add(strongProvider)
                } else {
                    strongResolved.add(strongProvider!!.get())
                }
            }
        }
    }

    /**
     * first is a map entry whose key is the handler; its value is ignored, and the Event in second
     * is handled on the current thread.
     */
    private fun dispatchEvent() {
        (first as Map.Entry<EventHandler<Any>, *>).key.handle(second as Event<Any>)
    }

    /**
     * Sets the calling thread's priority and, when present, its StrictMode thread policy, and then
     * runs the runnable. Neither setting is restored afterwards, so both stay on the thread once
     * run returns.
     */
    private fun runWithThreadPriority() {
        (first as ThreadPriorityConfig).apply {
            var strongRunnable = second as Runnable
            Process.setThreadPriority(priority)
            threadPolicy?.let {
                StrictMode.setThreadPolicy(it)
            }
            strongRunnable.run()
        }
    }

    /**
     * Calls the callable on the current thread and completes the adapter's future with the result;
     * an Exception thrown by call is stored in exception instead of being rethrown.
     */
    private fun completeFuture() {
        var callable = (first as Callable<*>)
        ((second as ListenableFutureAdapter<*>).future as ResultFuture<Any?>).apply {
            try {
                set(callable.call())
            } catch (throwable: Exception) {
                exception = throwable
            }
        }
    }

    /**
     * The finally block releases the semaphore and calls onFinished even when the runnable throws,
     * so the permit is returned in every case.
     */
    private fun runAndReleasePermit() {
        (first as CapturedClickAction).apply {
            var runnable = second as Runnable
            val semaphore = this.semaphore
            try {
                runnable.run()
            } finally {
                semaphore.release()
                this.onFinished()
            }
        }
    }

    /**
     * first is the emoji and second is the view. A null emoji only clears bitmap c; a non-null
     * emoji is redrawn only when it equals d, and the view is invalidated in either of those
     * cases.
     */
    private fun drawEmoji() {
        (second as EmojiView).apply {
            var emoji = first as CharSequence?
            if (emoji != null) {
                if (emoji == this.d) {
                    // EmojiCompat processing is used only once the picker reports it as loaded,
                    // and a null result falls back to the raw text.
                    var processed = if (EmojiPickerView.emojiCompatLoaded) {
                        EmojiCompat.get().process(emoji) ?: emoji
                    } else {
                        emoji
                    }
                    // The variant indicator is drawn only when flag a is set and the emoji has an
                    // entry in the variants lookup.
                    val isEmojiWithVariants = (this.a
                            && BundledEmojiListLoader.emojiVariantsLookup
                        .containsKey(emoji))

                    val localPaint = this.b
                    val localBitmap = this.c
                    // The bitmap is cleared first, so no pixels from an earlier glyph remain.
                    localBitmap.eraseColor(Color.TRANSPARENT)
                    val localCanvas = Canvas(localBitmap)
                    // Spanned text is laid out across the full canvas width. Plain text is centred
                    // instead: a canvas 100 wide with text measuring 60 starts at x = 20, and the
                    // baseline at -fontMetrics.top puts the glyph tops at the canvas top.
                    if (processed is Spanned) {
                        var staticLayout = EmojiView.Api23Impl.createStaticLayout(
                            processed, localPaint, localCanvas.width)
                        staticLayout.draw(localCanvas)
                    } else {
                        val length = processed.length
                        val width = localPaint.measureText(processed, 0, length)
                        localCanvas.drawText(processed, 0, length,
                            (localCanvas.width.toFloat() - width) / 2,
                            -localPaint.fontMetrics.top, localPaint)
                    }
                    if (isEmojiWithVariants) {
                        val indicator = context.getDrawable(
                            androidx.emoji2.emojipicker.R.drawable.variant_availability_indicator)
                        indicator?.let {
                            val width: Int = localCanvas.width
                            val height: Int = localCanvas.height
                            val indicatorWidth: Int = context.resources.getDimensionPixelSize(
                                androidx.emoji2.emojipicker.R.dimen.variant_availability_indicator_width)
                            val indicatorHeight: Int = context.resources.getDimensionPixelSize(
                                androidx.emoji2.emojipicker.R.dimen.variant_availability_indicator_height)
                            // Places the indicator in the bottom-right corner: a 100 by 100 canvas
                            // with a 20 by 10 indicator gives Rect(80, 90, 100, 100).
                            it.bounds = Rect(width - indicatorWidth, height - indicatorHeight, width,
                                height)
                        }
                        indicator!!.draw(localCanvas)
                    }
                    // The content description uses the unprocessed emoji text.
                    setContentDescription(emoji)
                }
                invalidate()
            } else {
                this.c.eraseColor(Color.TRANSPARENT)
            }
        }
    }

    private fun observeMetadataView() {
        MetadataViewObserver.a(first as View, second as MetadataViewObserver)
    }

    private fun updateCrashlyticsEntry() {
        var breadcrumb = second as String?
        (first as com.google.firebase.crashlytics.internal.common.b).c(breadcrumb, false)
    }

    private fun setCrashlyticsUserId() {
        (first as CrashlyticsCore).h.d.setUserId(second as String?)
    }

    private fun setCrashlyticsCustomKeys() {
        (first as CrashlyticsCore).h.d.setCustomKeys(second as Map<String, String>)
    }

    private fun notifyEmojiCompatFailed() {
        (first as androidx.emoji2.text.d_2).a.onFailed(second as Throwable)
    }

    private fun writeUserMetadataList() {
        (first as UserMetadata).apply {
            a.h(this.c, second as List<String>)
        }
    }

    /**
     * Passes the violation in second to the policy's listener on the current thread.
     */
    private fun notifyPolicyViolation() {
        (first as FragmentStrictMode.Policy).apply {
            listener.onViolation(second as Violation)
        }
    }

    /**
     * Logs the violation with the message in first and then throws it, so the exception leaves run
     * on whichever thread is executing this task.
     */
    private fun throwPolicyViolation() {
        val message = first as String?
        val violation = second as Violation
        Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $message", violation)
        throw violation
    }

    private fun notifySplitListener() {
        (first as ExtensionEmbeddingBackend.SplitListenerWrapper).c.accept(second as ArrayList<SplitInfo>)
    }

    /**
     * Sends the task's event at HIGHEST priority, blocking the current thread. An Exception from
     * the send is swallowed, so the latch in second is still counted down and a waiting thread is
     * released.
     */
    private fun sendBlockingAndCountDown() {
        (first as ForcedSendTask).apply {
            try {
                ForcedSender.sendBlocking(event, Priority.HIGHEST)
            } catch (e: Exception) {
                // Send failures are ignored; the latch is released either way.
            }
        }
        (second as CountDownLatch).countDown()
    }

    /**
     * Holding the lock k, calls onExecuted on each listener in j with the id from second and
     * false.
     */
    private fun notifyExecuted() {
        (first as Processor).apply {
            var id = second as WorkGenerationalId
            synchronized(k) {
                j.forEach {
                    it.onExecuted(id, false)
                }
            }
        }
    }

    /**
     * Cancels the future in second with interruption only when the worker's q future is already
     * cancelled; otherwise it does nothing.
     */
    private fun cancelIfWorkerCancelled() {
        (first as WorkerWrapper).apply {
            var future = second as ListenableFuture<*>
            if (q.isCancelled) {
                future.cancel(true)
            }
        }
    }

    /**
     * Runs for every taskKind not matched above and passes the token in second, with the fixed
     * value 3, to stopWork on b.
     */
    private fun stopTimedOutWork() {
        (first as TimeLimiter).b.stopWork(second as StartStopToken, 3)
    }
}
