package com.syrino.android.features.feed.screens

import com.syrino.android.app.events.Event
import com.syrino.android.app.navigation.bottom.MainTabClickedEvent
import com.syrino.android.features.live.api.GlobalLiveSpacesEvent

internal class LiveSpacesEventCollector(private val fragment: GlobalFeedFragment) : suspend (Event) -> Unit {
  override suspend fun invoke(it: Event) {
    // Live-spaces events refresh the go-live icon; a tap on the Home tab already showing the feed scrolls it to
    // the top. Other events are ignored.
    if (it is GlobalLiveSpacesEvent) fragment.updateGoLiveIcon()
    if (it is MainTabClickedEvent) fragment.scrollToTop(true)
  }
}
