/*
 * Turns a fixed integer mode into a no-argument function that hands one preset value to a consumer
 * each time it is invoked. The mode picks the value: small integers, booleans, string tags, wallet
 * providers or more-menu results. In two modes it instead runs the OK action that DialogUtil
 * builds around the same consumer. Some branches call accept directly and others go through
 * MNCallback.safeInvoke, so the values are the same but the call path differs. The mode is only
 * read inside invoke; building the object does nothing else.
 */
package ui.dialog.actions

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.MoreMenuAction
import com.syrino.android.features.web3.constants.WalletProvider
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

class CallbackInvokerFunction(
    val mode: Int,
    val callback: MNConsumer<Any?>
) : () -> Unit {

    /**
     * Worked mapping: mode 9 passes 1 to the consumer, because modes 8 to 12 map to 0 to 4 and
     * modes 0 to 2 map to 5 to 7.
     */
    override fun invoke() {
        when(mode) {
            0 -> {
                callback.accept(5)
            }
            1 -> {
                callback.accept(6)
            }
            2 -> {
                callback.accept(7)
            }
            3 -> {
                Timber.d("Reject Action Selected")
                // Reject passes false and confirm passes true, both through safeInvoke after a
                // debug log line.
                MNCallback.safeInvoke(callback, false)
            }
            4 -> {
                Timber.d("Confirm Action Selected")
                MNCallback.safeInvoke(callback, true)
            }
            5 -> {
                MNCallback.safeInvoke(callback, "MUTE")
            }
            6 -> {
                callback.accept(false)
            }
            7 -> {
                callback.accept(true)
            }
            8 -> {
                callback.accept(0)
            }
            9 -> {
                callback.accept(1)
            }
            10 -> {
                callback.accept(2)
            }
            11 -> {
                callback.accept(3)
            }
            12 -> {
                callback.accept(4)
            }
            13 -> {
                callback.accept(WalletProvider.METAMASK)
            }
            14 -> {
                callback.accept(WalletProvider.WALLET_CONNECT)
            }
            15 -> {
                // The consumer is wrapped by DialogUtil.makeOkAction and the action is run at
                // once, so what the consumer receives depends on that helper.
                DialogUtil.makeOkAction(callback).action.run()
            }
            16 -> {
                DialogUtil.makeOkAction(callback).action.run()
            }
            17 -> {
                // Each of modes 17 to 20 wraps one MoreMenuAction in a MoreMenuResult before
                // delivering it.
                val result: MoreMenuResult = MoreMenuResult.create(MoreMenuAction.POST_SEND_TO_DRAFT)
                callback.accept(result)
            }
            18 -> {
                val result: MoreMenuResult = MoreMenuResult.create(MoreMenuAction.POST_EDIT)
                callback.accept(result)
            }
            19 -> {
                val result: MoreMenuResult = MoreMenuResult.create(MoreMenuAction.POST_DELETED)
                callback.accept(result)
            }
            20 -> {
                val result: MoreMenuResult = MoreMenuResult.create(MoreMenuAction.LEARN_MORE)
                callback.accept(result)
            }
            21 -> {
                MNCallback.safeInvoke(callback, "BOOKMARK")
            }
            22 -> {
                callback.accept(false)
            }
            else -> {
                // Any mode outside 0 to 22, including negative values, lands here and delivers
                // true.
                callback.accept(true)
            }
        }
    }
}
