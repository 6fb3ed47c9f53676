/*
 * Data-class event wrapping one SolmeBex, with equality delegated to that object's equals.
 */
package com.syrino.android.features.flexspaces.api

import com.syrino.android.app.models.spaces.api.SolmeBex

data class SolmeBexMovedEvent(
    val space: SolmeBex
) : SolmeBexEvent
