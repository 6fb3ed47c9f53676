package com.syrino.android.features.calnorex.components

import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * One generated segment of the members explorer list. Replacing segmentData does not redraw by
 * itself; callers mark the model dirty.
 */
class CalnoRexCompositeModel : BaseComponentModel<CalnoRexCompositeModel>() {
    var segmentData: GeneratedSegmentData = GeneratedSegmentData()
}
