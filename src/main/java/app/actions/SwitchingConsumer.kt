/*
 * Implements one serializable MNConsumer whose acceptThrows branches on caseIndex, so a single
 * class serves as many different callbacks. Each branch casts firstArg and secondArg to the
 * objects it captured and casts the incoming value to the result type it expects. The branches
 * cover member avatar paging, bundle purchase buttons, network and user refresh results, external
 * onboarding credentials and navigation, SSO sign-in, live space and event errors, and coursework,
 * quiz and card clicks. All three inputs are typed Any?, so pairing a caseIndex with the wrong
 * arguments fails only at runtime, with a ClassCastException inside that branch. Branches that
 * hold a callback pass their result or error on through it, either by accept or by
 * MNCallback.safeInvoke.
 */
package app.actions

import android.content.Intent
import app.adapters.ActionConsumer
import app.adapters.NavigationAction
import app.actions2.DispatchAction
import app.callbacks.CallbackDispatcher
import app.callbacks.UserDataFetchAction
import app.common.MultiFactorCallback
import app.compose.actions.SSOAuthAction
import app.compose.actions.SSOAuthFailureAction
import app.core.UserDataAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.norvinor.NorviNorModel
import com.syrino.android.app.component.norvinor.NorviNorState
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.SolmeBexEventImpl
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.builders.TagNavigationBuilder
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.MorePostsData
import com.syrino.android.data.json.OnboardingData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.LogcatEntry
import com.syrino.android.data.models.SelectableCategory
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.firstOrElse
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.detail.components.ActionCardModel
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.invite.screens.UserLevelFragment
import com.syrino.android.features.live.logging.LivestreamDebugLog
import com.syrino.android.features.live.logging.body.ApiResponsePromotionSentBody
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.data.ExternalNetworkRegistration
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingNavigator
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListPromptFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalPaymentSuccessFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import features.onboarding.footer.OnboardingCallback
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import signup.callbacks.NetworkJoinResultConsumer
import timber.log.Timber

