package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.profile.components.LinkEditComponent
import java.io.Serializable

/**
 * Ends a personal link's resolution without a link. Kind 1: the typed text is not a link that
 * could be resolved (not a web address, or the request failed), so the row shows its error.
 */
class LinkEditConsumer(
    private val component: LinkEditComponent,
    private val kind: Int,
) : MNConsumer<LinkEditComponent>, Serializable {
    override fun acceptThrows(row: LinkEditComponent) {
        row.model.hasError = true
        row.model.markIdle()
        row.model.markDirty()
    }
}
