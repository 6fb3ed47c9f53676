package app.dispatch16

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.webkit.PermissionRequest
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ScrollDirection
import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.data.models.people.SelectedMemberPresence
import com.syrino.android.extensions.toDebugString
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.ai.screens.AiChatCompletionFragment
import com.syrino.android.features.ai.screens.AiChatCompletionItemsFragment
import com.syrino.android.features.ai.screens.AiChatCompletionYesNoFragment
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.content.polls.components.PollChoiceModel
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.events.screens.EventDeletePopup
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.feed.cards.prompt.advertisement.AdvertisementPromptComponent
import com.syrino.android.features.feed.cards.prompt.advertisement.AdvertisementPromptModel
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCardPromptComponent
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCardPromptModel
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerModel
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptContainerComponent
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.screens.FeedActionDispatcher
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.mfa.viewmodels.MFASetupKeyFragmentModel
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatusStep
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragmentModel
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.features.profile.screens.ActionDispatcher
import com.syrino.android.features.webui.MNWebChromeClient
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistCompleteFragment
import com.syrino.android.legacy.BroadcastObserver
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.ProgressButtonModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import app.actions2.DispatchAction
import app.callbacks.ConversationCallback
import app.solmebex.ResultCallback
import app.handlers2.CommandResultConsumer
import media.VideoDialogErrorCallback
import aboutme.aboutMeGenerateCoroutine
import java.io.Serializable
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Consumer that runs one of several callbacks, selected by [kind], against [target].
 */
