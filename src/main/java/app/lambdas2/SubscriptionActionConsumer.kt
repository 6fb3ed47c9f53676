/*
 * Drives the expired subscription popup's button. Type 0 marks the button busy and opens either a
 * plan about page or a space about popup. Its error handlers are ButtonErrorConsumer instances
 * tied to the same button. Its success handlers are ButtonCallback instances, also tied to the
 * button. The plan page's dismiss handler is a new instance of this class with type 2, so its
 * Intent result comes back through the else branch. Navigation steps run as coroutines in the
 * button's lifecycleScope.
 */
package app.lambdas2

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.dispatch5.ButtonCallback
import app.listeners.PopupDismissListener
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import java.io.Serializable
import kotlinx.coroutines.launch

// type 0 opens the plan page, 1 pops back to the network root, anything else handles the plan page result
class SubscriptionActionConsumer(
    val button: LegacyButtonComponent,
    val popup: ExpiredSubscriptionPopup,
    val type: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(target: Any?) {
        when (type) {
            0 -> {
                val model = target as LegacyButtonModel

                button.model.markBusy()

                // When this check passes, suggestedPlan!! still throws NullPointerException if
                // suggestedPlan is null.
                if (popup.solmeBex.hasSuggestedPlan()) {
                    PlanAboutLauncher
                        .forBundle(popup.solmeBex.suggestedPlan!!.bundleId)
                        .withDismissHandler(SubscriptionActionConsumer(
                            button,
                            popup,
                            2,
                        ))
                        .withErrorHandler(ButtonErrorConsumer(button, 0))
                        .withSuccessHandler(ButtonCallback(button, 1))
                        .go()

                } else {
                    // This fallback forces the plan about page to be skipped. Errors go to
                    // ButtonErrorConsumer type 1, which shows the error and marks the button idle.
                    ContentController
                        .selectSpaceForAboutPopup(popup.solmeBex)
                        .withForceSkipPlanAboutPage(true)
                        .withDismissListener(PopupDismissListener(popup, 9))
                        .withErrorHandler(ButtonErrorConsumer(button, 1))
                        .withSuccessHandler(ButtonCallback(button, 2))
                        .go()
                }
            }
            1 -> {
                val model = target as LegacyButtonModel

                // When getInstance returns null, the safe call skips this step and the pop still
                // happens.
                FullScreenContainerDialog
                  .getInstance()
                  ?.enableDismiss(true)

                // Launched because PopToRootCoroutine suspends; the coroutine is bound to the
                // button's lifecycle.
                button.lifecycleScope.launch {
                    PopToRootCoroutine(popup)()
                }
            }
            else -> {
                val result = target as Intent

                // A missing extra defaults to false, so a dismissal without a successful payment
                // navigates nowhere.
                if (result.getBooleanExtra("Key::payment_success", false))
                    button.lifecycleScope.launch {
                        NavigateToSpaceCoroutine(popup)()
                    }
            }
        }
    }
}
