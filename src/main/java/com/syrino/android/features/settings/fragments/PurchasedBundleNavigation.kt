package com.syrino.android.features.settings.fragments

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.finance.PurchasedBundleData

/** Opens the list of every space (product) this purchased bundle includes. */
fun PurchasedBundleData.navigateToSeeAllSpaces()
{
    FragmentNavigator.showFragment(SettingsProductsFragment.forBundle(this))
}
