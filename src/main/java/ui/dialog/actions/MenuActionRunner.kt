/*
 * Performs one of several menu follow-ups picked by variant. It can close the loading dialog and
 * report a result, or run action and then open a gallery picker that reports to consumer. It can
 * also acknowledge with true before running action.
 */
package ui.dialog.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.MoreMenuAction
import com.syrino.android.features.content.composer.component.AttachmentFabMenu
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/**
 * Runs the menu action selected by [variant], using the optional [action]
 * and the [consumer] that receives the outcome.
 */
class MenuActionRunner(
    @JvmField val variant: Int,
    @JvmField val action: MNAction?,
    @JvmField val consumer: MNConsumer<Any?>,
) : MNAction, Serializable {

    /**
     * Selects variant 4, which falls to the else branch and receives a non-null action.
     */
    constructor(consumer: MNConsumer<Any?>, action: MNAction) : this(4, action, consumer)

    override fun runThrows() {
        when (variant) {
            0 -> {
                LoadingDialog.close()
                MNCallback.safeInvoke(action)
                // Variant 0 accepts a null action through safeInvoke and then hands consumer a
                // blacklist-toggle result.
                val result = MoreMenuResult.create(MoreMenuAction.POST_BLACKLIST_TOGGLE)
                MNCallback.safeInvoke(consumer, result)
            }
            1 -> {
                // Variants 1 to 3 run action only when it is non-null, before opening the picker.
                action?.run()
                AttachmentFabMenu.openMultiImageGallery(consumer)
            }
            2 -> {
                action?.run()
                AttachmentFabMenu.openBackgroundImageGallery(consumer)
            }
            3 -> {
                action?.run()
                AttachmentFabMenu.openVideoGallery(consumer)
            }
            else -> {
                LoadingDialog.close()
                // The consumer receives true before action runs.
                consumer.accept(true)
                action!!.run()
            }
        }
    }
}
