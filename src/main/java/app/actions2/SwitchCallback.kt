/*
 * Routes each received value to one of many unrelated callback behaviours, picked by the index
 * fixed at construction, and casts the three captured values to the types that branch needs.
 * Network, session, onboarding, chat, course and picker code hand instances of this class to
 * asynchronous calls as success or error consumers, and the matching branch finishes the work when
 * the result arrives. The class keeps no state of its own; any shared state sits in the captured
 * objects or in singletons such as IndicatorsRepository, ExternalOnboarding and User.current().
 * Branch 1 chains itself by creating a new instance with index 1 for each further page of upcoming
 * events. Any index outside 0 to 28 falls to the final GIF picker branch.
 */
package app.actions2

import com.syrino.android.data.json.PersonThinData
import app.actions.SwitchingConsumer
import app.adapters.ActionConsumer
import app.callbacks.CallbackDispatcher
import app.callbacks.ConversationCallback
import app.callbacks.BoundTask
import app.callbacks.NetworkErrorDispatcher
import app.compose.actions.RecyclerSunkEdgesRunnable
import consumers.ActionCallbackConsumer
import consumers.SpaceAfterFetchCallback
import contacts.ContactDeduplicator
import app.feed.indicators.EventIndicatorMapper
import app.lambdas.MfaPromptResultCallback
import app.compose.wrappers.NoArgCallbackDispatcher
import app.lessons.ActionDispatcher
import features.onboarding.footer.OnboardingCallback
import signup.callbacks.NetworkJoinResultConsumer
import signup.callbacks.SignUpAction
import app.plans.PlanRedirectCallback
import app.prompt.ActionRunner
import ui.recycler.GifPickerResultConsumer

import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.OnAfterFetchHandler
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MorePostsData
import com.syrino.android.data.json.PasswordStrengthData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.data.DiscoveryEmpty
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.debug.bugreporter.data.BugAttachment
import com.syrino.android.features.debug.bugreporter.data.BugReport
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.compose.cards.components.coursework.NextLessonModel
import com.syrino.android.features.feed.screens.PostDetailFragmentModel
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatus
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.features.onboarding.external.models.rest.response.ExternalMembershipStatusData
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalRaiseCurtainFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatus
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessAnswerListData
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.presenters.utils.PhoneContactsHandler
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.GifPickerItemModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.SelectableMemberModel
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.fragments.BaseAboutFragment
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.flow.update

import androidx.compose.runtime.MutableState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import timber.log.Timber

/**
 * Consumer whose behaviour is selected by [index]; the captured values are the inputs of the selected callback.
 */
