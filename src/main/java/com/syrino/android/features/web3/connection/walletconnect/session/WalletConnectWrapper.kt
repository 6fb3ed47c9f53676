package com.syrino.android.features.web3.connection.walletconnect.session

import android.content.Intent
import android.net.Uri
import okhttp3.OkHttpClient
import org.walletconnect.Session
import org.walletconnect.impls.FileWCSessionStore
import org.walletconnect.impls.MoshiPayloadAdapter
import org.walletconnect.impls.OkHttpTransport
import java.io.File
import java.security.SecureRandom
import java.util.UUID

/**
 * Creates and keeps one WalletConnect session and opens the wallet app for it. [walletPrefix] is
 * put before the wc: URI so that one wallet app handles it; when empty any wallet may.
 */
class WalletConnectWrapper private constructor(
    private val config: WalletConnectConfig,
    private val walletPrefix: String
)
{
    class Builder(private val config: WalletConnectConfig)
    {
        fun build(walletPrefix: String): WalletConnectWrapper = WalletConnectWrapper(config, walletPrefix)
    }

    private val sessionStore = FileWCSessionStore(File(config.context.cacheDir, "wc_session_store.json"))

    private var sessionConfig: Session.Config? = null

    var session: Session? = null
        private set

    /** The first account the wallet approved, or null before approval. */
    val address: String?
        get() = session?.approvedAccounts()?.firstOrNull()

    fun isSessionStored(): Boolean = sessionStore.list().isNotEmpty()

    fun removeSession()
    {
        session?.kill()
        session = null
        sessionConfig = null
        sessionStore.list().forEach { sessionStore.remove(it.config.handshakeTopic) }
    }

    fun createSession(callback: Session.Callback)
    {
        val keyBytes = ByteArray(32).also { SecureRandom().nextBytes(it) }
        val newConfig = Session.Config(
            handshakeTopic = UUID.randomUUID().toString(),
            bridge = config.bridgeUrl,
            key = keyBytes.joinToString("") { "%02x".format(it) }
        )
        sessionConfig = newConfig
        session = WcSession(
            newConfig.toFullyQualifiedConfig(),
            MoshiPayloadAdapter(),
            sessionStore,
            OkHttpTransport.Builder(OkHttpClient()),
            Session.PeerMeta(config.url, config.name, config.description, config.icons)
        ).also {
            it.addCallback(callback)
            it.offer()
        }
    }

    /** Hands the pairing URI to the wallet app, which then asks the user to connect. */
    fun requestHandshake()
    {
        sessionConfig?.let { startWallet(walletPrefix + it.toWCUri()) }
    }

    /** Brings the wallet app forward, e.g. to approve a request. */
    fun openWallet()
    {
        startWallet(walletPrefix + "wc:")
    }

    private fun startWallet(uri: String)
    {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(config.context.packageManager) != null)
            config.context.startActivity(intent)
    }
}
