/*
 * Holds what a floating action button needs: a drawable icon, a localizable description and a
 * colour style that defaults to Primary.
 */
package com.syrino.android.ui.compose.components.fab

import androidx.annotation.DrawableRes
import com.syrino.android.app.models.strings.MNString

data class FabModel(
    @param:DrawableRes val iconRes: Int,
    val contentDescription: MNString,
    val colorStyle: FabColorStyle = FabColorStyle.Primary,
)
