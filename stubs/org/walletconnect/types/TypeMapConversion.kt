// Stand-in for WalletConnect v1's map conversions (org.walletconnect.types), JitPack-only and not
// served here: reads the fields of a decoded JSON-RPC payload.
package org.walletconnect.types

import org.walletconnect.Session

/** The entries as strings; throws IllegalArgumentException when one is not a string. */
fun List<*>.toStringList(): List<String> = map {
    it as? String ?: throw IllegalArgumentException("Expected a string, got $it")
}

/** The peer's id ("peerId") and description ("peerMeta": url, name, description, icons). */
fun Map<*, *>.extractPeerData(): Session.PeerData
{
    val peerId = this["peerId"] as? String ?: throw IllegalArgumentException("peerId missing")
    val meta = this["peerMeta"] as? Map<*, *>
    return Session.PeerData(
        peerId,
        meta?.let {
            Session.PeerMeta(
                url = it["url"] as? String,
                name = it["name"] as? String,
                description = it["description"] as? String,
                icons = (it["icons"] as? List<*>)?.toStringList()
            )
        }
    )
}
