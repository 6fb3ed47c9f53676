/*
 * Lists notification settings entries as a paging adapter whose pages arrive as ArrayList batches
 * from an infinite-loading provider passed straight to MNAdapter. Rows come from the delegate
 * registered on the body manager, and each holder pairs its row view with its own switch component
 * built on an empty model.
 */
package com.syrino.android.features.settings.adapters

import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.adapters.MNAdapter
import app.settings.adapters.NotificationSettingsAdapterDelegate
import android.view.View
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.ui.adapters.holders.MNViewHolder

class SettingsNotificationsListItemAdapter : MNAdapter<NotificationSettingsData, ArrayList<NotificationSettingsData>> {

    constructor(
        provider: InfiniteLoadingProvider<ArrayList<NotificationSettingsData>>
    ) : super(provider) {
        // The constructor registers only this delegate; any other delegates would come from the
        // base adapter.
        bodyManager.addDelegate(NotificationSettingsAdapterDelegate())
    }

    class BodyAdapter {
        class BodyViewHolder : MNViewHolder {
            /**
             * This is a property initializer, so each holder gets a separate component and model,
             * and both exist before the constructor body runs.
             */
            val component = SettingsSwitchComponent(SettingsSwitchModel())

            constructor(itemView: View) : super(itemView) {
                // Attaching here binds the component once, when the holder is created, rather than
                // on every rebind.
                component.attachRootView(itemView)
            }
        }
    }
}
