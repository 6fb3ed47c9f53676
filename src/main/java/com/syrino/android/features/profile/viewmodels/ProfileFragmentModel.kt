/*
 * Holds the Compose state for a profile screen and the actions that change it. fetchPerson loads
 * either the signed-in user, by refreshing it, or another member through the members service, and
 * publishes the result as personState. The person property reads from that state, so loaders,
 * retry lambdas and chat handlers all act on it only after a successful load. Network and dialog
 * callbacks later swap the follow, similarities, supplemental-data and gift-summary states, each
 * using a Loading value to block overlapping requests.
 */
package com.syrino.android.features.profile.viewmodels

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.extensions.isNull
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.chat.api.events.TogglePrivateChatEvent
import com.syrino.android.features.calnorex.services.MembersService
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.constants.ProfileScrollTarget
import com.syrino.android.features.profile.models.CurrentUserGamificationSummaryState
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.ProfileScrollTargetState
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber

class ProfileFragmentModel(
    private val memberService: MembersService
) : BaseComposeFragmentModel<ProfileFragmentModel>() {
    /**
     * Set by onEditProfileClicked to the id returned by FragmentNavigator.showFragmentForResult;
     * the setter is internal, so code outside the module can only read it.
     */
    var profileEditRequestId: String? = null
        internal set

    var streakCalendarSeen: Boolean = false
    val scrollState = ScrollState(0)
    val collapsingToolbarState = CollapsingToolbarLayoutState(CollapsingToolbarState())

    /**
     * person reads this state, and it is non-null only while the state is Success.
     */
    var personState by mutableStateOf<PersonState>(PersonState.Empty)
    /**
     * The Empty value carries a retry lambda that reads person when it runs, so retrying does
     * nothing until a person has loaded.
     */
    var supplementalDataState by mutableStateOf<SupplementalDataState>(
        SupplementalDataState.Empty { person?.let(::loadSupplementalData) }
    )
    var similaritiesState by mutableStateOf<SimilaritiesState>(
        SimilaritiesState.Empty { person?.let(::loadSimilarities) }
    )
    /**
     * Only fetchPerson moves this out of Loading, and only for someone other than the current
     * user; on the user's own profile it stays Loading, so syncFollowState returns at once.
     */
    var followButtonState by mutableStateOf<FollowButtonState>(FollowButtonState.Loading)
    var currentUserGamificationSummaryState by mutableStateOf<CurrentUserGamificationSummaryState>(
        CurrentUserGamificationSummaryState.Empty()
    )
    var isPrivateChatEnabled by mutableStateOf(false)

    val person: Person?
        get() = (personState as? PersonState.Success)?.person

    // region Private Chat Real-time Handling

    /**
     * Handles a real-time private chat status change for the displayed member.
     */
    fun handleChatRealtime(event: ToggleMemberPrivateChatEvent) {
        // Ignores events for any other member; on a match, the person applies the event and the
        // chat flag is recomputed from its updated capability.
        if (person != null && event.userId == person?.id) {
            person?.handlePrivateChatRealtime(event)
            // Update chat state based on the person's updated chat capability
            isPrivateChatEnabled = person?.canChatWithCurrentUser() == true
        }
    }

    /**
     * Handles a real-time private chat toggle for the displayed person.
     */
    fun handleChatRealtime(event: TogglePrivateChatEvent) {
        // Update the person's data
        person?.handlePrivateChatRealtime(event)

        // Update UI's chat state based on the person's updated chat capability
        isPrivateChatEnabled = person?.canChatWithCurrentUser() == true
    }

    // endregion

    // region Scrolling Helpers
    private fun onScrolledToTarget() {
        (personState as? PersonState.Success)?.let { personState ->
            this.personState = personState.copy(scrollTargetState = null)
        }
    }
    // endregion

    // region Profile Edit Launch
    fun onEditProfileClicked(target: ProfileEditScrollTarget?) {
        profileEditRequestId = FragmentNavigator.showFragmentForResult(
            ProfileEditFragment.create(target ?: ProfileEditScrollTarget.None, false)
        )
    }
    // endregion

    // region Handle Similarities
    fun loadSimilarities(person: Person) {
        // A call made while a load is running returns here, so only one fetch is in flight at a
        // time.
        if (similaritiesState is SimilaritiesState.Loading) return
        similaritiesState = SimilaritiesState.Loading
        // Null data maps to Empty rather than Success; both the empty and the failure paths get a
        // retry lambda bound to the same person parameter.
        person.fetchSimilarities(
            FragmentNavigator.subscriptionHandler,
            { data ->
                similaritiesState = data?.let(SimilaritiesState::Success)
                    ?: SimilaritiesState.Empty { person?.let(::loadSimilarities) }
            },
            { similaritiesState = SimilaritiesState.Empty { person?.let(::loadSimilarities) } }
        )
    }
    // endregion

    // region Handle Supplemental Data
    fun loadSupplementalData(person: Person) {
        // Same single-flight guard as loadSimilarities: a repeated call during Loading is dropped.
        if (supplementalDataState is SupplementalDataState.Loading) return
        supplementalDataState = SupplementalDataState.Loading
        person.fetchAllSupplementalData(
            FragmentNavigator.subscriptionHandler,
            {
                supplementalDataState = SupplementalDataState.Success
            },
            { supplementalDataState = SupplementalDataState.Empty { person?.let(::loadSupplementalData) } }
        )
    }
    // endregion

    // region Person Loading & Syncing
    suspend fun fetchPerson(id: Long, scrollTarget: ProfileScrollTarget) {
        // Drops a second fetch while one is pending; a retry from the Error state passes this
        // guard because the state is no longer Loading.
        if (personState is PersonState.Loading) return
        personState = PersonState.Loading

        // Pairs the requested target with onScrolledToTarget, which copies the Success state with
        // scrollTargetState set to null once the scroll is done.
        val scrollTargetState = mutableStateOf(
            ProfileScrollTargetState(scrollTarget, ::onScrolledToTarget)
        )

        // For the signed-in user's own id, the callback-based refresh completes the deferred
        // value, and await suspends until one of the two callbacks fires.
        val innerResult: SimpleResult<Person, Throwable> = if (User.current().id == id) {
            // Bridge the callback-based refresh into this coroutine
            val completable = CompletableDeferred<SimpleResult<Person, Throwable>>()
            User.current().refresh(
                onSuccess = { completable.complete(SimpleResult.Success(User.current().toPerson())) },
                onError = { error -> completable.complete(SimpleResult.Failure(error)) }
            )
            completable.await()
        } else {
            // Any other id is looked up through the members service, and the raw member data is
            // wrapped with Person.create.
            when (val memberResult = memberService.getMember(id)) {
                is SimpleResult.Success -> SimpleResult.Success(Person.create(memberResult.data))
                is SimpleResult.Failure -> SimpleResult.Failure(memberResult.error)
            }
        }

        when (innerResult) {
            is SimpleResult.Success -> {
                val person = innerResult.data
                personState = PersonState.Success(person, ::onEditProfileClicked, scrollTargetState.value)

                // The follow button gets a real state only for other people; each state's click
                // lambda captures this person.
                if (!person.isCurrentUser) {
                    followButtonState = if (User.current().hasFollowedMember(person.id)) {
                        FollowButtonState.Following { confirmUnfollow(person) }
                    } else {
                        FollowButtonState.NotFollowing { toggleFollow(person) }
                    }
                }

                isPrivateChatEnabled = person.canChatWithCurrentUser()
            }
            is SimpleResult.Failure -> {
                // The retry lambda captures the same id and scroll target, so a retry repeats the
                // original request.
                personState = PersonState.Error(innerResult.error) { fetchPerson(id, scrollTarget) }
            }
        }
    }

    /**
     * Matches the button to the current user's follow list and adjusts the follower count by one
     * locally. For example, if the button shows Following, followers is 10 and the user no longer
     * follows this member, followers becomes 9 and the button becomes NotFollowing.
     */
    fun syncFollowState(person: Person) {
        when (followButtonState) {
            is FollowButtonState.Following -> {
                val isStillFollowing = User.current().hasFollowedMember(person.id)
                if (!isStillFollowing) {
                    person.followers -= 1
                    followButtonState = FollowButtonState.NotFollowing { toggleFollow(person) }
                }
            }
            FollowButtonState.Loading -> return
            is FollowButtonState.NotFollowing -> {
                val isNowFollowing = User.current().hasFollowedMember(person.id)
                if (isNowFollowing) {
                    person.followers += 1
                    followButtonState = FollowButtonState.Following { confirmUnfollow(person) }
                }
            }
        }
    }
    // endregion

    // region Follow & Unfollow
    fun toggleFollow(person: Person) {
        // Syncing first keeps a stale button from sending a follow for someone already followed;
        // after the sync, only a NotFollowing state continues.
        syncFollowState(person)

        if (followButtonState !is FollowButtonState.NotFollowing) return
        // Loading blocks further taps until the request calls back.
        followButtonState = FollowButtonState.Loading

        // On success the button becomes Following, and on failure it goes back to NotFollowing
        // with a retry. The follower count is not changed here.
        NetworkPresenter.followUser(
            null,
            person.id,
            { followButtonState = FollowButtonState.Following { confirmUnfollow(person) } },
            { followButtonState = FollowButtonState.NotFollowing { toggleFollow(person) } }
        )
    }

    fun confirmUnfollow(person: Person) {
        syncFollowState(person)
        // Shows the dialog only when the button is still Following after the sync.
        if (followButtonState !is FollowButtonState.Following) return

        // Confirming sets Loading before the unfollow request. On failure the button returns to
        // Following, so the user can open the dialog again.
        SmallDialog {
            UnfollowMemberDialog(
                person = person,
                onConfirm = {
                    followButtonState = FollowButtonState.Loading

                    NetworkPresenter.unfollowUser(
                        null,
                        person.id,
                        { followButtonState = FollowButtonState.NotFollowing { toggleFollow(person) } },
                        { followButtonState = FollowButtonState.Following { confirmUnfollow(person) } }
                    )
                }
            )
        }
            .show()
    }
    // endregion

    // region Gift Things
    fun onSendGift() {
        // Runs only when a profile is loaded and no summary fetch is already pending; otherwise
        // the else branch logs a warning and does nothing.
        if (!person.isNull() && currentUserGamificationSummaryState != CurrentUserGamificationSummaryState.Loading) {
            currentUserGamificationSummaryState = CurrentUserGamificationSummaryState.Loading

            // On success, the loaded current user is passed to the handler built from this model.
            val success = { loadedPerson: Person -> profile.state.ProfileResultHandler(this, 0).invoke(loadedPerson) }
            val error = {
                currentUserGamificationSummaryState = CurrentUserGamificationSummaryState.Empty()
            }

            // The gamification summary is fetched for the signed-in user, not the displayed
            // person. A failure resets the state to Empty, so the next tap can try again.
            val currentUser = User.current().toPerson()

            currentUser.fetchSupplementalData(
                FragmentNavigator.subscriptionHandler,
                { success(currentUser) },
                { error() },
                Person.SupplementalData.GAMIFICATION_SUMMARY
            )
        } else {
            Timber.w("Person is null, cannot send gift.")
        }
    }
    // endregion

    // region Private Profile Only
    fun onUserUpdated() {
        (personState as? PersonState.Success)?.let { personState ->
            personState.person.updateFromCurrentUser()
            // The person is updated in place. Copying the state gives Compose a new object to
            // compare, and the copy also rebinds the edit callback.
            this.personState = personState.copy(
                person = personState.person,
                onEditClick = { target -> onEditProfileClicked(target) }
            )
        }
    }
    // endregion

    class Factory(
        private val memberService: MembersService
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
            ProfileFragmentModel::class.java -> ProfileFragmentModel(memberService)
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
        } as T
    }
}
