package handshakecallbacks

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.utils.ToastUtil
import timber.log.Timber
import java.io.Serializable

/**
 * Takes the error of a failed wallet handshake (the wallet app didn't connect or sign): it is
 * logged and the user is told that it didn't work. The kind only tells the callers apart.
 */
class HandshakeCallback(val kind: Int) : MNConsumer<Throwable>, Serializable {
    override fun acceptThrows(value: Throwable) {
        Timber.e(value, "Wallet handshake failed")
        ToastUtil.showError(R.string.error_generic)
    }
}
