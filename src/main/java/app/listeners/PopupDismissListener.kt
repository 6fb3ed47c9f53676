package app.listeners

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.lambdas2.NavigateToSpaceCoroutine
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import kotlinx.coroutines.launch
import java.io.Serializable

/**
 * Dismiss result of the space about popup opened from [popup] (kind 9): only an explicit payment
 * success opens the space, like the plan page's result in SubscriptionActionConsumer.
 */
class PopupDismissListener(val popup: ExpiredSubscriptionPopup, val kind: Int) : MNConsumer<Intent>, Serializable
{
    @Throws(Exception::class)
    override fun acceptThrows(value: Intent)
    {
        if (value.getBooleanExtra("Key::payment_success", false))
            popup.lifecycleScope.launch {
                NavigateToSpaceCoroutine(popup)()
            }
    }
}
