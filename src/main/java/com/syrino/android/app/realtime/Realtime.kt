/*
 * Keeps two Pusher clients, one per authorization type, and a registry of channels keyed by name.
 * Registering a channel adds it to a pending batch. The first request in a batch launches a
 * coroutine that waits for the client's socket id, then authorizes every pending channel name in
 * one HTTP call. Each returned auth payload is cached under its channel and socket id, and the
 * channel is then subscribed if it is still the registered instance. The connection config comes
 * from the session config, then the installation default, then a build fallback. suspend and
 * resume disconnect and reconnect the clients, and clearAndStop unregisters everything and drops
 * both clients, so the next use creates new ones.
 */
package com.syrino.android.app.realtime

import com.syrino.android.app.BuildConstants
import com.syrino.android.app.managers.Config
import com.syrino.android.app.realtime.api.PusherAPI
import com.syrino.android.app.realtime.api.PusherHeaderInterceptor
import com.syrino.android.app.realtime.constants.AuthorizationType
import com.syrino.android.app.realtime.constants.PusherSubscriptionType
import com.syrino.android.app.realtime.data.PusherAuthorizationRequestData
import com.syrino.android.app.realtime.data.PusherAuthorizationResultData
import com.syrino.android.app.useragent.UserAgentUtil
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.PusherConfigData
import com.syrino.android.presenters.utils.Log
import com.syrino.android.presenters.utils.MNHttpLoggingInterceptor
import com.pusher.client.Pusher
import com.pusher.client.connection.ConnectionState
import com.pusher.client.util.HttpChannelAuthorizer
import com.google.gson.JsonObject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.realtime.pusher.ChannelBatchRequest
import app.realtime.pusher.PusherConnectionListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

object Realtime {
    const val PUSHER_AUTH_PATH = "pusher/auth"

    internal var connectionState: ConnectionState = ConnectionState.CONNECTING

    /**
     * Channels keyed by name; register ignores a second channel with the same name, and the auth
     * callback only subscribes a channel that is still the instance held here.
     */
    internal val channelMap: ConcurrentHashMap<String, RealtimeChannel> = ConcurrentHashMap()
    /**
     * Auth payloads keyed by channel name and socket id, filled by flushBatch and read by
     * RealtimeAuthorizer when the Pusher client subscribes.
     */
    internal val channelAuthCache = ChannelAuthCache()
    /**
     * Both clients are created and connected lazily by getPusher, and set back to null by
     * clearAndStop.
     */
    internal var applicationPusher: Pusher? = null
    internal var userPusher: Pusher? = null

    /**
     * Created by resume; suspend, clearAndStop and the next resume shut it down.
     */
    private var connectionCheckScheduler: ScheduledThreadPoolExecutor? = null

    @Volatile
    private var suspended = false
    // Set while the pushers are disconnected on purpose (suspend), so those disconnects aren't reported.
    @Volatile internal var disconnectExpected = false
    /**
     * Zero means no flush is pending. addToBatch sets it to the current time when it launches a
     * flush, and flushBatch resets it to zero when it takes the batch, so requests added in
     * between join that same batch.
     */
    internal var lastBatchTimestamp: Long = 0
    private var batchJob: Job? = null

    /**
     * Installation-default Pusher config provided by the server.
     */
    @Volatile private var installationDefaultConfig: PusherConfigData? = null

    /**
     * Session Pusher config provided by the server.
     */
    @Volatile private var sessionConfig: PusherConfigData? = null

    private val applicationListener = PusherConnectionListener(AuthorizationType.APPLICATION)
    private val userListener = PusherConnectionListener(AuthorizationType.USER)

    /**
     * Requests waiting for the next flush; flushBatch copies and clears it, and clearAndStop
     * clears it.
     */
    private val pendingBatch = mutableListOf<ChannelBatchRequest>()

