/*
 * Holds what a simple button shows and does; both icon ids are optional drawables and onClick
 * defaults to a no-op.
 */
package com.syrino.android.ui.compose.components.button

import androidx.annotation.DrawableRes

data class SimpleButtonModel(
    val label: String,
    val enabled: Boolean = true,
    @DrawableRes val leadingIconResourceId: Int? = null,
    @DrawableRes val trailingIconResourceId: Int? = null,
    val showSpinner: Boolean = false,
    val onClick: () -> Unit = {}
)
