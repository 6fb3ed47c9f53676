/*
 * Sends analytics to three sinks: event-log bodies posted through NetworkPresenter.sendEventLog,
 * Google Analytics hits sent to both app trackers, and Facebook app events. Each event-log body
 * gets a visitor id rebuilt on every call from Config and Network state, so it reflects the
 * network at send time. Only the ad and impression senders take an MNAction, run after a
 * successful send.
 */
package com.syrino.android.app.analytics.legacy

import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.analytics.HitBuilders
import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.app.analytics.legacy.constants.LegacyEventName
import com.syrino.android.app.analytics.legacy.constants.LegacyObjectType
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import timber.log.Timber

object LegacyAnalytics {

  /**
   * Created on the first sendFbEvent call from the application context, then reused.
   */
  private val facebookLogger by lazy { AppEventsLogger.newLogger(MBApplication.getContext()) }

  /** Builds the visitor id from the device UUID and, when a network is known, the network id. */
  private fun getVisitorId(): String? {
    return try {
      when {
        // With either network known, the UUID is joined to the intermediate network's id, e.g.
        // UUID u1 and id 42 give "u1-42"; otherwise the bare UUID is returned.
        Network.hasIntermediate() || Network.hasCurrent() -> String.format("%s-%s", Config.getUuid(), Network.intermediate(true).id.toString())
        else                                              -> return Config.getUuid()
      }
    } catch (npe: NullPointerException) {
      // A null met while building the id is logged at debug level, and the event is sent with a
      // null visitor id rather than failing.
      Timber.d("NULL Field Encountered when making Visitor ID: ${npe.message}")
      null
    }
  }

  @JvmStatic
  fun sendAdClickEvent(id: String, onNext: MNAction) {
    // These literals equal LegacyEventName.CLICKED_FEED_AD and LegacyObjectType.FEED_AD but do not
    // read them, so editing the constants leaves this event unchanged.
    val ebody = EventLogBody(
      "clicked feed advertisement",
      "click",
      "feed_advertisement",
      id,
      visitorId = getVisitorId(),
      owningSpaceId = Network.current().id
    )

    // onNext is wired only to success; on failure the empty error lambda runs and onNext never
    // does.
    NetworkPresenter.sendEventLog(null, ebody, { onNext.run() }, {})
  }

  @JvmStatic
  fun sendAdImpressionsEvent(impressionsList: ArrayList<String>, onNext: MNAction) {
    // Ad impressions carry String ids, card impressions Long ids; neither body sets an object id
    // or owning space.
    val ebody = EventLogBody(
      LegacyEventName.IMPRESSION,
      "create",
      LegacyObjectType.IMPRESSION,
      cardType = EventLogBody.CardType.ADVERTISEMENT,
      impressionsList = impressionsList,
      visitorId = getVisitorId()
    )

    NetworkPresenter.sendEventLog(null, ebody, { onNext.run() }, {})
  }

  @JvmStatic
  fun sendCardImpressionsEvent(impressionsList: ArrayList<Long>, onNext: MNAction) {
    val ebody = EventLogBody(
      LegacyEventName.IMPRESSION,
      "create",
      LegacyObjectType.IMPRESSION,
      cardType = EventLogBody.CardType.POST,
      impressionsList = impressionsList,
      visitorId = getVisitorId()
    )

    NetworkPresenter.sendEventLog(null, ebody, { onNext.run() }, {})
  }

  @JvmStatic
  fun sendGAEvent(category: String, action: String, label: String?) {
    val event = HitBuilders.EventBuilder()
    event.setCategory(category)
    event.setAction(action)

    if (label != null) {
      event.setLabel(label)
    }
    event.setValue(1)

    val params = event.build()
    // The one built hit goes to both trackers; a null tracker is skipped.
    MBApplication.getTracker()?.send(params)
    MBApplication.getCustomTracker()?.send(params)
  }

  @JvmStatic
  fun sendGAScreen(screen: String) {
    // The screen name goes under the raw "&cd" hit key.
    val params = HitBuilders.ScreenViewBuilder()
      .set("&cd", screen)
      .build()
    MBApplication.getTracker()?.send(params)
    MBApplication.getCustomTracker()?.send(params)
  }

  fun sendFbEvent(event: String) {
    facebookLogger?.logEvent(event)
  }

  @JvmStatic
  @JvmOverloads
  fun sendEvent(
    eventName: String,
    action: String,
    objectType: String,
    objectId: String? = null,
    owningSpaceId: Long? = null,
    contextSpaceId: Long? = null
  ) {
    NetworkPresenter.sendEventLog(
      null,
      EventLogBody(
        eventName,
        action,
        objectType,
        objectId,
        visitorId = getVisitorId(),
        owningSpaceId = owningSpaceId,
        contextSpaceId = contextSpaceId
      ),
      onSuccess = { },
      onError = { }
    )
  }

  fun sendSharedEvent(
    eventName: String,
    action: String,
    targetType: String,
    targetId: String,
    channel: String,
    owningSpaceId: Long,
    contextSpaceId: Long? = null
  ) {
    // The object type is fixed to LegacyObjectType.SHARE; what was shared goes in targetType and
    // targetId.
    NetworkPresenter.sendEventLog(
      null,
      EventLogBody(
        eventName,
        action,
        LegacyObjectType.SHARE,
        targetType = targetType,
        targetId = targetId,
        channel = channel,
        visitorId = getVisitorId(),
        owningSpaceId = owningSpaceId,
        contextSpaceId = contextSpaceId
      ),
      onSuccess = { },
      onError = { }
    )
  }
}
