/*
 * Handles two realtime broadcast events for live spaces, chosen by name in parseAndProcess. A stop
 * event is parsed and applied only to a LiveSpace already in the Spaces cache: it is removed from
 * the current network's online live spaces, then marked not live with a change notification. A
 * start event is parsed and the space is force-fetched for the current fragment, then marked live
 * when the fetch succeeds, while fetch errors go to an empty consumer. Payloads that fail to parse
 * and unknown event names are logged and dropped.
 */
package com.syrino.android.features.live.realtime

import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.live.data.LiveVideoUpdateData
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.presenters.utils.RxUtil
import timber.log.Timber

class GlobalLiveActivityEvent: RealtimeEvent()
{
	override fun getEvents(): Array<String> = arrayOf(
			LIVE_SPACE_BROADCAST_STARTED,
			LIVE_SPACE_BROADCAST_STOPPED
		)

	override fun parseAndProcess(eventName: String, json: String)
	{
		Timber.d(
			"[livestream-pusher] GlobalLiveActivity.parseAndProcess | event=%s, jsonSize=%d",
			eventName,
			json.length
		)

		when (eventName)
		{
			LIVE_SPACE_BROADCAST_STOPPED -> {
				val updateData = JsonConverter.deserializeInto<LiveVideoUpdateData>(json, LiveVideoUpdateData::class.java)

				if (updateData == null)
				{
					Timber.w("[livestream-pusher] GlobalLiveActivity STOPPED parse FAILED")
					return
				}

				// The safe cast means a missing id and a cached space of another type both end in
				// the branch below.
				val liveSpace = Spaces.get(updateData.id) as? LiveSpace
				if (liveSpace == null)
				{
					Timber.w("[livestream-pusher] GlobalLiveActivity STOPPED: liveSpace not in cache | liveSpaceId=%s", updateData.id)
					return
				}

				Timber.d(
					"[livestream-pusher] GlobalLiveActivity STOPPED dispatch | liveSpaceId=%s",
					updateData.id
				)

				// Runs only after the cache check, so a stop event for an uncached space leaves
				// the online list unchanged.
				Network.current().onlineLiveSpaces.dynamicRemove(updateData.id)

				with(liveSpace) {
					isLive = false
					notifyPropertyChanged(1)
				}
			}
			LIVE_SPACE_BROADCAST_STARTED -> {
				val updateData = JsonConverter.deserializeInto<LiveSpaceData>(json, LiveSpaceData::class.java)

				if (updateData == null)
				{
					Timber.w("[livestream-pusher] GlobalLiveActivity STARTED parse FAILED")
					return
				}

				Timber.d(
					"[livestream-pusher] GlobalLiveActivity STARTED force-fetch | liveSpaceId=%s",
					updateData.id
				)

				LiveSpace.forceFetch(
					FragmentNavigator.getCurrentFragment(),
					updateData.id,
					{ space -> space.isLive = true },
					RxUtil.getEmptyConsumer()
				)
			}
			else -> Timber.w("[livestream-pusher] GlobalLiveActivity received unhandled event | event=%s", eventName)
		}
	}

	companion object
	{
		private const val LIVE_SPACE_BROADCAST_STARTED = "live_space_broadcast_started"
		private const val LIVE_SPACE_BROADCAST_STOPPED = "live_space_broadcast_stopped"
	}
}
