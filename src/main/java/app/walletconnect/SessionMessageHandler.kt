/*
 * Adapts a session into a message callback by passing each transport message straight to its
 * handleMessage.
 */
package app.walletconnect

import com.syrino.android.features.web3.connection.walletconnect.session.WcSession

import org.walletconnect.Session

class SessionMessageHandler(private val receiver: WcSession) : (Session.Transport.Message) -> Unit {
    override fun invoke(message: Session.Transport.Message) {
        receiver.handleMessage(message)
    }
}
