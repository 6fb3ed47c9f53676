/*
 * Reuses the WalletConnect connection flow and changes only the prefix: the METAMASK provider
 * value followed by "://wc?uri=", which the parent uses when building its wrapper.
 */
package com.syrino.android.features.web3.connection.metamask

import android.content.Context
import com.syrino.android.features.web3.connection.walletconnect.WalletConnectConnector
import com.syrino.android.features.web3.constants.WalletProvider
import org.walletconnect.Session

class MetamaskConnector(context: Context) : WalletConnectConnector(context), Session.Callback {

    override fun createProviderPrefix(): String {
        return "${WalletProvider.METAMASK.value}://wc?uri="
    }
}
