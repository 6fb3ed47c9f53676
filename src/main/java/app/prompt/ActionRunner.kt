/*
 * Performs one of several parameterless UI and onboarding steps, chosen by kind, on a target whose
 * type depends on that kind. runThrows casts the target to the type its branch expects, so a wrong
 * pairing of target and kind throws ClassCastException when it runs. Most branches call straight
 * into the target, and some also touch shared UI such as the loading dialog, the navigator or the
 * main activity. Kind 27 is the only one that reads the extra fragment, which is set only by the
 * secondary constructor.
 */
package app.prompt

import app.actions2.ActionClickListener
import app.adapters.NavigationAction
import app.compose.lambdas.DialogDismissAction
import app.consumers.ErrorHandlingConsumer
import app.leaderboard.components.ChildTabEntry
import app.leaderboard.components.ChildTabPagerAdapter
import app.lambda.DispatchingLambda
import consumers.ActionCallbackConsumer
import signup.callbacks.SignUpAction

import android.view.View

import androidx.compose.runtime.MutableState
import androidx.fragment.app.DialogFragment

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.component.norvinor.NorviNorModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.events.screens.EventDeletePopup
import com.syrino.android.features.feed.cards.prompt.profile.notification.LargeNotificationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.notification.SmallNotificationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.segment.LargeSegmentPromptCard
import com.syrino.android.features.feed.components.ActionBarComponent
import com.syrino.android.features.feed.components.ActionBarModel
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.components.articles.ArticleCompositeModel
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.components.polls.PollComposite
import com.syrino.android.features.feed.components.polls.PollModel
import com.syrino.android.features.feed.components.quickpost.QuickPostImagesWrapperModel
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListSendingFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragment
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthDialog
import com.syrino.android.features.onboarding.external.screens.ExternalSSOFinishAccountCreationFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.models.global.CoachmarksModel
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.views.IconWithTextView

import java.io.Serializable

import timber.log.Timber

// Runs one of several parameterless actions, chosen by [kind], on [target].
class ActionRunner : MNAction, Serializable {
  
  /**
   * Kept as Any? so one class can carry a different receiver for each kind.
   */
  val target: Any?
  
  val kind: Int
  
  constructor(target: Any?, kind: Int) : super() {
    this.target = target
    this.kind = kind
  }
  
  /**
   * Builds kind 27 around the lambda; the fragment is kept to show its greeting popup.
   */
  constructor(fragment: MainContainerFragment, lambda: DispatchingLambda) : this(target = lambda, kind = 27) {
    // Set after the primary constructor has run, so only instances built through this constructor
    // have a fragment.
    this.fragment = fragment
  }

  /**
   * Stays null for instances built with the primary constructor; kind 27 then passes false without
   * asking any fragment.
   */
  private var fragment: MainContainerFragment? = null
  
