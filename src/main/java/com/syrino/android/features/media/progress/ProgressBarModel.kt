/*
 * Holds the state a ProgressBarComponent renders. The tick and progress setters call
 * markPropertyChanged with a named key, and the component matches those keys in onPropertyChanged
 * to refresh only the affected part.
 */
package com.syrino.android.features.media.progress

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ProgressBarModel : BaseComponentModel<ProgressBarComponent>()
{
    /**
     * An empty MNColor means no background tint, so the component uses the default drawable
     * instead.
     */
    val hasBackgroundColor : Boolean
        get() = backgroundColor.isNotEmpty

    var backgroundColor : MNColor = MNColor.EMPTY
    var progressColor : MNColor = MNColor.color_26

    var tickHandler : Pair<Long, MNAction>? = null
        set (value)
        {
            field = value
            markPropertyChanged(TICK_HANDLER_PROPERTY)
        }

    /**
     * Starts at -1, before any real progress value has been set.
     */
    var currentProgress = -1
        set (newProgress)
        {
            field = newProgress
            markPropertyChanged(CURRENT_PROGRESS_PROPERTY)
        }

    companion object {
        const val TICK_HANDLER_PROPERTY         = "tick_handler"
        const val CURRENT_PROGRESS_PROPERTY     = "current_progress"
    }
}
