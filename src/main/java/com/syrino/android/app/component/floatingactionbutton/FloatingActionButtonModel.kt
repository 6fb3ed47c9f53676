/*
 * Holds what the floating action button component reads: icon resource, accessibility text,
 * Material size constant, and the source of its colors.
 */
package com.syrino.android.app.component.floatingactionbutton

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class FloatingActionButtonModel : BaseComponentModel<FloatingActionButtonModel>() {
    var iconId = 0
    var contentDescription: String? = null
    var size: Int = FloatingActionButton.SIZE_AUTO
    /**
     * With NETWORK the colors follow the current network's theme. THEME uses the model's theme
     * context instead.
     */
    var colorTheme: ColorTheme = FloatingActionButtonModel.ColorTheme.NETWORK

    enum class ColorTheme { NETWORK, THEME }
}
