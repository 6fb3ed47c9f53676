/*
 * Builds the account settings page as a vertical list of rows whose presence depends on flags of
 * the current Network and User. Each row's handler either pushes another settings fragment through
 * FragmentNavigator or runs an action directly. The order of the add calls is the order on screen.
 * A caution box with a support action is appended only for blacklisted users, and a screen
 * analytics event is sent at the end of setup.
 */
package com.syrino.android.features.settings.fragments

import app.settings.handlers.SettingsToggleHandler
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.MBLink
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.models.User

class SettingsAccountFragment : BaseSettingsFragment<SettingsAccountFragment>() {
    override fun onSetupComponents() {
        // Runs the base setup before this page adds its title and rows.
        super.onSetupComponents()

        setTitle(R.string.settings_account_title)

        // Single sign-on networks get sign-out and an external manage-account link instead of the
        // in-app password change; exactly one of the two branches runs.
        if (Network.current().isSSO) {
            addButton(
                MNString.fromStringRes(R.string.sign_out),
                onClickHandler = { FragmentNavigator.showFragment(SettingsSingleSignOutFragment()) }
            )
            addActionButton(R.string.manage_account_button) {
                // Read when the button is pressed, not at setup, so it uses whichever network is
                // current at that moment.
                val authProfileUrl = Network.current().auth_profile_url
                MBLink.linkyDinkProduceLink(authProfileUrl, this, false)
            }
        } else {
            addButton(
                MNString.fromStringRes(R.string.change_password_button_title),
                onClickHandler = { FragmentNavigator.showFragment(SettingsChangePasswordFragment()) }
            )
        }

        // Show bundle management if the network has bundles
        if (Network.current().hasBundles()) {
            addButton(
                MNString.fromStringRes(R.string.settings_account_page_payment_methods),
                onClickHandler = { FragmentNavigator.showFragment(SettingsPurchasesFragment()) }
            )
        }
        // Multi-factor configuration is listed only for users on whom it is required.
        if (User.current().isMFARequired()) {
            addButton(
                MNString.fromStringRes(R.string.configure_mfa),
                onClickHandler = { FragmentNavigator.showFragment(MFASettingsFragment()) }
            )
        }
        // An empty or whitespace-only manageZoomUrl hides the link row entirely.
        if (Network.current().manageZoomUrl.isNotBlank()) {
            addButton(
                MNString.fromStringRes(R.string.link_zoom_account),
                onClickHandler = { FragmentNavigator.showFragment(SettingsZoomFragment()) }
            )
        }
        // The linked wallets (token-gated plans) open through SettingsToggleHandler kind 20.
        addButton(
            MNString.fromStringRes(R.string.web_3_wallet_title),
            onClickHandler = { SettingsToggleHandler(20).accept(it) }
        )
        // Phone verification, like the delete-account row below, is shown unconditionally.
        addButton(
            MNString.fromStringRes(R.string.settings_phone_verification_title),
            onClickHandler = { FragmentNavigator.showFragment(SettingsPhoneVerificationFragment()) }
        )
        // The leave row depends only on the current user's permission check, not on any network
        // flag.
        if(User.current().shouldBeAllowedNetworkLeave()) {
            addButton(
                MNString.fromStringRes(R.string.leave_network),
                onClickHandler = { FragmentNavigator.showFragment(SettingsLeaveFragment()) }
            )
        }
        addButton(
            MNString.fromStringRes(R.string.delete_account_button),
            onClickHandler = { FragmentNavigator.showFragment(SettingsDeleteAccountFragment()) }
        )

        // Either global or network-level blacklisting is enough to show the caution box, placed
        // after all rows with extra top spacing.
        if (User.current().isGloballyBlacklisted() || User.current().isNetworkBlacklisted()) {
            // The support action and its title come as one pair, so the button label and its
            // behavior stay matched.
            val actionAndTitle = IntercomUtil.getSupportActionAndTitle(this)
            addTitledCautionBoxWithButton(
                resolveString(R.string.settings_account_page_blacklist_warning_title),
                resolveString(R.string.settings_account_page_blacklist_warning_body),
                actionAndTitle.title.get(this),
                { actionAndTitle.action.invoke() }
            ).withTopMarginRes(R.dimen.space_32)
        }

        // Sent on every setup of this page, not only the first.
        LegacyAnalytics.sendGAScreen("Settings Account")
    }
}
