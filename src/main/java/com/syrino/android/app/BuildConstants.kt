package com.syrino.android.app

import android.util.Base64
import com.google.gson.Gson
import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.app.managers.ConfigOverride
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.PusherConfigData
import java.io.File

/**
 * The settings of this build. Each one is looked up once, in this order:
 * 1. the system property `syrino.<NAME>` (for example `-Dsyrino.SERVER_BASE_URL=http://localhost:8080`),
 * 2. the environment variable `SYRINO_<NAME>`,
 * 3. the local override file ([Config.overrideFilePath], a JSON [ConfigOverride]) for the server URL
 *    and the app credentials,
 * 4. the default below, which points at a server on this machine.
 */
object BuildConstants
{
    class Setting internal constructor(
        private val name: String,
        private val fromOverride: (ConfigOverride) -> String? = { null },
        private val default: () -> String)
    {
        /** The value, resolved on first read. */
        val get: String by lazy { resolve(name, fromOverride, default) }
    }

    @JvmField
    val SERVER_BASE_URL = Setting("SERVER_BASE_URL", { it.serverUrl }) { "http://localhost:8080" }

    /** The bug tracker that the debug bug reporter files to; by default the server above. */
    @JvmField
    val TRACKER_BASE_URL = Setting("TRACKER_BASE_URL") { SERVER_BASE_URL.get }

    @JvmField
    val LINK_SCHEME_PROTOCOL = Setting("LINK_SCHEME_PROTOCOL") { "syrino" }

    /** The client id of this app; by default derived from the package name. */
    @JvmField
    val UUID = Setting("UUID") {
        java.util.UUID.nameUUIDFromBytes(MBApplication.context.packageName.toByteArray()).toString()
    }

    private val APP_ID = Setting("APP_ID", { it.appId }) { "" }
    private val APP_SECRET = Setting("APP_SECRET", { it.appSecret }) { "" }

    /** The HTTP Basic value made of the app id and secret. */
    @JvmField
    val BASIC_AUTHENTICATION = Setting("BASIC_AUTHENTICATION") {
        val credentials = "${APP_ID.get}:${APP_SECRET.get}"
        "Basic " + Base64.encodeToString(credentials.toByteArray(), Base64.NO_WRAP)
    }

    private val APP_MAIN_COLOR_HEX = Setting("APP_MAIN_COLOR") { "" }

    /**
     * The brand colour: a hex setting when given, else the default brand colour resource. Read
     * lazily, since MNColor's own constants refer back to it.
     */
    val APP_MAIN_COLOR: MNColor by lazy {
        APP_MAIN_COLOR_HEX.get.takeIf { it.isNotBlank() }?.let { MNColor.fromString(it) }
            ?: MNColor.fromColorRes(R.color.brand_primary_default)
    }

    private val PUSHER_KEY = Setting("PUSHER_KEY") { "app-key" }
    private val PUSHER_HOST = Setting("PUSHER_HOST") { "localhost" }
    private val PUSHER_WS_PORT = Setting("PUSHER_WS_PORT") { "6001" }
    private val PUSHER_TLS = Setting("PUSHER_TLS") { "false" }

    /** The Pusher connection used when neither the session nor the installation names one. */
    val PUSHER_FALLBACK_CONFIG: PusherConfigData by lazy {
        PusherConfigData().apply {
            key = PUSHER_KEY.get
            host = PUSHER_HOST.get.ifBlank { null }
            wsPort = PUSHER_WS_PORT.get.toIntOrNull()
            forceTls = PUSHER_TLS.get.toBoolean()
        }
    }

    private val override: ConfigOverride? by lazy {
        try
        {
            val file = File(Config.overrideFilePath())
            if (file.isFile) Gson().fromJson(file.readText(), ConfigOverride::class.java) else null
        }
        catch (e: Exception)
        {
            null
        }
    }

    private fun resolve(name: String, fromOverride: (ConfigOverride) -> String?, default: () -> String): String =
        System.getProperty("syrino.$name")
            ?: System.getenv("SYRINO_$name")
            ?: override?.let(fromOverride)?.takeIf { it.isNotBlank() }
            ?: default()
}
