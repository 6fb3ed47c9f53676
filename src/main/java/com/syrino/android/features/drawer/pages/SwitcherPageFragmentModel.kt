package com.syrino.android.features.drawer.pages

import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

/**
 * Fragment model of the network switcher page. It holds no state of its own: the switcher's
 * networks and actions live in NetworkSwitcherViewModel.
 */
class SwitcherPageFragmentModel : BaseComposeFragmentModel<SwitcherPageFragmentModel>()
