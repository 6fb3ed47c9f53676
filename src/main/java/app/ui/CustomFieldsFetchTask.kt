package app.ui

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.models.Person

/**
 * Reloads a person's custom fields from the first page into person.customFields, then runs
 * callback; a failed load goes to onError instead.
 */
class CustomFieldsFetchTask(
    private val person: Person,
    private val callback: MNAction,
    private val onError: MNConsumer<CommandError>,
) {
    suspend fun fetch() {
        val model = person.customFields
        model.clear()
        when (val result = model.nextPageLoadStrategy()) {
            is PageLoadResult.Error -> onError.accept(result.error)
            else -> callback.run()
        }
    }
}