    /**
     * Built once, when the object is first used, so the base URL is whatever Config returned at
     * that moment.
     */
    private val pusherApi: PusherAPI = run {
        val client = OkHttpClient.Builder()
            .addNetworkInterceptor(
                MNHttpLoggingInterceptor(Log.RetrofitLog())
                    .apply { level = HttpLoggingInterceptor.Level.BODY }
            )
            .addInterceptor(PusherHeaderInterceptor())
            .build()

        Retrofit.Builder()
            .client(client)
            .baseUrl(Config.getServerUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PusherAPI::class.java)
    }

    // region Pusher Config
    /**
     * Returns the current effective Pusher connection config.
     *
     * Resolution priority:
     * 1. [sessionConfig] — takes precedence
     * 2. [installationDefaultConfig]
     * 3. [BuildConstants.PUSHER_FALLBACK_CONFIG] — standard Pusher channels (fallback)
     *
     * A null [PusherConfigData.host] means the client should connect to standard Pusher channels.
     */
    private val effectiveConfig: PusherConfigData
        get() = sessionConfig
            ?: installationDefaultConfig
            ?: BuildConstants.PUSHER_FALLBACK_CONFIG

    /**
     * A null or blank key in the effective config falls back to the build key; setSessionConfig
     * and setInstallationDefaultConfig never store a config with a blank key.
     */
    @JvmStatic
    val currentPusherKey: String
        get() = effectiveConfig.key?.takeIf { it.isNotBlank() } ?: BuildConstants.PUSHER_FALLBACK_CONFIG.key

    /**
     * Sets the installation-default Pusher config. A null config or one with a blank key clears it.
     *
     * Takes lower priority than [setSessionConfig].
     */
    @JvmStatic
    fun setInstallationDefaultConfig(config: PusherConfigData?) {
        // The host is read before the overwrite so that logConfigHostChange can compare it.
        // Example: while a session config is set, changing the installation default leaves the
        // effective host unchanged, and nothing is logged.
        val previousHost = effectiveConfig.host
        installationDefaultConfig = config?.takeIf { !it.key.isNullOrBlank() }
        if (installationDefaultConfig == null) {
            Timber.w("Cleared installation-default Pusher config (server config was null or had blank key)")
        } else {
            Timber.d("Set installation-default Pusher config: key=${installationDefaultConfig?.key}, host=${installationDefaultConfig?.host}")
        }
        logConfigHostChange(previousHost)
    }

    /**
     * Sets the session Pusher config.
     *
     * A null config or one with a blank key clears it, and [effectiveConfig] falls through to
     * [installationDefaultConfig] or the fallback config.
     */
    @JvmStatic
    fun setSessionConfig(config: PusherConfigData?) {
        val previousHost = effectiveConfig.host
        sessionConfig = config?.takeIf { !it.key.isNullOrBlank() }
        if (sessionConfig == null) {
            Timber.d("No session Pusher config (falling back to installation default)")
        } else {
            Timber.d("Set session Pusher config: key=${sessionConfig?.key}, host=${sessionConfig?.host}")
        }
        logConfigHostChange(previousHost)
    }

    /**
     * A null host means standard Pusher. Changing the config does not reconnect existing clients:
     * createPusher reads the config only when it builds a client, and flushBatch reads the host on
     * each flush.
     */
    private fun logConfigHostChange(previousHost: String?) {
        val effectiveHost = effectiveConfig.host
        if (previousHost != effectiveHost) {
            Timber.d("Effective Pusher config changed: ${previousHost ?: "standard Pusher"} -> ${effectiveHost ?: "standard Pusher"}")
        }
    }
    // endregion

    // region Connection Stats
    fun getSocketId(): String? {
        // Reads the user client only; it returns null when no user client has been created.
        return userPusher?.connection?.socketId
    }
    // endregion

    // region Channel Management
    @JvmStatic
    fun getChannel(channelName: String): RealtimeChannel? {
        return channelMap[channelName]
    }

    fun getChannelAuth(channelName: String, socketId: String): String? {
        return channelAuthCache.get(channelName, socketId)
    }

    fun hasStaleChannelAuth(channelName: String, socketId: String): Boolean {
        return channelAuthCache.hasStaleEntryFor(channelName, socketId)
    }

    @JvmStatic
    fun isChannelRegistered(channelName: String): Boolean {
        return channelMap.containsKey(channelName)
    }

