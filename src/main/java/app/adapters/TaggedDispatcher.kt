package app.adapters

import attributes.ProviderCallback
import attributes.UserResult
import cues.TimedCue
import app.settings.handlers.ComposeLambdaDispatcher
import dispatchers.IndexedCallback
import ui.edit.AccessibilityBinding
import app.handlers.IntentLinkTask
import helpers.SideSheetBehaviorHelper

import android.animation.AnimatorSet
import android.content.ClipData
import android.graphics.Canvas
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityManagerCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.media3.common.C
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.container.ReorderingSeiMessageQueue
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.CeaUtil
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.animation.AnimatableView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.internal.ViewUtils
import com.google.android.material.navigation.NavigationView
import com.google.android.material.search.SearchBar
import com.google.android.material.search.SearchView
import com.google.common.collect.ImmutableList
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.LaunchManager
import com.syrino.android.data.models.MarketingInfo
import com.syrino.android.extensions.empty
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.course.data.CourseProgressAndContent
import com.syrino.android.features.detail.comments.compose.CommentThreadFragment
import com.syrino.android.features.feed.components.polls.PollHotColdComponent
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.onboarding.external.screens.ExternalSSOFinishAccountCreationFragmentModel
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.settings.fragments.MigrationAuthorizationPopup
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.recycler.PaginationResult
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.views.ChartView

import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.reactivex.functions.BiFunction

import java.io.IOException
import java.nio.file.attribute.FileAttribute
import java.util.concurrent.CountDownLatch

import kotlinx.coroutines.CompletableDeferred

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.ResponseBody
import okhttp3.internal.Util

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Converter

import timber.log.Timber

/**
 * Shared callback implementation; [kind] selects which behaviour runs against [target].
 */
