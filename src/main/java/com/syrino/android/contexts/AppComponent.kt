package com.syrino.android.contexts

import android.app.Activity
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.dialogs.compose.SmallDialog

/**
 * The application's shared services, reached through [MBApplication.component].
 */
class AppComponent
{
    private val popupService = PopupService()

    fun popupService(): PopupService = popupService
}

/**
 * Explanatory popups that several screens open.
 */
class PopupService
{
    /** Explains the engagement boost shown on the live broadcast's ready-to-go screen. */
    fun showEngagementBoostExplanation(activity: Activity)
    {
        if (activity.isFinishing) return
        SmallDialog {
            Title(MNString.fromStringRes(R.string.engagement_boost_title))
            Description(MNString.fromStringRes(R.string.engagement_boost_explanation))
        }.show()
    }
}
