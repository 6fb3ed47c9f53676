package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.features.webui.WebUiNavigator

/**
 * Zoom account screen: explains the Zoom link and opens the network's Zoom management page.
 */
class SettingsZoomFragment : BaseSettingsFragment<SettingsZoomFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.link_zoom_account)
        addText(R.string.single_zoom_verbiage)
        addSimpleButton(true, R.string.manage_zoom) {
            WebUiNavigator.inNetwork().manageZoom().show()
        }
    }
}
