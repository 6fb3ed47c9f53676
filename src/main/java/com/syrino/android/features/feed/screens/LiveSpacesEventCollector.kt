package com.syrino.android.features.feed.screens

import com.syrino.android.app.events.Event
import com.syrino.android.features.live.api.GlobalLiveSpacesEvent

internal class LiveSpacesEventCollector(private val fragment: GlobalFeedFragment) : suspend (Event) -> Unit {
  override suspend fun invoke(it: Event) {
    // Other events are ignored; only live-spaces events refresh the go-live icon.
    if (it is GlobalLiveSpacesEvent) fragment.updateGoLiveIcon()
  }
}