    /**
     * Every call appends a request whose callback carries this client. Only a call that finds
     * lastBatchTimestamp at zero or below launches a flush; later calls before that flush starts
     * simply add to the same list.
     */
    internal suspend fun addToBatch(
        pusher: Pusher,
        channel: RealtimeChannel,
        callback: (Pusher, Boolean) -> Unit,
    ) {
        val socketId = pusher.connection.socketId
        pendingBatch += ChannelBatchRequest(channel.channelName) { success ->
            callback.invoke(pusher, success)
        }

        Timber.d("Authorizing channel ${channel.channelName} with socketId $socketId, last batch timestamp: $lastBatchTimestamp")

        if (lastBatchTimestamp <= 0) {
            lastBatchTimestamp = System.currentTimeMillis()
            // This snapshot is used only when the launched job completes with a cause (cancelled
            // or failed), so that these callbacks still report false. Requests added after the
            // launch are not in it.
            val batch = pendingBatch.toList()
            batchJob = MBApplication.scope.launch {
                flushBatch(pusher)
            }.also { job ->
                job.invokeOnCompletion { cause ->
                    if (cause != null) {
                        batch.forEach { it.callback.invoke(false) }
                    }
                }
            }
        }
    }

    /**
     * With no socket id yet, the method relaunches itself on the application scope with no delay
     * until one appears. It stops once the client is no longer one of the two current clients.
     */
    internal fun flushBatch(pusher: Pusher) {
        val socketId = pusher.connection.socketId
        if (socketId == null) {
            Timber.d("Socket ID is null, waiting to flush batch...")
            // A client dropped by clearAndStop will never get a socket id, so stop waiting on it
            if (pusher !== applicationPusher && pusher !== userPusher) return
            // Still hanging on to the batch, so try again
            MBApplication.scope.launch {
                flushBatch(pusher)
            }

            return
        }

        Timber.d("Flushing batch of ${pendingBatch.size} channels: [${pendingBatch.joinToString { it.channelName }}]")

        // The list is copied and cleared, and the timestamp is reset, before the network call, so
        // a request added during the call starts a new batch instead of being dropped.
        val batch = pendingBatch.toList()
        pendingBatch.clear()
        Timber.d("Resetting timestamp()")
        lastBatchTimestamp = 0L

        val authHost = effectiveConfig.host

        // One request covers every channel in the batch with this client's socket id; the response
        // maps channel names to results.
        pusherApi.authorize(
            host = authHost,
            request = PusherAuthorizationRequestData(
                channelNames = batch.map { it.channelName },
                socketId = socketId
            )
        ).enqueue(object : Callback<Map<String, PusherAuthorizationResultData>> {
            override fun onFailure(call: Call<Map<String, PusherAuthorizationResultData>>, t: Throwable) {
                Timber.e(t, "Failed to authorize channels: ${t.message}")
                batch.forEach { it.callback.invoke(false) }
            }

            override fun onResponse(
                call: Call<Map<String, PusherAuthorizationResultData>>,
                response: Response<Map<String, PusherAuthorizationResultData>>
            ) {
                // A non-success status, or an empty body below, fails every channel in the batch.
                if (!response.isSuccessful) {
                    Timber.e("Failed to authorize channels (HTTP ${response.code()}): ${response.errorBody()?.string()}")
                    batch.forEach { it.callback.invoke(false) }
                    return
                }

                val results = response.body()
                if (results == null) {
                    Timber.e("Failed to authorize channels, response was null")
                    batch.forEach { it.callback.invoke(false) }
                    return
                }

                // Each channel is judged on its own: a missing entry or non-object data fails only
                // that channel.
                batch.forEach { (channelName, callback) ->
                    val authData = results[channelName]
                    if (authData == null) {
                        Timber.e("Failed to authorize channel $channelName, response not found")
                        callback.invoke(false)
                        return@forEach
                    }
                    if (authData.data !is JsonObject) {
                        Timber.e("Failed to authorize channel $channelName, response is ${authData.data}")
                        callback.invoke(false)
                        return@forEach
                    }
                    Timber.d("Channel $channelName was authorized")
                    // The payload is cached before the callback runs because the callback
                    // subscribes, and the Pusher client then asks RealtimeAuthorizer, which reads
                    // this cache with the same channel and socket id.
                    channelAuthCache.put(channelName, socketId, authData.data.toString())
                    callback.invoke(true)
                }
            }
        })
    }

