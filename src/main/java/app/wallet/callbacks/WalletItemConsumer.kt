/*
 * Routes clicks on the parts of a WalletListItemComposite by kind. Every kind except 4 leads to
 * the composite's onItemClicked, so the item reacts the same wherever it is tapped. Kind 4, the
 * button, runs the model's unlink handler instead.
 */
package app.wallet.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.web3.components.WalletListItemComposite
import com.syrino.android.ui.components.BulletTextModel
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.text.TextModel
import java.io.Serializable

/** Click handlers of the parts of a [WalletListItemComposite]; [kind] selects which part. */
class WalletItemConsumer(
    val composite: WalletListItemComposite,
    val kind: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(view: Any?) {
        with(composite) {
            // Each branch casts the element to the type its kind expects, so a kind wired to the
            // wrong element throws ClassCastException before any handler runs.
            when (kind) {
                0 -> {
                    val rootView = view as ContainerModel
                    onItemClicked()
                }
                1 -> {
                    val v = view as TextModel
                    onItemClicked()
                }
                2 -> {
                    val v = view as TextModel
                    onItemClicked()
                }
                3 -> {
                    val v = view as BulletTextModel
                    onItemClicked()
                }
                4 -> {
                    val v = view as ButtonModel
                    // This is the only path from the item to unlinking. The handler is run
                    // directly, with no null check.
                    model.onUnlinkClickedHandler.run()
                }
                5 -> {
                    val v = view as ContainerModel
                    onItemClicked()
                }
                6 -> {
                    val iv = view as ImageModel
                    onItemClicked()
                }
                else -> {
                    // Any kind above 6, or a negative one, expects the horizontal split container.
                    val horizontal = view as HorizontalSplitContainerModel
                    onItemClicked()
                }
            }
        }
    }
}
