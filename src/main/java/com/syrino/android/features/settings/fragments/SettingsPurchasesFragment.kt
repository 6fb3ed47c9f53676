package com.syrino.android.features.settings.fragments

import app.settings.handlers.DispatchingConsumer
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.utils.DialogUtil

/**
 * "Your purchases": the payments summary, one section per kind of purchase. The rows are built by
 * DispatchingConsumer branch 2 once the summary arrives.
 */
class SettingsPurchasesFragment : BaseSettingsFragment<SettingsPurchasesFragment>()
{
    override fun onSetupComponents()
    {
        super.onSetupComponents()
        setTitle(R.string.settings_payments_title)
        NetworkPresenter.getPaymentsSummary(
            this,
            DispatchingConsumer(this, 2),
            MNConsumer<CommandError> { error -> DialogUtil.showError(error) }
        )
    }

    /**
     * One purchased bundle row; a tap opens the plan info through DispatchingConsumer branch 4. A
     * past-due bundle carries the past-due badge.
     */
    fun addPurchaseItem(item: PurchasedBundleTinyData, clickEvent: ClickAnalyticsEventModel?): NavigationButtonComponent
    {
        val badge = if (item.isPastDue) BadgeModel.createSettingsPastDueBadge() else null
        val button = addButton(
            MNString.fromString(item.name ?: ""),
            ArrayList(item.avatarUrls ?: emptyList()),
            badge,
            DispatchingConsumer(item, 4)
        )
        val model = button.model as NavigationButtonModel
        model.clickAnalyticsEventModel = clickEvent
        model.titleMaxLines = 2
        model.markDirty()
        return button
    }
}
