/*
 * Holds one WalletConnect v1 session and the config it was built from. createSession makes a fresh
 * config with a random handshake topic and key, builds a WCSession over the shared store,
 * transport and payload adapter, and offers it. loadSession restores the first entry in the store
 * instead, without offering. wcUri is always read from the current config, so its value changes
 * after each createSession or successful loadSession. removeSession ends the session and empties
 * the whole store.
 */
package dev.prinonix.walletconnectkit.data.session

import com.syrino.android.features.web3.connection.walletconnect.session.WalletConnectConfig
import java.security.SecureRandom
import java.util.UUID
import org.komputing.khex.extensions.toNoPrefixHexString
import org.walletconnect.Session
import org.walletconnect.impls.OkHttpTransport
import org.walletconnect.impls.WCSession
import org.walletconnect.impls.WCSessionStore

class SessionRepository(
    private val payloadAdapter: Session.PayloadAdapter,
    private val storage: WCSessionStore,
    private val transporter: OkHttpTransport.Builder,
    private val walletConnectKitConfig: WalletConnectConfig,
) : SessionManager {

    /**
     * The key is 32 bytes from SecureRandom written as hex with no prefix, which gives 64
     * characters. The topic is a random UUID string.
     */
    fun createConfig(): Session.Config {
        return Session.Config(
            handshakeTopic = UUID.randomUUID().toString(),
            bridge = walletConnectKitConfig.bridgeUrl,
            key = ByteArray(32).also { SecureRandom().nextBytes(it) }.toNoPrefixHexString(),
            protocol = "wc",
            version = 1
        )
    }

    // WalletConnect URI of the current config
    internal val wcUri get() = config.toWCUri()

    override var session: Session? = null
    /**
     * This is built when the repository is created, so wcUri can be read before any session
     * exists. createSession replaces it.
     */
    private var config: Session.Config = createConfig()

    override fun createSession(callback: Session.Callback) {
        // A new config on every call means each offer gets its own topic and key, and a URI read
        // earlier no longer matches.
        config = createConfig()
        val session = WCSession(
            config.toFullyQualifiedConfig(),
            payloadAdapter,
            storage,
            transporter,
            walletConnectKitConfig.clientMeta
        )
        session.addCallback(callback)
        // The callback is attached before offer(), so it can receive events that the offer
        // triggers.
        session.offer()
        this.session = session
    }

    override fun loadSession(callback: Session.Callback) {
        // Only the first stored entry is used. If the store is empty, nothing changes and any
        // existing session is kept.
        storage.list().firstOrNull()?.let {
            // The stored fields are copied into config so that wcUri describes the restored
            // session.
            config = Session.Config(
                it.config.handshakeTopic,
                it.config.bridge,
                it.config.key,
                it.config.protocol,
                it.config.version
            )

            val session = WCSession(
                it.config,
                payloadAdapter,
                storage,
                transporter,
                walletConnectKitConfig.clientMeta,

                )
            // Unlike createSession, no offer() is sent here.
            session.addCallback(callback)
            this.session = session
        }
    }

    override fun isSessionStored(): Boolean = storage.list().firstOrNull() != null

    override fun getAddress(): String? {
        // Returns null when there is no session or no approved account.
        return session?.approvedAccounts()?.firstOrNull()
    }

    override fun removeSession() {
        session?.kill()
        session?.clearCallbacks()
        // Removes every stored entry by its handshake topic, not just the current one. config is
        // left as it was.
        storage.list().forEach {
            storage.remove(it.config.handshakeTopic)
        }
        session = null
    }
}
