/*
 * Dispatches one of many unrelated UI actions chosen by caseId, and each branch casts data to the
 * type it expects, so a mismatched type throws ClassCastException when run. Case 0 resolves post
 * navigation: it uses the cached owning space when it is valid and otherwise refreshes it, handing
 * NavigationErrorConsumer instances with case ids 2/3 or 4/5 to the refresh so that its result
 * resumes navigation or reports the error. Other cases open screens, start video or payment flows,
 * update feed and profile state, save drafts or drive component focus and clicks. Any caseId
 * outside 0 to 28 falls to the default, which opens a mini-bio editor for a prompt.
 */
package pelverix

import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.JsonConverter
import app.actions2.DispatchAction
import app.ui.bindings.BackPressedCallback
import app.chat.compose.MultiActionLambda
import app.dispatch5.ButtonCallback
import app.solmebex.ResultCallback
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.data.models.query.MemberQueryFilterId
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.extensions.gone
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragmentModel
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.feed.cards.prompt.advertisement.AdvertisementPromptComponent
import com.syrino.android.features.feed.cards.prompt.advertisement.AdvertisementPromptModel
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerComponent
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerModel
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.models.CardRemovalReason
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.network.presenters.network.pusher.events.NetworkPusherEventListener
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.features.profile.models.YourProfileFragmentModel
import com.syrino.android.features.profile.models.preview.ProfilePreviewDialogModel
import com.syrino.android.features.profile.screens.ActionDispatcher
import com.syrino.android.features.profile.screens.AddMiniBioFragment
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.components.ImageBoxComponent
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.TruncatableHtmlComposite
import timber.log.Timber
import java.io.Serializable
import kotlinx.coroutines.launch

