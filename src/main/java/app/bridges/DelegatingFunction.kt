package app.bridges

import androidx.compose.foundation.AbstractClickableNode
import androidx.compose.foundation.draganddrop.CacheDrawScopeDragShadowCallback
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.node.invalidateSemantics
import androidx.paging.SuspendingPagingSourceFactory

import com.syrino.android.features.content.posts.global.data.SelectableFeature
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.feed.compose.screens.savedposts.ComposeSavedPostsViewModel
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

import kotlinx.coroutines.JobNode

import org.walletconnect.Session
import org.walletconnect.impls.WCSession

/**
 * Adapts one of several bound methods to a one-argument function; selector picks the target, and
 * receiver must be the type that branch casts to.
 */
class DelegatingFunction(
  private val receiver: Any,
  selector: Int
) : (Any?) -> Any? {
  @JvmField
  public val selector: Int = selector

  // Suspending targets get the caller's continuation as the argument and may
  // return COROUTINE_SUSPENDED instead of a result.
  @Suppress("UNCHECKED_CAST")
  public override fun invoke(p1: Any?): Any? {
    // A receiver or argument of the wrong type for the selector throws ClassCastException.
    when (selector) {
      0 -> (receiver as ComposeSavedPostsViewModel).onBookmarkClick(p1 as String)
      1 -> return ((receiver as SuspendingPagingSourceFactory<*, *>)::create)
        .startCoroutineUninterceptedOrReturn(p1 as Continuation<Any?>)
      2 -> (receiver as SolmeBexFragment).handleFeatureSelection(p1 as SelectableFeature)
      3 -> (receiver as WCSession).handleStatus(p1 as Session.Transport.Status)
      4 -> (receiver as WCSession).handleMessage(p1 as Session.Transport.Message)
      // The argument may be null here; any other branch that casts to a non-null type throws on
      // null.
      5 -> (receiver as JobNode).invoke(p1 as Throwable?)
      6 -> (receiver as AbstractClickableNode).onFocusChange(p1 as Boolean)
      7 -> return ((receiver as ProfileEditFragmentModel)::fetchAboutMeQuestions)
        .startCoroutineUninterceptedOrReturn(p1 as Continuation<Any?>)
      8 -> return ((receiver as ProfileEditFragmentModel)::fetchAboutMeQuestions)
        .startCoroutineUninterceptedOrReturn(p1 as Continuation<Any?>)
      9 -> (receiver as ProfileEditFragmentModel).onCustomFieldEditClicked(p1 as CustomField)
      10 -> (receiver as ProfileEditFragmentModel).onCustomFieldClearClicked(p1 as CustomField)
      11 -> return ((receiver as ProfileEditFragmentModel)::onScrolledToTarget)
        .startCoroutineUninterceptedOrReturn(p1 as Continuation<Any?>)
      12 -> (receiver as ProfileFragmentModel).onEditProfileClicked(p1 as ProfileEditScrollTarget)
      // Unlike the other direct calls, this returns the callee's result instead of Unit.
      13 -> return (receiver as CacheDrawScopeDragShadowCallback).cachePicture(p1 as CacheDrawScope)
      14 -> return (receiver as CacheDrawScopeDragShadowCallback).cachePicture(p1 as CacheDrawScope)
      else -> {
        // Every selector outside 0 to 14 lands here, so p1 must be a FocusTargetNode.
        val focusTargetNode = p1 as FocusTargetNode
        val node = focusTargetNode.node
        // Nodes that carry no semantics are skipped without error.
        val semanticsNode = node as? SemanticsModifierNode
        if (semanticsNode != null) {
          semanticsNode.invalidateSemantics()
        }
      }
    }
    return Unit
  }
}
