package actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.web3.components.WalletsListComposite
import java.io.Serializable

/**
 * Completion of adding a wallet from [composite]'s list: the add button, busy while the wallet was
 * being created, is idle again. [kind] names the call site (15: the add-wallet handler's completion).
 */
class WalletsListAction(val composite: WalletsListComposite, val kind: Int) : MNAction, Serializable {
    @Throws(Exception::class)
    override fun runThrows() {
        composite.addWalletComponent.model.markIdle()
    }
}
