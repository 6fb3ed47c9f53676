/*
 * Pairs a button title with the click listener that alert screens attach to the resulting button.
 */
package com.syrino.android.features.onboarding.internal.models

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString

data class InternalCallToActionModel(
    val title: MNString,
    val listener: MNConsumer<ButtonModel>
)
