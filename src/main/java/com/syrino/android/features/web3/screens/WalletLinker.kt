package com.syrino.android.features.web3.screens

import android.content.Context
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.features.web3.connection.coinbase.CoinbaseConnector
import com.syrino.android.features.web3.connection.metamask.MetamaskConnector
import com.syrino.android.features.web3.connection.walletconnect.WalletConnectConnector
import com.syrino.android.features.web3.constants.WalletProvider
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.presenters.utils.OsUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Links a wallet to the member for the add-wallet screens: the chosen wallet app signs the
 * sign-in message, and the signed message goes to the server, which links the wallet.
 */
internal object WalletLinker
{
    fun link(
        context: Context,
        handler: SubscriptionHandler?,
        provider: WalletProvider,
        onLinked: MNConsumer<Wallet?>,
        onError: MNConsumer<Throwable>,
    )
    {
        // Without the provider's app, its store page opens instead of a sign-in.
        if (provider.getPackage().isNotEmpty() && !OsUtil.isAppInstalled(provider.getPackage()))
        {
            AppUtil.launchPlayStorePage(provider.getPackage())
            return
        }
        val connector: BaseWalletConnector = when (provider)
        {
            WalletProvider.METAMASK -> MetamaskConnector(context)
            WalletProvider.COINBASE -> CoinbaseConnector()
            WalletProvider.WALLET_CONNECT -> WalletConnectConnector(context)
        }
        connector.performHandshake(
            context,
            MNBiConsumer { _, signature ->
                val body = CreateWalletBody().apply {
                    message = connector.message.toMessage().get(context)
                    this.signature = signature
                    this.provider = provider.value
                }
                NetworkPresenter.createWallet(handler, body, onLinked, MNConsumer<CommandError> { onError.accept(it) })
            },
            onError
        )
    }

    /** The provider a linked wallet was signed with; WalletConnect when the name is unknown. */
    fun providerOf(wallet: Wallet?): WalletProvider =
        WalletProvider.values().firstOrNull { it.value == wallet?.provider } ?: WalletProvider.WALLET_CONNECT
}