// Shared consumer whose behaviour is selected by caseIndex; firstArg and secondArg are the captured values.
class SwitchingConsumer(
    val firstArg: Any?,
    val secondArg: Any?,
    val caseIndex: Int
) : MNConsumer<Any?>, Serializable {

    /**
     * Casts to generic types such as ListData<MemberData> or CompletableDeferred<PageLoadResult>
     * check only the raw class at runtime, so the unchecked warnings are suppressed for the whole
     * method.
     */
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(value: Any?) {
        // Indices 0 to 28 each have their own branch. Any other value, including a negative one,
        // runs the final else branch, which expects a CourseworkCompositeModel and MorePostsData.
        when (caseIndex) {
            0 -> {
                // Case 0 turns a loaded page of members into avatars, appends them to the pageable
                // model and completes the deferred with the page size. For example, a page of 20
                // members appends 20 avatars and completes with Success(20, false). If any item is
                // null, the !! throws while mapping, before addAll runs, so nothing is appended
                // and the deferred is left uncompleted.
                val model = firstArg as ListIndexablePageableModel<Avatar>
                val deferred = secondArg as CompletableDeferred<PageLoadResult>
                val data = value as ListData<MemberData>
                model.items.addAll(data.items.map { Avatar.createForPerson(it!!) })
                deferred.complete(PageLoadResult.Success(data.items.size, false))
            }
            1 -> {
                // Case 1 handles a buy click for a plan, given the full bundle data and the card's
                // view holder.
                val plan = firstArg as PlanData
                val holder = secondArg as DiscoveryCardAdapter.BundleViewHolder
                val bundleFull = value as BundleData
                Timber.d("Buy Button Clicked")
                val onboarding = ExternalOnboarding
                // A different bundle is already selected, so ask before replacing it
                if (onboarding.userCredentials.isBundleSelected()
                    && plan.id != onboarding.userCredentials.plan.id
                ) {
                    // Both dialog actions capture the holder. Only the right-hand DispatchAction
                    // also captures bundleFull and plan.
                    DialogUtil.showInfo(
                        2131953611,
                        leftGutter = ActionWithTitle(2131951890, NavigationAction(holder, 6)),
                        rightGutter = ActionWithTitle(2131952096, DispatchAction(holder, bundleFull, 2, plan))
                    )
                } else {
                    // This path is reached when no bundle is selected yet, or when the selected
                    // plan has the same id as this one. For example, clicking buy again on the
                    // already selected plan skips the dialog.
                    holder.startPurchaseFlow(bundleFull, plan, NavigationAction(holder, 7))
                }
            }
            2 -> {
                // Case 2 only type-checks the incoming Intent. The card is refilled from the
                // captured bundle, not from anything in the intent.
                val holder = firstArg as DiscoveryCardAdapter.BundleViewHolder
                val bundle = secondArg as BundleData
                value as Intent
                holder.populateCard(bundle)
            }
            3 -> {
                // Case 3 gates the user refresh on the network refresh result.
                val fetchUser = firstArg as UserDataFetchAction
                val callback = secondArg as MNConsumer<Any?>
                val networkResult = value as AppSessionResult
                if (networkResult.isSuccess()) {
                    // On success the callback is not called here. Only fetchUser runs.
                    fetchUser.run()
                } else {
                    Timber.w("Failed to refresh network. Not attempting user refresh.")
                    // On failure the callback receives the failed AppSessionResult itself, and
                    // fetchUser never runs.
                    MNCallback.safeInvoke(callback, networkResult)
                }
            }
            4 -> {
                // Case 4 stores a Google authorization token as the active credential, then runs
                // the captured action.
                val credentials = firstArg as ExternalUserCredentials
                val action = secondArg as MNAction
                val token = value as String
                Timber.d("Google Authorization Successful")
                // All four clears run before setGoogleCredential. This way the new token is not
                // paired with earlier email, password, mobile access token or external
                // credentials.
                credentials.clearEmailCredentials()
                credentials.clearPassword()
                credentials.clearMobileUserAccessToken()
                credentials.clearExternalCredentials()
                credentials.setGoogleCredential(token)
                MNCallback.safeInvoke(action)
            }
            5 -> {
                // Case 5 turns a token retrieval error into a sign-in failure result.
                val callback = firstArg as MNConsumer<Any?>
                val credentials = secondArg as ExternalUserCredentials
                val error = value as CommandError
                Timber.w("Failed to retrieve a user token from the provided credentials!")
                // The two flags are read from the credentials at the moment of failure, so they
                // reflect whether a password or external credentials were present for this
                // attempt.
                MNCallback.safeInvoke(
                    callback,
                    AppSessionResult.signInFailure(
                        error,
                        credentials.hasPassword(),
                        credentials.hasExternalCredentials()
                    )
                )
            }
            6 -> {
                // Case 6 builds continueWithUser once. It then either runs at once or is handed to
                // the MFA prompt, together with the original callback.
                val dispatcher = firstArg as CallbackDispatcher
                val callback = secondArg as MNConsumer<Any?>
                val userData = value as UserData
                val continueWithUser = UserDataAction(dispatcher, userData, 1)
                if (userData.mfaRequired) {
                    // When MFA is required, continueWithUser is not invoked here. It is wrapped in
                    // a MultiFactorCallback, and the prompt receives the new user token and the
                    // TOTP setup data from the response.
                    AppSession.showMfaPrompt(
                        userData.newUserToken,
                        userData.mfaTotpSetup,
                        MultiFactorCallback(continueWithUser, callback, 12)
                    )
                } else {
                    continueWithUser.invoke()
                }
            }
            7 -> {
                // Case 7 writes the fetched network into a shared ObjectRef, so a closure holding
                // the same ref can read it.
                val networkRef = firstArg as Ref.ObjectRef<NetworkData?>
                val onFetched = secondArg as () -> Unit
                val networkData = value as NetworkData
                Timber.d("Network Fetch Successful")
                // The element is assigned before onFetched runs, so code reading the same ref from
                // inside that callback already sees the new data.
                networkRef.element = networkData
                onFetched.invoke()
            }
            8 -> {
                // Case 8 shares one AtomicBoolean across consumers, so onFailure fires at most
                // once for as long as that flag stays true.
                val failed = firstArg as AtomicBoolean
                val onFailure = secondArg as (Throwable) -> Unit
                val error = value as CommandError
                Timber.w("Failed to fetch the network for activation: ${error.message}")
                // Report only the first failure
                if (failed.compareAndSet(false, true)) {
                    onFailure.invoke(error)
                }
            }
            9 -> {
                val model = firstArg as ListIndexablePageableModel<Avatar>
                val deferred = secondArg as CompletableDeferred<PageLoadResult>
                val data = value as ListData<MemberData>
                model.items.addAll(data.items.map { Avatar.createForPerson(it!!) })
                deferred.complete(PageLoadResult.Success(data.items.size, false))
            }
            10 -> {
                // Case 10 replaces the registration's creator categories with the fetched ones.
                val registration = firstArg as ExternalNetworkRegistration
                val action = secondArg as MNAction
                val data = value as OnboardingData
                val categories = registration.creatorCategories
                // The list is cleared and refilled in place rather than reassigned, so anything
                // holding this same list sees the new contents. An empty response leaves it empty,
                // and the action still runs.
                categories.clear()
                for (categoryData in data.creatorCategories) {
                    categories.add(SelectableCategory(categoryData))
                }
                MNCallback.safeInvoke(action)
            }
            11 -> {
                // Case 11 joins log entries into the captured builder and passes the text on.
                val callback = firstArg as MNConsumer<Any?>
                val builder = secondArg as StringBuilder
                val entries = value as List<LogcatEntry>
                // Each message is followed by a newline, and the builder is never reset. For
                // example, on an empty builder, entries "a" and "b" give "a\nb\n". An empty list
                // passes on whatever the builder already holds.
                for (entry in entries) {
                    builder.append(entry.message)
                    builder.append("\n")
                }
                // Unlike most branches, this calls accept directly rather than through
                // MNCallback.safeInvoke.
                callback.accept(builder.toString())
            }
            12 -> {
                // Case 12 routes an activity result Intent through the onboarding navigator.
                val navigator = firstArg as ExternalOnboardingNavigator
                val callback = secondArg as MNConsumer<Any?>
                val intent = value as Intent
                // The extras are checked in order, so choose_plan_success wins even if
                // alternate_user is also set. A missing extra reads as false.
                if (intent.getBooleanExtra("Key::choose_plan_success", false)) {
                    navigator.currentStrategy.goForward()
                } else if (intent.getBooleanExtra("Key::alternate_user", false)) {
                    // The callback receives true before the navigator moves. An SSO network goes
                    // forward, and any other network starts the sign-in strategy.
                    callback.accept(true)
                    if (Network.intermediate().isSSO) {
                        navigator.currentStrategy.goForward()
                    } else {
                        navigator.beginStrategy(ExternalOnboardingStrategy.SIGN_IN)
                    }
                } else {
                    // When neither extra is set, only the callback runs and the navigator stays
                    // where it is.
                    callback.accept(true)
                }
            }
            13 -> {
                // Case 13 handles a promotion request error for a live space.
                val space = firstArg as LiveSpaceImpl
                val callback = secondArg as MNConsumer<Any?>
                val error = value as CommandError
                // The debug entry is keyed by the space id and is written before the error is
                // forwarded.
                LivestreamDebugLog.toLivestreamDebug(space.id, ApiResponsePromotionSentBody())
                callback.accept(error)
            }
            14 -> {
                // Case 14 passes the segment, its action and the fetched data straight to
                // SegmentImpl.applyFetchedData.
                SegmentImpl.applyFetchedData(
                    firstArg as SegmentImpl,
                    secondArg as MNAction,
                    value as SegmentData)
            }
            15 -> {
                // Case 15 validates the email entered on the network list prompt when the footer
                // is clicked. The footer value is only type-checked.
                val model = firstArg as ExternalNetworkListPromptFragmentModel
                val handler = secondArg as SubscriptionHandler
                value as ExternalOnboardingFooterModel
                // The input text is read through the subscription handler.
                val email = model.emailInputModel.inputText.get(handler)
                // An invalid address shows the error and stays on the screen. A valid one hides
                // the keyboard, stores the email in the shared credentials, and only then
                // advances.
                if (!StringUtil.isValidEmailAddress(email)) {
                    model.showInvalidEmailError()
                } else {
                    AppUtil.hideKeyboard()
                    ExternalOnboarding.userCredentials.email = email
                    model.strategy.goForward()
                }
            }
            16 -> {
                // Case 16 submits the network name from the footer's next button.
                val footerModel = firstArg as ExternalOnboardingFooterModel
                val model = secondArg as ExternalNetworkNameFragmentModel
                value as ExternalOnboardingFooterModel
                Timber.d("Next Button Clicked")
                AppUtil.hideKeyboard()
                // The footer is marked busy before createNetwork is called. Both the success
                // runnable and the OnboardingCallback capture the same footerModel.
                footerModel.markNextButtonBusy()
                val onboarding = ExternalOnboarding
                // The name is read through the handler's view context and written into the shared
                // registration before createNetwork runs.
                onboarding.networkRegistration.name = model.inputNameViewModel.inputText.get(model.handler.viewContext)
                onboarding.createNetwork(MultiActionRunnable(footerModel, model, 7), OnboardingCallback(footerModel, 12))
            }
            17 -> {
                // Case 17 advances the nonpaid plan flow only while the captured spinner is
                // CHECKED. Any other state does nothing.
                val spinnerModel = firstArg as NorviNorModel
                val model = secondArg as ExternalNonpaidPlanBuyFragmentModel
                value as NorviNorModel
                if (spinnerModel.state == NorviNorState.CHECKED) {
                    model.strategy.goForward()
                }
            }
            18 -> {
                // Case 18 applies the same CHECKED-only rule to the payment success screen.
                val spinnerModel = firstArg as NorviNorModel
                val model = secondArg as ExternalPaymentSuccessFragmentModel
                value as NorviNorModel
                if (spinnerModel.state == NorviNorState.CHECKED) {
                    model.strategy.goForward()
                }
            }
            19 -> {
                // Case 19 decides what the plan selection button does: sign out, or branch to
                // sign-in.
                val model = firstArg as ExternalPlanSelectionFragmentModel
                val handler = secondArg as SubscriptionHandler
                value as ButtonModel
                if (ExternalPlanSelectionFragmentModel.shouldSignOut()) {
                    LoadingDialog.showDark()
                    Timber.d("Signing Out...")
                    // A dark loading dialog is shown before the sign-out starts, and the sign-out
                    // result goes to ActionConsumer(26).
                    App.signOut(handler, ActionConsumer(26))
                } else {
                    Timber.d("Branching to Sign In...")
                    if (Network.intermediate().isSSO) {
                        Timber.d("...is SSO network goForward and let the strategy handle routing as we can't know if it's sign in or sign up due to the SSO black box")
                        model.goForward()
                    } else {
                        // For a network that is not SSO, the sign-in strategy starts explicitly
                        // with the NONE screen and the two flags as given.
                        model.beginStrategy(
                            ExternalOnboardingStrategy.SIGN_IN,
                            ExternalOnboardingScreen.NONE,
                            false,
                            true
                        )
                    }
                }
            }
            20 -> {
                // Case 20 starts SSO sign-in from the button, marking it busy before either launch
                // path.
                val buttonModel = firstArg as ButtonModel
                val model = secondArg as ExternalSSOAuthFragmentModel
                value as ButtonModel
                buttonModel.markBusy()
                Timber.d("Attempting SSO Sign In...")
                if (Network.intermediate().ssoUseInternalBrowser) {
                    Timber.d("Launching Internal Sign In UI for SSO...")
                    // The internal browser path gets both a success handler and a failure handler
                    // bound to the fragment model, and the URL comes from the same intermediate
                    // network.
                    AppSession.authorizeSso(
                        ExternalOnboarding.userCredentials,
                        MNString.fromStringRes(2131954076),
                        Network.intermediate().ssoAuthenticationUrl,
                        SSOAuthAction(model, 2),
                        SSOAuthFailureAction(model, 4)
                    )
                } else {
                    Timber.d("Launching External Sign In UI for SSO...")
                    // The external browser path is given no result handlers here.
                    AppUtil.launchBrowserExclusive(Network.intermediate().ssoAuthenticationUrl)
                }
            }
            21 -> {
                // Case 21 opens tag navigation for a post card. The card model is taken by casting
                // the composite's model, and the incoming value is not read.
                val composite = firstArg as PostCardComposite<*, *, *>
                val tag = secondArg as Tag
                TagNavigationBuilder.createForCard(
                    (composite.model as PostCardCompositeModel<*, *>).cardModel,
                    tag
                ).go()
            }
            22 -> {
                // Case 22 opens an SMS app using the captured recipient and the contact's phone.
                val recipient = firstArg as String
                val contact = secondArg as ContactBody
                ExternalServiceHelper.openSmsApp(recipient, contact.phone)
            }
            23 -> {
                // Case 23 opens the level detail only for an achieved level. Clicks on other
                // levels do nothing.
                val level = firstArg as AmbassadorLevel
                val fragment = secondArg as UserLevelFragment
                if (level.isAchieved) {
                    LevelDetailFragment.create(level.id, fragment.spaceId).show()
                }
            }
            24 -> {
                // Case 24 records the first upcoming event instance and then always runs the
                // action.
                val action = firstArg as MNAction
                val event = secondArg as SolmeBexEventImpl
                val data = value as ListData<EventInstanceData>
                // An empty list yields a newly constructed EventInstanceData instead of throwing,
                // so the repository is still updated under the event's parentId.
                val instance = data.items.firstOrElse(EventInstanceData())
                if (instance != null) {
                    IndicatorsRepository.updateUpcomingEvent(event.parentId, Event(instance.event))
                }
                action.run()
            }
            25 -> {
                // Case 25 logs the failed event fetch with the space's parentId and forwards the
                // error unchanged.
                val event = firstArg as SolmeBexEventImpl
                val callback = secondArg as MNConsumer<Any?>
                val error = value as CommandError
                Timber.w("Failed to fetch upcoming Event for Space ${event.parentId}")
                callback.accept(error)
            }
            26 -> {
                // Case 26 handles a failed membership creation during sign-up.
                val model = firstArg as ExternalNetworkJoinSignUpFragmentModel
                val callback = secondArg as NetworkJoinResultConsumer
                val error = value as CommandError
                Timber.d("Sign Up Failed. Error creating MembershipStatus...")
                ToastUtil.showError(error)
                // The create-account button is set back to enabled and idle before the error
                // reaches the callback.
                model.createAccountButtonModel.markEnabled(true)
                model.createAccountButtonModel.markIdle()
                callback.accept(error)
            }
            27 -> {
                // Case 27 opens the quiz for a coursework card. A force-canceled attempt is not
                // passed on, and any other attempt is.
                val attempt = firstArg as QuizAttemptThinData
                val composite = secondArg as CourseworkComposite
                value as ActionCardModel
                // A force-canceled attempt starts the quiz fresh
                if (attempt.isForceCanceled()) {
                    QuizFragment.create((composite.model as CourseworkCompositeModel).courseItemCard).show()
                } else {
                    QuizFragment.create((composite.model as CourseworkCompositeModel).courseItemCard, attempt).show()
                }
            }
            28 -> {
                // Case 28 marks the card busy before running the action, so the busy state is
                // already set while the action runs.
                val model = firstArg as ActionCardModel
                val action = secondArg as MNAction
                value as ActionCardModel
                model.markBusy()
                action.run()
            }
            else -> {
                // The else branch stores the next-page marker from MorePostsData on the model
                // before running the action, so the action sees the updated nextPost.
                val model = firstArg as CourseworkCompositeModel
                val action = secondArg as MNAction
                val data = value as MorePostsData
                model.nextPost = data.next
                action.run()
            }
        }
    }
}
