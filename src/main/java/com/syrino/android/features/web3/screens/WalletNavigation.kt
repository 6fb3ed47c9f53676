package com.syrino.android.features.web3.screens

import android.content.Intent
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.FragmentAnimation
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The request code of the wallet screens' activities (WalletAddActivity). */
internal const val WALLET_ACTIVITY_REQUEST = 7301

/**
 * Shows [fragment] on top of this popup, in the dialog that hosts it; a screen without a host
 * dialog shows it through the navigator instead.
 */
internal fun FullComponentFragment.pushFragment(fragment: MBFragment)
{
    val host = hostDialog
    if (host != null) host.pushFragment(fragment, true, FragmentAnimation.SLIDE_RIGHT)
    else FragmentNavigator.showFragment(fragment)
}

/** Starts the activity of [intent]; its result comes back to this fragment. */
@Suppress("DEPRECATION")
internal fun FullComponentFragment.launchActivityForResult(intent: Intent)
{
    startActivityForResult(intent, WALLET_ACTIVITY_REQUEST)
}
