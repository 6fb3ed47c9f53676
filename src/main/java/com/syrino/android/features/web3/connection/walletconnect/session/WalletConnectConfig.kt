package com.syrino.android.features.web3.connection.walletconnect.session

import android.content.Context
import org.walletconnect.Session

/**
 * What a WalletConnect session needs: the bridge server and how this app describes itself to the
 * wallet (url, name, description, icons).
 */
data class WalletConnectConfig(
    val context: Context,
    val bridgeUrl: String,
    val url: String,
    val name: String,
    val description: String,
    val icons: List<String> = emptyList()
)
{
    /** This app as the wallet sees it, built once from url, name, description and icons. */
    val clientMeta: Session.PeerMeta by lazy { Session.PeerMeta(url, name, description, icons) }
}
