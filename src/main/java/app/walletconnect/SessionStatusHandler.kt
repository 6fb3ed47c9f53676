/*
 * Adapts a session into a status callback by passing each transport status straight to its
 * handleStatus.
 */
package app.walletconnect

import com.syrino.android.features.web3.connection.walletconnect.session.WcSession

import org.walletconnect.Session

class SessionStatusHandler(private val receiver: WcSession) : (Session.Transport.Status) -> Unit {
    override fun invoke(status: Session.Transport.Status) {
        receiver.handleStatus(status)
    }
}
