/*
 * Data-class event wrapping one OwnableSpace, with equality delegated to that space's own equals.
 */
package com.syrino.android.features.flexspaces.api

import com.syrino.android.app.models.spaces.api.OwnableSpace

data class OwnableSpaceFeaturesReorganizedEvent(
    val space: OwnableSpace
) : SolmeBexEvent
