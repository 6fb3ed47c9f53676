/*
 * Holds the Compose state for a profile preview popup and the actions that change it. fetchPerson
 * loads the person and ends with a Success or Error person state. For the current user it
 * refreshes the user in place; for anyone else it asks MembersService. On success it starts the
 * supplemental data and similarities loads and sets the chat flag. For anyone other than the
 * current user it also sets the follow button. Each follow button state carries the click handler
 * for the next action, so follow and unfollow pass through Loading and then settle back on a
 * clickable state.
 */
package com.syrino.android.features.profile.models.preview

import com.syrino.android.features.profile.viewmodels.UnfollowMemberDialog
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.calnorex.services.MembersService
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.CurrentUserGamificationSummaryState
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.syrino.android.ui.dialogs.compose.BaseComposePopupModel
import com.syrino.android.ui.dialogs.compose.SmallDialog

import kotlinx.coroutines.CompletableDeferred

class ProfilePreviewDialogModel(
    private val membersService: MembersService,
) : BaseComposePopupModel() {

    val personState = mutableStateOf<PersonState>(PersonState.Empty)
    /**
     * The Empty state's callback reads the person property when it is invoked, so it does nothing
     * until a fetch has produced PersonState.Success.
     */
    internal val supplementalDataState = mutableStateOf<SupplementalDataState>(
        SupplementalDataState.Empty { person?.let { loadSupplementalData(it) } }
    )
    /**
     * Same pattern as supplementalDataState: the Empty callback loads similarities only once a
     * person is present.
     */
    internal val similaritiesState = mutableStateOf<SimilaritiesState>(
        SimilaritiesState.Empty { person?.let { loadSimilarities(it) } }
    )
    /**
     * Starts as Loading, which makes both followPerson and showUnfollowDialog return early until
     * fetchPerson sets a real state; fetchPerson never sets it for the current user.
     */
    internal val followButtonState = mutableStateOf<FollowButtonState>(FollowButtonState.Loading)
    val currentUserGamificationSummaryState =
        mutableStateOf<CurrentUserGamificationSummaryState>(CurrentUserGamificationSummaryState.Empty())
    private val privateChatEnabled = mutableStateOf(false)

    internal var onEditClick: (ProfileEditScrollTarget) -> Unit = {}
    /**
     * Derived on every read, so it follows personState and is null while the person state is
     * Empty, Loading or Error.
     */
    val person: Person?
        get() = (personState.value as? PersonState.Success)?.person
    /**
     * The renamed JVM getter keeps this property from clashing with the explicit getScrollState()
     * below, which would otherwise have the same JVM signature.
     */
    @get:JvmName("getScrollStateValue")
    val scrollState = ScrollState(0)
    /**
     * Renamed for the same reason as scrollState, since getCollapsingToolbarState() is declared
     * explicitly.
     */
    @get:JvmName("getCollapsingToolbarStateValue")
    val collapsingToolbarState = CollapsingToolbarLayoutState(CollapsingToolbarState())

    fun setCurrentUserGamificationSummaryState(value: CurrentUserGamificationSummaryState) {
        currentUserGamificationSummaryState.value = value
    }

    /**
     * Only the handler set before fetchPerson succeeds reaches the screen, because fetchPerson
     * copies it into PersonState.Success at that moment.
     */
    fun setOnEditClick(h: (ProfileEditScrollTarget) -> Unit) { onEditClick = h }

    fun getCollapsingToolbarState() = collapsingToolbarState
    fun getCurrentUserGamificationSummaryState() = currentUserGamificationSummaryState.value
    fun getFollowButtonState() = followButtonState.value
    fun getOnEditClick() = onEditClick
    fun getPersonState() = personState.value
    fun getScrollState() = scrollState
    fun getSimilaritiesState() = similaritiesState.value
    fun getSupplementalDataState() = supplementalDataState.value
    fun isPrivateChatEnabled() = privateChatEnabled.value

    fun setFollowButtonState(value: FollowButtonState) { followButtonState.value = value }

    fun setPersonState(value: PersonState) { personState.value = value }

    fun setPrivateChatEnabled(value: Boolean) { privateChatEnabled.value = value }

    fun setSimilaritiesState(value: SimilaritiesState) { similaritiesState.value = value }

    fun setSupplementalDataState(value: SupplementalDataState) { supplementalDataState.value = value }

    /**
     * The Loading guard stops a second request while one is running. The Error state carries a
     * retry that reloads the same person.
     */
    fun loadSimilarities(person: Person) {
        if (getSimilaritiesState() is SimilaritiesState.Loading) return

        setSimilaritiesState(SimilaritiesState.Loading)
        person.fetchSimilarities(
            FragmentNavigator.subscriptionHandler,
            { similarities -> setSimilaritiesState(SimilaritiesState.Success(similarities)) },
            { error -> setSimilaritiesState(SimilaritiesState.Error(error) { loadSimilarities(person) }) }
        )
    }

    /**
     * Mirrors loadSimilarities; the Success state here carries no payload, only the outcome.
     */
    fun loadSupplementalData(person: Person) {
        if (getSupplementalDataState() is SupplementalDataState.Loading) return

        setSupplementalDataState(SupplementalDataState.Loading)
        person.fetchAllSupplementalData(
            FragmentNavigator.subscriptionHandler,
            { setSupplementalDataState(SupplementalDataState.Success) },
            { setSupplementalDataState(SupplementalDataState.Error(it) { loadSupplementalData(person) }) }
        )
    }

    /**
     * Runs only from NotFollowing, so the Loading state set next also blocks repeated taps. On
     * failure the button returns to NotFollowing with the same handler, so tapping again retries.
     */
    fun followPerson(person: Person) {
        if (getFollowButtonState() !is FollowButtonState.NotFollowing) return

        setFollowButtonState(FollowButtonState.Loading)
        NetworkPresenter.followUser(
            null,
            person.id,
            {
                setFollowButtonState(
                    FollowButtonState.Following { showUnfollowDialog(person) }
                )
            },
            {
                setFollowButtonState(FollowButtonState.NotFollowing { followPerson(person) })
            },
        )
    }

    /**
     * Returns at once if a fetch is already in progress, otherwise suspends until the person is
     * loaded or has failed.
     */
    suspend fun fetchPerson(id: Long) {
        if (getPersonState() is PersonState.Loading) return

        setPersonState(PersonState.Loading)

        val personResult = if (User.current().id == id) {
            // The current user is refreshed in place instead of being fetched as a member
            val deferred = CompletableDeferred<SimpleResult<Person, Throwable>>()
            User.current().refresh(
                onSuccess = { deferred.complete(SimpleResult.Success(User.current().toPerson())) },
                onError = { error -> deferred.complete(SimpleResult.Failure(error)) },
            )
            deferred.await()
        } else {
            // Converts the member result into a Person result so both branches produce the same
            // type for the when below.
            when (val memberResult = membersService.getMember(id)) {
                is SimpleResult.Success -> SimpleResult.Success(Person.create(memberResult.data))
                is SimpleResult.Failure -> SimpleResult.Failure(memberResult.error)
            }
        }

        when (personResult) {
            is SimpleResult.Success -> {
                val person = personResult.data
                // Both loads get the person directly rather than reading the person property,
                // which is still null until personState is set further down.
                loadSupplementalData(person)
                loadSimilarities(person)
                setPrivateChatEnabled(person.canChatWithCurrentUser())
                // Wraps the edit handler so that a null target is passed on as
                // ProfileEditScrollTarget.None.
                setPersonState(
                    PersonState.Success(person, getOnEditClick().let { onEdit -> { target: ProfileEditScrollTarget? -> onEdit(target ?: ProfileEditScrollTarget.None) } })
                )
                // For the current user the follow button is left as it was. For anyone else, the
                // current user's follow list picks Following (tap opens the unfollow dialog) or
                // NotFollowing (tap follows).
                if (!person.isCurrentUser) setFollowButtonState(
                    if (User.current().hasFollowedMember(person.id)) FollowButtonState.Following {
                        showUnfollowDialog(person)
                    } else FollowButtonState.NotFollowing {
                        followPerson(person)
                    }
                )
            }
            is SimpleResult.Failure -> {
                setPersonState(
                    PersonState.Error(personResult.error) {}
                )
            }
        }
    }

    /**
     * Asks for confirmation only while Following. On confirm the button goes to Loading; success
     * switches it to NotFollowing, and failure restores Following with this same dialog as its
     * handler.
     */
    fun showUnfollowDialog(person: Person) {
        if (getFollowButtonState() !is FollowButtonState.Following) return

        SmallDialog {
            UnfollowMemberDialog(
                person = person,
                onConfirm = {
                    setFollowButtonState(FollowButtonState.Loading)
                    NetworkPresenter.unfollowUser(
                        null,
                        person.id,
                        {
                            setFollowButtonState(
                                FollowButtonState.NotFollowing { followPerson(person) }
                            )
                        },
                        {
                            setFollowButtonState(FollowButtonState.Following { showUnfollowDialog(person) })
                        },
                    )
                },
            )
        }.show()
    }

    /**
     * Builds the model with its MembersService for ViewModelProvider; any other requested class
     * throws IllegalArgumentException.
     */
    class Factory(
        private val membersService: MembersService,
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
            // modelClass.kotlin.java is the same Class as modelClass, so only an exact match is
            // accepted and subclasses fall through to the exception.
            modelClass.kotlin.java == ProfilePreviewDialogModel::class.java ->
                ProfilePreviewDialogModel(membersService) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
        }
    }
}
