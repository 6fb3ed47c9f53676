package links

import com.syrino.android.app.callbacks.MNConsumer
import timber.log.Timber
import java.io.Serializable

/**
 * Result of opening a fallback URL after the primary one failed; [kind] 25 only logs the outcome.
 */
class UrlFallbackCallback(val kind: Int) : MNConsumer<Boolean>, Serializable
{
    @Throws(Exception::class)
    override fun acceptThrows(value: Boolean)
    {
        if (value) {
            Timber.d("fallback URL opened successfully")
        } else {
            Timber.d("fallback URL failed")
        }
    }
}
