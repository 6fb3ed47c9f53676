/*
 * Handles taps on space-about UI elements for one space, and each mode casts the item to the model
 * type it expects. Modes 0, 2 and the rest open the space's about popup through a
 * ContentController builder, which acts only when go() is called. Mode 1 opens the space's
 * settings page in the web UI instead.
 */
package app.settings.handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.NavigationButtonModel

import java.io.Serializable

import timber.log.Timber

class SpaceAboutActions(private val mode: Int,
                         private val space: OwnableSpace) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(item: Any?) {
        // A mismatch between the mode and the item type makes the cast throw ClassCastException
        // before any navigation starts.
        when (mode) {
            0 -> {
                val buttonModel: NavigationButtonModel = item as NavigationButtonModel
                // The button is marked busy first. The success and error handlers each receive
                // that same button, so the result of the popup selection reaches it.
                buttonModel.markBusy()
                ContentController.selectSpaceForAboutPopup(space)
                    .withSuccessHandler(BillingInfoCallback(buttonModel, 1))
                    .withErrorHandler(NavigationResultHandler(buttonModel, 1))
                    .go()
            }
            1 -> {
                val buttonModel: LinkModel = item as LinkModel
                WebUiNavigator.inSpace(space).settings().show()
            }
            2 -> {
                val model: ProductListItemModel = (item as ProductListItemModel)
                Timber.d("Showing Space About UI (Bundled Product Mode)...")
                // Both this branch and the else branch skip the plan about page and turn on
                // bundled product mode. They attach no success or error handlers, so no model is
                // notified of the outcome.
                ContentController.selectSpaceForAboutPopup(space)
                    .withForceSkipPlanAboutPage(true)
                    .withBundledProductMode(true)
                    .go()
            }
            else -> {
                val model: ProductListItemModel = (item as ProductListItemModel)
                ContentController.selectSpaceForAboutPopup(space)
                    .withForceSkipPlanAboutPage(true)
                    .withBundledProductMode(true)
                    .go()
            }
        }
    }
}
