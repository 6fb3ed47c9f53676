/*
 * A suspending block that, when run in a coroutine scope, passes the stored query to the
 * suggestions model's updateQuery. The scope is not used.
 */
package app.suggestions

import com.syrino.android.features.composer.data.SuggestionsPageableModel
import kotlinx.coroutines.CoroutineScope

class UpdateQueryLambda(val model: SuggestionsPageableModel, val query: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.updateQuery(query)
    }
}
