/*
 * Acts as a bound, no-argument function reference, with callbackType choosing which method invoke
 * calls on receiver. The short constructor fills the owner, name and signature metadata from
 * companion lookups, while the long one takes them directly. invoke casts receiver to the class
 * needed for the chosen case. For the cases that yield a value it returns the method's result, and
 * otherwise it returns Unit.
 */
package app.dispatch2

import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import com.syrino.android.features.chat.screens.CustomizeConversationFragment
import com.syrino.android.features.lanritor.screens.ArtifactFlyoutFragmentModel
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.customfields.viewmodels.CustomFieldsDrilldownFragmentModel
import com.syrino.android.features.detail.comments.compose.CommentThreadFragmentModel
import com.syrino.android.features.drawer.pages.NetworkSwitcherViewModel
import com.syrino.android.features.emailverification.models.EmailVerificationViewModel
import com.syrino.android.features.feed.compose.screens.contextualfeed.ComposeContextualFeedViewModel
import com.syrino.android.features.feed.compose.screens.globalfeed.ComposeGlobalFeedFragment
import com.syrino.android.features.feed.compose.screens.globalfeed.ComposeGlobalFeedViewModel
import com.syrino.android.features.location.viewmodels.LocationDrilldownFragmentModel
import com.syrino.android.ui.screens.announcement.AnnouncementFragment
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound no-argument method reference; [callbackType] selects the method called on the receiver.
 */
class ReceiverInvoker : FunctionReferenceImpl, () -> Any? {

  /**
   * Fixed at construction; it decides both the recorded metadata and the method that invoke calls.
   */
  val callbackType: Int

  constructor(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    callbackType: Int
  ) : super(arity, receiver, owner, name, signature, flags) {
    this.callbackType = callbackType
  }

  /**
   * Arity and flags are passed as 0. Only types 2, 5, 6, 12, 13, 22 and 28 have their own metadata
   * entries; all other types are recorded as handleReplyClick on AnnouncementFragment.
   */
  constructor(receiver: Any?, callbackType: Int) : super(
    0,
    receiver,
    ownerOf(callbackType),
    nameOf(callbackType),
    signatureOf(callbackType),
    0
  ) {
    this.callbackType = callbackType
  }

  /**
   * A receiver of the wrong class makes the cast throw ClassCastException. Types with no case of
   * their own, including unknown numbers, fall to the else branch and call loadMore on a
   * ComposeGlobalFeedViewModel.
   */
  override fun invoke(): Any? {
    when (callbackType) {
      0 -> (receiver as CustomFieldsDrilldownFragmentModel).onSegmentSelected()

      1 -> (receiver as AnnouncementFragment).handleReplyClick()

      2 -> (receiver as AnnouncementFragment).handleOpenLinkClick()

      // cases 3, 7, 8, 18, 19, 20, 21: library-internal method references (SecureTextFieldController,
      // SelectionManager, getContentCaptureSessionCompat, ComposeViewAdapter, OnBackPressedDispatcher),
      // never constructed by the app

      4 -> (receiver as CommentThreadFragmentModel).retry()

      // Types 5 and 22 return the called method's result directly; every other case ends at the
      // trailing return of Unit.
      5 -> return (receiver as TextContextMenuDataProvider).data()

      6 -> (receiver as CustomizeConversationFragment).handleSave()

      9 -> (receiver as LocationDrilldownFragmentModel).onLocationSelected()

      10 -> (receiver as ArtifactFlyoutFragmentModel).retry()

      // Types 11, 12 and 13 all call resetSideEffect on the same view model class.
      11 -> (receiver as NetworkSwitcherViewModel).resetSideEffect()

      12 -> (receiver as NetworkSwitcherViewModel).resetSideEffect()

      13 -> (receiver as NetworkSwitcherViewModel).resetSideEffect()

      14 -> (receiver as NetworkSwitcherViewModel).onAddNetworkClicked()

      15 -> (receiver as NetworkSwitcherViewModel).onConfirmRemoval()

      16 -> (receiver as NetworkSwitcherViewModel).onCancelRemoval()

      17 -> (receiver as EmailVerificationViewModel).handleResendClick()

      22 -> return (receiver as ComposerComponent).getSelectedText()

      23 -> (receiver as ComposeContextualFeedViewModel).refresh()

      24 -> (receiver as ComposeContextualFeedViewModel).loadMore()

      25 -> (receiver as ComposeContextualFeedViewModel).retryLoad()

      26 -> (receiver as ComposeContextualFeedViewModel).onFilterDropdownClicked()

      27 -> (receiver as ComposeContextualFeedViewModel).onNewActivityClicked()

      28 -> (receiver as ComposeGlobalFeedFragment).runAppRefresh()

      else -> (receiver as ComposeGlobalFeedViewModel).loadMore()
    }
    return Unit
  }

  companion object {
    /**
     * Gives the declaring class recorded for the reference; types without an entry get
     * AnnouncementFragment.
     */
    private fun ownerOf(callbackType: Int): Class<*> = when (callbackType) {
      2 -> AnnouncementFragment::class.java
      5 -> TextContextMenuDataProvider::class.java
      6 -> CustomizeConversationFragment::class.java
      12 -> NetworkSwitcherViewModel::class.java
      13 -> NetworkSwitcherViewModel::class.java
      22 -> ComposerComponent::class.java
      28 -> ComposeGlobalFeedFragment::class.java
      else -> AnnouncementFragment::class.java
    }

    private fun nameOf(callbackType: Int): String = when (callbackType) {
      2 -> "handleOpenLinkClick"
      5 -> "data"
      6 -> "handleSave"
      12 -> "resetSideEffect"
      13 -> "resetSideEffect"
      22 -> "getSelectedText"
      28 -> "runAppRefresh"
      else -> "handleReplyClick"
    }

    /**
     * Signatures use JVM descriptor form, the method name followed by parameter and return types,
     * with V meaning void. Type 5 returns TextContextMenuData and type 22 a String.
     */
    private fun signatureOf(callbackType: Int): String = when (callbackType) {
      2 -> "handleOpenLinkClick()V"
      5 -> "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;"
      6 -> "handleSave()V"
      12 -> "resetSideEffect()V"
      13 -> "resetSideEffect()V"
      22 -> "getSelectedText()Ljava/lang/String;"
      28 -> "runAppRefresh()V"
      else -> "handleReplyClick()V"
    }
  }
}
