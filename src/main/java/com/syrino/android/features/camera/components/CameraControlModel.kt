package com.syrino.android.features.camera.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * What the camera controls show: the gallery picker, the front/rear flip, and the shutter state
 * (0 to 2 idle states, 3 processing, which shows the spinner).
 */
class CameraControlModel : BaseComponentModel<CameraControlModel>()
{
    var showPicker: Boolean = true
    var showFlip: Boolean = false
        private set
    var shutterState: Int = 0

    fun setShowFlip(show: Boolean): CameraControlModel
    {
        showFlip = show
        return this
    }
}
