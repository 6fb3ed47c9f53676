/*
 * Signs a user in with a wallet. performHandshake asks the subclass for an address and chain id,
 * stores both, and then has the wallet sign the text of a message built from them. Subclasses
 * supply the wallet-specific requestAddress, createMessage and personalSign. This base class holds
 * the address, chainId and cached message state that links those steps.
 */
package com.syrino.android.features.web3.connection

import android.content.Context
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.extensions.empty
import com.syrino.android.features.web3.connection.model.SiweMessage

abstract class BaseWalletConnector {
    var address: String = String.empty()
    /**
     * Stays -1 until an address is requested, and SiweMessage counts a chainId of -1 or lower as
     * empty.
     */
    var chainId: Long = -1
    var message: SiweMessage = SiweMessage()
        // Builds the message from the last requested address and chain when none is set yet
        get() = field.ifEmpty { createMessage(address, chainId).also { message = it } }

    abstract fun requestAddress(
        onSuccess: MNBiConsumer<String, Long>,
        onError: MNConsumer<Throwable>? = null
    )

    abstract fun createMessage(address: String, chainId: Long): SiweMessage

    abstract fun personalSign(
        address: String,
        message: String,
        onSuccess: MNConsumer<String>,
        onError: MNConsumer<CommandError>
    )

    fun performHandshake(context: Context, onSuccess: MNBiConsumer<String, String>, onError: MNConsumer<Throwable>?) {
        requestAddress(object : MNBiConsumer<String, Long> {
            override fun accept(address: String, chainId: Long) {
                this@BaseWalletConnector.address = address
                this@BaseWalletConnector.chainId = chainId
                // Resetting to an empty message makes the getter below call createMessage with the
                // address and chain just stored. Without the reset, a message from an earlier
                // handshake would be signed again.
                message = SiweMessage()
                personalSign(
                    address,
                    message.toMessage().get(context),
                    object : MNConsumer<String> {
                        override fun acceptThrows(signature: String) {
                            onSuccess.accept(address, signature)
                        }
                    },
                    object : MNConsumer<CommandError> {
                        override fun acceptThrows(error: CommandError) {
                            onError?.accept(error)
                        }
                    }
                )
            }
        }, onError)
    }
}
