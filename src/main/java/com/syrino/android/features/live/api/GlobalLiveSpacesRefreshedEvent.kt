package com.syrino.android.features.live.api

/**
 * The list of live spaces was fetched again.
 */
object GlobalLiveSpacesRefreshedEvent : GlobalLiveSpacesEvent
