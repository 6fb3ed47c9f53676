package com.syrino.android.features.settings.adapters

import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.adapters.MNAdapter
import app.settings.adapters.NotificationSettingsAdapterDelegate

/**
 * Adapter for notification setting rows, filled in pages through the given provider.
 */
class SettingsNotificationsListItemAdapter : MNAdapter<NotificationSettingsData, ArrayList<NotificationSettingsData>> {

    constructor(
        provider: InfiniteLoadingProvider<ArrayList<NotificationSettingsData>>
    ) : super(provider) {
        // Rows are rendered by this delegate, added once when the adapter is built.
        bodyManager.addDelegate(NotificationSettingsAdapterDelegate())
    }
}