    /**
     * Queues the channel for batch authorization and subscribes to it once authorized.
     */
    internal fun subscribeAfterAuth(channel: RealtimeChannel) {
        // The identity check skips a channel that was unregistered, or replaced under the same
        // name, while its authorization was in flight.
        val onAuthorized: (Pusher, Boolean) -> Unit = { pusher, authorized ->
            if (authorized && channelMap[channel.channelName] === channel) {
                // Subscribed with its event names, and the channel keeps the instance, as the
                // subscription callback (settings DispatchLambda 8) does, so that the events reach
                // the listeners
                val name = channel.channelName
                val events = channel.getEventNames()
                val instance = if (channel.subscriptionType == PusherSubscriptionType.PRESENCE) {
                    pusher.subscribePresence(name, channel, *events)
                } else {
                    pusher.subscribePrivate(name, channel, *events)
                }
                channel.attachChannelInstance(instance)
            }
        }
        // This may create the client and start connecting it here, so its socket id is usually
        // still null when flushBatch first runs.
        val pusher = getPusher(channel.authType)
        MBApplication.scope.launch { addToBatch(pusher, channel, onAuthorized) }
    }

    /**
     * Returns false for an unknown name. When no client of the channel's type exists, getPusher
     * creates and connects one just to unsubscribe.
     */
    @JvmStatic
    fun unregister(channelName: String): Boolean {
        Timber.d("Unregistering Channel: $channelName")
        if (!channelMap.containsKey(channelName)) {
            Timber.w("...channel ($channelName) was not registered!")
            return false
        }

        channelMap[channelName]?.also { channel ->
            getPusher(channel.authType).unsubscribe(channel.channelName)
        }
        channelMap -= channelName
        // Dropping the cached auth means a later registration under the same name must be
        // authorized again.
        channelAuthCache.remove(channelName)
        return true
    }

    @JvmStatic
    fun register(channel: RealtimeChannel) {
        if (channelMap.containsKey(channel.channelName)) {
            Timber.w("Duplicate Registration: ${channel.channelName}")
            return
        }

        Timber.d("Registering Channel: ${channel.channelName}")
        channelMap += channel.channelName to channel

        subscribeAfterAuth(channel)
    }
    // endregion

    // region Realtime Management
    fun reconnectPushers() {
        applicationPusher?.also {
            if (it.connection.state == ConnectionState.DISCONNECTED) {
                Timber.d("Reconnecting Application Pusher Listener...")
                it.connect(applicationListener, ConnectionState.ALL)
            }
        }

        userPusher?.also {
            if (it.connection.state == ConnectionState.DISCONNECTED) {
                Timber.d("Reconnecting User Pusher Listener...")
                it.connect(userListener, ConnectionState.ALL)
            }
        }
    }

    /**
     * The clients are disconnected but kept, and channels stay registered, so resume can reconnect
     * them with the same subscriptions.
     */
    @JvmStatic
    fun suspend() {
        Timber.d("Suspending Pusher...")
        suspended = true
        disconnectExpected = true

        Timber.d("Stopping Pusher Connection Check Scheduler...")
        connectionCheckScheduler?.shutdownNow()

        applicationPusher?.also {
            it.disconnect()
        }

        userPusher?.also {
            it.disconnect()
        }
    }

