/*
 * Holds a forward-only list of wallets that is loaded in a single network call. It can also remove
 * a wallet or clear every wallet's selection flag. fetchNext appends the whole result to items and
 * then sets hasNext to false, so no later page is requested. fetchPrevious does nothing because
 * hasPrevious is fixed at false.
 */
package com.syrino.android.features.web3.adapters.models

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.models.generic.LegacyListIndexablePageableModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.presenters.utils.SubscriptionHandler

class Wallets : LegacyListIndexablePageableModel<Wallet>()
{
    override var hasNext = true
    override val hasPrevious: Boolean = false
    override val loadStrategy: InfiniteLoadStrategy = InfiniteLoadStrategy.FORWARD

    fun removeWallet(wallet: Wallet)
    {
        items.remove(wallet)
    }

    override fun fetchNext(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    )
    {
        // Errors are passed through unchanged and leave hasNext true, so a later fetchNext call
        // tries the request again.
        NetworkPresenter.getWalletsList(
            handler,
            { wallets ->
                items.addAll(wallets)
                hasNext = false
                // Reports how many wallets were appended, which is zero if the call returns an
                // empty list.
                onSuccess.accept(wallets.size)
            },
            { error -> onError.accept(error) }
        )
    }

    override fun fetchPrevious(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) { /* hasPrevious is always false */ }

    fun deselectAllWallets()
    {
        items.forEach { wallet ->
            wallet.isSelected = false
        }
    }

    companion object
    {
        fun create(): LegacyIndexablePageableModel<Wallet>
        {
            return Wallets()
        }
    }
}
