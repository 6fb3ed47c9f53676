/*
 * Follows one Pusher connection for a single authorization type and keeps the shared channel state
 * in Realtime in step with it. Each state change is copied into Realtime.connectionState. After a
 * reconnect, the channels of this type get a new subscription. When the connection leaves
 * CONNECTED, their cached channel auth is dropped, an unexpected drop is reported to the server
 * and the channels are told they are disconnected. onError records the last error, which that
 * report reads. A 4009 code sets rejected, which stops the report until the next CONNECTED.
 */
package app.realtime.pusher

import com.syrino.android.app.network.NetworkConnectivityHandler
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.realtime.constants.AuthorizationType
import com.syrino.android.contexts.MBApplication
import com.syrino.android.presenters.utils.Log
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionState
import com.pusher.client.connection.ConnectionStateChange
import timber.log.Timber
import java.net.UnknownHostException

class PusherConnectionListener(private val authType: AuthorizationType) : ConnectionEventListener {

  // Diagnostics included in the unexpected-disconnect report.
  private var connectedSince: Long = 0L
  private var lastErrorMessage: String? = null
  private var lastErrorCode: String? = null

  // The first CONNECTED needs no re-subscribe.
  private var firstConnection = true

  // Set after a 4009 rejection; suppresses the unexpected-disconnect report until the next CONNECTED.
  private var rejected = false

  override fun onConnectionStateChange(change: ConnectionStateChange) {
    Timber.d("Pusher State Change for authorization type '${authType.name}': ${change.previousState} -> ${change.currentState}")
    Realtime.connectionState = change.currentState

    if (change.currentState == ConnectionState.CONNECTED) {
      // The connect time feeds uptimeSeconds in a later disconnect report. The errors are cleared
      // so the report only shows errors seen since this connection.
      connectedSince = System.currentTimeMillis()
      lastErrorMessage = null
      lastErrorCode = null
      rejected = false

      // The first CONNECTED only records the connection; each later one re-subscribes the
      // channels.
      if (firstConnection) {
        firstConnection = false
        return
      }
      // On a reconnect, unsubscribe and re-subscribe every channel of this authorization type.
      Timber.d("channelMap iterate (reconnected): authType=${authType.name} size=${Realtime.channelMap.size}")
      val reconnectPusher = when (authType) {
        AuthorizationType.APPLICATION -> Realtime.applicationPusher
        AuthorizationType.USER -> Realtime.userPusher
      }
      // This list is taken once, so the unsubscribe, resubscribe and notify loops all walk the
      // same channels in the same order.
      val affected = Realtime.channelMap.values.filter { it.authType == authType }.toList()
      if (reconnectPusher != null && affected.isNotEmpty()) {
        Timber.d("Forcing re-subscribe of ${affected.size} channels for authType=${authType.name}: [${affected.joinToString { it.channelName }}]")
        // Every channel is unsubscribed and its cached auth removed before any resubscribe starts,
        // so subscribeAfterAuth does not pick up auth cached before the reconnect.
        for (channel in affected) {
          try {
            reconnectPusher.unsubscribe(channel.channelName)
          } catch (e: IllegalStateException) {
            Timber.w(e, "Pusher.unsubscribe failed for ${channel.channelName} during reconnect rebind")
          }
          Realtime.channelAuthCache.remove(channel.channelName)
        }
        for (channel in affected) {
          Realtime.subscribeAfterAuth(channel)
        }
        for (channel in affected) {
          channel.notifyReconnected()
        }
      } else {
        // With no client for this type, the channels are still told of the reconnect but are not
        // resubscribed.
        for (channel in affected) {
          channel.notifyReconnected()
        }
      }
    } else if (change.previousState == ConnectionState.CONNECTED) {
      // This runs on any move away from CONNECTED, not only to DISCONNECTED.
      Realtime.channelMap.values
        .filter { it.authType == authType }
        .map { it.channelName }
        .forEach { Realtime.channelAuthCache.remove(it) }

      // Report only disconnects that were neither expected nor caused by a 4009 rejection.
      if (!Realtime.disconnectExpected && !rejected) {
        // A missing handler or state counts as DISCONNECTED.
        val networkState = MBApplication.networkConnectivityHandler?.networkState?.value
          ?: NetworkConnectivityHandler.NetworkState.DISCONNECTED
        // If connected 90,500 ms ago, this gives 90. If no CONNECTED was seen, it gives -1.
        val uptimeSeconds = if (connectedSince > 0) (System.currentTimeMillis() - connectedSince) / 1000 else -1L
        Timber.d("channelMap iterate (count-active): authType=${authType.name} size=${Realtime.channelMap.size}")
        val activeChannels = Realtime.channelMap.values.count { it.authType == authType }
        val sb = StringBuilder()
        sb.append("authType=${authType.name}")
        sb.append(", transition=${change.previousState} -> ${change.currentState}")
        sb.append(", networkState=$networkState")
        sb.append(", uptimeSeconds=$uptimeSeconds")
        sb.append(", activeChannels=$activeChannels")
        // These fields are only added when onError ran since the last CONNECTED.
        lastErrorMessage?.let { sb.append(", lastError=$it") }
        lastErrorCode?.let { sb.append(", lastErrorCode=$it") }
        Log.toServer(Log.Label.REALTIME_UNEXPECTED_DISCONNECT, sb.toString())
      }

      Timber.d("channelMap iterate (disconnected): authType=${authType.name} size=${Realtime.channelMap.size}")
      for (channel in Realtime.channelMap.values) if (channel.authType == authType) channel.notifyDisconnected()
    }
  }

  /**
   * The message and code stay stored so the next unexpected-disconnect report can include them.
   */
  override fun onError(message: String, code: String?, e: java.lang.Exception?) {
    lastErrorMessage = message
    lastErrorCode = code

    // Unknown-host errors are logged without the exception.
    if (e is UnknownHostException) {
      Timber.d("Pusher Connection Error for authorization type '${authType.name}': $message, Code: $code")
    } else {
      Timber.d(e, "Pusher Connection Error for authorization type '${authType.name}': $message, Code: $code")
    }

    // The code is compared as a string, so a null code never matches.
    if (code == "4009") {
      // Rejected by the server: drop the cached channel auth and disconnect.
      Log.toServer(Log.Label.REALTIME_4009_REJECTION, "authType=${authType.name}, message=$message")
      Realtime.channelMap.values
        .filter { it.authType == authType }
        .map { it.channelName }
        .forEach { Realtime.channelAuthCache.remove(it) }

      // This is set before disconnect, so the state change that follows is not reported as
      // unexpected.
      rejected = true
      when (authType) {
        AuthorizationType.APPLICATION -> Realtime.applicationPusher?.disconnect()
        AuthorizationType.USER -> Realtime.userPusher?.disconnect()
      }
    }
  }
}
