@file:JvmName("AmbassadorLevelChip")

package com.syrino.android.features.profile.screens

import com.syrino.android.app.models.images.ImageSource
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.chip.ChipModel
import com.syrino.android.ui.compose.components.chip.ChipSize

/**
 * The ambassador level chip of a profile: the level's medal before its name. Built here for the
 * Java lambdas, which can't call ChipModel's constructors (they take a value-class parameter).
 */
fun ambassadorLevelChipModel(medal: ImageSource, levelName: MNString): ChipModel =
    ChipModel(ChipSize.Large, leadingIcon = medal, label = levelName)
