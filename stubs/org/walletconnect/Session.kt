// Stand-in for WalletConnect v1 (org.walletconnect, kotlin-walletconnect-lib), JitPack-only and not
// served here: the session API that the app's wallet connector talks to.
package org.walletconnect

import java.net.URLEncoder

interface Session
{
    fun addCallback(cb: Callback)

    fun clearCallbacks()

    /** Offers this session to a wallet over the bridge. */
    fun offer()

    /** Ends the session. */
    fun kill()

    /** The accounts the wallet approved, or null while none are. */
    fun approvedAccounts(): List<String>?

    /** Sends [call] to the wallet; [callback] gets the wallet's response to it. */
    fun performMethodCall(call: MethodCall, callback: ((MethodCall.Response) -> Unit)? = null)

    /** The pairing data that a WalletConnect URI carries. */
    data class Config(
        val handshakeTopic: String,
        val bridge: String? = null,
        val key: String? = null,
        val protocol: String = "wc",
        val version: Int = 1,
    )
    {
        /** The EIP-1328 URI: wc:topic@version?bridge=...&key=... */
        fun toWCUri(): String =
            "$protocol:$handshakeTopic@$version?bridge=${URLEncoder.encode(bridge.orEmpty(), "UTF-8")}&key=${key.orEmpty()}"

        fun toFullyQualifiedConfig(): FullyQualifiedConfig =
            FullyQualifiedConfig(
                handshakeTopic,
                requireNotNull(bridge) { "A bridge is needed" },
                requireNotNull(key) { "A key is needed" },
                protocol,
                version
            )
    }

    /** A Config with its bridge and key present. */
    data class FullyQualifiedConfig(
        val handshakeTopic: String,
        val bridge: String,
        val key: String,
        val protocol: String = "wc",
        val version: Int = 1,
    )

    data class PeerMeta(
        val url: String? = null,
        val name: String? = null,
        val description: String? = null,
        val icons: List<String>? = null,
    )

    data class PeerData(val id: String, val meta: PeerMeta?)

    interface Callback
    {
        fun onStatus(status: Status)

        fun onMethodCall(call: MethodCall)
    }

    sealed class Status
    {
        object Connected : Status()
        object Disconnected : Status()
        object Approved : Status()
        object Closed : Status()
        data class Error(val throwable: Throwable) : Status()
    }

    /** An error that the wallet answers a call with. */
    data class Error(val code: Long, val message: String)

    sealed class MethodCall
    {
        data class Custom(val id: Long, val method: String, val params: List<*>? = null) : MethodCall()

        data class Response(val id: Long, val result: Any?, val error: Error? = null) : MethodCall()
    }

    /** Turns method calls into the encrypted text sent over the bridge, and back. */
    interface PayloadAdapter
    {
        fun parse(payload: String, key: String): MethodCall

        fun prepare(data: MethodCall, key: String): String
    }

    /** The connection to the bridge. */
    interface Transport
    {
        data class Message(val topic: String, val type: String, val payload: String)

        sealed class Status
        {
            object Connected : Status()
            object Disconnected : Status()
            data class Error(val throwable: Throwable) : Status()
        }
    }
}