  public override fun runThrows() {
    when (kind) {
      0 -> {
        val target = target as LargeNotificationPromptCard
        target.goToTransitionState()
      }
      1 -> {
        val target = target as SmallNotificationPromptCard
        target.goToTransitionState()
      }
      2 -> {
        val target = target as LegacyBaseTabbedParentFragment
        // The adapter is created and attached to the pager before the badge and the populate
        // callbacks run, so those steps see a ready pager.
        target.tabPagerAdapter = ChildTabPagerAdapter(target)
        val noSwipeTabPager = target.b.noSwipeTabPager
        noSwipeTabPager.adapter = target.tabPagerAdapter
        noSwipeTabPager.offscreenPageLimit = 0
        val basicFilterBadge = target.b.basicFilterBadge
        // The badge title comes from the first child tab, so an empty childTabs list throws here
        // before anything after it runs.
        basicFilterBadge.setBadgeModel(BadgeModel.createBasicUnifiedFilter(MNString.fromString((target.childTabs[0] as ChildTabEntry).title)))
        basicFilterBadge.setOnClickListener(ActionClickListener(target, basicFilterBadge, 1))
        target.onAfterPagerSetup()
        target.onPopulateParent()
        // Set last, so the flag becomes true only if both callbacks above return without throwing.
        target.isPagerInitialized = true
      }
      10 -> {
        val model = target as ExternalSSOFinishAccountCreationFragmentModel
        // The button's busy state is cleared before the onboarding strategy moves forward.
        model.continueButtonModel.markBusy(false)
        model.strategy.goForward()
      }
      11 -> {
        val dispatcher = target as ExternalShareLocationFragmentModel
        Timber.d("Updated User Location. Continuing Onboarding.")
        dispatcher.goForward()
      }
      12 -> {
        val dispatcher = target as ActionBarComponent
        // The dark loading dialog opens before the delete starts, and this branch does not close
        // it.
        LoadingDialog.showDark()
        (dispatcher.model as ActionBarModel).postCardModel.delete(handler = dispatcher, onSuccess = NavigationAction(23), onError = ActionCallbackConsumer(6))
      }
      13 -> {
        val target = target as EventCard
        Timber.d("Delete All Events Selected")
        val nonui_dialog = EventDeletePopup.create(target)
        nonui_dialog.show()
      }
      14 -> {
        val target = target as LevelDetailFragment
        // Records the share together with the fragment's space id and the id of the current
        // network.
        LegacyAnalytics.sendSharedEvent("shared from level details", "create", "space", target.spaceId.toString(), "referral link", Network.current().id)
      }
      15 -> {
        val target = target as ArticleComposite
        val model = target.model as ArticleCompositeModel
        // The safe call means nothing runs when no window-loaded callback is set.
        model.onWebViewWindowLoaded?.run()
      }
      16 -> {
        val action = target as SignUpAction
        Timber.d("Sign Up Success!")
        action.run()
      }
      17 -> {
        val action = target as NavigationAction
        // The loading dialog is closed before the navigation action is passed to safeInvoke.
        LoadingDialog.close()
        MNCallback.safeInvoke(action)
      }
      18 -> {
        val target = target as DialogFragment
        FragmentNavigator.showDialog(target)
      }
      19 -> {
        // Expects the component's wrapped view to be an IconWithTextView, whose spinner is hidden.
        val target = target as ViewComponent<*>
        (target.getWrappedView() as IconWithTextView).hideSpinner()
      }
      20 -> {
        val target = target as EventInfoComposite
        // The model signals its state change before the view is repopulated from it.
        target.getModel().signalStateChanged()
        target.onPopulateView()
      }
      21 -> {
        val target = target as BaseExternalSocialAuthFragmentModel
        target.authorizationPending = false
      }
      22 -> {
        val target = target as MainFragment
        target.viewModel.profileTab.rerenderView()
      }
      23 -> {
        val target = target as PollComposite<*, *, *>
        val model = target.pollComponent.model as PollModel<*>
        // The poll model is set back to idle before the loading dialog is closed.
        model.markIdle()
        LoadingDialog.close()
      }
      24 -> {
        val value = target as MutableState<Boolean>
        // Setting the state to false hides the prompt, and the coachmark is then recorded as shown
        // under its preference key.
        value.value = false
        CoachmarksModel.markCoachmarkShown("pref_chat_reply_prompt_3")
      }
      25 -> {
        val target = target as CommentComponent
        // Only parent comments fade out their left bar and drop their highlight; replies are left
        // unchanged.
        if (target.model.comment.isParent) {
          val targetViews = arrayOf<View>(target.binding.leftBar)
          AnimationHelper.fadeOut(views = targetViews)
          target.model.toggleHighlight(false)
        }
      }
      26 -> {
        val target = target as QuickPostImagesWrapperModel
        target.refreshAssetList()
      }
      27 -> {
        val target = target as DispatchingLambda
        // Passes the result of showGreetingPopup to the lambda, or false without calling it when
        // no fragment was given.
        target.invoke(fragment?.showGreetingPopup() ?: false)
      }
      28 -> {
        val clearPendingAuthorizationProcess = target as () -> Any?
        MBApplication.getMainActivity().refreshDrawer()
        // The main activity's drawer is refreshed before the callback runs.
        clearPendingAuthorizationProcess.invoke()
      }
      3 -> {
        val callback = target as (Any?) -> Any?
        val instance = FullScreenContainerDialog.getInstance()
        // When getInstance returns null, no listener is added and the callback never runs.
        instance?.addOnDismissListener(DialogDismissAction(callback, 1))
      }
      4 -> {
        val target = target as LargeSegmentPromptCard
        // The suggested-members model is cleared only when present, and the profile edit screen
        // opens either way.
        target.getCompleteSuggestedMembersModel()?.clear()
        ProfileEditFragment.create().show()
      }
      5 -> {
        val target = target as ExternalNetworkListSendingFragmentModel
        // Posts true to the model's success data.
        target.successLiveData.setValue(true)
      }
      6 -> {
        val target = target as ExternalNonpaidPlanBuyFragment
        val model = target.spinnerComponent.model as NorviNorModel
        model.transition()
      }
      7 -> {
        val target = target as ExternalNonpaidPlanBuyFragmentModel
        // Starts the membership-status onboarding strategy on the model.
        target.beginStrategy(strategy = ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
      }
      8 -> {
        val target = target as ExternalPlanSelectionFragment
        // Turns on the fragment's body touch interception.
        target.toggleBodyTouchIntercept(true)
      }
      9 -> {
        val dispatcher = target as ExternalSSOAuthDialog
        // Dismisses the dialog through superDismiss.
        dispatcher.superDismiss()
      }
      else -> {
        val dispatcher_id = target as User
        // Any kind without its own branch, including negative values, expects a User and opens its
        // greeting popup URL with progress and errors shown; a failure goes to an
        // ErrorHandlingConsumer of kind 27.
        UrlUtil.handleUrl(url = dispatcher_id.getGreetingPopupUrl(), skipShowingProgress = false, skipShowingErrors = false, onFailureCallback = ErrorHandlingConsumer(27))
      }
    }
  }
}
