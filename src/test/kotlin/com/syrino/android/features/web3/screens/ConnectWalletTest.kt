package com.syrino.android.features.web3.screens

import com.syrino.android.R
import com.syrino.android.testing.AppHost
import device.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Drawer → settings → Account → Wallets opens the wallet list, which shows the wallets the server has linked; its connect
 * button offers the wallet apps. (No wallet app answers the stand-in WalletConnect session, so linking stops there.)
 */
@RunWith(RobolectricTestRunner::class)
// A phone's size, as the start command's
@Config(qualifiers = "w360dp-h740dp")
class ConnectWalletTest
{
    @Test
    fun walletsRowListsLinkedWalletsAndOffersTheWalletApps()
    {
        AppHost.routes["api/v1/networks/7/current_user_wallets"] =
            """{"items":[{"id":5,"provider":"metamask","address":"0x52908400098527886E0F7030069857D2E4169EE7"}],"total_count":1}"""
        AppHost.openDrawer()
        val activity = AppHost.activity
        Device.tap(activity.getString(R.string.pinned_7f130957))
        Device.tap("Account")
        Device.tap("Wallets")
        // The wallets screen is a popup screen: it shows in the full-screen dialog
        AppHost.currentFragment<WalletManagementFragment>(activity)
        Device.waitFor("0x5290…9EE7")
        assertTrue(AppHost.fragments(activity.supportFragmentManager).any { it is WalletManagementFragment && it.isResumed })
        assertTrue(AppHost.paths().toString(), "GET /api/v1/networks/7/current_user_wallets" in AppHost.paths())

        // The connect link follows the list on screen
        Device.tap("Connect wallet")
        assertEquals("METAMASK | COINBASE | WALLET_CONNECT", Device.texts().last())
    }
}