class SwitchCallback(val captured1: Any?,
                     val captured2: Any?,
                     val index: Int,
                     val captured3: Any?)
    : MNConsumer<Any?>, Serializable
{
    // Every branch casts both value and the captured fields without checking them first, so an
    // index built with the wrong argument types fails here with a ClassCastException rather than
    // at construction. Serializable only succeeds at runtime if all three captured objects are
    // serializable too.
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(value: Any?)
    {
        // Indices 0 to 28 each have their own branch, and every other index falls into the else
        // branch at the end.
        when(index)
        {
            // Forwards the captured bundle and plan to the view holder's button handler and
            // ignores the incoming value.
            0 -> { (captured1 as DiscoveryCardAdapter.BundleViewHolder).onButtonClickListener(captured2 as BundleThinData, captured3 as PlanData) }

            // Walks pages of upcoming event instances, starts indicator fetches for spaces whose
            // event begins soon, and stops at the first event outside the time window.
            1 -> {
                // captured1 holds the index of the previous page, or null on the first request,
                // and that null is what separates the first page from later ones.
                val input = value as ListData<EventInstanceData>
                val onComplete = captured2 as MNAction
                val fetchIndex = captured1 as String?
                val onError = captured3 as MNConsumer<CommandError>

                // An empty page means there is nothing more to scan, either because no events
                // exist at all or because the previous page was the last.
                if(input.isEmpty())
                {
                    //If there are no more items to retrieve, end fetching and use the current set of data.
                    if(fetchIndex == null)
                    {
                        // This step runs only when the very first page is empty, so no upcoming
                        // events exist and every cached indicator has its upcomingEvent cleared to
                        // Event.EMPTY. A later empty page, where fetchIndex is not null, leaves
                        // the indicators alone.
                        val retrieveEventIndicators = IndicatorsRepository.retrieveEventIndicators
                        for (indicators in retrieveEventIndicators.values) {
                            // Each entry is stored again under its own spaceId with a copy, so the
                            // map keeps its keys and only the upcomingEvent field changes.
                            retrieveEventIndicators[indicators.spaceId] = indicators.copy(upcomingEvent = Event.EMPTY)
                        }
                    }
                    //Run the onComplete action.
                    onComplete.run()
                    // Returning here stops the method before it reads input.items.last() further
                    // down, which would have no element on an empty page.
                    return
                }

                // Items are taken in the order the page gives them, and the loop assumes that
                // order is by start time, because it ends at the first event outside the window.
                for (item in input.items) {
                    val event = Event(item.event)
                    // Measures the gap between now and the event start in milliseconds, and the
                    // result is compared against the TTL below.
                    val timeUntilStart = TimeWizard.epochTimeDifference(
                        1L,
                        System.currentTimeMillis(),
                        event.eventStart.toInstant().toEpochMilli(),
                        false
                    )
                    // The TTL setting is in minutes and is turned into milliseconds for the
                    // comparison. A TTL of 30 gives 1,800,000 ms, so an event starting 20 minutes
                    // from now passes and one starting 45 minutes from now ends the scan.
                    if (timeUntilStart < AppConfig.eventIndicatorFetchTimeToLiveMinutes.toDuration(DurationUnit.MINUTES).inWholeMilliseconds)
                    {
                        // Each space gets at most one indicator request, no matter how many of its
                        // events appear on this or later pages.
                        if(!IndicatorsRepository.doNotRetrieveSpaceIds.contains(event.spaceTag.id))
                        {
                            // The space id is added to the set before the request is sent, so a
                            // later item for the same space is skipped even while the first
                            // request is still running.
                            IndicatorsRepository.doNotRetrieveSpaceIds.add(event.spaceTag.id)
                            // Starts the indicator fetch for the event's space and hands
                            // EventIndicatorMapper the event it came from.
                            IndicatorsRepository.retrieveNetworkEvents(event.spaceTag.id, false, EventIndicatorMapper(event, 0))
                        }
                        // Moves on to the next item, because later events on the page may belong
                        // to other spaces that also start within the window.
                        continue
                    }
                    //once we hit the Cache ttl, we don't want to keep iterating.
                    onComplete.run()
                    // Returning here stops the method before it asks for another page once the
                    // first event outside the window has been reached.
                    return
                }

                // The next page starts from the index of this page's last item, and that index
                // also becomes captured1 of the chained callback, so the next call counts as a
                // later page.
                val lastFetchIndex = input.items.last().index
                // Requests the next 20 upcoming instances for the current network. A new instance
                // with index 1 handles that page and carries the same onComplete and onError
                // along.
                NetworkPresenter.getSpaceEventInstances(
                    MBApplication.mainActivity,
                    Network.current().id,
                    "upcoming",
                    lastFetchIndex,
                    20,
                    SwitchCallback(lastFetchIndex, onComplete, 1, onError),
                    onError)
            }

            // Receives a user token after authentication and either finishes the session at once
            // or first asks the user to complete MFA.
            2 -> {
                // The token decides the path: mfaRequired sends the flow through the MFA prompt,
                // and otherwise the dispatcher is invoked directly.
                val token = value as UserTokenData
                // The dispatcher is built once and serves both paths, so the MFA result callback
                // and the direct path finish the same work with the same token.
                val callbackDispatcher = app.callbacks.ActionDispatcher(captured1 as SubscriptionHandler, token, captured2 as ConversationCallback, captured3 as MNConsumer<Any?>)

                //if mfa required, show mfa prompt
                if(token.mfaRequired)
                {
                    // Shows the MFA prompt with the token string and TOTP setup data, and hands
                    // the dispatcher and the captured consumer to the result callback.
                    AppSession.showMfaPrompt(token.tokenString, token.mfaTotpSetup,
                        MfaPromptResultCallback(callbackDispatcher, captured3 as MNConsumer<Any?>, 11)
                    )
                }
                else
                    callbackDispatcher.invoke()
            }

            // Runs after a user's network membership has been restored and refreshes the current
            // user so that it picks up the new network data.
            3 -> {
                // The refresh passes the captured success action and error consumer straight
                // through, so this branch adds nothing to the outcome except the log line.
                Timber.d("User network membership restored! Refreshing user...")
                //network membership restored, refresh user to get new network data
                User.current().refresh(
                    captured1 as SubscriptionHandler,
                    onSuccess = captured2 as MNAction,
                    onError = captured3 as MNConsumer<CommandError>
                )
            }

            // This branch follows the same token handling as branch 2, but its dispatcher is built
            // from the external user credentials and a result consumer instead of a conversation
            // callback.
            4 -> {
                // Only an incoming UserTokenData works here, since the cast fails for any other
                // result type.
                val token = value as UserTokenData
                // The leading 0 goes as the first constructor argument to ActionDispatcher, beside
                // the handler, token, consumer and credentials.
                val callbackDispatcher = app.callbacks.ActionDispatcher(0, captured1 as SubscriptionHandler, token, captured2 as MNConsumer<Any?>, captured3 as ExternalUserCredentials)

                //if mfa required, show mfa prompt
                if(token.mfaRequired)
                {
                    // The captured result consumer goes to both the dispatcher and the MFA
                    // callback, so either path reports to the same place.
                    AppSession.showMfaPrompt(token.tokenString, token.mfaTotpSetup,
                        MfaPromptResultCallback(callbackDispatcher, captured2 as MNConsumer<Any?>, 10)
                    )
                }
                else
                    callbackDispatcher.invoke()
            }

            // Receives the outcome of a membership check as a Boolean and picks one of two paths.
            5 -> {
                // A value that is not a Boolean makes this cast throw, so callers must deliver a
                // real Boolean result here.
                if ((value as Boolean))
                {
                    // When the membership is valid, the session result stored in captured2 is
                    // passed on to the consumer in captured1.
                    Timber.w("User Membership was Valid!")
                    (captured1 as MNConsumer<Any?>).accept(captured2 as AppSessionResult)
                }
                else
                {
                    // When the membership has problems, the rerouting action in captured3 runs and
                    // the session result is not delivered.
                    Timber.w("Detected User Membership Problems. Rerouting...")
                    (captured3 as MNAction).run()
                }
            }

            // Restores saved request-access answers for an external network and then continues
            // onboarding.
            6 -> {
                // The answer list that arrives here is applied on top of the question set taken
                // from the captured membership data.
                val data = value as RequestAccessAnswerListData
                //set request access questions & answers
                ExternalOnboarding.requestAccess.setQuestions((captured1 as ExternalMembershipStatusData).bundle.getProfileQuestions())
                // The answers from the server fill in the question set that the line above has
                // just installed.
                ExternalOnboarding.requestAccess.restoreAnswers(data.answers)
                //assign bundle membership data
                (captured2 as ExternalMembershipStatus).statusData = (captured1 as ExternalMembershipStatusData)
                //proceed to execute remaining app onboarding process
                (captured3 as MNAction).run()
            }

            // Sorts out a failed lookup of a request-access invite into a recoverable case or a
            // real error.
            7 -> {
                // Only a CommandError can come in here, and the status check below decides between
                // the two paths.
                val error = value as CommandError
                // A 404 means no invite request exists yet. This is recorded as a problem the user
                // can fix by answering the private questions, not as a failure.
                if(error.isStatus(404))
                {
                    //mark as no request access. we need to complete the request access questions before using the app.
                    Timber.d("No Invite Request. Answers Required (Recoverable)!")
                    (captured1 as ExternalMembershipStatus).problem = ExternalMembershipProblem.PRIVATE_QUESTIONS_UNANSWERED
                    (captured2 as MNConsumer<Any?>).accept((captured1 as ExternalMembershipStatus).problem)
                }
                else
                    (captured3 as MNConsumer<Any?>).accept(error)
            }

            // Handles a failed purchase of a bundle during external onboarding.
            8 -> {
                // The status of the error decides whether the network is loaded again or the
                // purchase error is shown.
                val error = value as CommandError
                // A 410 means the chosen plan no longer exists, so the network is fetched again
                // and onboarding is sent somewhere else instead of showing an error.
                if (error.status == 410)
                {
                    // The warning is logged before the network request below, which reloads the
                    // current network without the stale plan.
                    Timber.w("Selected Plan is no longer valid. Redirecting Onboarding...")
                    // The third argument is false. The error callback gets the original purchase
                    // error, the fragment and the retry action so it can still show the failure if
                    // the reload fails.
                    NetworkPresenter.getNetwork(
                        captured1 as MBFragment,
                        Network.current().id,
                        false,
                        OnboardingCallback(
                            captured2 as ExternalNonpaidPlanBuyFragmentModel,
                            13
                        ),
                        NetworkErrorDispatcher(
                            captured2 as ExternalNonpaidPlanBuyFragmentModel,
                            error,
                            captured1 as MBFragment,
                            captured3 as MNAction,
                            4
                        )
                    )
                }
                else
                {
                    // Any status other than 410 goes straight to the model's purchase error
                    // display, together with the fragment and the retry action.
                    Timber.w("Buy Bundle Failed with Error: %s", error.message)
                    (captured2 as ExternalNonpaidPlanBuyFragmentModel).showPurchaseError(error, captured1 as MBFragment, captured3 as MNAction)
                }
            }

            // Receives whether the initial data fetch succeeded.
            9 -> {
                // On true, the raise-curtain model is delivered to the captured consumer. On
                // false, the user is signed out.
                if ((value as Boolean))
                {
                    // The success log is written before the captured model is passed to the
                    // consumer.
                    Timber.d("Initial Fetch Success")
                    (captured1 as MNConsumer<Any?>).accept(captured2 as ExternalRaiseCurtainFragmentModel)
                }
                else {
                    // A failed initial fetch is not retried here; it ends the session through
                    // App.signOut.
                    Timber.e("Initial Fetch Failed. Signing Out.")
                    // Signs out with the captured handler, and nothing is delivered to the
                    // consumer on this path.
                    App.signOut(captured3 as SubscriptionHandler)
                }
            }

            // Receives the result of the location permission request on the share-location
            // onboarding screen.
            10 -> {
                (captured1 as ExternalOnboardingFooterModel).markNextButtonIdle()
                // The footer's next button is made idle first, so it stops showing activity
                // whether permission was granted or denied.
                if (!(value as Boolean)) {
                    // When permission is denied, the branch only logs and leaves the user's
                    // location unchanged.
                    Timber.d("Location Permission Denied")
                } else {
                    //enable location
                    LocationTracker.enableLocation(true)
                    // Asks for a raw location fix right after location tracking is enabled.
                    LocationTracker.requestRawLocation()

                    // The coordinates are read straight after the request, and both must be
                    // present and pass areValidCoordinates before anything is saved.
                    val latitude = LocationTracker.getLocationLatitude(true)
                    // Both reads pass true, the same flag as the latitude read above.
                    val longitude = LocationTracker.getLocationLongitude(true)

                    // A missing or invalid coordinate leads to the error dialog instead of saving
                    // a partial location.
                    if (
                        latitude != null
                        && longitude != null
                        && LocationTracker.areValidCoordinates(latitude, longitude)
                    ) {
                        //set latitude, longitude
                        val lat = latitude
                        // Local copies of latitude and longitude are used inside the apply block
                        // below.
                        val lng = longitude

                        // Both coordinates are set on the current user before commitChanges sends
                        // them in one commit, with the screen model's result callbacks.
                        User.current().apply {
                            // Latitude is written first.
                            setLatitude(lat)
                            // Longitude is written second, and only then does commitChanges send
                            // both.
                            setLongitude(lng)
                        }.commitChanges(
                            captured3 as SubscriptionHandler,
                            ActionRunner(captured2 as ExternalShareLocationFragmentModel, 11),
                            ActionConsumer(captured2 as ExternalShareLocationFragmentModel, 28)
                        )
                    } else {
                        //show error
                        DialogUtil.showError(R.string.could_not_determine_the_device_s_location)
                    }
                }
            }

            // Receives a fetched space and either delivers it directly or lets the space finish
            // its own work after the fetch before it is delivered.
            11 -> {
                // The type check below decides whether the space runs its after-fetch handling
                // first.
                val space = value as Space
                //spaces with after-fetch handling run it before being cached and delivered
                if (space is OnAfterFetchHandler) {
                    // Spaces that implement OnAfterFetchHandler run onAfterFetch first, and
                    // SpaceAfterFetchCallback wraps the success consumer that receives the space
                    // afterwards.
                    space.onAfterFetch(
                        captured1 as SubscriptionHandler,
                        SpaceAfterFetchCallback(space, captured3 as MNConsumer<Any?>),
                        captured2 as MNConsumer<Any?>
                    )
                } else {
                    // Other spaces are cached before the consumer is called, so the consumer can
                    // already find the space in Spaces.
                    Spaces.cache(space)
                    (captured3 as MNConsumer<Any?>).accept(space)
                }
            }

            // Handles each bug-report attachment as it becomes ready.
            12 -> {
                // The attachment is added to the report, the shared counter is lowered, and then
                // the continuation runs.
                val item = value as BugAttachment
                (captured1 as BugReport).attachFile(item)
                (captured2 as Ref.IntRef).element = (captured2 as Ref.IntRef).element - 1
                (captured3 as MNAction).run()
            }

            // Runs only when the incoming Boolean is true and then starts fetching the phone
            // contact list for the invite screen.
            13 -> {
                // A false value does nothing at all, so no callback is called on that path.
                if(value as Boolean)
                    // The contact results go to an OnboardingCallback built around the captured
                    // ContactDeduplicator, and errors go to the captured consumer.
                    PhoneContactsHandler.fetchContactPhoneList(captured1 as InviteFragment, OnboardingCallback(
                        captured3 as ContactDeduplicator,
                        19
                    ), captured2 as ActionCallbackConsumer)
            }

            // Receives an app session result and either stores it and continues or reports the
            // error.
            14 -> {
                // isSuccess decides which of the two paths runs.
                val result = value as AppSessionResult

                // On success, the result is written into the shared ObjectRef before the action
                // runs, so the action can read it there. On failure, only originalError goes to
                // the error consumer.
                if(result.isSuccess())
                {
                    (captured1 as Ref.ObjectRef<AppSessionResult>).element = result
                    (captured2 as MNAction).run()
                }
                else
                    (captured3 as MNConsumer<Any?>).accept(result.originalError)
            }

            // Handles the result of creating an account from the network join sign-up screen and
            // decides whether to request access, finish sign-up or join the network.
            15 -> {
                //Create Account Success or failed. Proceed accordingly
                val result = value as AppSessionResult

                // Whether the contextual network is access gated is read once here and chooses the
                // path inside the non-direct-join block below.
                val requestAccess = (captured1 as ExternalNetworkJoinSignUpFragmentModel).contextualNetwork.isAccessGated

                //check if user successfully signed up
                if(result.isSuccess())
                {
                    //without a direct join, networks that are not joinable or are access gated are not joined here
                    if(!ExternalOnboarding.userCredentials.isDirectJoin && (!(captured1 as ExternalNetworkJoinSignUpFragmentModel).contextualNetwork.isJoinable || (captured1 as ExternalNetworkJoinSignUpFragmentModel).contextualNetwork.isAccessGated))
                    {
                        // When the network is not joinable or is access gated, gated networks get
                        // a membership status created from the stored credentials. Networks that
                        // are only not joinable end sign-up without joining.
                        if(requestAccess)
                        {
                            //create the membership status for the access gated network
                            AppSession.membershipStatus.createMembershipStatus(
                                (captured1 as ExternalNetworkJoinSignUpFragmentModel).handler,
                                ExternalOnboarding.userCredentials.bundle.id,
                                ExternalOnboarding.userCredentials.plan.id,
                                ExternalOnboarding.userCredentials.bundleInviteToken,
                                ActionRunner(captured2 as SignUpAction, 16),
                                SwitchingConsumer(
                                    captured1 as ExternalNetworkJoinSignUpFragmentModel,
                                    captured3 as NetworkJoinResultConsumer, 26)
                            )
                        }
                        else
                        {
                            // This path is reached only when the user did not join directly and
                            // the network is neither joinable nor access gated.
                            Timber.d("Sign Up Success!")
                            (captured2 as SignUpAction).run()
                        }
                    }
                    else
                    {
                        // Reached for a direct join, or when the network is joinable and not
                        // access gated. For example, isDirectJoin false, isJoinable true and
                        // isAccessGated false make the condition above false and lead here.
                        Timber.d("Direct join detected. Attempting to join the Network...")
                        // Joins the contextual network with the navigator's subscription handler.
                        // The two NetworkJoinResultConsumer instances differ only in the index
                        // they are built with.
                        NetworkPresenter.joinSolmeBex(
                            FragmentNavigator.subscriptionHandler,
                            (captured1 as ExternalNetworkJoinSignUpFragmentModel).contextualNetwork.id,
                            NetworkJoinResultConsumer(
                                captured1 as ExternalNetworkJoinSignUpFragmentModel,
                                5
                            ),
                            NetworkJoinResultConsumer(
                                captured1 as ExternalNetworkJoinSignUpFragmentModel,
                                0
                            )
                        )
                    }
                }
                else
                {
                    // Every failure code below passes the original error to the same consumer. The
                    // codes only change which warning is logged.
                    Timber.w("Sign Up Failed. Routing Error...")
                    // Codes 100, 110 and 2 have their own log messages, and every other code gets
                    // the generic one.
                    when(result.errorCode)
                    {
                        // Code 100 gets the external authorization message.
                        100 -> {
                            // Logs the external authorization failure and then passes the error on
                            // to the captured consumer.
                            Timber.w("External authorization failed. Bubbling error up...")
                            (captured3 as MNConsumer<Any?>).accept(result.originalError)
                        }
                        // Code 110 gets the account-exists message.
                        110 -> {
                            // Logs that the account already exists and then passes the error on to
                            // the captured consumer.
                            Timber.w("Account already exists. Bubbling error up...")
                            (captured3 as MNConsumer<Any?>).accept(result.originalError)
                        }
                        // Code 2 gets the unexpected-result message.
                        2 -> {
                            // Logs the unexpected server result and then passes the error on to
                            // the captured consumer.
                            Timber.w("Unexpected result from server. Bubbling error up...")
                            (captured3 as MNConsumer<Any?>).accept(result.originalError)
                        }
                        else -> {
                            //just bubble the error up.
                            Timber.w("Unknown App Session Error. Bubbling error up...")
                            (captured3 as MNConsumer<Any?>).accept(result.originalError)
                        }
                    }

                }
            }

            // Applies a password strength result to the sign-up form. captured2 is the password
            // text that was checked, and captured3 is an optional follow-up action.
            16 -> {
                //Evaluate Password Strength Result
                val strength = value as PasswordStrengthData
                (captured1 as ExternalSignUpFragmentModel).passwordStrengthData = strength

                // The create-account button is enabled or disabled below according to whether the
                // strength result rejects the password.
                val submitButton = (captured1 as ExternalSignUpFragmentModel).createAccountButtonModel
                // The password field model is compared with the checked text and its focus before
                // its message is changed.
                val passwordModel = (captured1 as ExternalSignUpFragmentModel).passwordModel

                // The strength message is updated only if the checked text still equals the
                // current input and the field has focus. This keeps a late result for older text
                // from replacing the message for newer text.
                if( captured2 == passwordModel.inputText.get((captured1 as ExternalSignUpFragmentModel).handler) && passwordModel.hasFocus)
                {
                    (captured1 as ExternalSignUpFragmentModel).updatePasswordStrengthMessage()
                    //re-dispatch change event to hook up UI
                    passwordModel.markPropertyChanged("LEFT_MESSAGE")
                }

                //Disable the sign-up button when the password is rejected
                submitButton.markEnabled(!strength.reject)
                // markDirty follows the enabled change so the button shows its new state.
                submitButton.markDirty()

                //Go back to processing if necessary
                (captured3 as MNAction?)?.run()
            }

            // Applies the added members to the conversation. A null member list counts as empty,
            // and the action and the returned conversation data are passed along.
            17 -> { (captured1 as Conversation).applyMembersAdded((captured2 as List<PersonThinData>?).orEmpty(), captured3 as MNAction, value as ConversationData) }

            // Handles a failure to add members to a conversation.
            18 -> {
                // The error is logged with the requested members and the conversation id, then
                // handed on.
                val error = value as CommandError
                // captured2 gives the conversation whose id appears in the log line.
                val conversation = captured2 as Conversation

                // captured1 is the list of members that were requested, and it is printed in the
                // log message.
                Timber.w("Failed to add members ${captured1 as ArrayList<*>} to conversation ${conversation.id}: ${error.message}")
                // The error goes to the captured consumer through MNCallback.safeInvoke instead of
                // a direct accept.
                MNCallback.safeInvoke(captured3 as MNConsumer<Any?>, error)
            }

            // Passes the broadcast, consumer, meeting data and incoming list to
            // LiveBroadcast.addSpeakerTiles.
            19 -> {
                // The incoming value is cast to a list without checking its elements and passed on
                // as the speaker list.
                LiveBroadcast.addSpeakerTiles(captured1 as LiveBroadcast, captured2 as MNConsumer<Any?>,
                    captured3 as ChimeMeetingData, value as List<Nothing>)
            }

            // Handles a failure to resubscribe to a bundle plan from the settings plan screen.
            20 -> {
                // The button goes back to idle, the bundle and plan ids are logged, and then the
                // error dialog is shown.
                val error = value as CommandError
                (captured1 as LegacyButtonModel).markIdle()
                // The log line names the fragment's bundle id, the captured plan id and the error
                // message.
                Timber.d("Could not resubscribe to bundle %s with plan %s because: %s",
                    (captured2 as SettingsPlanFragment).bundle.id, (captured3 as PlanData).id, error.message)
                // The error dialog is built from the CommandError itself.
                DialogUtil.showError(error)
            }

            // Handles a failure to delete the account from the strict privacy popup.
            21 -> {
                (captured1 as ButtonModel).markIdle()

                (captured2 as StrictPrivacyPopup).acceptedOnce = false
                (captured3 as MutableState<Boolean>).value = false

                // The button, the popup's acceptedOnce flag and the compose state are all reset
                // before the error is shown, so the user can try again.
                val error = value as CommandError

                //Present simple failed modal to user displaying the reason.
                Timber.e("Failed to delete account: ${error.message}")
                // A simple error dialog shows the reason for the failure.
                DialogUtil.showError(error)
            }

            // Starts account management work through a new debouncer and runs the debounced action
            // at once.
            22 -> {
                // The debouncer is created anew on each call, and the dispatcher it wraps gets the
                // model, button, index 27 and handler.
                MNDebouncer().debouncedAction( NoArgCallbackDispatcher(captured1 as ExternalAccountManagementFragmentModel, captured2 as ButtonModel, 27, captured3 as SubscriptionHandler)::invoke).run()
            }

            // Does the same as branch 6, but for internal onboarding: restores the request-access
            // answers, assigns the status data and continues.
            23 -> {
                // The incoming answers are applied to the questions of the captured internal
                // membership data.
                val data = value as RequestAccessAnswerListData
                //set request access questions & answers
                InternalOnboarding.requestAccess.setQuestions((captured1 as InternalMembershipStatusData).bundle.getProfileQuestions())
                // Answers are restored after the questions are set, as in the external branch.
                InternalOnboarding.requestAccess.restoreAnswers(data.answers)
                //assign bundle membership data
                (captured2 as InternalMembershipStatus).statusData = (captured1 as InternalMembershipStatusData)
                //proceed to execute remaining app onboarding process
                (captured3 as MNAction).run()
            }

            // Handles a failed purchase of a bundle during internal onboarding, in the same way as
            // branch 8 but with the internal model and a PlanRedirectCallback.
            24 -> {
                // The status of the error decides between loading the network again and showing
                // the purchase error.
                val error = value as CommandError
                // A 410 means the chosen plan no longer exists, so the network is fetched again
                // instead of the failure being reported.
                if (error.status == 410)
                {
                    // The warning is logged before the current network is requested again.
                    Timber.w("Selected Plan is no longer valid. Redirecting Onboarding...")

                    // The error callback gets the original error, the fragment and the retry
                    // action, so the purchase error can still be shown if the reload fails.
                    NetworkPresenter.getNetwork(
                        captured1 as MBFragment,
                        Network.current().id,
                        false,
                        PlanRedirectCallback(
                            captured2 as InternalNonpaidPlanBuyFragmentModel,
                            16
                        ),
                        NetworkErrorDispatcher(
                            captured2 as InternalNonpaidPlanBuyFragmentModel,
                            error,
                            captured1 as MBFragment,
                            captured3 as MNAction,
                            12
                        )
                    )
                }
                else
                {
                    // Any other status shows the purchase error on the internal model with the
                    // fragment and retry action.
                    Timber.w("Buy Bundle Failed with Error: %s", error.message)
                    (captured2 as InternalNonpaidPlanBuyFragmentModel).showPurchaseError(error, captured1 as MBFragment, captured3 as MNAction)
                }
            }

            // Toggles whether a member is selected in the conversation member list.
            25 ->{
                (captured1 as SelectableMemberModel).apply {
                    // Disabled members ignore the click completely, and nothing changes on the
                    // fragment or in the adapter.
                    if(isEnabled)
                    {
                        // The new state is the opposite of the current one. An unselected member
                        // gets added through handleSelectAction, and a selected one is removed.
                        val select = !isSelected
                        // Both calls take memberData from the incoming model, not from the
                        // captured one.
                        if(select)
                            (captured2 as ConversationMemberFragment).handleSelectAction((value as SelectableMemberModel).memberData)
                        else
                            (captured2 as ConversationMemberFragment).removeMember((value as SelectableMemberModel).memberData)

                        // The flag changes only after the fragment has handled the add or remove,
                        // and then the whole adapter is refreshed.
                        isSelected = select
                        (captured3 as LegacyComponentAdapter<*>).notifyDataSetChanged()
                    }
                }
            }

            // Applies edited text to a conversation detail composer and continues with the
            // captured action.
            26 -> {
                (captured1 as ButtonModel).apply {
                    // The button text is changed to the updating string and marked dirty before
                    // the draft is touched.
                    buttonText = MNString.fromStringRes(R.string.updating)
                    // markDirty makes the new button text appear.
                    markDirty()
                }
                (captured2 as LegacyBaseConversationDetailFragment).composer.model.draft.updateContent( value as String )
                (captured2 as LegacyBaseConversationDetailFragment).composer.model.markDirty()

                (captured3 as MNAction).run()
            }

            // Fills in the coursework prompt and next-lesson state for a post detail screen from a
            // MorePostsData result.
            27 -> {
                // The course builds the prompt text, and its ActionDispatcher is attached to the
                // next lesson below.
                val course = captured1 as Course<*>
                // The card is passed to both prompt lookups below.
                val card = captured2 as CourseItemCard
                // The shared state is updated in place further down, so observers of it see the
                // new prompt.
                val mutableCourseworkState = (captured3 as PostDetailFragmentModel).mutableCourseworkState
                // The result carries the next item that the prompt and the lesson model are built
                // from.
                val result = value as MorePostsData
                // The !! throws a NullPointerException when the result has no next item, so this
                // branch needs a non-null next.
                val next = result.next!!

                // A blank or null prompt title becomes null, so the copy below clears promptTitle
                // instead of storing empty text.
                val prompt = course.getActionPromptTitle(
                    card,
                    next,
                    false
                ).get(TechDebt.getContext()).takeIf { !it.isNullOrBlank() }

                // The host message becomes null when the course returns none or the text is blank,
                // and promptSubtitleEmphasized is true only when it is non-null.
                val hostPromptMessage =
                    course.getHostQuizBrowserMessage(card)
                        ?.get(TechDebt.getContext())?.takeIf { !it.isNullOrBlank() }

                // A non-empty next item produces a next lesson card and marks the item as not the
                // last one.
                if (!next.isEmpty()) {
                    // The lesson image is null when the URL is blank, and the lesson's action is
                    // an ActionDispatcher built with the course, the next item and 8.
                    val nextLesson = NextLessonModel(
                        next.title,
                        next.mainImageUrl.takeIf { !it.isNullOrBlank() },
                        false,
                        null,
                        ActionDispatcher(
                            course,
                            next,
                            8
                        )
                    )

                    // update copies the current state, so a null current state stays null and
                    // nothing is shown.
                    mutableCourseworkState.update {
                        // Prompt, subtitle, emphasis, next lesson and isLastItem are all replaced
                        // in this single copy.
                        it?.copy(
                            promptTitle = prompt,
                            promptSubtitle = hostPromptMessage,
                            promptSubtitleEmphasized = hostPromptMessage != null,
                            nextLesson = nextLesson,
                            isLastItem = false
                        )
                    }
                } else {
                    // When the next item is empty, isLastItem becomes true. nextLesson is not part
                    // of this copy, so it keeps its previous value.
                    mutableCourseworkState.update {
                        // Only the prompt fields and isLastItem change here.
                        it?.copy(
                            promptTitle = prompt,
                            promptSubtitle = hostPromptMessage,
                            promptSubtitleEmphasized = hostPromptMessage != null,
                            isLastItem = true
                        )
                    }
                }
            }

            // Fills the about screen's discovery carousel, or hides its container when there is
            // nothing to show.
            28 -> {

                // Only a non-empty list builds the carousel. An empty one hides the container in
                // captured3 instead.
                if((value as ListData<Nothing>).isNotEmpty())
                {
                    // The adapter is built for the space shown on the about fragment, and the
                    // fragment is then attached to it.
                    val adapter = DiscoveryCardAdapter( OwnableSpace.get( (captured1 as BaseAboutFragment).space.id))
                    // The fragment is attached to the adapter before any models are set.
                    adapter.updateFragment( (captured1 as BaseAboutFragment) )
                    // DiscoveryEmpty goes in with the list items, and the !! needs items to be
                    // non-null once the list is non-empty.
                    adapter.updateModels(DiscoveryEmpty(), value.items!!)
                    // The side margins come from the margin dimension resource.
                    adapter.sideMarginsRes = R.dimen.margin
                    // A horizontal LinearLayoutManager that is not reversed makes the cards scroll
                    // sideways.
                    val layoutManager = LinearLayoutManager( (captured1 as BaseAboutFragment).viewContext, RecyclerView.HORIZONTAL, false)
                    (captured2 as RecyclerComponent).withTopMarginRes(R.dimen.gutter_half).withBottomMarginRes(R.dimen.gutter_half)
                    (captured2 as RecyclerComponent).model.apply {
                        // The expanded card height is set together with the adapter and layout
                        // manager, before renderAndPopulate runs below.
                        height = MNDimen.fromDimensionRes(R.dimen.discovery_card_height_expanded)
                        // this.adapter refers to the recycler model, and the local adapter built
                        // above is assigned to it.
                        this.adapter = adapter
                        // The layout manager goes onto the same model.
                        this.layoutManager = layoutManager
                    }
                    (captured2 as RecyclerComponent).renderAndPopulate()

                    (captured1 as BaseAboutFragment).runWithDelay(500, RecyclerSunkEdgesRunnable(captured2 as RecyclerComponent, 2))
                }
                else
                {
                    (captured3 as ContainerComponent).model.gone()
                }
            }

            else -> {
                (captured1 as GifPickerPopup).apply {
                    // Handles selection of a GIF in the picker and uploads it as the pending asset
                    // of the draft.
                    val itemModel = captured2 as GifPickerItemModel
                    // The item component is passed to the bound upload task together with the item
                    // model.
                    val itemComponent = captured3 as GifPickerItemComponent
                    // pendingLoad lets only one GIF upload run at a time. A second selection while
                    // it is set is ignored.
                    if (!pendingLoad) {
                        // The item shows as busy and the flag is set before the draft lookup, so a
                        // fast repeated tap is already blocked.
                        itemModel.markBusy(true)
                        // pendingLoad stays set until other code clears it, except in the no-draft
                        // case below.
                        pendingLoad = true

                        // The draft key comes from the popup arguments, with an empty default when
                        // the argument is missing.
                        val draft: BaseDraft? = DraftRepository.get(getArgumentSafe("draft_repo_key", String.empty()))
                        // Without a matching draft there is nothing to attach the GIF to.
                        if (draft != null) {
                            // The pending asset is a GIF file from the item's original URL with
                            // the source tag gif_picker, set before the upload begins.
                            draft.pendingAsset = ExternalFileInfo.create(
                                "image/gif",
                                itemModel.getOriginalUrl(),
                                "gif_picker"
                            )
                            // The upload gets a BoundTask holding the draft, popup, component and
                            // model, and a GifPickerResultConsumer as its second callback.
                            draft.uploadAsset(
                                this,
                                BoundTask(
                                    8,
                                    draft,
                                    this,
                                    itemComponent,
                                    itemModel
                                ),
                                GifPickerResultConsumer(this, 2)

                            )
                        } else {
                            // When no draft is found, the error is logged and the busy flag and
                            // pendingLoad are undone.
                            Timber.e("selected gif with no associated draft to attach it to")
                            // The item stops showing as busy.
                            itemModel.markBusy(false)
                            // Clearing pendingLoad lets the user pick a GIF again.
                            pendingLoad = false
                        }
                    }
                }
            }
        }
    }
}