/** Runs one of several actions on [data], selected by [caseId]. */
class PostActionRunnable(val data : Any, val caseId: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (caseId) {
            // Non-course posts take the let path; when takeIf yields null the elvis runs the
            // course block, and it would also run if the let block's last expression evaluated to
            // null.
            0-> {
                (data as PostNavigationBuilder)
                    .takeIf { it.postCard.isNotCourseItem }
                    ?.let {
                        // A valid cached space navigates at once; otherwise a space id other than
                        // -1 is refreshed first, and -1 navigates straight to the post with no
                        // space.
                        if (OwnableSpace.get(it.postCard.owningSpaceId).isValid) it.navigateToPostOrAbout()
                        else if (it.postCard.owningSpaceId != -1L) {
                            // The two consumers map to NavigationErrorConsumer case 2, which calls
                            // navigateToPostOrAbout, and case 3, which calls onFailure.
                            OwnableSpace.refresh(
                                FragmentNavigator.getCurrentFragment(),
                                it.postCard.owningSpaceId,
                                NavigationErrorConsumer(it, 2),
                                NavigationErrorConsumer(it, 3)
                            )
                        } else {
                            it.navigateToPost()
                        }
                    }
                    ?: run {
                        (data as PostNavigationBuilder).let {
                            // Course items reuse the cached space only when it is valid and
                            // forceRefreshCourse is false; otherwise the space is refreshed, and
                            // unlike the non-course path there is no -1 check.
                            if (OwnableSpace.get(it.postCard.owningSpaceId).isValid && !it.forceRefreshCourse) {
                                it.navigateCourseItem()
                            } else {
                                // Case 4 resumes with navigateCourseItem and case 5 reports the
                                // error through onFailure.
                                OwnableSpace.refresh(
                                    FragmentNavigator.getCurrentFragment(),
                                    it.postCard.owningSpaceId,
                                    NavigationErrorConsumer(it, 4),
                                    NavigationErrorConsumer(it, 5)
                                )
                            }
                        }
                    }
            }
            1-> {
                val driver: PriceBreakdownDriver = data as PriceBreakdownDriver
                // The plan about screen opens only during external onboarding; otherwise this case
                // does nothing.
                if (ExternalOnboarding.isActive) {
                    Timber.d("Plan Name Clicked")
                    FragmentNavigator.showFragment(ExternalPlanAboutFragment.createLite(driver.payload.bundleData))
                }
            }
            2-> {
                val videoSource: VideoSource = data as VideoSource
                // The launch intent is built with observers created for the same video source, and
                // the activity is then started.
                AppUtil.startActivity(
                    VideoManager.createLaunchIntent(videoSource, VideoManager.createObservers(
                        videoSource
                    ))
                )
            }
            3-> {
                val fragment: ExternalPlanAboutFragment = data as ExternalPlanAboutFragment
                // Opens the members list for the fragment's space, filtered to hosts and
                // moderators and titled with the resolved string.
                FragmentNavigator.showFragment(
                    GeneralMembersListFragment.forBundleMembersFiltered(
                        fragment.resolveString(R.string.hosts_moderators),
                        fragment.space.id,
                        MemberQueryOptions.create(MemberQueryFilterId.HOSTS_MODERATORS)
                    )
                )
            }
            4-> {
                val postClickAction: ButtonCallback = data as ButtonCallback
                // Payment authorization is checked before Apple past-due status. Only the past-due
                // branch runs the callback directly, after opening the manage link; the other two
                // branches hand the callback to PaymentController.
                if (User.current().needsPaymentAuthorization()) {
                    PaymentController.launchPurchases(postClickAction)
                } else if (User.current().isPastDueSubscriptionApple()) {
                    AppUtil.launchBrowser(AppConfig.getSubscriptionAppleManageLink())
                    postClickAction.run()
                } else {
                    PaymentController.launchBillingInfo(postClickAction)
                }
            }
            // Calls toggleHostScrollIntercept(true) on the advertisement card's feed host; case 10
            // does the same for a profile prompt set.
            5-> {
                (data as AdvertisementPromptComponent).model.feedHost.toggleHostScrollIntercept(true)
            }
            6 -> {
                // data must be the FeedCard itself, and the removal reason is fixed whatever the
                // card type.
                Feed.removeCard(data as FeedCard, reason = CardRemovalReason.UnimplementedCardDismissed)
            }
            7-> {
                val model: MovePostFragmentModel = data as MovePostFragmentModel
                // The search results are cleared in place; the list object is not replaced.
                model.searchResults.clear()
            }
            8-> {
                (data as SolmeBexCollectionFragment).recyclerComponent.toggleRecyclerRefreshing(false)
            }
            9-> {
                (data as VideoStatus).markComplete()
            }
            10-> {
                (data as ProfilePromptSetContainerComponent).model.feedHost.toggleHostScrollIntercept(true)
            }
            // Cases 11, 15 and 24 only forward to the run or invoke of the callback held in data.
            11-> {
                (data as ActionDispatcher).run()
            }
            12-> {
                // Ignores data and requests the camera permission, passing true and a fixed
                // ResultCallback.
                DevicePermissionHandler.handlePermission(
                    true,
                    ResultCallback(17),
                    DevicePermissionHandler.Permission.CAMERA
                )
            }
            13-> {
                val pendingImage: DraftComment = data as DraftComment
                Timber.d("Pending Asset Uploaded!")
                // newAsset() is used here only for its URL; its result is not stored.
                RemoteAsset.preloadImage(pendingImage.newAsset().assetUrl)
            }
            // Serializes the draft to JSON and stores it under the draft's own shared-preferences
            // key.
            14-> {
                (data as DraftQuickPost).let { SharedPrefUtil.putString(it.sharedPrefsKey, JsonConverter.serializeDraftQuickPost(it)) }
            }
            15-> {
                (data as DispatchAction).run()
            }
            // Cases 16, 17 and 25 mark supplemental data as successful on three different models;
            // case 17 goes through a setter method instead of a property.
            16-> {
                (data as YourProfileFragmentModel).supplementalDataState = SupplementalDataState.Success
            }
            17-> {
                (data as ProfilePreviewDialogModel).setSupplementalDataState(SupplementalDataState.Success)
            }
            18 -> {
                // Back navigation is handled before the callback runs, so the callback sees the
                // state left after that handling.
                FragmentNavigator.handleBackPressed()
                (data as BackPressedCallback).invoke()
            }
            // Hides the image box's root view.
            19 -> {
                (data as ImageBoxComponent).binding.root.gone()
            }
            // Passes the component itself to its image-loaded listener; the safe call makes this a
            // no-op when no listener is set.
            20 -> {
                (data as ImageComponent).onImageLoadedListener?.accept(data)
            }
            21 -> {
                // Focus and the click listener are reached only when the model is accepting events
                // and is enabled; data is re-cast at each use.
                if (!(data as LegacyEditComponent).model.areEventsSuspended() && (data as LegacyEditComponent).model.isEnabled) {
                    (data as LegacyEditComponent).requestFocus()
                    (data as LegacyEditComponent).invokeClickListener(false)
                }
            }
            22 -> {
                // The cast and onPopulateView both run inside the block given to
                // AppUtil.runOnUiThread, so a wrong type fails inside that block.
                AppUtil.runOnUiThread {
                    val html = (data as TruncatableHtmlComposite)
                    html.onPopulateView()
                }
            }
            23 -> {
                // Unlike case 21, signalClick runs even when events are suspended or the model is
                // disabled; only the focus request is gated.
                if (!(data as EditComponent).model.areEventsSuspended() && (data as EditComponent).model.isEnabled) {
                    (data as EditComponent).onFocusRequested()
                }
                (data as EditComponent).model.signalClick()
            }
            24 -> {
                (data as MultiActionLambda).invoke()
            }
            25 -> {
                (data as ProfileFragmentModel).supplementalDataState = SupplementalDataState.Success
            }
            26 -> {
                // The view is passed to a static helper on its own class instead of a member call.
                SmallCompletePromptView.showCompletedState(data as SmallCompletePromptView)
            }
            27 -> {
                val promptCard: SmallIndividualPromptCard = data as SmallIndividualPromptCard
                // The card removes itself from the prompt set that holds it.
                promptCard.promptSet.dynamicRemovePrompt(promptCard)
            }
            28 -> {
                val listener = data as NetworkPusherEventListener
                // launch returns at once without suspending, so runThrows does not wait for the
                // listener's run to finish.
                listener.scope.launch { listener.run() }
            }
            else -> {
                // Default for every other caseId, negatives included: a new AddMiniBioFragment is
                // set to save on the server and given the prompt before show is called.
                val prompt: PromptData = data as PromptData
                val fragment = AddMiniBioFragment()
                fragment.setSaveOnServer(true)
                fragment.setPrompt(prompt)
                fragment.show()
            }
        }
    }
}
