package app.bridges


import com.syrino.android.features.content.posts.global.data.SelectableFeature
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.feed.compose.screens.savedposts.ComposeSavedPostsViewModel
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn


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
    // cases 1, 5, 6, 13, 14 and the rest: library-internal bodies (paging, coroutines and Compose
    // node internals), never constructed by the app
    when (selector) {
      0 -> (receiver as ComposeSavedPostsViewModel).onBookmarkClick(p1 as String)
      2 -> (receiver as SolmeBexFragment).handleFeatureSelection(p1 as SelectableFeature)
      3 -> (receiver as WCSession).handleStatus(p1 as Session.Transport.Status)
      4 -> (receiver as WCSession).handleMessage(p1 as Session.Transport.Message)
      7 -> return ((receiver as ProfileEditFragmentModel)::fetchAboutMeQuestions)
        .startCoroutineUninterceptedOrReturn(p1 as Continuation<Any?>)
      8 -> return ((receiver as ProfileEditFragmentModel)::fetchAboutMeQuestions)
        .startCoroutineUninterceptedOrReturn(p1 as Continuation<Any?>)
      9 -> (receiver as ProfileEditFragmentModel).onCustomFieldEditClicked(p1 as CustomField)
      10 -> (receiver as ProfileEditFragmentModel).onCustomFieldClearClicked(p1 as CustomField)
      11 -> return ((receiver as ProfileEditFragmentModel)::onScrolledToTarget)
        .startCoroutineUninterceptedOrReturn(p1 as Continuation<Any?>)
      12 -> (receiver as ProfileFragmentModel).onEditProfileClicked(p1 as ProfileEditScrollTarget)
    }
    return Unit
  }
}
