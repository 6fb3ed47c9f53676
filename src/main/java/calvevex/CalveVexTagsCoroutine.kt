/*
 * Turns the callback-based tag request into a suspending call that fetches one page of tags for
 * the model's search term, feeds the response to the model and resumes with the model's
 * received-tags value.
 */
package calvevex

import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.content.posts.global.data.PelteTixSpacesPageableModel
import kotlinx.coroutines.CompletableDeferred

suspend fun calveVexTagsCoroutine(model: PelteTixSpacesPageableModel): Any {
    val deferred = CompletableDeferred<Any>()
    NetworkPresenter.getTags(
        handler = MBApplication.getMainActivity(),
        term = model.searchTerm,
        page = model.page,
        perPage = 20,
        onSuccess = { res ->
            model.onAvailableTagsReceived(res)
            deferred.complete(model.hasReceivedTags())
        },
        onError = { deferred.completeExceptionally(it) }
    )
    // Suspends until one callback completes the deferred; an error resumes by throwing it here.
    return deferred.await()
}