class DispatchConsumer(
  val target: Any,
  val kind: Int,
) : MNConsumer<Any?>, Serializable {
  /**
   * Each branch casts target and value to the types that kind expects, with no check beforehand. A
   * kind paired with the wrong target or value throws ClassCastException, and nothing here catches
   * it, so it reaches the caller of acceptThrows.
   */
  override fun acceptThrows(value: Any?) {
    // Kinds 0 to 28 have their own branches. Every other value, including negatives and anything
    // from 29 up, falls to the else branch.
    when (kind) {
      // Kind 0 passes the presence in as an argument to a function reached through the
      // MemberPresence class name. Kind 1 calls onPresenceChanged on the target instance itself.
      0 -> MemberPresence.onPresenceChanged(target as MemberPresence, value as PresenceData)
      1 -> (target as SelectedMemberPresence<*>).onPresenceChanged(value as PresenceData)
      2 -> (target as InternalMembershipStatusStep).execute()
      // The web page gets the resources it asked for once the device permissions were given, and
      // is denied them otherwise (the body of MNWebChromeClient.onPermissionRequest's callback).
      3 -> (target as PermissionRequest).run { if (value == true) grant(resources) else deny() }

      4 -> {
        val model = target as InternalScreeningQuestionsFragmentModel
        (value as InternalOnboardingFooterModel).markNextButtonBusy()
        // The footer is marked busy before submitting. The same footer model is then passed, with
        // kind 17, into the FeedActionDispatcher that performSubmitAnswers receives.
        model.performSubmitAnswers(FeedActionDispatcher(value, 17))
      }

      5 -> {
        val component = target as PollChoiceComponent
        // toString copies the Editable's current text, so later edits to the field do not change
        // the stored choice.
        val string = (value as Editable).toString()
        (component.model as PollChoiceModel).run {
          choice.text = string
          // The text is set before signalTextChanged, so anything reacting to the signal already
          // sees the new choice.
          signalTextChanged()
        }
      }

      6 -> {
        val deletePopup = target as EventDeletePopup
        // This cast only checks the type of the tapped button and fails if it is anything else.
        value as ButtonModel
        Timber.d("Continue Selected")
        // The follow-up popup is built from the same card the delete popup holds.
        val popup =
          EventMessageAllPopup.createForDelete(
            card = deletePopup.card,
          )
        popup.show()
      }

      7 -> (target as RsvpMembersFragment).calendarRequestId = value as String
      8 -> {
        val fragment = (target as AboutMeSuggestionFragment)
        val model = (value as ButtonModel)
        // The submitted flag stops repeat taps. The first tap sets it, and this branch never
        // clears it, so a second tap does nothing.
        if (!fragment.submitted) {
          fragment.submitted = true
          model.markBusy()
          AppUtil.hideKeyboard(fragment.rootView)
          val actionDispatcher = ActionDispatcher(fragment, model, 12)
          (fragment.aboutMeQuestionsLazy.value as AboutMeQuestions).clearAllAnswers()
          // Each edit field's dataTag is the key, and its current input text is the answer stored
          // for it.
          fragment.editComponents.forEach {
            (fragment.aboutMeQuestionsLazy.value as AboutMeQuestions).setAnswer(
              (it.model as EditModel).dataTag as String,
              (it.model as EditModel).inputText.get(fragment))
          }
          // The generation runs in the fragment's lifecycleScope, so it is cancelled when that
          // lifecycle is destroyed.
          fragment.lifecycleScope.launch { aboutMeGenerateCoroutine(fragment, actionDispatcher) }
        }
      }

      9 -> {
        val fragment = (target as ExpiredSubscriptionPopup)
        // A missing payment_success extra counts as false, so navigation only happens when the
        // Intent explicitly carries true.
        if ((value as Intent).getBooleanExtra("Key::payment_success", false)) {
          sendNavigationCommand(NavigateToSpace(fragment.solmeBex.id, onError = CommandResultConsumer(16)))
        }
      }

      10 -> {
        val fragment = (target as ProductListPopup)
        val buttonGutterModel = (value as ButtonGutterModel)
        buttonGutterModel.markBusy()
        // Nonpaid or free products start onboarding right away. Any other product closes the
        // current screen first and then opens the plan's about screen.
        if (fragment.product.isNonpaid || fragment.product.isFree()) {
          InternalOnboarding.launchOnboarding(
            fragment,
            fragment.viewLifecycleOwner.lifecycleScope,
            fragment.product,
            fragment.planLazy.value as PlanData,
            onResult = ConversationCallback(buttonGutterModel, fragment, 19))
        } else {
          FragmentNavigator.handleBackPressed()
          PlanAboutLauncher.forBundle(fragment.product).go()
        }
      }

      // 11 to 13: the Send buttons of the AI debug screens; each screen reads its own inputs.
      11 -> (target as AiChatCompletionFragment).buttonTapChatCompletion()

      12 -> (target as AiChatCompletionItemsFragment).buttonTapChatCompletionItems()

      13 -> (target as AiChatCompletionYesNoFragment).buttonTapChatCompletionYesNo()

      14 -> {
        val component = (target as AdvertisementPromptComponent)
        // Only a horizontal scroll direction turns off the host's scroll intercept. Any other
        // direction leaves the intercept as it is.
        if (ScrollDirection.isHorizontal(value as Int)) {
          (component.model as AdvertisementPromptModel).feedHost.toggleHostScrollIntercept(false)
        }
      }

      15 -> {
        val composite = (target as FeedComposite)
        value as CommandError
        // On a command error, the refresh indicator is switched off so the list stops showing it
        // as loading.
        composite.recyclerComponent.toggleRecyclerRefreshing(false)
      }

      16 -> {
        val fragment = (target as WelcomeChecklistCompleteFragment)
        (value as TextModel)
        // The TextModel cast only checks the value's type; the branch then runs the fragment's
        // lazyContent.
        fragment.lazyContent.run()
      }

      17 -> {
        val component = (target as DiscoveryCardPromptComponent)
        (component.model as DiscoveryCardPromptModel).run {
          // The flag drives two opposite settings. True reports a scroll lock and turns the host's
          // intercept off; false reports no lock and turns the intercept back on.
          val hasScrollLock = value as Boolean
          feedHost.onChildComponentScrollStateChanged(hasScrollLock)
          feedHost.toggleHostScrollIntercept(!hasScrollLock)
        }
      }

      18 -> {
        val observer = target as BroadcastObserver
        val bundle = value as Bundle
        // trimIndent removes the raw string's shared indentation, so the log shows a single clean
        // line. The event is logged before the bundle is forwarded.
        Timber.d(
          """
                Received event for broadcast '${observer.broadcastName}' in ${observer.fragment.fragmentTag}: ${bundle.toDebugString()}
                """.trimIndent())
        // The bundle is passed unchanged to the consumer the observer was built with.
        observer.consumer.accept(bundle)
      }

      19 -> {
        val fragment = (target as SolmeBexCollectionFragment)
        value as CommandError
        fragment.recyclerComponent.toggleRecyclerRefreshing(false)
      }

      // Unlike kind 17, this only reports the scroll state to the feed host and leaves its
      // intercept setting untouched.
      20 -> (target as ProfilePromptSetContainerModel).feedHost.onChildComponentScrollStateChanged(value as Boolean)
      // The value is the error message shown. The video dialog is wrapped, with kind 4, as the
      // callback handed to DialogUtil.showError.
      21 -> DialogUtil.showError(
          value as String,
          VideoDialogErrorCallback((target as VideoDialog), 4))

      22 -> {
        val component = (target as ClipboardFieldComponent)
        (component.model as ClipboardFieldModel).run {
          textToCopy = (value as ReferralLinkData).referralLink
          // markDirty comes after the new link is stored, so the field is flagged as changed only
          // once textToCopy holds the referral link.
          markDirty()
        }
      }

      23 -> {
        val component = (target as ItemPreviewCardComponent)
        (value as ChecklistItemModel<*>)
        // The item is checked before navigation starts, whatever the outcome of the navigation.
        component.checkItem()
        // A missing dataTag, or one that is not a SolmeBex, falls back to SolmeBex.EMPTY, so
        // navigation still fires.
        val solmeBex = value.dataTag as? SolmeBex ?: SolmeBex.EMPTY
        sendNavigationCommand(NavigateToSpace(solmeBex.id, onError = ResultCallback(13)))
      }

      24 -> {
        val draft = (target as BaseDraft)
        // The Command is stored on the draft as its requestCommand.
        draft.requestCommand = value as Command<*>
      }

      25 -> {
        val action = (target as DispatchAction)
        value as CommandError
        // The action runs on any CommandError; the error's details are not read.
        action.run()
      }

      26 -> {
        val component = (target as IndividualProfilePromptContainerComponent)
        value as Int
        // The Int value is only type-checked; any number leads to the same card refresh.
        component.refreshCard()
      }

      27 -> {
        value as FloatingActionButtonModel
        // The invite is created for the id of the members screen's primary space.
        InviteFragment.createForSpace((target as SpaceMembersFragment).primarySpace.id).show()
      }

      28 -> {
        val model = target as ProgressButtonModel
        val result = value as DeepLinkResult
        // The button goes back to idle whether navigation succeeded or failed. For example, when
        // isSuccess is false, the original error is logged and then also shown in a dialog.
        model.markIdle()
        if (!result.isSuccess) {
          Timber.d("Navigation Failure: %s", result.originalError.message)
          DialogUtil.showError(result.originalError)
        }
      }

      else -> {
        // This branch expects an MFA setup model and a CommandError.
        val model = target as MFASetupKeyFragmentModel
        val error = value as CommandError
        SmallDialog.showError(error)
        // The error dialog is shown first, and then the authenticator button's loading state is
        // cleared so it can be tapped again.
        model.authenticatorAppButtonLoading.value = false
      }
    }
  }
}
