/*
 * Stores the event for a mini event card and fixes the checklist colors the base model asks for: a
 * muted icon color for the unchecked box and the dark spinner.
 */
package com.syrino.android.features.content.shared

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.Event
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.ui.views.SpinnerView

class MiniEventCardModel : ChecklistItemModel<MiniEventCardModel>() {

    /**
     * Starts as Event.EMPTY, so getEvent returns a value before setEvent is called.
     */
    private var event: Event = Event.EMPTY

    override val checkBoxUnselectedColor: MNColor get() =
        MNColor.iconMutedColor

    override val spinnerColor: SpinnerView.Color get() =
        SpinnerView.Color.DARK

    fun getEvent(): Event = event

    fun setEvent(event: Event): MiniEventCardModel {
        this.event = event
        return this
    }
}
