package com.syrino.android.features.profile.models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.gamification.models.GameCenterScreenModel
import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel
import kotlinx.coroutines.CompletableDeferred

class YourProfileFragmentModel : BaseComposeFragmentModel<YourProfileFragmentModel>() {
    val screenModel = GameCenterScreenModel(
        User.current().id,
        Network.current().giftDefinitions,
        Network.current().isGamificationPointsEnabled && !User.current().isLimitedMember(),
        Network.current().isStreaksEnabled,
    )

    var personState by mutableStateOf<PersonState>(PersonState.Empty)
    var supplementalDataState by mutableStateOf<SupplementalDataState>(
        SupplementalDataState.Empty { (personState as? PersonState.Success)?.person?.let(::loadSupplementalData) }
    )

    /**
     * Number of unread Help Center conversations.
     * */
    var helpCenterIndicatorCount by mutableIntStateOf(IntercomUtil.client.unreadConversationCount)

    fun loadSupplementalData(person: Person) {
        if (supplementalDataState is SupplementalDataState.Loading) return
        supplementalDataState = SupplementalDataState.Loading

        person.fetchSupplementalData(
            FragmentNavigator.getSubscriptionHandler(),
            { supplementalDataState = SupplementalDataState.Success },
            { supplementalDataState = SupplementalDataState.Empty { (personState as? PersonState.Success)?.person?.let(::loadSupplementalData) } },
            Person.SupplementalData.GAMIFICATION_SUMMARY,
            Person.SupplementalData.GAMIFICATION_STREAKS,
        )
    }

    suspend fun fetchPerson(id: Long) {
        if (personState is PersonState.Loading) return
        personState = PersonState.Loading

        // Bridge the callback-based refresh into a suspending result
        val deferred = CompletableDeferred<SimpleResult<Person, Throwable>>()
        User.current().refresh(
            onSuccess = { deferred.complete(SimpleResult.Success(User.current().toPerson())) },
            onError = { deferred.complete(SimpleResult.Failure(it)) },
        )

        when (val result = deferred.await()) {
            is SimpleResult.Success -> {
                val person = result.data
                loadSupplementalData(person)
                personState = PersonState.Success(person, {})
            }
            is SimpleResult.Failure -> {
                personState = PersonState.Error(result.error) { fetchPerson(id) }
            }
        }
    }

    fun getPerson() = (personState as? PersonState.Success)?.person

    fun refreshGamificationData() {
        val person = getPerson() ?: return
        loadSupplementalData(person)
    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == YourProfileFragmentModel::class.java) {
                return YourProfileFragmentModel() as T
            }

            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.simpleName}")
        }
    }
}
