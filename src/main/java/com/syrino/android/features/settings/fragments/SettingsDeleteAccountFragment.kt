/*
 * Builds the account removal screen from explanatory text, optional warnings, one or two
 * confirmation checkboxes and a warning button that starts deletion through DeleteAccountConsumer.
 * The button is added disabled, and each checkbox click recomputes whether it may be enabled. That
 * handler reads deleteButton, which is only assigned in onSetupComponents. The subscription
 * warning and checkbox are added only when hasActiveAppleSubscription is true. A network-level
 * removal notice is added when the network provides one.
 */
package com.syrino.android.features.settings.fragments

import app.settings.handlers.DeleteAccountConsumer
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel

class SettingsDeleteAccountFragment : BaseSettingsFragment<SettingsDeleteAccountFragment>() {
    internal lateinit var deleteButton: ButtonComponent

    val appleSubscriptionCheckBox: CheckBoxComponent = CheckBoxComponent(
        createCheckBoxModel(R.string.settings_delete_account_desc_apple)
    ).apply { withDefaultHorizontalMargins() }

    val accountDeleteCheckBox: CheckBoxComponent = CheckBoxComponent(
        createCheckBoxModel(R.string.settings_delete_accounts_warning)
    ).apply { withDefaultHorizontalMargins() }

    /**
     * Both checkboxes share this setup, so a click on either one reads the state of both. For
     * example, with hasActiveAppleSubscription true, checking only accountDeleteCheckBox leaves
     * the button disabled, and checking both boxes enables it. With the flag false,
     * accountDeleteCheckBox alone decides.
     */
    private fun createCheckBoxModel(@StringRes textRes: Int): CheckBoxModel = CheckBoxModel().apply {
        setTextAsHtml(MNString.fromStringRes(textRes), true)
        // The delete button is only usable once every required box is checked
        setOnClickHandler {
            (deleteButton.model as ButtonModel).markEnabled(
                accountDeleteCheckBox.model.isChecked &&
                    (!User.current().hasActiveAppleSubscription || appleSubscriptionCheckBox.model.isChecked)
            )
        }
        setStyle(CheckBoxModel.Style.CHECK)
        setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
        setTextColorStyle(CheckBoxModel.TextColorStyle.PRIMARY_TEXT)
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        setTitle(R.string.manage_account_remove_account)

        addText(R.string.manage_account_remove_account_desc)
            .withTopMarginRes(R.dimen.space_2x)
            .withBottomMarginRes(R.dimen.space_x)
            .model
            .apply {
                styleResourceId = R.style.TextStyleBodyRegular
                color = MNColor.textPrimaryColor
            }

        addText(R.string.delete_account_desc)
            .withBottomMarginRes(R.dimen.space_x)
            .model
            .apply {
                styleResourceId = R.style.TextStyleBodySmall
                color = MNColor.textSecondaryColor
            }

        // The warning box and its checkbox are added together, so the extra checkbox that the
        // click handler requires is on screen whenever this flag is true.
        if (User.current().hasActiveAppleSubscription) {
            addWarningBox(
                true,
                R.string.settings_delete_account_desc_apple_warning
            ).withBottomMarginRes(R.dimen.space_x)

            addBodyComponent(appleSubscriptionCheckBox)
        }

        // The notice text comes from the network. When accountRemovalNotice is null, no box is
        // added.
        Network.current().accountRemovalNotice?.let {
            addWarningBox(
                true,
                it.body
            ).withBottomMarginRes(R.dimen.space_x)
        }

        addBodyComponent(accountDeleteCheckBox)

        deleteButton = addWarningButton(
            resolveString(R.string.settings_delete_account),
            DeleteAccountConsumer(this, 1)
        )
        (deleteButton.model as ButtonModel).markDisabled()
        deleteButton.withTopMarginRes(R.dimen.space_x)
    }

    companion object {
        @JvmStatic
        fun create(): SettingsDeleteAccountFragment {
            return SettingsDeleteAccountFragment()
        }
    }
}
