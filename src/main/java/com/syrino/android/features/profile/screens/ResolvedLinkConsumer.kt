package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.profile.components.LinkEditComponent
import java.io.Serializable

/**
 * A personal link row's text resolved: the row keeps the resolved link (its favicon and URL are
 * shown) and stops its spinner.
 */
class ResolvedLinkConsumer(
    private val component: LinkEditComponent,
) : MNBiConsumer<String, EmbeddedLinkData>, Serializable {
    override fun accept(first: String, second: EmbeddedLinkData) {
        component.model.hasError = false
        component.model.resolvedLink = second
        component.model.markIdle()
        component.model.markDirty()
    }
}
