package com.syrino.android.features.onboarding.external.models

import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString

/**
 *  Data class container used to specify different titles, [ClickAnalyticsEventModel]'s, and
 *  [MNConsumer] listeners to a button provided from different models.
 */
data class ExternalCallToActionModel(
    val title: MNString,
    val clickAnalyticsEventModel: ClickAnalyticsEventModel? = null,
    val listener: MNConsumer<ButtonModel>
)
