package com.syrino.android.features.profile.screens

import android.content.Intent
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.navigation.FragmentNavigator

/**
 * Leaves the screen beneath the SSO profile dialog once the dialog is dismissed, unless that screen
 * was skipped (the dialog was opened straight from the profile editor).
 */
class BackOnDismissListener(private val skippedSsoFragment: Boolean) : OnDialogDismissListener {
    override fun onDismiss(returnIntent: Intent?) {
        if (!skippedSsoFragment) {
            FragmentNavigator.handleBackPressed()
        }
    }
}
