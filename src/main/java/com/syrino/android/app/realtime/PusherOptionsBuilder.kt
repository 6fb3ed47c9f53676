package com.syrino.android.app.realtime

import com.syrino.android.data.json.PusherConfigData
import com.pusher.client.PusherOptions
import timber.log.Timber

/**
 * Builds [PusherOptions] from a [PusherConfigData].
 *
 * When the config is marked self-hosted, host, ports and heartbeat timeouts are taken from it.
 */
internal object PusherOptionsBuilder {
    // Heartbeat timeouts used for self-hosted servers when the config sets none.
    const val SELF_HOSTED_ACTIVITY_TIMEOUT_MS = 30_000L
    const val SELF_HOSTED_PONG_TIMEOUT_MS = 10_000L

    const val DEFAULT_CLUSTER = "mt1"

    fun build(config: PusherConfigData?): PusherOptions {
        val options = PusherOptions()

        // A null config or a null cluster both fall back to "mt1".
        options.setCluster(config?.cluster ?: DEFAULT_CLUSTER)

        // A null config or a false flag leaves host, ports and timeouts at the library defaults.
        if (config?.isSelfHosted == true) {
            Timber.d("Configuring Pusher for self-hosted server: ${config.host}")

            // Each unset field is skipped on its own, so a config may override only some of them.
            config.host?.let { options.setHost(it) }
            config.wsPort?.let { options.setWsPort(it) }
            config.wssPort?.let { options.setWssPort(it) }

            // Fall back to the self-hosted heartbeat defaults when not set.
            val activity = config.activityTimeout ?: SELF_HOSTED_ACTIVITY_TIMEOUT_MS
            val pong = config.pongTimeout ?: SELF_HOSTED_PONG_TIMEOUT_MS
            options.setActivityTimeout(activity)
            options.setPongTimeout(pong)
        }

        // TLS is on unless the config says otherwise.
        options.setUseTLS(config?.forceTls ?: true)

        return options
    }

    /**
     * Returns [config].key when present and not blank, otherwise [fallbackKey].
     */
    fun getEffectiveKey(
        config: PusherConfigData?,
        fallbackKey: String,
    ): String = config?.key?.takeIf { it.isNotBlank() } ?: fallbackKey
}
