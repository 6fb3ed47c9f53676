package com.syrino.android.features.onboarding.external.component.signedinas.onboarding

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.theme.data.ThemeData

/**
 * Colours of the "signed in as" row: the user's email and the label before it.
 */
interface ExternalSignedInAsStyle {
    fun computeEmailColor(themeData: ThemeData): MNColor

    fun computeLabelTextColor(themeData: ThemeData): MNColor
}
