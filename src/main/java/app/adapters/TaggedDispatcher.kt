/*
 * Routes callbacks from many listener interfaces to one target object, which each method casts to
 * the type it expects. Only respond uses kind, to choose its behaviour. The other overrides ignore
 * kind and each always casts target to a single fixed type. Both values are fixed at construction,
 * and pairing a kind or interface with the wrong target type fails with a ClassCastException at
 * call time.
 */
package app.adapters

import app.settings.handlers.ComposeLambdaDispatcher
import dispatchers.IndexedCallback
import app.handlers.IntentLinkTask

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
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

import kotlinx.coroutines.CompletableDeferred

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

/**
 * Shared callback implementation; [kind] selects which behaviour runs against [target].
 */
class TaggedDispatcher(val target: Any, val kind: Int) :
    MNResponder<Boolean, PaginationResult>, SwipeRefreshLayout.OnRefreshListener, OnCompleteListener<Any?>,
    MNTriResponder<Any, Any?, Any?, Any?>, ChartView.OnMarkerRenderEventListener,
    Branch.BranchReferralInitListener, BiFunction<Any, Any, Any> {
  // Dropped (library-internal bodies, never constructed by the app): the media3 cue, SEI, FLAC
  // seek and subtitle callbacks (case 28), okhttp/retrofit internals, Crashlytics deferred and
  // report callbacks (cases 22, 26), material internals (SearchView insets, NavigationView canvas,
  // AnimatableView, touch exploration case 8), the IME commit-content listener and the file
  // attribute supplier (case 2).

  /** MNResponder form of [respond] (a conditional post-fetch handler, case 15). */
  override fun accept(value: PaginationResult): Boolean = respond(value) as Boolean

  /**
   * Editor action handler that returns true only for IME_ACTION_DONE, after submitting the account
   * details. Any other action id, including null, returns false without touching the target. The
   * model and key event are cast but never read.
   */
  override fun accept(p0: Any?, p1: Any?, p2: Any?): Any {
    val t = target as ExternalSSOFinishAccountCreationFragmentModel
    val model = p0 as EditModel?
    val actionId = p1 as Int?
    val event = p2 as KeyEvent?

    when {
      actionId == EditorInfo.IME_ACTION_DONE -> {
        t.submitAccountDetails()
        return true
      }
    }
    return false
  }

  /**
   * Kinds 0, 13, 14, 15 and 19 are handled explicitly. Every other kind falls into the else
   * branch, which expects a StrictPrivacyPopup target. The result is true for every kind except
   * 14, which returns a string. That is why accept casts the result to Boolean only for the
   * pagination form.
   */
  fun respond(p0: Any): Any {
    when (this.kind) {
      0 -> {
        val t = target as CameraFragment
        val model = p0 as IconGutterModel
        t.onLeftButtonClicked()
      }
      
      15 -> {
        val t = target as SearchFragment
        val model = p0 as PaginationResult
        t.viewModel.onHighlightedHashtagFetch()
      }
      
      13 -> {
        val t = target as CommentThreadFragment
        val model = p0 as ComposerBarModel
        // Clears the stored draft before resetting the composer, so the reset composer does not
        // show the draft again.
        DraftComment.clearThread()
        t.resetComposer()
      }
      
      14 -> {
        val t = target as LiveBroadcastMediaSetupComposite
        val mediaDevice = p0 as MediaDevice
        // Strips everything except ASCII letters and spaces. For example, "USB Mic #2" becomes
        // "USB Mic " with its trailing space kept.
        return mediaDevice.label.replace(Regex("[^A-Za-z ]"), String.empty())
      }
      
      // The confirm button's enabled state is the inverse of the checkbox. It is enabled while
      // unchecked and disabled once checked.
      19 -> {
        val t = target as MigrationAuthorizationPopup
        val model = p0 as CheckBoxModel
        (t.confirmButton.model as ButtonModel).markEnabled(!model.isChecked)
      }
      
      else -> {
        val t = target as StrictPrivacyPopup
        val model = p0 as IconGutterModel
        // Signs out only when the popup has not been accepted before. Otherwise the click does
        // nothing.
        if (!t.acceptedOnce) {
          App.signOut(t, IndexedCallback(11))
        }
      }
    }
    return true
  }

  override fun apply(
      p0: Any,
      p1: Any,
  ): Any {
    val t = target as ComposeLambdaDispatcher
    // Delegates to the wrapped dispatcher and casts its result. Any other result type throws
    // instead of being returned.
    return t.invoke(p0, p1) as CourseProgressAndContent
  }

  /**
   * Bridges a Task into a CompletableDeferred. An exception is checked first, so a failed task
   * completes exceptionally even if it is also cancelled. Only a task with no exception and no
   * cancellation delivers its result.
   */
  override fun onComplete(task: Task<Any?>) {
    val t = target as CompletableDeferred<Any?>
    val exception = task.exception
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
    // Only the clicked-link path avoids calling t.invoke(). Missing params, an init error, a parse
    // failure and a non-clicked link all fall back to invoking the task.
    if (branchParams != null && error == null) {
      try {
        MarketingInfo.getInstance().handleBranchIOParams(branchParams)
        // getString throws JSONException when the key is absent. The catch below then logs it and
        // falls back to the task.
        var link = branchParams.getString("\$deeplink_path")

        Timber.d("Handling Branch IO link: $link, referring params: $branchParams")

        // A missing flag counts as false, so the link is stripped unless a match is explicitly
        // guaranteed.
        if (!branchParams.optBoolean("+match_guaranteed", false)) {
          Timber.d("Removing MUAT from Branch IO link because match wasn't guaranteed")
          link = UrlUtil.removeMuat(link)
        }

        if (branchParams.optBoolean("+clicked_branch_link", false)) {
          // Moves the launch state to READY before the link is handled.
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
    // The refresh gesture is forwarded to the recycler's model, which must be a RecyclerModel.
    val t = target as RecyclerComponent
    (t.model as RecyclerModel).signalOnRefresh()
  }

  override fun onRenderMarker(color: Int, delta: Int) {
    val t = target as PollHotColdComponent
    t.binding.markerLine.setBackgroundColor(color)
    // Maps delta to a horizontal bias of (delta + 0.5) / 10. For example, 0 gives 0.05, 4 gives
    // 0.45 and 9 gives 0.95.
    t.constraintSet.setHorizontalBias(R.id.makerLine, (delta + 0.5f) / 10)
    // The bias change reaches the layout only once the constraint set is applied to the root.
    t.constraintSet.applyTo(t.binding.root)
  }

}
