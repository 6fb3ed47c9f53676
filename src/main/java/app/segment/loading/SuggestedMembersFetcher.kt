/*
 * Turns a callback-based segment-members request into a suspend call: fetch starts the request,
 * then suspends on a CompletableDeferred until a callback completes it. Success updates the model
 * before returning the pods; failure leaves the model untouched and returns null.
 */
package app.segment.loading

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.feed.cards.prompt.profile.segment.LargeSegmentPromptCardCompleteSuggestedMembersModel
import kotlinx.coroutines.CompletableDeferred

class SuggestedMembersFetcher(
    private val model: LargeSegmentPromptCardCompleteSuggestedMembersModel,
) {
    suspend fun fetch(): List<PromptCardAdapterProfileImagesSegmentCompleteMembersPod>? {
        val deferred = CompletableDeferred<List<PromptCardAdapterProfileImagesSegmentCompleteMembersPod>?>()

        NetworkPresenter.getSpaceMembersBySegment(
            FragmentNavigator.getSubscriptionHandler(),
            Network.current().primaryCustomField.id,
            1,
            20,
            { result ->
                model.isLoaded = true
                val pods = result.data
                model.nextPage = result.pagination.nextPage

                // earlyAdopters keeps at most BANNER_LIMIT pods from the front of the page, while
                // addResults receives all of them.
                model.earlyAdopters = pods.take(BANNER_LIMIT)
                model.addResults(pods)

                deferred.complete(pods)
            },
            { _ ->
                deferred.complete(null)
            }
        )

        return deferred.await()
    }
}
