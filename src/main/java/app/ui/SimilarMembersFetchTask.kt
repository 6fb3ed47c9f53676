package app.ui

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Person

import kotlinx.coroutines.CompletableDeferred

/**
 * Loads the members most similar to a person into person.similarMembersList, then runs onLoaded;
 * a failed request goes to onError and leaves the list as it was.
 */
class SimilarMembersFetchTask(
    private val person: Person,
    private val onLoaded: MNAction,
    private val onError: MNConsumer<CommandError>,
) {
    suspend fun fetchMembers() {
        val deferred = CompletableDeferred<ListData<MemberData>?>()
        NetworkPresenter.getSimilarMembers(
            userId = person.id,
            page = FIRST_PAGE,
            perPage = MEMBERS_PER_PAGE,
            onSuccess = { deferred.complete(it) },
            onError = { error ->
                deferred.complete(null)
                onError.accept(error)
            },
        )
        val members = deferred.await() ?: return
        person.similarMembersList = members.items
        onLoaded.run()
    }

    private companion object {
        const val FIRST_PAGE = 1
        const val MEMBERS_PER_PAGE = 10
    }
}
