package com.syrino.android.features.drawer.fragments

import com.syrino.android.ui.fragments.compose.BaseComposeFragmentModel

/**
 * Fragment model of the space drawer. It holds no state of its own: the drawer's content lives in
 * the activity-scoped NavigationDrawerViewModel.
 */
class SolmeBexDrawerFragmentModel : BaseComposeFragmentModel<SolmeBexDrawerFragmentModel>()
