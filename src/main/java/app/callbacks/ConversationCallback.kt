/*
 * Routes a two-argument callback to one of many bodies, picked by the kind number fixed at
 * construction. The bodies cover finishing sign-up, enabling form buttons, loading course data,
 * switching event instances, running debug console input, creating wallets, opening the GIF
 * picker, handling bundle purchase results and debouncing. Target and extra hold the objects a
 * branch captured, while first and second are the call's arguments. Each branch casts all of them
 * to the types it needs, so a kind paired with the wrong objects fails with ClassCastException.
 * Several branches hand their work to other dispatcher objects built with their own kind numbers,
 * and some post that work to the UI thread.
 */
package app.callbacks

import app.dispatch5.CompositeAction
import app.compose.lambda.DeferredActionRunner
import app.compose.wrappers.NoArgCallbackDispatcher
import debounce.DebouncedEmitter
import app.dispatch13.CallbackDispatcher
import app.dispatch5.EventCompositeConsumer
import app.dispatch5.EventCompositeErrorHandler
import app.dispatch9.ErrorHandlerConsumer
import app.handlers.EditResultHandler

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.features.CourseImpl
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.RequestAccessQuestionData
import com.syrino.android.data.json.webui.payloads.ReturnToAppCalendarData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.debug.console.DebugConsole
import com.syrino.android.features.debug.console.screens.DebugConsoleFragment
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.screens.LegacyPostDetailFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.feed.screens.PostDetailActionConsumer
import com.syrino.android.features.feed.screens.ResponseUpdateAction
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.components.GlobalLiveGalleryModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListPromptFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordPromptFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.components.ExternalQuestionAnswerModel
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.screens.user.questions.components.InternalQuestionAnswerModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.screens.ActionConsumer
import com.syrino.android.features.settings.components.SettingsEditModel
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.constants.WalletProvider
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.features.web3.screens.WalletManagementFragment
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.ConsoleView
import com.syrino.android.utils.sendNavigationCommand

import java.io.Serializable
import java.net.HttpURLConnection

import timber.log.Timber

