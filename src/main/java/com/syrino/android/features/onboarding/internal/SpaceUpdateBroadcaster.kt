package com.syrino.android.features.onboarding.internal

import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.flexspaces.api.SpaceUpdatedEvent
import kotlinx.coroutines.CoroutineScope

/**
 * Lets every space of a bundle the user just joined know that it has been updated.
 */
class SpaceUpdateBroadcaster(
    private val bundle: BundleData
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        // Products are tags; only spaces the app holds have anyone to tell.
        for (product in bundle.products)
        {
            Spaces.get(product.id)?.let { MBApplication.eventBus.send(SpaceUpdatedEvent(it), scope) }
        }
    }
}
