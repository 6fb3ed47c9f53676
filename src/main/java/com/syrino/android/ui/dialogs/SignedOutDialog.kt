package com.syrino.android.ui.dialogs

import com.syrino.android.ui.fragments.component.BaseComponentFragment
import com.syrino.android.ui.screens.SignedOutFragment

/**
 * Tells the user they were signed out (SignedOutFragment); its Continue button dismisses the
 * dialog, and whoever showed it acts on the dismissal.
 */
class SignedOutDialog : LargeContainerDialog() {
    override fun onCreateInitialContainer(): BaseComponentFragment = SignedOutFragment()

    override fun dismissOnOutsideClick(): Boolean = false
}
