/*
 * Lists the supported wallet providers, each with a string value and a package name from
 * getPackage; WALLET_CONNECT maps to String.empty() there instead.
 */
package com.syrino.android.features.web3.constants

import com.syrino.android.extensions.empty

enum class WalletProvider(val value: String)
{
    METAMASK("metamask"),
    COINBASE("coinbase"),
    WALLET_CONNECT("walletconnect");

    fun getPackage(): String
    {
        return when (this)
        {
            METAMASK -> "io.metamask"
            COINBASE -> "com.coinbase.android"
            WALLET_CONNECT -> String.empty()
        }
    }
}
