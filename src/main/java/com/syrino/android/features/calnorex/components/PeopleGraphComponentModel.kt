/*
 * Holds the state of the people graph: the owning person, the chosen similar member, the space
 * used for the detail card, and the width from which the container height is derived.
 */
package com.syrino.android.features.calnorex.components

import android.content.Context

import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Person
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class PeopleGraphComponentModel : BaseComponentModel<PeopleGraphComponentModel>() {
    var owningMember: Person = Person.empty()
    var width: MNDimen = MNDimen.SCREEN_WIDTH
    /**
     * A default MemberData stands for "no selection" and is tested through isNotEmpty.
     */
    var selectedPerson: MemberData = MemberData()
    /**
     * Evaluated when the model is created, so it reflects the current network at that moment.
     */
    var owningSpace: OwnableSpace = Network.current()

    /**
     * Divides the resolved width by the HD ratio and truncates the result. For example, a 1080 px
     * width with a ratio of 2.0 gives 540.
     */
    fun getHeight(context: Context): Int {
        return (width.get(context) / AspectRatio.HD.ratio).toInt()
    }

    fun getSimilarMembers(): List<MemberData> {
        return owningMember.similarMembersList
    }

    fun isAnyPersonSelected() = selectedPerson.isNotEmpty()

    companion object {
        const val MIN_COUNT = 6
    }
}
