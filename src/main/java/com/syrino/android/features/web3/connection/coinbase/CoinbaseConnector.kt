/*
 * Extends BaseWalletConnector with no wallet logic of its own: requestAddress and personalSign
 * return without calling either callback.
 */
package com.syrino.android.features.web3.connection.coinbase

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.features.web3.connection.model.SiweMessage

class CoinbaseConnector : BaseWalletConnector() {

    override fun requestAddress(onSuccess: MNBiConsumer<String, Long>, onError: MNConsumer<Throwable>?) {
    }

    override fun createMessage(address: String, chainId: Long): SiweMessage {
        // A default SiweMessage is empty, so the base message getter calls createMessage again on
        // every read.
        return SiweMessage()
    }

    override fun personalSign(
        address: String,
        message: String,
        onSuccess: MNConsumer<String>,
        onError: MNConsumer<CommandError>
    ) {
    }
}
