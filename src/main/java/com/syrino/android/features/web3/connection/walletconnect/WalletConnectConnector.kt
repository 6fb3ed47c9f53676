/*
 * Connects to a wallet over a WalletConnect session and reports its address and chain to the
 * connector callbacks. requestAddress stores the callbacks and opens a fresh session with this
 * object as its listener, and onStatus then reports the checksummed address. personalSign queues a
 * personal_sign request on the session, opens the wallet app, and matches the reply to its request
 * by call id.
 */
package com.syrino.android.features.web3.connection.walletconnect

import android.content.Context
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.time.DateTimeFormat
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.extensions.empty
import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.features.web3.connection.model.SiweMessage
import com.syrino.android.features.web3.connection.walletconnect.session.WalletConnectConfig
import com.syrino.android.features.web3.connection.walletconnect.session.WalletConnectWrapper
import com.syrino.android.features.web3.connection.walletconnect.session.WcSession
import com.syrino.android.features.web3.constants.WalletMethodCall
import com.syrino.android.presenters.utils.RxUtil
import org.kethereum.erc55.withERC55Checksum
import org.kethereum.model.Address
import org.walletconnect.Session
import java.security.SecureRandom

open class WalletConnectConnector(val context: Context) : BaseWalletConnector(), Session.Callback {
    /**
     * Set by requestAddress; a Connected or Approved status arriving before that call would throw
     * when this is read.
     */
    private lateinit var onConnected: MNBiConsumer<String, Long>
    private var onError: MNConsumer<Throwable>? = null
    private val onDisconnected: MNAction = RxUtil.getEmptyAction()
    /**
     * Read while the wrapper field is initialized, which happens in this class's constructor. A
     * subclass's createProviderPrefix therefore runs before the subclass's own fields are set.
     */
    private val bridgeUrl: Lazy<String> = lazy {
        createProviderPrefix()
    }

    private val wrapper = WalletConnectWrapper
        .Builder(
            WalletConnectConfig(
                context,
                "https://safe-walletconnect.gnosis.io/",
                Network.current().networkLink,
                Network.current().name,
                Network.current().description
            )
        )
        .build(bridgeUrl.value)

    override fun requestAddress(
        onSuccess: MNBiConsumer<String, Long>,
        onError: MNConsumer<Throwable>?
    ) {
        this.onConnected = onSuccess

        this.onError = onError

        with(wrapper) {
            // Dropping any stored session means every request goes through a new connection and
            // approval.
            if (isSessionStored()) {
                removeSession()
            }

            createSession(this@WalletConnectConnector)
        }
    }

    override fun createMessage(address: String, chainId: Long): SiweMessage {
        val domain = Network.current().networkLink.replaceFirst("^(http[s]?://)".toRegex(), String.empty()).let {
            if (!it.endsWith("/")) {
                return@let it
            }

            it.dropLast(1)
        }
        return SiweMessage(
            domain = domain,
            uri = Network.current().networkLink,
            address = address,
            statement = MNString.fromStringRes(R.string.message_signed_in).get(context),
            version = "1",
            chainId = chainId,
            nonce = generateNonce(),
            issuedAt = TimeKeeper.formatNow(DateTimeFormat.Fixed.ISO_8601)
        )
    }

    override fun onStatus(status: Session.Status) {
        when (status) {
            is Session.Status.Disconnected,
            is Session.Status.Closed,
            -> {
                onDisconnected.run()
            }
            is Session.Status.Connected -> {
                // If the session already knows an address, it is reported at once. Otherwise a
                // handshake is requested, and the address arrives later with Approved.
                wrapper.address?.let {
                    onConnected.accept(
                        Address(it).withERC55Checksum().toString(), (wrapper.session as WcSession).chainId
                    )
                } ?: wrapper.requestHandshake()
            }
            is Session.Status.Approved -> {
                wrapper.address?.let {
                    onConnected.accept(
                        Address(it).withERC55Checksum().toString(), (wrapper.session as WcSession).chainId
                    )
                }
            }
            is Session.Status.Error -> {
                // With no error callback registered, the throwable is dropped.
                onError?.accept(status.throwable)
            }
        }
    }

    override fun personalSign(
        address: String,
        message: String,
        onSuccess: MNConsumer<String>,
        onError: MNConsumer<CommandError>
    ) {
        // The millisecond timestamp serves as the request id; replies with any other id are
        // ignored.
        val callId = System.currentTimeMillis()

        wrapper.session
            ?.performMethodCall(
                Session.MethodCall.Custom(
                    id = callId,
                    method = WalletMethodCall.PERSONAL_SIGN.method,
                    params = listOf(message, address)
                )
            ) { response ->
                if (response.id == callId) {
                    (response.result as? String)?.let { onSuccess.accept(it) }
                        ?: onError.accept(CommandError.unknown(response.error?.message))
                }
            }

        // Runs after the request is queued, so the user can approve it in the wallet app.
        wrapper.openWallet()
    }

    override fun onMethodCall(call: Session.MethodCall) {
        // Responses to own requests are handled by the performMethodCall callback
    }

    /**
     * The base class has no prefix; subclasses override this to choose the wallet app.
     */
    open fun createProviderPrefix(): String = String.empty()

    private fun generateNonce(): String {
        // Each of the 16 random bytes becomes two lowercase hex digits, so a byte 0x0a gives "0a"
        // and the nonce is 32 characters long.
        val bytes = ByteArray(16)
        SecureRandom().nextBytes(bytes)
        return bytes.joinToString(String.empty()) { "%02x".format(it) }
    }

    companion object
}
