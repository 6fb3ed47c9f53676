/*
 * Holds the data for one avatar: the main image, an optional sub-avatar image, an indicator kind
 * that defaults to None, and an optional border colour read during composition.
 */
package com.syrino.android.ui.compose.components.avatar.single

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.syrino.android.ui.compose.components.image.ImageModel

data class SingleAvatarModel(
    val imageModel: ImageModel,
    val indicatorType: SingleAvatarIndicator = SingleAvatarIndicator.None,
    val unreadCount: Int = 0,
    val subAvatarModel: ImageModel? = null,
    val circleBorderColor: (@Composable () -> Color)? = null)
