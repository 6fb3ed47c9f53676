/*
 * Multiline variant of the onboarding edit style. It raises the minimum height to the large
 * dimension, asks for 4 lines instead of 0, and pads the hint with field_padding on every side,
 * where the base uses a different first value. Everything else is inherited, and the focused style
 * extends this class to change only the stroke.
 */
package com.syrino.android.features.onboarding.internal.screens.user.questions.components.edit

import com.syrino.android.R
import com.syrino.android.app.models.dimensions.Dimens
import com.syrino.android.app.models.dimensions.MNDimen

/**
 * This EditComponentStyle provides the styling for a standard multiline edit component.
 */
open class InternalEditComponentMultilineDefaultStyle : InternalEditComponentOnboardingStyle() {
    override val inputMinHeightResId: Int = R.dimen.component_min_height_large
    override val minLines: Int = 4
    override val hintPadding: Dimens = Dimens(
        MNDimen.fromDimensionRes(R.dimen.field_padding),
        MNDimen.fromDimensionRes(R.dimen.field_padding),
        MNDimen.fromDimensionRes(R.dimen.field_padding),
        MNDimen.fromDimensionRes(R.dimen.field_padding)
    )
}
