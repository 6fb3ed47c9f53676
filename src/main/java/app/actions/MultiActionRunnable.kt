/*
 * Runs one of many small UI, navigation, sign-out, analytics and callback actions as a single
 * serializable MNAction, chosen by the integer kind. Callers store two untyped arguments, and
 * runThrows casts them to the types that kind expects, so a wrong pairing of arguments and kind
 * fails with a ClassCastException only when the action runs, not when it is built. In most kinds
 * secondArg is the object acted on (adapter, fragment, model, consumer) and firstArg is the
 * payload or the follow-up action. Serializing an instance also serializes both stored arguments.
 */
package app.actions

import android.os.Bundle
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.BaseFeedImpl
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.withSpaceId
import com.syrino.android.extensions.getEstimatedVideoProgressInPercent
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.components.TagComponent
import com.syrino.android.features.feed.components.TagModel
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.components.quickpost.QuickPostImagesWrapperModel
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.indicators.data.NewCourseworkEventData
import com.syrino.android.features.indicators.presenters.network.pusher.events.CoursesPusherEventListener
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.features.invite.adapters.models.Contacts
import com.syrino.android.features.invite.screens.InviteContactsFragment
import com.syrino.android.features.media.progress.ProgressBarComponent
import com.syrino.android.features.media.progress.ProgressBarModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryAdapter
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.features.search.SearchResults
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.features.settings.fragments.SettingsDeleteAccountFragment
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackItem
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackModel
import com.syrino.android.ui.compose.components.imagegallery.MultiImageGalleryItemModel
import com.syrino.android.ui.views.recycler.SmoothScrollLinearLayoutManager
import app.actions2.SwitchCallback
import app.prompt.ActionRunner
import app.leaderboard.components.ActionConsumer
import app.compose.actions.ModelStateConsumer
import app.dispatch5.EventActionConsumer
import features.onboarding.footer.OnboardingCallback
import java.io.Serializable
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import timber.log.Timber