/** Runs one of several two-argument callback bodies, chosen by [kind]. */
class ConversationCallback(
  private val target: Any,
  private val extra: Any,
  private val kind: Int,
) : MNBiConsumer<Any?, Any?>, Serializable {
  /**
   * Only the branch for the current kind runs. Kinds not numbered 0 to 20 fall through to the
   * final three-argument debounce body.
   */
  override fun accept(first: Any?, second: Any?) {
    when (kind) {
      0 -> {
        val handler = target as SubscriptionHandler
        val callback = extra as MNConsumer<Any?>
        val muat = first as String
        val userData = second as UserData
        // Order matters here. The user is built from the response and flagged as new, then the
        // intermediate network is promoted and the session is finalized with the token. Only after
        // that is the network refreshed, with the caller's callback handed on through a session
        // dispatcher of kind 1.
        AppSession.currentUser = User.from(userData)
        AppSession.currentUser.markAsNewUser()
        Timber.d("New User: ${AppSession.currentUser.email} (${AppSession.currentUser.id})")
        AppSession.promoteIntermediateNetwork()
        AppSession.finalizeNewSession(muat)
        Timber.d("Refreshing Network...")
        AppSession.refreshNetwork(SessionCallbackDispatcher(1, callback), handler)
      }
      1 -> {
        val model = target as ExternalNetworkListPromptFragmentModel
        val networkUrlInput = extra as EditModel
        val nullableHostname = first as EditModel?
        val nullableInputText = second as String?
        model.footerModel?.isNextButtonEnabled = networkUrlInput.inputText.isNotBlank()
        model.footerModel?.markDirty()
      }
      2 -> {
        val impl = target as CourseImpl
        val callback = extra as MNAction
        val progress = first as CourseProgressData
        val data = second as ListData<*>
        // Progress is applied before the content list, and the completion action runs last, so it
        // runs after both updates.
        impl.updateCourseProgress(progress)
        impl.setCourseContent(data as ListData<com.syrino.android.data.json.CourseContentTinyData>)
        callback.run()
      }
      3 -> {
        val emailInput = target as EditModel
        val screenModel = extra as ExternalSignUpFragmentModel
        val passwordInput = first as EditModel?
        val isValid = second as Boolean?
        if (!emailInput.hasFocus) {
          screenModel.updatePasswordStrengthMessage()
        }
        screenModel.createAccountButtonModel.markEnabled(isValid == true)
      }
      4 -> {
        val event = target as Event
        val composite = extra as EventComposite
        val tag = first as String?
        val json = second as Serializable
        // The second argument is read as a JSON string describing the calendar instance to return
        // to. A null or empty result leaves everything unchanged and shows no loading dialog.
        val data =
          JsonConverter.deserializeInto(json as String, ReturnToAppCalendarData::class.java)
        if (data != null && data.isNotEmpty()) {
          Timber.d("Switching to Instance ${data.instanceIndex}")
          // The dark loading dialog is shown before the fetch starts. The composite's consumer of
          // kind 1 receives the result, and its error handler of kind 2 receives failures.
          LoadingDialog.showDark()
          event.fetchInstance(
            composite,
            data.instanceIndex,
            EventCompositeConsumer(composite, 1),
            EventCompositeErrorHandler(composite, 2)
          )
        }
      }
      5 -> {
        val screen = target as DebugConsoleFragment
        val consoleView = extra as ConsoleView
        val view = first as ConsoleView?
        val command = second as String
        // The command runs against the fragment's view context. After that, a line is written to
        // the captured console view and the welcome banner is written again with false.
        val context = screen.viewContext
        DebugConsole.execute(context, command, screen)
        consoleView.writeLine()
        screen.writeWelcomeBanner(false)
      }
      6 -> {
        val component = target as GlobalLiveGalleryComponent
        val model = extra as GlobalLiveGalleryModel
        val index = first as Int?
        val space = second as LiveSpace?
        AppUtil.runOnUiThread(
          NoArgCallbackDispatcher(
            index,
            component,
            18,
            model
          )::invoke
        )
      }
      7 -> {
        val model = target as ExternalForgotPasswordPromptFragmentModel
        val emailInput = extra as EditModel
        val view = first as EditModel?
        val email = second as String?
        model.footerModel?.isNextButtonEnabled = email.isNotBlankOrNull()
        model.footerModel?.markDirty()
        if (email.isNullOrBlank()) {
          emailInput.hasError = false
          emailInput.leftMessageText = MNString.EMPTY
          emailInput.markPropertyChanged("LEFT_MESSAGE")
        }
      }
      8 -> {
        val model = target as SettingsEditModel
        val callback = extra as MNBiConsumer<Any?, Any?>
        val input = first as SettingsEditModel
        val next = second as MNConsumer<Any?>
        // The model is marked busy before the save callback receives the input's dirty text. The
        // EditResultHandler of kind 25 gets the outcome together with the next consumer.
        model.markBusy()
        MNCallback.safeInvoke(callback, input.dirtyText, EditResultHandler(model, next, 25))
      }
      9 -> {
        val question = target as RequestAccessQuestionData
        val screenModel = extra as ExternalScreeningQuestionsFragmentModel
        val answerModel = first as ExternalQuestionAnswerModel?
        val answer = second as String
        // The answer is recorded under the question's id in the external access request before the
        // screen recomputes whether submit is enabled, so the check sees the new answer.
        ExternalOnboarding.requestAccess.answerQuestion(question.id, answer)
        screenModel.updateSubmitEnabled()
      }
      10 -> {
        val provider = target as WalletProvider
        val composite = extra as WalletsListComposite
        val message = first as String?
        val signature = second as String?
        val body = CreateWalletBody().apply {
          this.message = message
          this.signature = signature
          this.provider = provider.value
        }
        AppUtil.runOnUiThread(
          DeferredActionRunner(
            composite,
            body,
            14
          )::invoke
        )
      }
      11 -> {
        val screen = target as WalletManagementFragment
        val model = extra as WalletsListModel
        val body = first as CreateWalletBody
        val onProgressComplete = second as MNAction
        // The success side is a dispatcher of kind 2 holding the model and the progress action.
        // The error side is a handler of kind 19 holding the same action.
        NetworkPresenter.createWallet(
          screen,
          body,
          CallbackDispatcher(
            model,
            onProgressComplete,
            2
          ),
          ErrorHandlerConsumer(
            19,
            onProgressComplete
          )
        )
      }
      12 -> {
        val screen = target as BaseConversationDetailFragment
        val componentModel = extra as ComposerBarModel
        val model = first as ComposerBarModel?
        screen.infoConsumer = second as MNConsumer<Any?>
        FragmentNavigator.showFragmentForResult(GifPickerPopup.create(screen.conversation.draftRepositoryKey, componentModel.analyticsContext))
      }
      13 -> {
        val legacyScreen = target as LegacyBaseConversationDetailFragment
        val legacyModel = extra as ComposerBarModel
        val model = first as ComposerBarModel?
        legacyScreen.gifCallback = second as MNConsumer<Any?>
        FragmentNavigator.showFragmentForResult(GifPickerPopup.create(legacyScreen.conversation.draftRepositoryKey, legacyModel.analyticsContext))
      }
      14 -> {
        val legacyRepairModel = target as LegacyPostDetailFragment
        val legacyRepairEventCard = extra as EventCard
        val tag = first as String?
        val json = second as Serializable
        val data =
          JsonConverter.deserializeInto(json as String, ReturnToAppCalendarData::class.java)
        // This is the same JSON check as the event branch above. Here the fetch reports success
        // through a ResponseUpdateAction of kind 0, holding the fragment, event and card, and
        // failures through a PostDetailActionConsumer of kind 5.
        if (data != null && data.isNotEmpty()) {
          val instanceIndex = data.instanceIndex
          val legacyRepairEvent = legacyRepairEventCard.event
          LoadingDialog.showDark()
          legacyRepairEvent.fetchInstance(
            legacyRepairModel,
            instanceIndex,
            ResponseUpdateAction(
              legacyRepairModel,
              legacyRepairEvent,
              legacyRepairEventCard,
              0
            ),
            PostDetailActionConsumer(
              legacyRepairModel,
              5
            )
          )
        }
      }
      15 -> {
        val repairModel = target as PostDetailFragment
        val repairEventCard = extra as EventCard
        val tag = first as String?
        val json = second as Serializable
        val data =
          JsonConverter.deserializeInto(json as String, ReturnToAppCalendarData::class.java)
        // The fragment loads the instance itself, given the card and the parsed index. Nothing
        // happens when parsing yields null or empty data.
        if (data != null && data.isNotEmpty()) {
          repairModel.loadEventInstance(repairEventCard, data.instanceIndex)
        }
      }
      16 -> {
        val callback = target as ActionConsumer
        val component = extra as LinkEditComponent
        val url = first as String?
        val error = second as CommandError?
        callback.accept(component)
      }
      17 -> {
        val question = target as RequestAccessQuestionData
        val screenModel = extra as InternalScreeningQuestionsFragmentModel
        val answerModel = first as InternalQuestionAnswerModel?
        val answer = second as String
        // This is the internal-onboarding twin of the external question branch: the answer is
        // stored first, then submit is re-checked.
        InternalOnboarding.requestAccess.answerQuestion(question.id, answer)
        screenModel.updateSubmitEnabled()
      }
      18 -> {
        val callback = target as MNAction
        val bundle = extra as BundleData
        val resultStatus = first as InternalOnboardingResultStatus
        val error = second as CommandError
        // Every status runs the callback first. A purchase also reports success for the bundle,
        // and when the bundle has exactly one product it navigates to that product's space, so two
        // products means no navigation.
        when (resultStatus) {
          InternalOnboardingResultStatus.PLAN_PURCHASED -> {
            callback.run()
            PaymentController.onPurchaseSuccessful(bundle)
            if (bundle.products.size == 1) {
              sendNavigationCommand(NavigateToSpace(bundle.products.first().id))
            }
          }

          InternalOnboardingResultStatus.ERROR -> {
            callback.run()
            // An error with HTTP 410 Gone shows the referral-unavailable message with the bundle
            // name and a dismiss action of kind 6. Any other code, for example 500, is logged and
            // shown as a general error.
            if (error.isStatus(HttpURLConnection.HTTP_GONE)) {
              DialogUtil.showInfo(
                MNString.fromStringRes(
                  R.string.member_bundle_referral_link_not_available,
                  bundle.name
                ),
                onDismissed = CompositeAction(6)
              )
            } else {
              Timber.w(
                "Could not purchase the bundle: %s",
                error.message
              )
              DialogUtil.showError(error)
            }
          }

          InternalOnboardingResultStatus.COMPLETED,
          InternalOnboardingResultStatus.CANCELED,
          InternalOnboardingResultStatus.DISMISSED -> callback.run()
        }
      }
      19 -> {
        val buttonGutterModel = target as ButtonGutterModel
        val productListPopup = extra as ProductListPopup
        val resultStatus = first as InternalOnboardingResultStatus
        val error = second as CommandError
        when (resultStatus) {
          // This matches the previous branch, except that the button gutter is set back to idle
          // instead of running a callback. The bundle is read from the popup at each use.
          InternalOnboardingResultStatus.PLAN_PURCHASED -> {
            buttonGutterModel.markIdle()
            PaymentController.onPurchaseSuccessful(productListPopup.getBundle())
            if (productListPopup.getBundle().products.size == 1) {
              sendNavigationCommand(NavigateToSpace(productListPopup.getBundle().products.first().id))
            }
          }

          InternalOnboardingResultStatus.ERROR -> {
            buttonGutterModel.markIdle()
            // The 410 case uses a dismiss action of kind 10. Other codes are logged and shown as
            // errors, as in the branch above.
            if (error.isStatus(HttpURLConnection.HTTP_GONE)) {
              DialogUtil.showInfo(
                MNString.fromStringRes(
                  R.string.member_bundle_referral_link_not_available,
                  productListPopup.getBundle().name
                ),
                onDismissed = CompositeAction(10)
              )
            } else {
              Timber.w(
                "Could not purchase the bundle: %s",
                error.message
              )
              DialogUtil.showError(error)
            }
          }

          InternalOnboardingResultStatus.COMPLETED,
          InternalOnboardingResultStatus.CANCELED,
          InternalOnboardingResultStatus.DISMISSED -> buttonGutterModel.markIdle()
        }
      }
      20 -> {
        val debouncer = target as MNDebouncer
        val action = extra as Function2<Any?, Any?, Any?>
        // pendingUnlock works as a gate. Calls made while it is set are dropped, so two taps
        // before release run the action once. scheduleUnlock is asked to release the gate only
        // after the action has returned.
        if (!debouncer.pendingUnlock) {
          debouncer.pendingUnlock = true
          action(first, second)
          debouncer.scheduleUnlock()
        }
      }
      else -> {
        val debouncer = target as MNDebouncer
        val action = extra as Function3<Any?, Any?, Any?, Any?>
        // Like the branch above, calls are dropped while the gate is set. Here the gate is not
        // scheduled for release; instead, the action gets a DebouncedEmitter of kind 3, built on
        // the debouncer, as its third argument.
        if (!debouncer.pendingUnlock) {
          debouncer.pendingUnlock = true
          action(first, second, DebouncedEmitter(debouncer, 3))
        }
      }
    }
  }
}
