/*
 * Contract for components with a configurable background color, corner radius and stroke; the two
 * has flags are derived from those properties, and implementers render them in
 * applyBackgroundModifiers.
 */
package com.syrino.android.ui.components.todo.base

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Stroke
import com.syrino.android.data.models.isNotEmpty

interface BackgroundModifierComponent
{
    fun applyBackgroundModifiers()
    val hasBackgroundColor: Boolean get() = backgroundColor.isNotEmpty
    val hasStroke: Boolean get() = stroke.isNotEmpty()
    var backgroundColor: MNColor
    var cornerRadius: CornerRadius?
    var stroke: Stroke?
}
