package com.syrino.android.ui.components.containers

import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Model of a [FrameComponent]: the components stacked in the frame, in drawing order. */
class FrameModel : BaseComponentModel<FrameModel>()
{
    val components: MutableList<BaseComponent<*, *>> = ArrayList()
}