// kind selects which of the actions below runThrows performs
class MultiActionRunnable(
    val secondArg: Any?,
    val firstArg: Any?,
    val kind: Int
) : MNAction, Serializable {
    /**
     * Kinds 0 to 27 have their own branches, and any other value falls into the else branch, which
     * expects a delete-account fragment and a button model.
     */
    override fun runThrows() {
        when (kind) {
            0 -> {
                val mnAction = firstArg as MNAction
                val card = secondArg as LargeLocationPromptCard
                // The fetch runs in the subscription handler's lifecycle scope, so it is tied to
                // that lifecycle rather than run synchronously.
                FragmentNavigator.subscriptionHandler.lifecycleScope.launch {
                    // mnAction runs only when fetchMore returns Success; a null load strategy
                    // gives null through the safe call, which is not Success, so the action is
                    // skipped.
                    if (card.getCompleteSuggestedMembersModel().nextPageLoadStrategy?.fetchMore() is PageLoadResult.Success) mnAction.run()
                }
            }
            1 -> {
                val adapter = secondArg as ComponentAdapter<*>
                val viewHolder = firstArg as ComponentViewHolder<*>
                // adapterPosition is read when the action runs, not when it was built, so the
                // removal uses the holder's position at that moment.
                adapter.notifyItemRemoved(viewHolder.adapterPosition)
            }
            2 -> {
                val adapter = secondArg as LegacyComponentAdapter<*>
                val viewHolder = firstArg as ComponentViewHolder<*>
                adapter.notifyItemRemoved(viewHolder.adapterPosition)
            }
            3 -> {
                val runOnFinish = firstArg as MNAction
                val space = secondArg as SolmeBex
                Timber.d("Space and User Refresh Complete. Showing Expired Subscription...")
                // Order matters: the caller's finish action runs first, then any global loading
                // dialogs close, and only then is the expired-subscription popup shown for the
                // space.
                MNCallback.safeInvoke(runOnFinish)
                AppUtil.closeGlobalLoadingDialogs()
                FragmentNavigator.showFragment(ExpiredSubscriptionPopup.create(space))
            }
            4 -> {
                val listener = secondArg as CoursesPusherEventListener
                val data = firstArg as NewCourseworkEventData
                // The coursework event is handled inside the listener's own scope, so its lifetime
                // follows that scope.
                listener.scope.launch {
                    listener.handleNewCourseworkEvent(data)
                }
            }
            5 -> {
                val handler = secondArg as SubscriptionHandler
                val model = firstArg as ButtonModel
                // The sign-out result goes to a ModelStateConsumer wrapping the button model, so
                // the button can reflect the outcome.
                App.signOut(handler, ModelStateConsumer(model, 1))
            }
            6 -> {
                val category = firstArg as PlaceholderComponent
                val fragment = (secondArg as ExternalNetworkCategoryFragment)
                // The placeholder is swapped for the recycler component before that component is
                // configured and rendered below.
                fragment.replaceBodyComponent(category, fragment.recyclerComponent)
                fragment.recyclerComponent.model.adapter = (
                    ExternalNetworkCategoryAdapter(
                        categories = (fragment.viewModel as ExternalNetworkCategoryFragmentModel).categories as MutableList<com.syrino.android.data.models.SelectableCategory>,
                        customHint = MNString.fromStringRes(2131952229).get(fragment.viewContext),
                        onUpdateNextButton = OnboardingCallback(fragment, 9),
                        view = fragment.recyclerComponent.recycler
                    )
                )
                // Swipe-to-refresh is turned off for this category list.
                fragment.recyclerComponent.model.isSwipeToRefreshEnabled = false
                fragment.recyclerComponent.model.layoutManager = (
                    SmoothScrollLinearLayoutManager(
                        fragment.recyclerComponent.viewContext,
                        LinearLayoutManager.VERTICAL,
                        1
                    )
                )
                // Rendering comes last so it picks up the adapter, the refresh setting and the
                // layout manager set above.
                fragment.recyclerComponent.renderAndPopulate()
            }
            7 -> {
                val model = secondArg as ExternalOnboardingFooterModel
                val fragmentModel = firstArg as ExternalNetworkNameFragmentModel
                // The next button is returned to its idle state before the onboarding flow moves
                // forward.
                model.markNextButtonIdle()
                fragmentModel.goForward()
            }
            8 -> {
                // Generic casts are unchecked at runtime, so a consumer of the wrong element type
                // fails only inside accept.
                val liveSpaceConsumer = secondArg as MNConsumer<LiveSpace>
                liveSpaceConsumer.accept(firstArg as LiveSpace)
            }
            9 -> {
                val spaceConsumer = secondArg as MNConsumer<OwnableSpace>
                spaceConsumer.accept(firstArg as OwnableSpace)
            }
            10 -> {
                val card = (secondArg as EventCard)
                val function = (firstArg as ActionRunner)
                Timber.d("Delete Single Event Selected")
                // Events with creator-only RSVP are deleted directly through the runner; otherwise
                // a popup built for the delete case is shown.
                if (card.event.creatorOnlyRsvp) {
                    function.run()
                } else {
                    EventMessageAllPopup.createForDelete(card, true).show()
                }
            }
            11 -> {
                val model = secondArg as ProgressBarModel
                val composite = firstArg as PostCardComposite<*, *, *>
                // Progress is estimated from the post's creation time and predicted completion
                // time, then narrowed with toInt before it is stored on the model.
                model.currentProgress = (
                    getEstimatedVideoProgressInPercent(
                        composite.postCard.post.createdAt,
                        composite.postCard.post.predictedCompletionTime
                    ).toInt()
                )
            }
            12 -> {
                val containerComponent = secondArg as ContainerComponent
                val progressBarComponent = firstArg as ProgressBarComponent
                // Detaches the progress bar from its container.
                containerComponent.removeChild(progressBarComponent)
            }
            13 -> {
                val tagComponent = secondArg as TagComponent
                // The click is forwarded to the component's model, which must be a TagModel or the
                // cast throws.
                val tag = firstArg as Tag
                (tagComponent.model as TagModel).signalTagClick(tag)
            }
            14 -> {
                val fragment = secondArg as InviteContactsFragment
                val model = firstArg as SearchBarModel
                // The match is a case-insensitive substring test on name or phone. An empty search
                // term matches every contact, because every string contains the empty string.
                val newContactsList = fragment.contactList.filter { contactBody ->
                    contactBody.name.lowercase().contains(model.searchTerm.lowercase()) || contactBody.phone.lowercase().contains(model.searchTerm.lowercase())
                }
                val modified = ArrayList(newContactsList)
                // The old count must be read before updateSource, because afterwards itemCount
                // reflects the new source. For example, with 10 shown and 3 matches, the adapter
                // is told that 0..10 were removed and 0..3 were inserted.
                val displayedCount = fragment.inviteContactsListAdapter.itemCount
                fragment.inviteContactsListAdapter.updateSource(Contacts.create(modified))
                fragment.inviteContactsListAdapter.notifyItemRangeRemoved(0, displayedCount)
                fragment.inviteContactsListAdapter.notifyItemRangeInserted(0, modified.size)
            }
            15 -> {
                val model = secondArg as ExternalSignInFragmentModel
                val context = firstArg as SubscriptionHandler
                // The typed email is copied into the shared credentials only when it is a valid
                // address; otherwise any earlier stored email stays.
                if (StringUtil.isValidEmailAddress(model.emailModel.inputText.get(context))) {
                    ExternalOnboarding.userCredentials .email = model.emailModel.inputText.get(context)
                }
                // The keyboard is hidden before the forgot-password strategy begins.
                AppUtil.hideKeyboard()
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.FORGOT_PASSWORD)
            }
            16 -> {
                val function = secondArg as (AppSessionResult) -> Unit
                val resultRef = firstArg as Ref.ObjectRef<AppSessionResult?>
                // Back navigation happens before the callback; a null result in the ref is
                // reported as success.
                FragmentNavigator.handleBackPressed()
                function(resultRef.element ?: AppSessionResult.success())
            }
            17 -> {
                val feedImpl = secondArg as BaseFeedImpl<*>
                val events = firstArg as List<Nothing>
                // The remote last-seen state is updated first, then a local broadcast carrying the
                // feed's parent space id tells listeners the feed changed.
                feedImpl.updateRemoteLastSeen(events)
                val bundle = Bundle().withSpaceId(feedImpl.parentId)
                BroadcastUtil.sendLocalBroadcast("event:data:feed_update", bundle)
            }
            18 -> {
                val function = secondArg as SwitchCallback
                val resultRef = firstArg as Ref.ObjectRef<AppSessionResult?>
                // Same order as kind 16: navigate back, then report the stored result, or success
                // when it is null.
                FragmentNavigator.handleBackPressed()
                function.accept(resultRef.element ?: AppSessionResult.success())
            }
            19 -> {
                val fragmentModel = secondArg as ExternalSignUpFragmentModel
                // The action is handed to the sign-up model's validateAndRun.
                fragmentModel.validateAndRun(firstArg as MNAction)
            }
            20 -> {
                val composite = secondArg as EventInfoComposite
                val action = firstArg as MNAction
                // A click event with the event id and its owning space id is logged before the
                // event pass is fetched.
                Analytics.logEvent(
                    EventLogBody(
                        "clicked event link fetch event pass",
                        Action.CLICK.action,
                        ObjectType.POST.type,
                        composite.event.id.toString(),
                        owningSpaceId = composite.event.spaceTag.id
                    )
                )
                // The fetch receives two consumers that both wrap the same follow-up action.
                composite.event.fetchEventPass(
                    composite,
                    EventActionConsumer(composite, action, 1),
                    ActionConsumer(9, action)
                )
            }
            21 -> {
                val network = secondArg as Network
                val fragment = firstArg as MainFragment
                // The checklist is fetched only when it is empty, so an already loaded checklist
                // is not fetched again.
                if (network.welcomeChecklist.isEmpty()) {
                    network.welcomeChecklist.triggerFetch(fragment)
                }
            }
            22 -> {
                val model = secondArg as ProgressBarModel
                val component = firstArg as CommentComponent
                // Uses the comment's updatedAt; predictedCompletionTime must be non-null, because
                // the !! throws a NullPointerException otherwise.
                model.currentProgress = (
                    getEstimatedVideoProgressInPercent(
                        component.model.comment.updatedAt,
                        component.model.comment.predictedCompletionTime!!
                    ).toInt()
                )
            }

            23 -> {
                val model = secondArg as MultiImageGalleryItemModel
                val composite = firstArg as QuickPostImagesWrapperModel
                Timber.d("Retry upload succeeded for asset: ${model.id}")
                // After a retried upload succeeds, the wrapper's asset list is refreshed.
                composite.refreshAssetList()
            }

            24 -> {
                val newAvatarItems = secondArg as SnapshotStateList<AvatarStackItem>
                val model = firstArg as AvatarStackModel
                // The snapshot list is cleared and refilled in place, so its observers see the new
                // items. copy leaves the model's own items unchanged while marking every copy
                // selected.
                newAvatarItems.clear()
                newAvatarItems.addAll(model.avatarItems.map { avatarItem ->
                    avatarItem.copy(isSelected = true)
                })
            }

            25 -> {
                val searchBarModel = (secondArg as SearchBarModel)
                val searchFragmentModel = firstArg as SearchFragmentModel
                // A blank term, meaning empty or whitespace only, clears the results instead of
                // searching.
                if (!searchBarModel.searchTerm.isBlank()) {
                    Timber.d("Refreshing Search Results to reflect current search arguments: ${searchBarModel.searchTerm}, ${searchFragmentModel.spaceId}")
                    SearchResults.setSearchTermAndSpaceId(searchBarModel.searchTerm, searchFragmentModel.spaceId)
                    searchFragmentModel.searchResultsModel.notifyDataSetChanged()
                } else {
                    SearchResults.clear()
                }
                // In both cases the badges are rebuilt and the search phase updated, and then both
                // models are marked dirty.
                searchFragmentModel.filterAndSortBadgeListModel.setBadges(searchFragmentModel.buildSortAndFilterBadges())
                searchFragmentModel.updateSearchPhase()
                searchFragmentModel.filterAndSortBadgeListModel.markDirty()
                searchFragmentModel.searchResultsModel.markDirty()
            }
            26 -> {
                val errorConsumer = secondArg as MNConsumer<DeepLinkResult>
                // The command error is wrapped as an endpoint-error deep-link result and delivered
                // through safeInvoke.
                MNCallback.safeInvoke(errorConsumer, DeepLinkResult.endpointError(firstArg as CommandError))
            }
            27 -> {
                val onFinish = (secondArg as (DeepLinkResult)->Unit)
                // The deep-link result is passed straight to the finish callback.
                onFinish(firstArg as DeepLinkResult)
            }
            else -> {
                val fragment = secondArg as SettingsDeleteAccountFragment
                val model = firstArg as ButtonModel
                // Same sign-out path as kind 5, but from the delete-account fragment and with a
                // different consumer mode.
                App.signOut(fragment, ModelStateConsumer(model, 8))
            }
        }
    }

    /**
     * Fixes kind 3 and takes its parameters in firstArg, secondArg order, the reverse of the
     * primary constructor's declaration order.
     */
    constructor(firstArg : MNAction, secondArg: SolmeBex?) : this(secondArg = secondArg, firstArg = firstArg, kind = 3)
}
