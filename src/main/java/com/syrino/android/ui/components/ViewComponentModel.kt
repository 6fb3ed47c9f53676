/*
 * Adds the HeightAdjustableModel height settings to the base model. Height defaults to
 * wrap-content, and minimum height defaults to zero.
 */
package com.syrino.android.ui.components

import com.syrino.android.app.component.HeightAdjustableModel
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ViewComponentModel: BaseComponentModel<ViewComponentModel>(), HeightAdjustableModel
{
    override var height: MNDimen = MNDimen.WRAP_CONTENT
    override var minimumHeight: MNDimen = MNDimen.ZERO
}
