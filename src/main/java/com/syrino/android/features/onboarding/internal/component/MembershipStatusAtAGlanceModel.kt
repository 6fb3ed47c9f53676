/*
 * Holds the status text for the at-a-glance component, whose label is shown only while that text
 * is non-blank.
 */
package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class MembershipStatusAtAGlanceModel : BaseComponentModel<MembershipStatusAtAGlanceModel>() {

    @get:JvmName("hasStatusText")
    val hasStatusText: Boolean
        get() = statusText.isNotBlank()

    var statusText: MNString = MNString.EMPTY
        private set

    /**
     * Returns the model so that setters can be chained.
     */
    fun setStatusText(text: MNString): MembershipStatusAtAGlanceModel {
        statusText = text
        return this
    }
}