class TaggedDispatcher(val target: Any, val kind: Int) :
    MNResponder, SwipeRefreshLayout.OnRefreshListener, ProviderCallback, OnCompleteListener<Any?>,
    InputConnectionCompat.OnCommitContentListener, CanvasCompat.CanvasOperation, MNTriResponder,
    AccessibilityManagerCompat.TouchExplorationStateChangeListener, AnimatableView.Listener,
    ViewUtils.OnApplyWindowInsetsListener, ChartView.OnMarkerRenderEventListener,
    BinarySearchSeeker.SeekTimestampConverter, EventListener.Factory, Branch.BranchReferralInitListener,
    ReorderingSeiMessageQueue.SeiConsumer, Deferred.DeferredHandler<Any>,
    Converter<Any?, Any?>, BiFunction<Any, Any, Any>, Continuation<Any?, Any?>,
    Consumer<Any?> {
  override fun accept(p0: Any?, p1: Any?, p2: Any?): Any {
    val t = target as ExternalSSOFinishAccountCreationFragmentModel
    val model = p0 as EditModel?
    val actionId = p1 as Int?
    val event = p2 as KeyEvent?

    when {
      // Only the Done action submits and consumes the key; any other action returns false so
      // default editor handling still runs.
      actionId == EditorInfo.IME_ACTION_DONE -> {
        t.submitAccountDetails()
        return true
      }
    }
    return false
  }

  override fun respond(p0: Any): Any {
    // kind picks the branch; any kind not listed falls to the privacy popup case, and every branch
    // returns true.
    when (this.kind) {
      0 -> {
        val t = target as CameraFragment
        val model = p0 as IconGutterModel
        t.onLeftButtonClicked()
      }
      
      15 -> {
        val t = target as SearchFragment
        val model = p0 as PaginationResult
        // A pagination result only triggers a fetch of highlighted hashtags; the result itself is
        // not read.
        t.viewModel.onHighlightedHashtagFetch()
      }
      
      13 -> {
        val t = target as CommentThreadFragment
        val model = p0 as ComposerBarModel
        // The stored draft for the thread is cleared before the composer is reset, so the reset
        // can't reload it.
        DraftComment.clearThread()
        t.resetComposer()
      }
      
      14 -> {
        val t = target as LiveBroadcastMediaSetupComposite
        val mediaDevice = p0 as MediaDevice
        // Only ASCII letters and spaces survive: "Mic (USB)-2" becomes "Mic USB".
        return mediaDevice.label.replace(Regex("[^A-Za-z ]"), String.empty())
      }
      
      19 -> {
        val t = target as MigrationAuthorizationPopup
        // The confirm button's enabled state follows the checkbox on every change.
        val model = p0 as CheckBoxModel
        (t.confirmButton.model as ButtonModel).markEnabled(!model.isChecked)
      }
      
      else -> {
        val t = target as StrictPrivacyPopup
        val model = p0 as IconGutterModel
        // Declining signs the user out only if the policy was never accepted before.
        if (!t.acceptedOnce) {
          App.signOut(t, IndexedCallback(11))
        }
      }
    }
    return true
  }

  override fun accept(p0: Any?) {
    // Any kind other than 28 just collects the cues into the list builder.
    when (this.kind) {
      28 -> {
        val t = target as SubtitleExtractor
        val cuesWithTiming = p0 as CuesWithTiming
        val timedCue =
            TimedCue(cuesWithTiming.startTimeUs, t.b.encode(cuesWithTiming.cues, cuesWithTiming.durationUs))
        t.d.add(timedCue)
        val readingPositionUs: Long = t.k
        // Every cue is stored, but it is passed on at once only when no reading position is set or
        // it starts at or after that position.
        if (readingPositionUs == C.TIME_UNSET || cuesWithTiming.startTimeUs >= readingPositionUs) {
          t.a(timedCue)
        }
      }
      
      else -> {
        val t = target as ImmutableList.Builder<Any>
        val cuesWithTiming = p0 as CuesWithTiming
        t.add(cuesWithTiming)
      }
    }
  }

  override fun apply(
      p0: Any,
      p1: Any,
  ): Any {
    val t = target as ComposeLambdaDispatcher
    return t.invoke(p0, p1) as CourseProgressAndContent
  }

  override fun consume(presentationTimeUs: Long, seiBuffer: ParsableByteArray) {
    val t = target as FragmentedMp4Extractor
    // SEI payloads are handed on with their presentation time so the caption data can be parsed.
    CeaUtil.consume(presentationTimeUs, seiBuffer, t.K)
  }

  override fun convert(p0: Any?): Any? {
    val t = target as Converter<Any?, Any?>
    val body = p0 as ResponseBody
    // A zero-length body becomes null without calling the delegate, so callers must accept null;
    // an unknown length (-1) is still delegated.
    return if (body.contentLength() == 0L) null else t.convert(body)
  }

  override fun create(call: Call): EventListener {
    val t = target as EventListener
    return t.also {
      Util.EMPTY_BYTE_ARRAY
    }
  }

  @Throws(IOException::class)
  override fun get(): FileAttribute<*> {
    when (this.kind) {
      2 -> {
        return target as UserResult
      }
      
      else -> {
        throw IOException("Could not find user", target as IOException)
      }
    }
  }

  override fun handle(provider: Provider<Any>) {
    when (this.kind) {
      22 -> {
        val t = target as CrashlyticsNativeComponentDeferredProxy
        Logger.getLogger().d("Crashlytics native component now available.")
        // This runs once the deferred provider becomes available; the component is taken from it
        // then, not at construction.
        t.b.set(provider.get() as CrashlyticsNativeComponent)
      }
      
      else -> {
        val t = target as CrashlyticsRemoteConfigListener
        val ruInterop = provider.get() as FirebaseRemoteConfigInterop
        // The listener is registered for rollouts under the "firebase" namespace as soon as the
        // interop provider arrives.
        ruInterop.registerRolloutsStateSubscriber("firebase", t)
        Logger.getLogger().d("Registering RemoteConfig Rollouts subscriber")
      }
    }
  }

  override fun onAnimationEnd() {
    val t = target as AnimatorSet
    // The set is started again each time the animation ends, so it repeats until the listener is
    // removed.
    t.start()
  }

  override fun onApplyWindowInsets(
      view: View,
      insets: WindowInsetsCompat,
      padding: ViewUtils.RelativePadding,
  ): WindowInsetsCompat {
    val t = target as SearchView
    val g = t.g
    val isRtl = ViewUtils.isLayoutRtl(g)
    // Relative start/end padding is mapped to physical left/right by layout direction, then the
    // system inset for that side is added.
    val leftPadding = if (isRtl) padding.end else padding.start
    val rightPadding = if (isRtl) padding.start else padding.end
    g.setPadding(
        leftPadding + insets.systemWindowInsetLeft,
        padding.top,
        rightPadding + insets.systemWindowInsetRight,
        padding.bottom,
    )
    // The insets are returned unconsumed so other listeners still receive them.
    return insets
  }

  override fun onCommitContent(
      inputContentInfo: InputContentInfoCompat,
      flags: Int,
      optionalArgs: Bundle?,
  ): Boolean {
    val view = target as View
    var finalOptionalArgs = optionalArgs
    // Read permission is requested only when the IME grants it; if the request throws, the commit
    // is refused and nothing reaches the view.
    if (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
      try {
        inputContentInfo.requestPermission()
      } catch (e: Exception) {
        Log.w(
            "InputConnectionCompat",
            "Can't insert content from IME; requestPermission() failed",
            e,
        )
        return false
      }

      // The caller's bundle is copied before the content info is added, so the IME's own extras
      // are never changed; with no bundle a fresh one is made.
      finalOptionalArgs =
          finalOptionalArgs?.let {
            Bundle(it)
          } ?: Bundle()
      finalOptionalArgs.putParcelable(
          "androidx.core.view.extra.INPUT_CONTENT_INFO",
          inputContentInfo.unwrap() as Parcelable,
      )
    }
    val clip =
        ClipData(
            inputContentInfo.description,
            ClipData.Item(inputContentInfo.contentUri),
        )
    val builder =
        ContentInfoCompat.Builder(
            clip,
            ContentInfoCompat.SOURCE_INPUT_METHOD,
        )
    builder.setLinkUri(inputContentInfo.linkUri)
    builder.setExtras(finalOptionalArgs)
    // performReceiveContent returns whatever part of the payload no receiver took, so null means
    // the view consumed everything and the commit reports success.
    return ViewCompat.performReceiveContent(view, builder.build()) == null
  }

  override fun onComplete(task: Task<Any?>) {
    val t = target as CompletableDeferred<Any?>
    val exception = task.exception
    // The exception is checked before cancellation, so a failed task always completes the deferred
    // exceptionally; the result is read only for a task that neither failed nor was cancelled.
    if (exception == null) {
      if (task.isCanceled) {
        t.cancel()
      } else {
        t.complete(task.result)
      }
    } else {
      t.completeExceptionally(exception)
    }
  }

  override fun onInitFinished(
      branchParams: JSONObject?,
      error: BranchError?,
  ) {
    val t = target as IntentLinkTask
    // Params and error are both checked, so a session with an error is never treated as a link
    // even when params arrived.
    if (branchParams != null && error == null) {
      try {
        MarketingInfo.getInstance().handleBranchIOParams(branchParams)
        var link = branchParams.getString("\$deeplink_path")

        Timber.d("Handling Branch IO link: $link, referring params: $branchParams")

        // Without a guaranteed match the MUAT is stripped from the link before it is used.
        if (!branchParams.optBoolean("+match_guaranteed", false)) {
          Timber.d("Removing MUAT from Branch IO link because match wasn't guaranteed")
          link = UrlUtil.removeMuat(link)
        }

        // Only a clicked link is routed to the deep-link handler; every other path, including
        // parse and init failures, falls back to t.invoke() exactly once.
        if (branchParams.optBoolean("+clicked_branch_link", false)) {
          LaunchManager.updateState(LaunchManager.State.READY)

          Timber.d("Executing Branch IO URI: $link")
          DeepLinkManager.handleLink(link, false, false, false, true)
        } else {
          Timber.d("Branch was not OK with us handling this intent")
          t.invoke()
        }
      } catch (ex: JSONException) {
        Timber.w("Could not parse Branch IO Data: ${ex.message}")
        t.invoke()
      }
    } else if (error != null) {
      Timber.w("Could not initialize Branch Deep Link Session: ${error.message}")
      t.invoke()
    } else {
      Timber.w("Could not initialize Branch Deep Link Session, referring params were null")
      t.invoke()
    }
  }

  override fun onRefresh() {
    val t = target as RecyclerComponent
    (t.model as RecyclerModel).signalOnRefresh()
  }

  override fun onRenderMarker(color: Int, delta: Int) {
    val t = target as PollHotColdComponent
    t.binding.markerLine.setBackgroundColor(color)
    // The bias is a fraction of the free width: delta 4 gives (4 + 0.5) / 10 = 0.45, just left of
    // centre.
    t.constraintSet.setHorizontalBias(R.id.makerLine, (delta + 0.5f) / 10)
    t.constraintSet.applyTo(t.binding.root)
  }

  override fun onTouchExplorationStateChanged(enabled: Boolean) {
    when (this.kind) {
      8 -> {
        val t = target as SearchBar
        t.setFocusableInTouchMode(enabled)
      }
      
      else -> {
        val t = target as AccessibilityBinding
        val dropDownList = t.autoCompleteTextView
        // The icon is hidden from accessibility while touch exploration is on, but only for a
        // drop-down whose text can't be edited.
        if (dropDownList != null && !SideSheetBehaviorHelper.isEditable(dropDownList)) {
          ViewCompat.setImportantForAccessibility(
              t.iconView,
              if (enabled) ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO else ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES,
          )
        }
      }
    }
  }

  override fun run(canvas: Canvas) {
    val t = target as NavigationView
    NavigationView.a(t, canvas)
  }

  override fun then(task: Task<Any?>): Any? {
    when (this.kind) {
      26 -> {
        val t = target as SessionReportingCoordinator
        val succeeded: Boolean = if (task.isSuccessful) {
          val sessionReport = task.result as CrashlyticsReportWithSessionId

          Logger.getLogger().d(
              "Crashlytics report successfully enqueued to DataTransport: "
                  + sessionReport.sessionId,
          )
          val reportFile = sessionReport.reportFile
          // The report file is removed only after a successful enqueue; a failed report keeps its
          // file, and the result tells the caller which case occurred.
          if (reportFile.delete()) {
            Logger.getLogger().d("Deleted report file: ${reportFile.path}")
          } else {
            Logger.getLogger().w("Crashlytics could not delete report file: ${reportFile.path}")
          }
          true
        } else {
          Logger.getLogger().w(
              "Crashlytics report could not be enqueued to DataTransport",
              task.exception,
          )
          false
        }
        return succeeded
      }
      
      else -> {
        val t = target as CountDownLatch
        val executor = Utils.a
        // The latch is counted down whatever the task outcome, so a waiter is released even on
        // failure.
        t.countDown()
        return null
      }
    }
  }

  override fun timeUsToTargetTime(contentPositionUs: Long): Long {
    val t = target as FlacStreamMetadata
    // A seek target in microseconds is turned into a sample number, which is what the binary
    // search compares.
    return t.getSampleNumber(contentPositionUs)
  }
}
