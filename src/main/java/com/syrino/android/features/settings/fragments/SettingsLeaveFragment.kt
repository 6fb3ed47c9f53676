/*
 * Builds the confirmation screen for leaving the current network. It shows text chosen from the
 * user's subscription and purchase state, optional warnings, up to two confirmation checkboxes and
 * a leave button. The button and checkboxes are built as properties when the fragment is
 * constructed, and onSetupComponents only arranges them. Each checkbox click recomputes whether
 * the button is enabled, and pressing the enabled button calls leaveNetwork on the current user.
 * create returns null when the user may not leave, so callers must handle that case.
 */
package com.syrino.android.features.settings.fragments

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.text.TextComponent

class SettingsLeaveFragment : BaseSettingsFragment<SettingsLeaveFragment>() {
    /**
     * Assigned in the init block below, after both checkboxes exist. The checkbox click handlers
     * read it only when clicked, and by then it is set.
     */
    internal val leaveButton: ButtonComponent

    private fun setSecondaryTextStyle(textComponent: TextComponent) {
        textComponent.withBottomMarginRes(R.dimen.space_x)
        textComponent.model.apply {
            styleResourceId = R.style.TextStyleBodySmall
            color = MNColor.textSecondaryColor
        }
    }

    val appleSubscriptionCheckBox: CheckBoxComponent = CheckBoxComponent(
        createCheckBoxModel(R.string.settings_delete_account_desc_apple)
    ).apply {
        withDefaultHorizontalMargins()
        withBottomMarginRes(R.dimen.space_x)
    }

    /**
     * Shared by both checkboxes. Initializers run in declaration order, so
     * appleSubscriptionCheckBox is built before confirmCheckBox, but neither handler runs until a
     * click, when both properties exist.
     */
    private fun createCheckBoxModel(@StringRes textRes: Int): CheckBoxModel = CheckBoxModel().apply {
        setTextAsHtml(MNString.fromStringRes(textRes), true)
        // The leave button is only usable once every required box is checked
        setOnClickHandler {
            (leaveButton.model as ButtonModel).markEnabled(
                confirmCheckBox.model.isChecked &&
                    (!User.current().hasActiveAppleSubscription || appleSubscriptionCheckBox.model.isChecked)
            )
        }
        setStyle(CheckBoxModel.Style.CHECK)
        setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
        setTextColorStyle(CheckBoxModel.TextColorStyle.PRIMARY_TEXT)
    }

    val confirmCheckBox: CheckBoxComponent = CheckBoxComponent(
        createCheckBoxModel(R.string.confirm_leave_network_checkbox)
    ).apply { withDefaultHorizontalMargins() }

    /**
     * The button starts disabled. It takes its theme from the network that is current when the
     * fragment is constructed, not when it is shown.
     */
    init {
        leaveButton = ButtonComponent(
            ButtonModel().apply {
                buttonText = MNString.fromStringRes(R.string.confirm_leave_network_button_title)
                componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)
                setThemeContext(Network.current().theme)
                markEnabled(false)
                setOnClickHandler { User.current().leaveNetwork(this@SettingsLeaveFragment) }
            }
        ).apply {
            withDefaultHorizontalMargins()
            withTopMarginRes(R.dimen.space_x)
            withBottomMarginRes(R.dimen.space_x)
        }
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        setTitle(R.string.confirm_leave_network_title)

        addText(R.string.confirm_leave_network_desc)
            .withTopMarginRes(R.dimen.space_2x)
            .withBottomMarginRes(R.dimen.space_x)
            .model
            .apply {
                styleResourceId = R.style.TextStyleBodyRegular
                color = MNColor.textPrimaryColor
            }

        User.current().apply {
            // The branches are checked in priority order. An ongoing subscription with
            // hasActiveAppleSubscription shows the subscription text, the warning and the extra
            // checkbox. An ongoing subscription without it shows only a note. Otherwise purchases
            // show the history warning, and everything else shows the generic leave warning.
            if (hasOngoingSubscription()) {
                if (hasActiveAppleSubscription) {
                    addText(R.string.settings_delete_account_desc_stripe)
                        .apply { setSecondaryTextStyle(this) }

                    addWarningBox(
                        true,
                        R.string.settings_delete_account_desc_apple_warning
                    ).withBottomMarginRes(R.dimen.space_x)

                    addBodyComponent(appleSubscriptionCheckBox)
                } else {
                    addText(R.string.settings_ongoing_subscription)
                        .apply { setSecondaryTextStyle(this) }
                }
            } else if (hasPurchases()) {
                addText(R.string.purchase_history_warning)
                    .apply { setSecondaryTextStyle(this) }
            } else {
                addText(R.string.settings_leave_network_warning)
                    .apply { setSecondaryTextStyle(this) }
            }
        }

        // Added after the branch text, and only when the network supplies a notice.
        Network.current().accountRemovalNotice?.let {
            addWarningBox(
                true,
                it.body
            ).withBottomMarginRes(R.dimen.space_x)
        }

        // The confirmation checkbox and the leave button are always added last, in this order,
        // below any warnings.
        addBodyComponent(confirmCheckBox)
        addBodyComponent(leaveButton)
    }

    companion object {
        @JvmStatic
        fun create(): SettingsLeaveFragment? {
            // Returns null instead of a fragment when shouldBeAllowedNetworkLeave is false.
            return if (User.current().shouldBeAllowedNetworkLeave()) {
                SettingsLeaveFragment()
            } else null
        }
    }
}
