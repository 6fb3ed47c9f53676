/*
 * Confirms cancellation of a purchased subscription bundle passed in through fragment arguments.
 * create stores the bundle under the "bundle" key, and onSetupComponents reads it back to build
 * one of two layouts. External bundles get warning bullets, checkboxes and a confirm button that
 * starts disabled. Other bundles list their products and show a cancel action that is available at
 * once. In the external layout the checkbox click handlers share cancelButtonModel and recompute
 * confirm's enabled state. Both layouts hand the cancellation to BundleCancelConsumer and end with
 * a button that just navigates back.
 */
package com.syrino.android.features.settings.fragments

import app.settings.handlers.BundleCancelConsumer
import com.syrino.android.app.callbacks.MNConsumer
import android.os.Bundle

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.component.button.style.ButtonSecondaryStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.models.User
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel

import java.io.Serializable

import timber.log.Timber

/**
 * This fragment allows the user to confirm the cancellation of a subscription bundle.
 */
class SettingsCancelFragment : BaseSettingsFragment<SettingsCancelFragment>() {
    companion object {
        fun create(bundle: PurchasedBundleData): SettingsCancelFragment? {
            // Non-subscription bundles yield null after a debug log, so callers must handle a
            // missing fragment.
            if(!bundle.isSubscription()) {
                Timber.d("Supplied bundle was not a subscription: %s", bundle.id)
                return null
            }
            val fragment = SettingsCancelFragment()
            // Reuses any arguments already present; each value is cast to Serializable, so
            // PurchasedBundleData must implement it or the cast throws.
            val arguments = fragment.arguments ?: Bundle()
            val argumentMap = linkedMapOf<String, Any?>("bundle" to bundle)
            for ((key, value) in argumentMap) {
                arguments.putSerializable(key, value as Serializable?)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Set only in the external-bundle layout; in the other layout it stays null, and the checkbox
     * handlers do nothing through the safe call.
     */
    internal var cancelButtonModel: ButtonModel? = null

    // Allow the user to click a checkbox if they agree to terms related to cancelling
    internal val acknowledgeModel = CheckBoxModel().apply {
        this.setTextAsHtml(MNString.fromStringRes(R.string.cancel_acknowledge_text), true)
    }
    internal val autoRenewModel: CheckBoxModel = CheckBoxModel().apply {
        this.setTextAsHtml(MNString.fromStringRes(R.string.cancel_checkbox_text), true)
        setOnClickHandler {
            // Enabled only when auto-renew is checked and, if hasActiveAppleSubscription is true,
            // acknowledgement is checked as well. For example, with that flag set, checking
            // auto-renew alone gives false; without it, acknowledgement is ignored.
            cancelButtonModel?.markEnabled(
                autoRenewModel.isChecked &&
                    (!User.current().hasActiveAppleSubscription || acknowledgeModel.isChecked)
            )
        }
    }

    /**
     * Adds a secondary button, enabled from the start, that only navigates back, with spacers
     * before and after; both layouts finish with it.
     */
    private fun addCancelButton() {
        addSpacer()
        addBodyComponent(ButtonComponent(ButtonModel().apply {
            buttonText = MNString.fromStringRes(R.string.settings_bundle_discontinue_button)
            componentStyle = ButtonSecondaryStyle(ButtonSize.LARGE)
            setThemeContext(Network.current().theme)
            markEnabled(true)
            onClickHandler = { FragmentNavigator.handleBackPressed() }
        }).withDefaultHorizontalMargins())
        addSpacer()
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        // Falls back to an empty PurchasedBundleData when the argument is absent.
        val bundle = getArgumentSafe("bundle", PurchasedBundleData())
        // Unlike the auto-renew handler, this one always requires both boxes; the acknowledge box
        // is only shown when hasActiveAppleSubscription is true, where the two rules agree.
        acknowledgeModel.setOnClickHandler {
            cancelButtonModel?.markEnabled(acknowledgeModel.isChecked && autoRenewModel.isChecked)
        }
        setTitle(R.string.bundle_cancel_title)
        addSpacer()
        if (bundle.isExternalBundle) {
            val subscription = bundle.subscription
            // Trialing or past-due subscriptions get a subtitle with no figures; otherwise the
            // string receives the days until currentPeriodEnd and that date formatted.
            val cancelSubtitle = if(bundle.isTrialingSubscription() || subscription.isPastDue()) {
                resolveString(R.string.bundle_cancel_external_trialing_text)
            }
            else {
                resolveString(
                    R.string.bundle_cancel_external_text,
                    TimeKeeper.getDaysFromNow(subscription.currentPeriodEnd),
                    TimeKeeper.formatMonthDayYear(subscription.currentPeriodEnd),
                )
            }
            addText(cancelSubtitle).withBottomMarginRes(R.dimen.space_24).model.apply {
                styleResourceId = R.style.StyleBody_One_Body_Secondary
                color = MNColor.textPrimaryColor
            }

            addWarningBullets(
                // If the purchase is a trial, show the trial message. Otherwise, show the standard message.
                if(getArgumentSafe("bundle", PurchasedBundleData()).isTrialingSubscription()) {
                    resolveString(
                        R.string.bundle_cancel_trial_details_one,
                        TimeKeeper.getDaysFromNow(
                            getArgumentSafe("bundle", PurchasedBundleData()).subscription.currentPeriodEnd
                        )
                    )
                } else {
                    resolveString(R.string.bundle_cancel_details_one)
                },
                resolveString(R.string.bundle_cancel_details_two),
                resolveString(R.string.bundle_cancel_details_three),
            )
            // The same flag controls both the warning box and the acknowledge checkbox below, so
            // they appear together or not at all.
            if(User.current().hasActiveAppleSubscription) {
                addSpacer()
                addWarningBox(true, R.string.cancel_warning)
            }
            addSpacer()
            if (User.current().hasActiveAppleSubscription) {
                acknowledgeModel.setStyle(CheckBoxModel.Style.CHECK)
                acknowledgeModel.setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
                acknowledgeModel.setTextColorStyle(CheckBoxModel.TextColorStyle.PRIMARY_TEXT)

                addBodyComponent(CheckBoxComponent(acknowledgeModel).withDefaultHorizontalMargins())
            }
            autoRenewModel.setStyle(CheckBoxModel.Style.CHECK)
            autoRenewModel.setTextColorStyle(CheckBoxModel.TextColorStyle.PRIMARY_TEXT)
            autoRenewModel.setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
            addBodyComponent(CheckBoxComponent(autoRenewModel).withDefaultHorizontalMargins())
            // Starts disabled; only the two checkbox handlers can enable it, through
            // cancelButtonModel.
            val confirmModel = ButtonModel().apply {
                buttonText = MNString.fromStringRes(R.string.bundle_cancel_title)
                componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)
                setThemeContext(Network.current().theme)
                markEnabled(false)
                // This layout passes 1 as the third argument, where the non-external layout passes
                // 0.
                onClickHandler = BundleCancelConsumer(this@SettingsCancelFragment, bundle, 1)
            }
            cancelButtonModel = confirmModel
            addBodyComponent(ButtonComponent(confirmModel).withDefaultHorizontalMargins())
            addCancelButton()
            // Returns early so the non-external layout below is not built as well.
            return
        }
        val subscription = bundle.subscription
        // Imported subscriptions get an additional notice
        if (subscription.isImported()) {
            addHeaderText(R.string.imported_subscription_warning).withBottomMarginRes(R.dimen.space_16)
        }

        // Branch order sets precedence: a trialing or past-due subscription gets the trialing text
        // even when it is imported.
        val cancelSubtitleId = when {
            bundle.isTrialingSubscription() || subscription.isPastDue() -> R.string.settings_bundle_discontinue_trialing_text
            subscription.isImported() -> R.string.settings_bundle_discontinue_text_imported
            else -> R.string.settings_bundle_discontinue_text
        }

        // The day count and formatted period end are passed whichever string id was chosen.
        val cancelSubtitle = resolveString(
            cancelSubtitleId,
            TimeKeeper.getDaysFromNow(subscription.currentPeriodEnd),
            TimeKeeper.formatMonthDayYear(subscription.currentPeriodEnd)
        )

        addText(cancelSubtitle)

        addDivider().withTopMarginRes(R.dimen.space_24)

        // Loop through the spaces included in this bundle and add a listener to go to each.
        for (product in bundle.products) {
            addButton(
                title = MNString.fromString(product.name),
                avatars = arrayListOf(product.avatarUrl),
                onClickHandler = MNConsumer { FragmentNavigator.showSpace(product) }
            )
        }

        // For example, a productCount of 3 and a totalProductCount of 10 adds a see-all row after
        // the three product rows.
        if(bundle.productCount < bundle.totalProductCount) {
            addButton(
                title = MNString.fromStringRes(R.string.see_all),
                onClickHandler = { bundle.navigateToSeeAllSpaces() }
            )
        }

        // This layout has no checkboxes, so the cancel action is usable immediately.
        addSimpleButton(
            true,
            R.string.bundle_cancel_title,
            BundleCancelConsumer(this@SettingsCancelFragment, bundle, 0)
        ).withTopMarginRes(R.dimen.space_24)
        addCancelButton()
    }
}
