/*
 * A suspend wrapper that re-renders the loading component once.
 */
package app.dispatch8

import com.syrino.android.features.live.components.LiveBroadcastLoadingComponent

suspend fun LiveRenderCoroutine(liveComponent: LiveBroadcastLoadingComponent) =
  liveComponent.renderAndPopulate()
