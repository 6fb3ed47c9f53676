package com.syrino.android.features.settings.fragments

import com.syrino.android.app.navigation.commands.NavigateToPersonalSettings
import com.syrino.android.testing.AppHost
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.utils.sendNavigationCommand
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * In a community with support on, settings → support → Support registers the member with the help messenger
 * (Intercom) first, under the loading dialog. Intercom's own server (the registered user the messenger needs) is out
 * of reach in a test, so the test ends there.
 */
@RunWith(RobolectricTestRunner::class)
class ContactSupportTest
{
    @Test
    fun supportStartsTheMessengerRegistration()
    {
        val activity = AppHost.launchSignedIn("""{"id":7,"name":"Test Community","subdomain":"test","support_enabled":true}""")
        val root = activity.window.decorView
        sendNavigationCommand(NavigateToPersonalSettings())
        AppHost.clickText(root, "Support")
        AppHost.clickText(root, "Support")
        AppHost.idleUntil("the loading dialog of the registration") {
            AppHost.fragments(activity.supportFragmentManager).any { it is LoadingDialog.LoadingDialogFragment && it.isResumed }
        }
    }
}
