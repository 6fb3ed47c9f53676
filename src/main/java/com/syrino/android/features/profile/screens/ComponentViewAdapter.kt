package com.syrino.android.features.profile.screens

import android.content.Context
import android.view.LayoutInflater

import com.syrino.android.features.calnorex.components.PeopleGraphComponent

class ComponentViewAdapter(
    private val component: PeopleGraphComponent,
    // 0: creates the view from a Context, otherwise: re-renders for a View update
    private val kind: Int
) : (Any) -> Any? {
    /**
     * Kind 0 needs arg to be a Context and returns the new view. Other kinds ignore arg and return
     * Unit.
     */
    override fun invoke(arg: Any): Any? = when (kind) {
        0 -> component.createView(LayoutInflater.from(arg as Context))
        else -> {
            component.renderAndPopulate()
            Unit
        }
    }
}
