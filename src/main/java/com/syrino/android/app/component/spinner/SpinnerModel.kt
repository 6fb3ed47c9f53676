/*
 * Holds the spinner's size and colour for SpinnerComponent, with defaults of SIZE_32 and DARK.
 */
package com.syrino.android.app.component.spinner

import com.syrino.android.data.constants.IconSize
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.SpinnerView

class SpinnerModel : BaseComponentModel<SpinnerModel>() {
    var size: IconSize = IconSize.SIZE_32
    var color: SpinnerView.Color = SpinnerView.Color.DARK
}
