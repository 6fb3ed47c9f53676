/*
 * Loads the badge custom field segments for one person and reports the outcome through one of two
 * callbacks. Running it as a coroutine block (invoke ignores the scope) does the same work as
 * calling load() directly.
 */
package app.ui

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.Person
import com.syrino.android.data.repositories.Segments
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.app.callbacks.MNAction
import kotlinx.coroutines.CoroutineScope

class BadgeFieldLoader(
    private val person: Person,
    private val onSuccess: MNAction,
    private val onFailure: MNConsumer<CommandError>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        // The field id is read from Network.current() when the load runs, so it follows whichever
        // network is current at that moment.
        val result = Segments.getCustomFieldSegments(
            person.person.id,
            Network.current().badgeCustomFieldId,
            1,
            25
        )
        when (result) {
            is SimpleResult.Success<*> -> {
                // The segments are stored before onSuccess runs, so the callback already sees them
                // on person.
                person.badgeCustomField = result.data as ListData<Segment>
                onSuccess.run()
            }
            is SimpleResult.Failure<*> -> {
                onFailure.accept(result.error as CommandError)
            }
        }
    }
}