    @JvmStatic
    fun resume() {
        // The flags are cleared before reconnecting, so disconnects from now on are no longer
        // treated as expected.
        suspended = false
        disconnectExpected = false

        val activeConfig = effectiveConfig
        val hostInfo = if (activeConfig.isSelfHosted) {
            "Resuming Pusher (self-hosted: ${activeConfig.host})"
        } else {
            "Resuming Pusher (standard)"
        }
        Timber.d(hostInfo)
        reconnectPushers()

        Timber.d("Starting Pusher Connection Check Scheduler...")
        // Any earlier executor is stopped, so only one periodic check runs at a time.
        connectionCheckScheduler?.shutdownNow()
        connectionCheckScheduler = ScheduledThreadPoolExecutor(1).apply {
            // The first check runs at once, then 30 seconds after each run ends. The work is
            // posted to the application handler, so reconnectPushers runs on that handler's
            // thread.
            scheduleWithFixedDelay(
                {
                    MBApplication.applicationHandler.post {
                        reconnectPushers()
                    }
                },
                0,
                30L,
                TimeUnit.SECONDS
            )
        }
    }

    @JvmStatic
    fun clearAndStop() {
        Timber.d("Cleaning Channels and Stopping Pusher...")

        // suspend runs first so these disconnects count as expected. The keys are copied because
        // unregister removes entries from the map while the loop walks it.
        suspend()
        channelMap.keys.toList().forEach { channelName ->
            unregister(channelName)
        }
        channelAuthCache.clear()

        Timber.d("Stopping Pusher Connection Check Scheduler...")
        connectionCheckScheduler?.shutdownNow()

        // Clear pushers so that new ones are created on next use
        applicationPusher = null
        userPusher = null
        // Resetting the batch state lets the next registration launch a fresh flush. A flush still
        // waiting for a socket id on a dropped client ends through the identity check in
        // flushBatch.
        pendingBatch.clear()
        lastBatchTimestamp = 0L

        // Clear session config; installationDefaultConfig is kept
        sessionConfig = null
    }
    // endregion

    // region Creation
    /**
     * Given an Authorization Type, it will return the appropriate Pusher Listener.
     * If the Pusher doesn't exist, it will create it and connect it before returning it.
     */
    private fun getPusher(type: AuthorizationType): Pusher {
        // The existing client for the type is returned; otherwise a new one is created, stored and
        // connected.
        return when (type) {
            AuthorizationType.APPLICATION -> applicationPusher ?: createPusher(type).also { applicationPusher = it }
            AuthorizationType.USER -> userPusher ?: createPusher(type).also { userPusher = it }
        }
    }

    /**
     * Given an Authorization Type, it will determine which token and listener is to
     * be used and will create the appropriate Pusher Listener for it. For both conditions,
     * it will automatically connect after its creation.
     */
    private fun createPusher(type: AuthorizationType): Pusher {
        // The config is read once here, so a client keeps the key and options it was built with
        // until clearAndStop drops it.
        val config = effectiveConfig
        val key = config.key?.takeIf { it.isNotBlank() } ?: BuildConstants.PUSHER_FALLBACK_CONFIG.key

        val options = PusherOptionsBuilder.build(config)

        return when (type) {
            AuthorizationType.APPLICATION -> {
                // The auth header is taken from AuthUtil at creation time and stays fixed for this
                // client's life. RealtimeAuthorizer answers from the batch cache first and uses
                // this HTTP authorizer only as a fallback.
                Pusher(key, options.setChannelAuthorizer(RealtimeAuthorizer(HttpChannelAuthorizer("${Config.getServerUrl()}/$PUSHER_AUTH_PATH").apply {
                    setHeaders(
                        getHeaders(AuthUtil.getAppAuth())
                    )
                }))).apply {
                    connect(applicationListener, ConnectionState.ALL)
                }
            }

            AuthorizationType.USER -> {
                Pusher(key, options.setChannelAuthorizer(RealtimeAuthorizer(HttpChannelAuthorizer("${Config.getServerUrl()}/$PUSHER_AUTH_PATH").apply {
                    setHeaders(
                        getHeaders(AuthUtil.getUserAuth())
                    )
                }))).apply {
                    connect(userListener, ConnectionState.ALL)
                }
            }
        }
    }
    // endregion

    // region Utils
    @JvmStatic
    fun getHeaders(authorization: String): Map<String, String> = hashMapOf(
        "Authorization" to authorization,
        "Accept" to "application/json",
        "User-Agent" to UserAgentUtil.USER_AGENT_REST
    )
    // endregion
}
